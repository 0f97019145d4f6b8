/*
 * Program entry point: creates a boot instance and passes it to the main method inherited from
 * Simplex.
 */
package jp.dralefen.commentsinger;

import jp.common.Simplex;

public class boot extends Simplex {

	public static void main(String[] args) {
		boot util = new boot();
		main(util);
	}
}
