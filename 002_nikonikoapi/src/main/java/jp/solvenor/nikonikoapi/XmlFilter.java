package jp.solvenor.nikonikoapi;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ファイル選択のフィルタ（フォルダとXMLファイル）
 */
public class XmlFilter extends FileFilter {

	/**
	 * フォルダと.xmlファイルを表示する
	 * @param file 対象
	 * @return true 表示
	 */
	public boolean accept(File file) {
		// Folders always pass so the chooser can navigate. The extension check ignores case, so
		// ".XML" also matches.
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	/**
	 * フィルタの説明
	 * @return 説明
	 */
	public String getDescription() {
		return "XMLファイル(*.xml)";
	}
}
