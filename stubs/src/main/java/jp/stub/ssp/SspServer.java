/*
 * Accepts SSTP on port 9801 one connection at a time, only prints the Sender and Script lines and
 * always answers 200 OK instead of running the script.
 */
package jp.stub.ssp;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * スタブ：SSP（Windowsのデスクトップマスコット、ここには無い）の代わり。
 * このマシンのポート9801でSSTPを受け、届いたスクリプトを送り主と一緒に1行ずつ表示して「SSTP/1.4 200 OK」と答える。
 * 起動：java -cp stubs/target/classes jp.stub.ssp.SspServer
 */
public class SspServer {

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		ServerSocket serverSocket = new ServerSocket(9801);
		out.println("SSP stand-in: listening for SSTP on port 9801");
		while (true) {
			Socket socket = serverSocket.accept();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				String strSender = "";
				String strScript = "";
				String strLine;
				while ((strLine = reader.readLine()) != null && strLine.length() > 0) {
					if (strLine.startsWith("Sender:")) {
						strSender = strLine.substring("Sender:".length()).trim();
					} else if (strLine.startsWith("Script:")) {
						strScript = strLine.substring("Script:".length()).trim();
					}
				}
				out.println("[" + strSender + "] " + strScript);
				OutputStream os = socket.getOutputStream();
				os.write("SSTP/1.4 200 OK\r\nCharset: UTF-8\r\n\r\n".getBytes(StandardCharsets.UTF_8));
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				socket.close();
			}
		}
	}
}
