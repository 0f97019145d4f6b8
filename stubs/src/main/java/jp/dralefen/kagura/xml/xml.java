package jp.dralefen.kagura.xml;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * スタブ：プラグイン基盤のXMLユニット（ここには無い）の代わり。JDKのDOMで動く。
 * IDごとに文書を保持し、カレント文書の中をカーソルで移動して読み書きする。
 */
public class xml {

	/** 保持している文書（キーはID） */
	private final Map<String, Document> mapDocument = new HashMap<String, Document>();

	/** カレント文書 */
	private Document docNow = null;

	/** cn・newXmlで決めたノード（newNodeの追加先） */
	private Element elmBase = null;

	/** カーソル（読み書きの対象） */
	private Element elmNow = null;

	/**
	 * ファイルを読み込みIDで保持し、カレントにする
	 * @param strPath ファイルパス
	 * @param strId ID
	 */
	public void load(String strPath, String strId) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(strPath));
			setDocument(strId, doc);
		} catch (Exception e) {
			throw new IllegalStateException(strPath, e);
		}
	}

	/**
	 * 新しい文書をルート名のIDで作り、カレントにする
	 * @param strRootName ルート要素名
	 */
	public void newXml(String strRootName) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement(strRootName));
			setDocument(strRootName, doc);
		} catch (Exception e) {
			throw new IllegalStateException(strRootName, e);
		}
	}

	/**
	 * 保持している文書をカレントにする（無いIDの場合は何もしない）
	 * @param strId ID
	 */
	public void chengeXml(String strId) {
		Document doc = mapDocument.get(strId);
		if (doc != null) {
			docNow = doc;
			elmBase = doc.getDocumentElement();
			elmNow = elmBase;
		}
	}

	/**
	 * カレント文書をUTF-8で保存する
	 * @param strPath ファイルパス
	 */
	public void save(String strPath) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(docNow), new StreamResult(new File(strPath)));
		} catch (Exception e) {
			throw new IllegalStateException(strPath, e);
		}
	}

	/**
	 * カーソルの移動（「//」はルート、「//A/B」は最初のA/B、「./x」「../x」「../」はカーソルから）
	 * @param strPath パス
	 */
	public void cn(String strPath) {
		Element elmFound = null;
		if ("//".equals(strPath)) {
			elmFound = docNow.getDocumentElement();
		} else {
			String strXPath = strPath.endsWith("/") ? strPath.substring(0, strPath.length() - 1) : strPath;
			Object objContext = strPath.startsWith("//") ? docNow : elmNow;
			try {
				if (objContext != null) {
					Node node = (Node) XPathFactory.newInstance().newXPath().evaluate(strXPath, objContext, XPathConstants.NODE);
					if (node instanceof Element) {
						elmFound = (Element) node;
					}
				}
			} catch (Exception e) {
				throw new IllegalArgumentException(strPath, e);
			}
		}
		elmBase = elmFound;
		elmNow = elmFound;
	}

	/**
	 * cn・newXmlで決めたノードに子を追加し、カーソルをその子にする
	 * @param strName 要素名
	 */
	public void newNode(String strName) {
		Element elmNew = docNow.createElement(strName);
		elmBase.appendChild(elmNew);
		elmNow = elmNew;
	}

	/**
	 * カーソルのテキスト
	 * @return テキスト（空の場合null）
	 */
	public String getText() {
		return getText(elmNow);
	}

	/**
	 * カーソルの子のテキスト
	 * @param strName 子の要素名
	 * @return テキスト（空・無い場合null）
	 */
	public String getText(String strName) {
		if (elmNow == null) {
			return null;
		}
		for (Node node = elmNow.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && strName.equals(node.getNodeName())) {
				return getText((Element) node);
			}
		}
		return null;
	}

	private String getText(Element elm) {
		if (elm == null || elm.getTextContent().length() == 0) {
			return null;
		}
		return elm.getTextContent();
	}

	/**
	 * カーソルの属性
	 * @param strName 属性名
	 * @return 値（無い場合""）
	 */
	public String getAttribute(String strName) {
		return elmNow == null ? "" : elmNow.getAttribute(strName);
	}

	/**
	 * カーソルのテキストを設定
	 * @param strText テキスト
	 */
	public void setText(String strText) {
		elmNow.setTextContent(strText);
	}

	/**
	 * カーソルの属性を設定
	 * @param strName 属性名
	 * @param strValue 値
	 */
	public void setAttribute(String strName, String strValue) {
		elmNow.setAttribute(strName, strValue);
	}

	/**
	 * カーソルと同名の兄弟の数
	 * @return 数（カーソルが無い場合0）
	 */
	public int size() {
		if (elmNow == null) {
			return 0;
		}
		int intSize = 0;
		for (Node node = elmNow.getParentNode().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals(elmNow.getNodeName())) {
				intSize++;
			}
		}
		return intSize;
	}

	/**
	 * 次の同名の兄弟に移動（最後の場合は移動しない）
	 */
	public void setNext() {
		if (elmNow == null) {
			return;
		}
		for (Node node = elmNow.getNextSibling(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals(elmNow.getNodeName())) {
				elmNow = (Element) node;
				return;
			}
		}
	}

	private void setDocument(String strId, Document doc) {
		mapDocument.put(strId, doc);
		docNow = doc;
		elmBase = doc.getDocumentElement();
		elmNow = elmBase;
	}
}
