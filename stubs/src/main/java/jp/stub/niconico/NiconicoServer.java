/*
 * Serves a local imitation of the Niconico HTTP APIs and the live comment socket, fed by the
 * accounts, videos and broadcasts read from nicostub.xml. start opens one daemon accept loop per
 * socket and one daemon worker per connection, and every change to shared state runs under the
 * server's lock. Posted comments live only in memory, and sessions are numbered in login order.
 * The ticket, thread key and post key are hashes of thread, block and session, so a key stays the
 * same for the same inputs across restarts and none is stored.
 */
package jp.stub.niconico;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * スタブ：ニコニコ動画のサーバ（ここからは使えない）の代わり。このマシンの上で動く。
 * HTTPサーバ（ログイン、getthumbinfo、getflv、メッセージサーバ、getpostkey、getthreadkey、
 * getplayerstatus、thumb）と、生放送のコメントサーバ（TCP）を持つ。
 * アカウント・動画・生放送は nicostub.xml から読み、投稿されたコメントはメモリに保持する。
 * 起動：java -cp stubs/target/classes jp.stub.niconico.NiconicoServer [HTTPポート] [コメントサーバのポート]
 * コンソールに入力した行は、生放送すべての新しいコメントになる。
 */
public class NiconicoServer {

	/** 属性（名前 = "値"、=の前後に空白があってもよい） */
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w]+)\\s*=\\s*\"([^\"]*)\"");

	/**
	 * スレッド（動画または生放送のコメント）
	 */
	static class CommentThread {
		Element elmData;
		String strThread;
		String strTicket;
		boolean blnNeedsKey;
		long lngStartTime;
		List<Map<String, String>> lstChat = new ArrayList<Map<String, String>>();
		List<OutputStream> lstListener = new ArrayList<OutputStream>();
	}

	private final ServerSocket httpSocket;
	private final ServerSocket commentSocket;
	private final List<Element> lstAccount = new ArrayList<Element>();
	private final Map<String, CommentThread> mapVideo = new LinkedHashMap<String, CommentThread>();
	private final Map<String, CommentThread> mapLive = new LinkedHashMap<String, CommentThread>();
	private final Map<String, CommentThread> mapThread = new HashMap<String, CommentThread>();
	/** ログイン中のセッション（キーはuser_session） */
	private final Map<String, Element> mapSession = new HashMap<String, Element>();
	private int intSessionCount = 0;

	/**
	 * データを読み、ポートを開く（0の場合は空いているポート）
	 * @param intHttpPort HTTPポート
	 * @param intCommentPort コメントサーバのポート
	 */
	public NiconicoServer(int intHttpPort, int intCommentPort) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(NiconicoServer.class.getResourceAsStream("nicostub.xml"));
		NodeList accounts = doc.getElementsByTagName("account");
		for (int i = 0; i < accounts.getLength(); i++) {
			lstAccount.add((Element) accounts.item(i));
		}
		loadThreads(doc, "video", mapVideo);
		loadThreads(doc, "live", mapLive);
		httpSocket = new ServerSocket(intHttpPort);
		commentSocket = new ServerSocket(intCommentPort);
	}

	private void loadThreads(Document doc, String strTag, Map<String, CommentThread> mapTarget) {
		NodeList nodes = doc.getElementsByTagName(strTag);
		for (int i = 0; i < nodes.getLength(); i++) {
			CommentThread thread = new CommentThread();
			thread.elmData = (Element) nodes.item(i);
			thread.strThread = thread.elmData.getAttribute("thread");
			thread.strTicket = "0x" + Integer.toHexString(("ticket:" + thread.strThread).hashCode());
			thread.blnNeedsKey = "1".equals(thread.elmData.getAttribute("needs_key"));
			thread.lngStartTime = System.currentTimeMillis();
			NodeList chats = thread.elmData.getElementsByTagName("chat");
			for (int j = 0; j < chats.getLength(); j++) {
				Element elmChat = (Element) chats.item(j);
				Map<String, String> mapChat = new LinkedHashMap<String, String>();
				for (String strName : new String[] { "vpos", "date", "mail", "user_id", "premium", "anonymity" }) {
					mapChat.put(strName, elmChat.getAttribute(strName));
				}
				addChat(thread, mapChat, elmChat.getTextContent());
			}
			mapTarget.put(thread.elmData.getAttribute("id"), thread);
			mapThread.put(thread.strThread, thread);
		}
	}

	/**
	 * 受付を始める
	 */
	public void start() {
		startAccept(httpSocket, true);
		startAccept(commentSocket, false);
	}

	public int getHttpPort() {
		return httpSocket.getLocalPort();
	}

	public int getCommentPort() {
		return commentSocket.getLocalPort();
	}

	private void startAccept(final ServerSocket serverSocket, final boolean blnHttp) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket socket = serverSocket.accept();
						Thread worker = new Thread(new Runnable() {
							public void run() {
								try {
									if (blnHttp) {
										doHttp(socket);
									} else {
										doCommentServer(socket);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 生放送すべてに新しいコメントを加え、コメントサーバにつないでいる相手に送る
	 * @param strText コメント
	 */
	public synchronized void addLiveChat(String strText) {
		for (CommentThread thread : mapLive.values()) {
			Map<String, String> mapChat = new LinkedHashMap<String, String>();
			mapChat.put("vpos", String.valueOf((System.currentTimeMillis() - thread.lngStartTime) / 10));
			mapChat.put("date", String.valueOf(System.currentTimeMillis() / 1000));
			mapChat.put("mail", "184");
			mapChat.put("user_id", "console");
			mapChat.put("anonymity", "1");
			String strRecord = getChatXml(addChat(thread, mapChat, strText)) + "\0";
			for (OutputStream os : new ArrayList<OutputStream>(thread.lstListener)) {
				try {
					os.write(strRecord.getBytes(StandardCharsets.UTF_8));
					os.flush();
				} catch (IOException e) {
					thread.lstListener.remove(os);
				}
			}
		}
	}

	private Map<String, String> addChat(CommentThread thread, Map<String, String> mapChat, String strText) {
		Map<String, String> mapNew = new LinkedHashMap<String, String>();
		mapNew.put("thread", thread.strThread);
		mapNew.put("no", String.valueOf(thread.lstChat.size() + 1));
		mapNew.putAll(mapChat);
		mapNew.put("text", strText);
		thread.lstChat.add(mapNew);
		return mapNew;
	}

	// ------------------ HTTP

	private void doHttp(Socket socket) throws Exception {
		InputStream is = socket.getInputStream();
		String strRequestLine = readLine(is);
		if (strRequestLine == null) {
			socket.close();
			return;
		}
		Map<String, String> mapHeader = new HashMap<String, String>();
		String strLine;
		while ((strLine = readLine(is)) != null && strLine.length() > 0) {
			int intColon = strLine.indexOf(':');
			mapHeader.put(strLine.substring(0, intColon).trim().toLowerCase(), strLine.substring(intColon + 1).trim());
		}
		byte[] body = new byte[mapHeader.containsKey("content-length") ? Integer.parseInt(mapHeader.get("content-length")) : 0];
		for (int intRead = 0; intRead < body.length;) {
			intRead += is.read(body, intRead, body.length - intRead);
		}
		String[] requests = strRequestLine.split(" ");
		String strPath = requests[1];
		Map<String, String> mapParam = new HashMap<String, String>();
		if (strPath.indexOf('?') >= 0) {
			mapParam.putAll(getParams(strPath.substring(strPath.indexOf('?') + 1)));
			strPath = strPath.substring(0, strPath.indexOf('?'));
		}
		String strBody = new String(body, StandardCharsets.UTF_8);
		String strBase = "http://" + mapHeader.get("host");
		Element account = getAccount(mapHeader.get("cookie"));

		String strCookie = null;
		String strResponse;
		synchronized (this) {
			if (strPath.startsWith("/secure/login")) {
				// A failed login still answers 200 with the same body and only leaves out the
				// cookie, where the real login service answers with a redirect.
				strCookie = doLogin(getParams(strBody));
				strResponse = "<html><body>login</body></html>";
			} else if (strPath.startsWith("/api/getthumbinfo/")) {
				strResponse = getThumbInfo(strPath.substring("/api/getthumbinfo/".length()), strBase);
			} else if (strPath.equals("/api/getflv")) {
				strResponse = getFlv(mapParam.get("v"), account, strBase);
			} else if (strPath.equals("/api/") || strPath.equals("/api")) {
				strResponse = doMessageServer(strBody, mapHeader.get("cookie"));
			} else if (strPath.startsWith("/api/getpostkey")) {
				strResponse = account == null ? "error=not_login"
						: "postkey=" + getPostKey(mapParam.get("thread"), mapParam.get("block_no"), getSession(mapHeader.get("cookie")));
			} else if (strPath.equals("/api/getthreadkey")) {
				// force_184=1 is sent for every thread, whereas the real API includes it only for
				// threads that force anonymous posting.
				strResponse = "threadkey=" + getThreadKey(mapParam.get("thread")) + "&force_184=1";
			} else if (strPath.equals("/api/getplayerstatus")) {
				strResponse = getPlayerStatus(mapParam.get("v"), account);
			} else if (strPath.startsWith("/thumb/") && mapVideo.containsKey(strPath.substring(7))) {
				strResponse = getThumb(strPath.substring(7), strBase);
			} else {
				// Any other path gets a 404, including the thumb_img, watch and smile URLs that
				// this server puts into its own answers, so no image, page or video data is ever
				// served, unlike the real site.
				strResponse = null;
			}
		}

		byte[] response = strResponse == null ? new byte[0] : strResponse.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		sb.append(strResponse == null ? "HTTP/1.1 404 Not Found\r\n" : "HTTP/1.1 200 OK\r\n");
		sb.append("Content-Type: text/plain; charset=UTF-8\r\n");
		if (strCookie != null) {
			// ヘッダ名は「Set-Cookie」のまま送る
			sb.append("Set-Cookie: ").append(strCookie).append("\r\n");
		}
		sb.append("Content-Length: ").append(response.length).append("\r\n");
		sb.append("Connection: close\r\n\r\n");
		OutputStream os = socket.getOutputStream();
		os.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
		os.write(response);
		os.flush();
		socket.close();
	}

	private static String readLine(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int intByte;
		while ((intByte = is.read()) != -1 && intByte != '\n') {
			if (intByte != '\r') {
				baos.write(intByte);
			}
		}
		if (intByte == -1 && baos.size() == 0) {
			return null;
		}
		return baos.toString("ISO-8859-1");
	}

	private static Map<String, String> getParams(String strQuery) throws Exception {
		Map<String, String> mapParam = new HashMap<String, String>();
		for (String strPair : strQuery.split("&")) {
			int intEqual = strPair.indexOf('=');
			if (intEqual > 0) {
				mapParam.put(strPair.substring(0, intEqual), URLDecoder.decode(strPair.substring(intEqual + 1), "UTF-8"));
			}
		}
		return mapParam;
	}

	private static String getSession(String strCookie) {
		if (strCookie == null || strCookie.indexOf("user_session=") < 0) {
			return null;
		}
		String strSession = strCookie.substring(strCookie.indexOf("user_session=") + "user_session=".length());
		return strSession.indexOf(';') >= 0 ? strSession.substring(0, strSession.indexOf(';')) : strSession;
	}

	private Element getAccount(String strCookie) {
		String strSession = getSession(strCookie);
		return strSession == null ? null : mapSession.get(strSession);
	}

	private String doLogin(Map<String, String> mapForm) {
		for (Element account : lstAccount) {
			if (account.getAttribute("mail").equals(mapForm.get("mail"))
					&& account.getAttribute("password").equals(mapForm.get("password"))) {
				String strSession = "user_session_" + account.getAttribute("user_id") + "_" + (++intSessionCount);
				mapSession.put(strSession, account);
				return "user_session=" + strSession + "; path=/";
			}
		}
		return null;
	}

	private String getThumbInfo(String strId, String strBase) {
		CommentThread video = mapVideo.get(strId);
		if (video == null) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<nicovideo_thumb_response status=\"fail\">"
					+ "<error><code>NOT_FOUND</code><description>not found or invalid</description></error>"
					+ "</nicovideo_thumb_response>";
		}
		Element elm = video.elmData;
		StringBuilder sbLastRes = new StringBuilder();
		for (int i = Math.max(0, video.lstChat.size() - 3); i < video.lstChat.size(); i++) {
			sbLastRes.append(video.lstChat.get(i).get("text")).append(' ');
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<nicovideo_thumb_response status=\"ok\"><thumb>");
		sb.append(tag("video_id", strId)).append(tag("title", elm.getAttribute("title")));
		sb.append(tag("description", elm.getAttribute("description")));
		sb.append(tag("thumbnail_url", strBase + "/thumb_img/" + strId));
		sb.append(tag("first_retrieve", elm.getAttribute("first_retrieve")));
		sb.append(tag("length", elm.getAttribute("length")));
		sb.append(tag("view_counter", elm.getAttribute("view_counter")));
		sb.append(tag("comment_num", String.valueOf(video.lstChat.size())));
		sb.append(tag("mylist_counter", elm.getAttribute("mylist_counter")));
		sb.append(tag("last_res_body", sbLastRes.toString()));
		sb.append(tag("watch_url", strBase + "/watch/" + strId));
		sb.append(tag("thumb_type", elm.getAttribute("thumb_type")));
		sb.append(tag("embeddable", elm.getAttribute("embeddable")));
		NodeList tagsList = elm.getElementsByTagName("tags");
		for (int i = 0; i < tagsList.getLength(); i++) {
			Element elmTags = (Element) tagsList.item(i);
			sb.append("<tags domain=\"").append(escape(elmTags.getAttribute("domain"))).append("\">");
			NodeList tags = elmTags.getElementsByTagName("tag");
			for (int j = 0; j < tags.getLength(); j++) {
				Element elmTag = (Element) tags.item(j);
				sb.append("1".equals(elmTag.getAttribute("lock")) ? "<tag lock=\"1\">" : "<tag>");
				sb.append(escape(elmTag.getTextContent())).append("</tag>");
			}
			sb.append("</tags>");
		}
		return sb.append("</thumb></nicovideo_thumb_response>").toString();
	}

	private String getFlv(String strId, Element account, String strBase) throws Exception {
		CommentThread video = mapVideo.get(strId);
		if (video == null) {
			return "error=invalid_v1&done=true";
		}
		if (account == null) {
			return "closed=1&done=true";
		}
		String[] lengths = video.elmData.getAttribute("length").split(":");
		String strFlv = "thread_id=" + video.strThread
				+ "&l=" + (Integer.parseInt(lengths[0]) * 60 + Integer.parseInt(lengths[1]))
				+ "&url=" + URLEncoder.encode(strBase + "/smile?v=" + strId, "UTF-8")
				+ "&link=" + URLEncoder.encode(strBase + "/watch/" + strId, "UTF-8")
				+ "&ms=" + URLEncoder.encode(strBase + "/api/", "UTF-8")
				+ "&user_id=" + account.getAttribute("user_id")
				+ "&is_premium=" + account.getAttribute("premium")
				+ "&nickname=" + URLEncoder.encode(account.getAttribute("nickname"), "UTF-8")
				+ "&time=" + System.currentTimeMillis() / 1000;
		if (video.blnNeedsKey) {
			strFlv += "&needs_key=1";
		}
		return strFlv + "&done=true";
	}

	/**
	 * メッセージサーバ：threadの要求にはコメントを、chatの投稿には結果を返す
	 */
	private String doMessageServer(String strBody, String strCookie) {
		Map<String, String> mapAttr = getAttributes(strBody.substring(0, Math.max(strBody.indexOf('>'), 0)));
		CommentThread thread = mapThread.get(mapAttr.get("thread"));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<packet>");
		if (strBody.trim().startsWith("<chat")) {
			String strStatus = "1";
			String strNo = "";
			if (thread != null && thread.strTicket.equals(mapAttr.get("ticket"))
					&& getPostKey(thread.strThread, String.valueOf(thread.lstChat.size() / 100), getSession(strCookie)).equals(mapAttr.get("postkey"))) {
				Map<String, String> mapChat = new LinkedHashMap<String, String>();
				mapChat.put("vpos", mapAttr.get("vpos"));
				mapChat.put("date", String.valueOf(System.currentTimeMillis() / 1000));
				mapChat.put("mail", unescape(mapAttr.get("mail")));
				mapChat.put("user_id", mapAttr.get("user_id"));
				mapChat.put("premium", mapAttr.get("premium"));
				String strText = strBody.substring(strBody.indexOf('>') + 1, strBody.lastIndexOf("</chat>"));
				// A comment posted here to a live thread is stored but never pushed to the
				// comment-server listeners, since only addLiveChat writes to them, whereas the
				// real live comment server relays every new comment to all connected viewers.
				strNo = addChat(thread, mapChat, unescape(strText)).get("no");
				strStatus = "0";
			}
			// Every rejected post gets status 1, whether the thread, ticket or post key was wrong,
			// while the real message server reports these cases with separate status codes.
			sb.append("<chat_result thread=\"").append(mapAttr.get("thread")).append("\" status=\"").append(strStatus)
					.append("\" no=\"").append(strNo).append("\"/>");
		} else if (thread == null || (thread.blnNeedsKey && !getThreadKey(thread.strThread).equals(mapAttr.get("threadkey")))) {
			sb.append("<thread resultcode=\"1\" thread=\"").append(mapAttr.get("thread")).append("\"/>");
		} else {
			sb.append(getThreadXml(thread));
			sb.append("<view_counter video=\"").append(thread.elmData.getAttribute("view_counter"))
					.append("\" id=\"").append(thread.elmData.getAttribute("id"))
					.append("\" mylist=\"").append(thread.elmData.getAttribute("mylist_counter")).append("\"/>");
			for (Map<String, String> mapChat : getLastChats(thread, mapAttr.get("res_from"))) {
				sb.append(getChatXml(mapChat));
			}
		}
		return sb.append("</packet>").toString();
	}

	/**
	 * タグの属性を読む
	 * @param strTag タグの文字列
	 * @return 属性（名前と値）
	 */
	private static Map<String, String> getAttributes(String strTag) {
		Map<String, String> mapAttr = new HashMap<String, String>();
		Matcher matcher = ATTRIBUTE.matcher(strTag);
		while (matcher.find()) {
			mapAttr.put(matcher.group(1), matcher.group(2));
		}
		return mapAttr;
	}

	private static String getThreadXml(CommentThread thread) {
		return "<thread resultcode=\"0\" thread=\"" + thread.strThread + "\" last_res=\"" + thread.lstChat.size()
				+ "\" ticket=\"" + thread.strTicket + "\" revision=\"1\" server_time=\"" + System.currentTimeMillis() / 1000 + "\"/>";
	}

	private static List<Map<String, String>> getLastChats(CommentThread thread, String strResFrom) {
		int intCount = Math.abs(Integer.parseInt(strResFrom));
		return thread.lstChat.subList(Math.max(0, thread.lstChat.size() - intCount), thread.lstChat.size());
	}

	private static String getChatXml(Map<String, String> mapChat) {
		StringBuilder sb = new StringBuilder("<chat");
		for (Map.Entry<String, String> entry : mapChat.entrySet()) {
			String strValue = entry.getValue();
			boolean blnFlag = "premium".equals(entry.getKey()) || "anonymity".equals(entry.getKey());
			if (!"text".equals(entry.getKey()) && strValue != null && strValue.length() > 0 && !(blnFlag && !"1".equals(strValue))) {
				sb.append(' ').append(entry.getKey()).append("=\"").append(escape(strValue)).append('"');
			}
		}
		return sb.append('>').append(escape(mapChat.get("text"))).append("</chat>").toString();
	}

	private static String getPostKey(String strThread, String strBlock, String strSession) {
		return "pk" + Integer.toHexString((strThread + ":" + strBlock + ":" + strSession).hashCode());
	}

	private static String getThreadKey(String strThread) {
		return "tk" + Integer.toHexString(("threadkey:" + strThread).hashCode());
	}

	private String getPlayerStatus(String strId, Element account) {
		String strTime = String.valueOf(System.currentTimeMillis() / 1000);
		CommentThread live = mapLive.get(strId);
		if (live == null || account == null) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<getplayerstatus status=\"fail\" time=\"" + strTime + "\">"
					+ "<error><code>" + (account == null ? "notlogin" : "notfound") + "</code></error></getplayerstatus>";
		}
		Element elm = live.elmData;
		String strStart = elm.getAttribute("start_time");
		// Room label, seat, comment lock, join state and provider type are fixed values for every
		// broadcast and account, while the real API fills them per broadcast and per viewer.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<getplayerstatus status=\"ok\" time=\"" + strTime + "\"><stream>"
				+ tag("id", strId)
				+ tag("watch_count", elm.getAttribute("watch_count"))
				+ tag("comment_count", String.valueOf(live.lstChat.size()))
				+ tag("danjo_comment_mode", "0") + tag("comment_lock", "0") + tag("provider_type", "community")
				+ tag("base_time", strStart) + tag("open_time", strStart) + tag("start_time", strStart)
				+ "<contents_list><contents id=\"main\" disableAudio=\"0\" disableVideo=\"0\" start_time=\"" + strStart + "\">"
				+ "rtmp:" + strId + "</contents></contents_list></stream><user>"
				+ tag("room_label", "立ち見A列") + tag("room_seetno", "1")
				+ tag("nickname", account.getAttribute("nickname")) + tag("is_premium", account.getAttribute("premium"))
				+ tag("user_id", account.getAttribute("user_id")) + tag("is_join", "0")
				+ "</user><rtmp>" + tag("url", "rtmp://localhost/stub") + tag("ticket", account.getAttribute("user_id") + ":" + strId)
				+ "</rtmp><ms>" + tag("addr", "localhost") + tag("port", String.valueOf(getCommentPort()))
				+ tag("thread", live.strThread) + "</ms></getplayerstatus>";
	}

	private String getThumb(String strId, String strBase) {
		return "<html><body><a href=\"" + strBase + "/watch/" + strId + "\"><img src=\"" + strBase + "/thumb_img/" + strId
				+ "\" alt=\"\">" + escape(mapVideo.get(strId).elmData.getAttribute("title")) + "</a></body></html>";
	}

	private static String tag(String strName, String strText) {
		return "<" + strName + ">" + escape(strText) + "</" + strName + ">";
	}

	private static String escape(String strText) {
		return strText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String unescape(String strText) {
		return strText == null ? null
				: strText.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}

	// ------------------ 生放送のコメントサーバ

	/**
	 * NULで終わるthreadの要求を読み、スレッド情報と直近のコメントを返して、以後のコメントを送り続ける
	 */
	private void doCommentServer(Socket socket) throws Exception {
		InputStream is = socket.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int intByte;
		while ((intByte = is.read()) != -1 && intByte != 0) {
			baos.write(intByte);
		}
		Map<String, String> mapAttr = getAttributes(baos.toString("UTF-8"));
		OutputStream os = socket.getOutputStream();
		synchronized (this) {
			CommentThread live = mapThread.get(mapAttr.get("thread"));
			if (live == null || !mapLive.containsValue(live)) {
				os.write(("<thread resultcode=\"1\" thread=\"" + mapAttr.get("thread") + "\"/>\0").getBytes(StandardCharsets.UTF_8));
				socket.close();
				return;
			}
			StringBuilder sb = new StringBuilder(getThreadXml(live)).append('\0');
			for (Map<String, String> mapChat : getLastChats(live, mapAttr.get("res_from"))) {
				sb.append(getChatXml(mapChat)).append('\0');
			}
			os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			os.flush();
			// After the first request this connection only waits for the client to close, and any
			// later input is read and dropped, while the real live comment server also takes
			// posted chat elements on the same connection.
			live.lstListener.add(os);
		}
		// 相手が切るまで待つ
		while (is.read() != -1) {
		}
		socket.close();
	}

	/**
	 * 起動
	 * @param args [HTTPポート] [コメントサーバのポート]
	 */
	public static void main(String[] args) throws Exception {
		int intHttpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int intCommentPort = args.length > 1 ? Integer.parseInt(args[1]) : intHttpPort + 1;
		NiconicoServer server = new NiconicoServer(intHttpPort, intCommentPort);
		server.start();
		System.out.println("niconico stand-in: http://localhost:" + server.getHttpPort()
				+ " comment server: localhost:" + server.getCommentPort());
		System.out.println("type a line to post it to the live broadcasts");
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String strLine;
		while ((strLine = reader.readLine()) != null) {
			if (strLine.length() > 0) {
				server.addLiveChat(strLine);
				System.out.println("posted: " + strLine);
			}
		}
		// 標準入力が無い場合もサーバは動き続ける
		Thread.sleep(Long.MAX_VALUE);
	}
}
