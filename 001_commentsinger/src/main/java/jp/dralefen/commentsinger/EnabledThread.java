/*
 * Sleeps the given milliseconds on the thread that runs it, then enables or disables one
 * component, for example to turn a clicked button back on later.
 */
package jp.dralefen.commentsinger;

import java.awt.Component;

/**
 * 指定時間待ってから部品の有効・無効を設定する（ボタンの二度押し防止）
 */
public class EnabledThread implements Runnable {
	Component component = null;
	long lngWait = 0;
	boolean blnEnabled = true;

	public EnabledThread(Component tmpComponent, long tmpWait, boolean tmpEnabled) {
		component = tmpComponent;
		lngWait = tmpWait;
		blnEnabled = tmpEnabled;
	}

	public void run() {
		try {
			Thread.sleep(lngWait);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the trace is printed and the component is
			// still set below.
			e.printStackTrace();
		}
		component.setEnabled(blnEnabled);
	}
}
