/*
 * Helpers for the Swing tests. They find components by walking a container tree and matching type
 * and label or button text, click buttons on the event thread, and wait for windows or dialogs by
 * polling every 50 ms up to 100 times (about 5 s). runWithChooser answers a file chooser opened by
 * a host command running on another thread. bootNicoApiWrapper starts the units through Simplex
 * and returns the window of the unit registered as jp.NicoApiWrapper. callsExit catches
 * System.exit with a temporary security manager.
 */
package jp.solvenor.nikonikoapi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * テスト用：表示中のウインドウを探して操作する
 */
public class SwingTestHelper {

	/**
	 * 文字列を含むラベルのある表示中のウインドウを待つ（5秒）
	 * @param strText 文字列
	 * @return ウインドウ
	 */
	public static Window waitWindow(String strText) throws Exception {
		// Polls 100 times at 50 ms; if no showing window holds a matching label by then, an
		// AssertionError fails the test.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// Only showing windows are checked, so a dialog that was already disposed never
				// matches again.
				if (window.isShowing() && find(window, JLabel.class, strText) != null) {
					return window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("表示されない：" + strText);
	}

	/**
	 * 文字列を含むウインドウを待ってから閉じる
	 * @param strText 文字列
	 */
	public static void closeWindow(String strText) throws Exception {
		waitWindow(strText).dispose();
	}

	/**
	 * ぶーとでユニットを起動し、そのユニットの窓を返す
	 * @return ユニットの窓
	 */
	public static NicoApiWrapperFrame bootNicoApiWrapper() {
		// boot is in this package, so Simplex registers every service unit and then starts those
		// in this package, which opens the wrapper's window.
		jp.common.Simplex.main(new boot());
		Object unit = jp.common.JpDetailBean.getInstance().getUnit("jp.NicoApiWrapper");
		for (Window window : Window.getWindows()) {
			// Matched by identity against the registered unit, so the window returned belongs to
			// that unit and not to another NicoApiWrapperFrame.
			if (window instanceof NicoApiWrapperFrame && ((NicoApiWrapperFrame) window).main == unit) {
				return (NicoApiWrapperFrame) window;
			}
		}
		throw new AssertionError("窓がありません");
	}

	/**
	 * ボタンをイベントスレッドで押す
	 * @param button ボタン
	 */
	public static void click(final javax.swing.AbstractButton button) throws Exception {
		// invokeAndWait blocks the test thread until doClick and its listeners have finished on
		// the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * コンテナの中から部品を探す
	 * @param container コンテナ
	 * @param type 部品の型
	 * @param strText ラベル・ボタンの文字列（nullの場合は型だけ）
	 * @return 部品（無い場合null）
	 */
	public static <T extends Component> T find(Container container, Class<T> type, String strText) {
		// Depth first in component order: a component is tested before its children, and the first
		// match is returned.
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)
					&& (strText == null || (getText(component) != null && getText(component).contains(strText)))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, strText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * コンテナの中から型の合う部品をすべて探す
	 * @param container コンテナ
	 * @param type 部品の型
	 * @return 部品（画面の順）
	 */
	public static <T extends Component> List<T> findAll(Container container, Class<T> type) {
		List<T> lstFound = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			// Unlike find, this does not look inside a component that already matched.
			if (type.isInstance(component)) {
				lstFound.add(type.cast(component));
			} else if (component instanceof Container) {
				lstFound.addAll(findAll((Container) component, type));
			}
		}
		return lstFound;
	}

	private static String getText(Component component) {
		if (component instanceof JLabel) {
			return ((JLabel) component).getText();
		}
		if (component instanceof javax.swing.AbstractButton) {
			return ((javax.swing.AbstractButton) component).getText();
		}
		return null;
	}

	/**
	 * 別スレッドでコマンドを実行し、開いたファイル選択でファイルを選ぶ
	 * @param strCommand コマンド
	 * @param file 選ぶファイル
	 */
	public static void runWithChooser(final String strCommand, File file) throws Exception {
		// The command runs on its own thread because the modal chooser it opens would block the
		// calling thread until it is answered.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				jp.common.JpDetailBean.JpCommandRunning(strCommand);
			}
		});
		thread.start();
		JFileChooser chooser = null;
		// chooser stays null if no showing window holds a chooser within about 5 s.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && chooser == null) {
					chooser = find(window, JFileChooser.class, null);
				}
			}
		}
		final JFileChooser chooserFound = chooser;
		final File fileSelect = file;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				chooserFound.setSelectedFile(fileSelect);
				// approveSelection closes the chooser and returns the selected file to the waiting
				// command.
				chooserFound.approveSelection();
			}
		});
		// Waits at most 10 s for the command; the helper returns even if the command is still
		// running.
		thread.join(10000);
	}

	/**
	 * 処理中にSystem.exitが呼ばれたかを返す（終了はさせない）
	 * @param runnable 処理
	 * @return 呼ばれた場合true
	 */
	@SuppressWarnings("removal")
	public static boolean callsExit(Runnable runnable) throws Exception {
		// An array so that the anonymous security manager can set the flag.
		final boolean[] blnExit = { false };
		SecurityManager before = System.getSecurityManager();
		// checkExit records the call and throws so the JVM keeps running; checkPermission allows
		// everything else.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				blnExit[0] = true;
				throw new SecurityException("exit");
			}

			public void checkPermission(Permission perm) {
			}
		});
		try {
			SwingUtilities.invokeAndWait(runnable);
		} finally {
			// Restores the previous manager even when the runnable fails.
			System.setSecurityManager(before);
		}
		return blnExit[0];
	}
}
