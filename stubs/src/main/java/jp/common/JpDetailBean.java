package jp.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * スタブ：プラグイン基盤（ここには無い）のユニット管理とコマンド実行の代わり。
 * ユニットを「jp.ユニット名」で登録し、「jp.ユニット名.メソッド(引数);」の形のコマンドを実行する。
 * 「jp.common.」のコマンドはホスト自身のもの。
 */
public class JpDetailBean {

	/** ホスト */
	private static JpDetailBean instance = null;

	/** ユニットごとの詳細（登録前のユニットにも最初の利用時に作る） */
	private static final Map<UnitBaseImpl, UnitDetailBean> mapUnitDetail = new IdentityHashMap<UnitBaseImpl, UnitDetailBean>();

	/** 登録ユニット（キーは jp.ユニット名） */
	private final Map<String, UnitBaseImpl> mapUnit = new HashMap<String, UnitBaseImpl>();

	/** ホスト自身の設定（setString、setSubUnitの記録） */
	private final UnitDetailBean hostDetail = new UnitDetailBean();

	/**
	 * ホストの取得
	 * @return ホスト
	 */
	public static synchronized JpDetailBean getInstance() {
		if (instance == null) {
			instance = new JpDetailBean();
		}
		return instance;
	}

	/**
	 * ユニット詳細の取得
	 * @param unit ユニット
	 * @return ユニット詳細
	 */
	public static synchronized UnitDetailBean getUnitDetail(UnitBaseImpl unit) {
		UnitDetailBean udb = mapUnitDetail.get(unit);
		if (udb == null) {
			udb = new UnitDetailBean();
			mapUnitDetail.put(unit, udb);
		}
		return udb;
	}

	/**
	 * ユニットをUnitNameで登録し、MyJpPathにその名前を設定する
	 * @param unit ユニット
	 */
	public synchronized void setUnit(UnitBaseImpl unit) {
		UnitDetailBean udb = getUnitDetail(unit);
		String strUnitName = udb.getString("UnitName");
		udb.setString("MyJpPath", strUnitName);
		mapUnit.put("jp." + strUnitName, unit);
	}

	/**
	 * 登録ユニットの取得
	 * @param strJpPath jp.ユニット名
	 * @return ユニット（無い場合null）
	 */
	public synchronized UnitBaseImpl getUnit(String strJpPath) {
		return mapUnit.get(strJpPath);
	}

	/**
	 * コマンドの実行
	 * @param strJpCommand 「jp.ユニット名.メソッド(引数);」
	 * @return メソッドの戻り値（失敗時はnull）
	 */
	public static Object JpCommandRunning(String strJpCommand) {
		try {
			String strCommand = strJpCommand.trim();
			while (strCommand.endsWith(";")) {
				strCommand = strCommand.substring(0, strCommand.length() - 1).trim();
			}
			int intOpen = strCommand.indexOf('(');
			int intClose = strCommand.lastIndexOf(')');
			String strPath = strCommand.substring(0, intOpen).trim();
			String strUnit = strPath.substring(0, strPath.lastIndexOf('.'));
			String strMethod = strPath.substring(strPath.lastIndexOf('.') + 1);
			List<Object> lstArgs = getArgs(strCommand.substring(intOpen + 1, intClose));

			if ("jp.common".equals(strUnit)) {
				return getInstance().runHostCommand(strMethod, lstArgs);
			}
			UnitBaseImpl unit = getInstance().getUnit(strUnit);
			if (unit == null) {
				throw new IllegalArgumentException("ユニットが登録されていません：" + strUnit);
			}
			for (Method method : unit.getClass().getMethods()) {
				Object[] objArgs = getMethodArgs(method, strMethod, lstArgs);
				if (objArgs != null) {
					return method.invoke(unit, objArgs);
				}
			}
			throw new IllegalArgumentException("メソッドがありません：" + strJpCommand);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 引数の分解（'文字列'、true/false、整数）
	 * @param strArgs 括弧の中身
	 * @return 引数
	 */
	private static List<Object> getArgs(String strArgs) {
		List<Object> lstArgs = new ArrayList<Object>();
		int intPos = 0;
		while (intPos < strArgs.length()) {
			char chrNow = strArgs.charAt(intPos);
			if (Character.isWhitespace(chrNow) || chrNow == ',') {
				intPos++;
			} else if (chrNow == '\'') {
				int intEnd = strArgs.indexOf('\'', intPos + 1);
				lstArgs.add(strArgs.substring(intPos + 1, intEnd));
				intPos = intEnd + 1;
			} else {
				int intEnd = strArgs.indexOf(',', intPos);
				if (intEnd < 0) {
					intEnd = strArgs.length();
				}
				String strValue = strArgs.substring(intPos, intEnd).trim();
				if ("true".equals(strValue) || "false".equals(strValue)) {
					lstArgs.add(Boolean.valueOf(strValue));
				} else {
					lstArgs.add(Long.valueOf(strValue));
				}
				intPos = intEnd;
			}
		}
		return lstArgs;
	}

	/**
	 * メソッドの引数に合わせて変換する
	 * @return 変換した引数（合わない場合null）
	 */
	private static Object[] getMethodArgs(Method method, String strMethod, List<Object> lstArgs) {
		Class<?>[] types = method.getParameterTypes();
		if (!method.getName().equals(strMethod) || types.length != lstArgs.size()) {
			return null;
		}
		Object[] objArgs = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object objArg = lstArgs.get(i);
			if (types[i] == String.class && objArg instanceof String) {
				objArgs[i] = objArg;
			} else if ((types[i] == boolean.class || types[i] == Boolean.class) && objArg instanceof Boolean) {
				objArgs[i] = objArg;
			} else if ((types[i] == int.class || types[i] == Integer.class) && objArg instanceof Long) {
				objArgs[i] = Integer.valueOf(((Long) objArg).intValue());
			} else if ((types[i] == long.class || types[i] == Long.class) && objArg instanceof Long) {
				objArgs[i] = objArg;
			} else {
				return null;
			}
		}
		return objArgs;
	}

	/**
	 * ホスト自身のコマンド
	 */
	private Object runHostCommand(String strMethod, List<Object> lstArgs) {
		if ("setString".equals(strMethod)) {
			if ("SystemExit".equals(lstArgs.get(0))) {
				System.exit(0);
			}
			hostDetail.setString((String) lstArgs.get(0), (String) lstArgs.get(1));
		} else if ("setSubUnit".equals(strMethod)) {
			hostDetail.set("SubUnit." + lstArgs.get(0) + "." + lstArgs.get(1), lstArgs);
		} else if ("viewVersion".equals(strMethod)) {
			UnitBaseImpl unit = getUnit((String) lstArgs.get(0));
			if (unit == null) {
				throw new IllegalArgumentException("ユニットが登録されていません：" + lstArgs.get(0));
			}
			UnitDetailBean udb = getUnitDetail(unit);
			final String strMsg = udb.getString("UnitName") + " ver." + udb.getString("version")
					+ "\n製作者：" + udb.getString("creator") + "\n作成日：" + udb.getString("since");
			// 呼び出し元（イベント処理）を待たせないよう別スレッドで表示
			new Thread(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(null, strMsg, "バージョン情報", JOptionPane.INFORMATION_MESSAGE);
				}
			}).start();
		} else {
			throw new IllegalArgumentException("ホストのコマンドではありません：" + strMethod);
		}
		return null;
	}
}
