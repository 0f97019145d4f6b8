package jp.common;

/**
 * スタブ：プラグイン基盤（ここには無い）のユニット型の代わり。
 * ホストはユニットを起動するときに doAction() を呼ぶ。
 */
public interface UnitBaseImpl {

	/**
	 * ユニットの起動
	 */
	void doAction();
}
