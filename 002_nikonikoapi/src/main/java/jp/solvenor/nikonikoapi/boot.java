/*
 * Program entry point that creates a boot and passes it to the inherited main overload.
 */
package jp.solvenor.nikonikoapi;

import jp.common.Simplex;

/**
 * 
 *ぶーと主プログラム
 *
 */
public class boot extends Simplex {
	
	/**
	 * メイン処理
	 * @param args
	 */
	public static void main(String[] args) {
		boot util = new boot();
		util.main(util);
	}
}
