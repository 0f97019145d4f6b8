package jp.common;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * スタブ：プラグイン基盤の起動部の代わり。
 * META-INF/services/jp.common.UnitBaseImpl に書かれたユニットをすべて作って登録し、
 * ぶーとクラスと同じパッケージのユニットを起動する。
 */
public class Simplex {

	/**
	 * 起動
	 * @param boot ぶーとクラス
	 */
	public static void main(Simplex boot) {
		String strPackage = boot.getClass().getPackage().getName();
		List<UnitBaseImpl> lstBootUnit = new ArrayList<UnitBaseImpl>();
		for (UnitBaseImpl unit : ServiceLoader.load(UnitBaseImpl.class)) {
			JpDetailBean.getInstance().setUnit(unit);
			if (unit.getClass().getPackage().getName().equals(strPackage)) {
				lstBootUnit.add(unit);
			}
		}
		for (UnitBaseImpl unit : lstBootUnit) {
			unit.doAction();
		}
	}
}
