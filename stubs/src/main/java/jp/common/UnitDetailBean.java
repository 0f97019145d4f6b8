package jp.common;

import java.util.HashMap;
import java.util.Map;

/**
 * スタブ：プラグイン基盤のユニット詳細の代わり。キーごとに値を保持する。
 */
public class UnitDetailBean {

	/** ユニット詳細 */
	private final Map<String, Object> mapDetail = new HashMap<String, Object>();

	/**
	 * 文字列の取得
	 * @param strKey キー
	 * @return 値（無い場合null）
	 */
	public String getString(String strKey) {
		Object objValue = mapDetail.get(strKey);
		return objValue == null ? null : objValue.toString();
	}

	/**
	 * 文字列の設定
	 * @param strKey キー
	 * @param strValue 値
	 */
	public void setString(String strKey, String strValue) {
		mapDetail.put(strKey, strValue);
	}

	/**
	 * オブジェクトの設定
	 * @param strKey キー
	 * @param objValue 値
	 */
	public void set(String strKey, Object objValue) {
		mapDetail.put(strKey, objValue);
	}
}
