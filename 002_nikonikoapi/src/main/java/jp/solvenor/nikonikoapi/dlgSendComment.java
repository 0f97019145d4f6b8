/*
 * Collects a command string and a comment string and passes them to NicoApiWrapperUnit for
 * sending, along with the current playback position and a re-fetch flag. The position lives in two
 * second counters, intMaxLength and intNowTime. setMaxLength, setNowTime and setProgress update
 * those counters together with the percentage bar and the "m:ss" text fields. The constructor
 * builds every widget before it parses the maximum, because that parse runs through setNowTime and
 * writes to the bar and fields. Until a position is pushed in through setNowTime or setProgress, a
 * send uses position 0.
 */
package jp.solvenor.nikonikoapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * コメント送信ダイアログ
 * 
 */
class dlgSendComment extends JDialog implements ActionListener {

	/** シリアルID */
	private static final long serialVersionUID = -4139395329117267054L;

	/** コメント送信ボタンの定義 */
	JButton send;

	/** 終了ボタンの定義 */
	JButton exit;

	/** コマンドテキストボックスの定義 */
	JTextField txtCommand;

	/** コメントテキストボックスの定義 */
	JTextField txtComment;

	/** コメント再取得チェックボックスの定義 */
	JCheckBox chkReview;

	/** シーク時間表示用現在時間テキストボックスの作成 */
	JTextField txtNowLength = null;

	/** シーク時間表示用最大時間テキストボックスの作成 */
	JTextField txtMaxLength = null;

	/** プログレスバーの作成 */
	MyProgressBar prgNow = null;

	/** マックス時間の取得 */
	int intMaxLength = 0;

	/** 現在時間の取得 */
	int intNowTime = 0;

	/** 親フレームの取得 */
	Frame pFrame;

	/** フレームが閉じられているかいないかのフラグ */
	boolean blnActiuon = true;

	/**
	 * コメント送信ダイアログのコンストラクタ
	 */
	public dlgSendComment(
		Frame myFrame,
		String strMaxLength) {

		super(myFrame);
		// ダイアログのタイトルを設定します
		this.setTitle("コメント送信");

		// 親フレームの取得
		pFrame = myFrame;

		// レイアウトの初期化
		this.getContentPane().setLayout(new FlowLayout());

		// ダイアログのロケーションを設定します
		this.setBounds(0, 0, 450, 200);

		// ダイアログボックスの作成
		JPanel DialogJPanel = new JPanel();

		// レイアウトの初期化
		DialogJPanel.setLayout(new GridLayout(5, 1));

		// クライアントラベルの表示
		JLabel msgTop = new JLabel("コメントの送信を行います。", SwingConstants.CENTER);
		DialogJPanel.add(msgTop);

		// シーク用パネル作成処理
		/////////////////////////////////////////////////////////////////////////////////////////
		// シーク用パネルの作成
		JPanel pnlSeek = new JPanel();

		// パネルの初期化
		pnlSeek.setLayout(new BorderLayout());

		// プログレスバーの作成
		prgNow = new MyProgressBar(this, SwingConstants.HORIZONTAL, 0, 100);
		// The bar runs from 0 to 100 and holds a percentage of intMaxLength, not seconds.
		prgNow.setValue(0);

		// 時間情報パネルの作成
		JPanel pnlTime = new JPanel();

		// 時間情報パネルの初期化
		pnlTime.setLayout(new BorderLayout());

		// 時間用テキストボックス作成処理
		// 現在時間テキストボックスの作成
		txtNowLength = new JTextField(3);
		// 編集不可にする
		txtNowLength.setEnabled(false);
		// 現在時間を表示
		txtNowLength.setText("");

		// 最大時間テキストボックスの作成
		txtMaxLength = new JTextField(3);
		// 編集不可にする
		txtMaxLength.setEnabled(false);
		// 最大時間を表示
		txtMaxLength.setText("");

		// ラベルの作成
		JLabel lblSlash = new JLabel("/");

		// 時間パネルにテキストボックス、ラベルを貼り付け
		pnlTime.add(BorderLayout.WEST, txtNowLength);
		pnlTime.add(BorderLayout.CENTER, lblSlash);
		pnlTime.add(BorderLayout.EAST, txtMaxLength);

		// シークパネルにプログレスバーとラベルを貼り付け
		pnlSeek.add(BorderLayout.WEST, new JLabel("シーク:"));
		pnlSeek.add(BorderLayout.CENTER, prgNow);
		// The setMaxLength call below must stay after the bar and both time fields are created,
		// because it ends in setNowTime, which writes to txtNowLength and prgNow.
		pnlSeek.add(BorderLayout.EAST, pnlTime);

		// 最大時間を設定
		setMaxLength(strMaxLength);

		// ダイアログボックスに貼り付け
		DialogJPanel.add(pnlSeek);

		// 入力用パネルの作成
		JPanel pnlImput = new JPanel();

		// 入力用パネルの初期化
		pnlImput.setLayout(new BorderLayout());

		// パネルの作成
		JPanel pnlCommand = new JPanel();

		// パネルの初期化
		pnlCommand.setLayout(new GridLayout(1, 2));

		// コマンドテキストボックスの作成
		txtCommand = new JTextField();
		// 編集可に設定
		txtCommand.setEditable(true);
		// アクションを設定
		txtCommand.addActionListener(this);

		// コマンドラベルの作成
		JLabel lblCommandWest = new JLabel("コマンド:");

		// コマンドパネルに表示
		pnlCommand.add(lblCommandWest);
		pnlCommand.add(txtCommand);

		// コメントテキストボックスの作成
		txtComment = new JTextField(20);
		// 編集可に設定
		txtComment.setEditable(true);
		// アクションを設定
		txtComment.addActionListener(this);

		// Pressing Enter in txtCommand or txtComment also reaches actionPerformed, but there only
		// events from this button or from exit do anything.
		send = new JButton("コメント");
		// アクションを設定
		send.addActionListener(this);

		// 貼り付け
		pnlImput.add(BorderLayout.WEST, pnlCommand);
		pnlImput.add(BorderLayout.CENTER, txtComment);
		pnlImput.add(BorderLayout.EAST, send);

		// ダイアログボックスに貼り付け
		DialogJPanel.add(pnlImput);

		// スペースの表示
		DialogJPanel.add(new JLabel(" "));

		// ボタン用パネルの作成
		JPanel ButtonJPanel = new JPanel();

		// ボタン用パネルのレイアウト初期化
		ButtonJPanel.setLayout(new BorderLayout());

		// 左のスペース用ラベルの表示
		JLabel lblSpaceEast = new JLabel(" ");
		// コメント再取得チェックボックスの追加
		chkReview = new JCheckBox("コメント送信後、最新のコメントを自動で再取得する", true);

		// 終了ボタンの表示
		exit = new JButton("閉じる");
		// 終了ボタンのアクション設定
		exit.addActionListener(this);

		// ボタン用パネルに貼り付け
		ButtonJPanel.add(BorderLayout.WEST, lblSpaceEast);
		ButtonJPanel.add(BorderLayout.CENTER, chkReview);
		ButtonJPanel.add(BorderLayout.EAST, exit);

		// ダイアログボックスに貼り付け
		DialogJPanel.add(ButtonJPanel);

		// コンテント領域にパネルを追加します。
		this.getContentPane().add(DialogJPanel);

	}

	/**
	 * ボタン押下時に呼ばれるメソッド
	 * 
	 * @param evt イベント変数
	 */
	public void actionPerformed(ActionEvent evt) {

		// イベントオブジェクトから押されたボタンを識別します
		if (send == evt.getSource()) {
			// コマンドテキストボックスの内容を取得
			String strCommand = txtCommand.getText();

			// コメントテキストボックスの内容を取得
			String strComment = txtComment.getText();

			// 現在表示されているコメントシーク位置を取得
			int intDoNowTime = intNowTime * 100;

			// 送信後にコメントを再取得するかどうかを取得
			boolean blnReview = chkReview.isSelected();

			// コメント送信（入力値はコマンド文字列に埋め込まず、引数として渡す）
			try {
				// intDoNowTime is intNowTime times 100, so 75 seconds gives 7500; the command and
				// comment go as separate arguments together with the checkbox state.
				NicoApiWrapperUnit.getMyUnit().reviewSendComment(intDoNowTime, strCommand, strComment, blnReview);
			} catch (Exception e) {
				// A failed send is only printed; the fields below are cleared either way, so the
				// typed text is not kept for a retry.
				e.printStackTrace();
			}

			// コマンドテキストボックスの内容をクリア
			txtCommand.setText("");

			// コメントテキストボックスの内容をクリア
			txtComment.setText("");

		} else if (exit == evt.getSource()) {
			// ダイアログウィンドウを非表示にします。
			this.setVisible(false);

			// インスタンスのリソースを破棄します。
			this.dispose();
		}
	}

	/**
	 * 現在時間を表示する
	 * @param nowTime 現在時間(秒数)
	 * @return String 現在時間(pp:qq)
	 */
	public String setNowTime(int nowTime) {

		// 最大時間を超えていた場合は最大時間で計算する
		if (nowTime > intMaxLength) {
			// 秒数を最大時間で表示
			nowTime = intMaxLength;
		}

		// 現在時間の設定
		intNowTime = nowTime;

		// nowTime has already been clamped to intMaxLength, so while no maximum has been parsed
		// (0) any positive input becomes 0; negative input is not clamped. Minutes are not folded
		// into hours: with a large enough maximum, 3725 gives 62 and 5.
		int NowLengthM = nowTime / 60;
		int NowLengthS = nowTime - (NowLengthM * 60);

		String strNowTime = "";
		strNowTime = NowLengthM + ":";

		// Seconds below 10 get a leading zero, so 125 becomes "2:05".
		if (NowLengthS < 10) {
			strNowTime = strNowTime + "0" + NowLengthS;
		} else {
			strNowTime = strNowTime + NowLengthS;
		}
		// The bar is then set to 100*nowTime/intMaxLength with integer division, so 125 of 300
		// seconds gives 41; with a maximum of 0 the bar keeps its old value.
		setNowLength(strNowTime);

		// 最大時間が0の場合は割合を計算できないため更新しない
		if (intMaxLength > 0) {
			// プログレスバーの値の更新
			int intPersent = (100 * nowTime / intMaxLength);
			// プログレスバーの値を変更
			prgNow.setValue(intPersent);
		}

		return strNowTime;

	}

	/**
	 * 現在時間を取得する
	 * @return 現在時間(pp:qq)
	 */
	public String getNowLength() {
		if (txtNowLength == null) {
			return null;
		}
		// 現在時間
		String nowLength = "";
		nowLength = txtNowLength.getText().trim();

		return nowLength;
	}

	/**
	 * 現在時間を設定する
	 * @param nowLength 現在時間(pp:qq)
	 */
	public void setNowLength(String nowLength) {

		if (txtNowLength == null) {
			return;
		}

		// An empty string leaves the previous text in place; nowLength must not be null, since
		// length() is called on it.
		if (nowLength.length() > 0) {
			txtNowLength.setText(nowLength);
		}

	}

	/**
	 * 最大時間を取得する
	 * @return 最大時間(秒数)
	 */
	public int getMaxLength() {
		return intMaxLength;
	}

	/**
	 * 最大時間を設定する
	 * @param maxLength 最大時間(pp:qq)
	 */
	public void setMaxLength(String maxLength) {

		if (txtMaxLength == null) {
			return;
		}

		if (maxLength.length() > 0) {
			txtMaxLength.setText(maxLength);

			// Text without a colon is displayed but leaves intMaxLength unchanged.
			if (maxLength.lastIndexOf(":") >= 0) {

				String MaxLengthM =
					maxLength.substring(0, maxLength.lastIndexOf(":"));
				String MaxLengthS =
					maxLength.substring(maxLength.lastIndexOf(":") + 1);

				if ((MaxLengthM.length() > 0) && (MaxLengthS.length() > 0)) {
					// Both sides of the last colon must be plain integers, or parseInt throws
					// NumberFormatException; "1:02:03" splits into "1:02" and "03" and fails.
					int intMaxLengthM = Integer.parseInt(MaxLengthM);
					int intMaxLengthS = Integer.parseInt(MaxLengthS);

					// "5:30" gives 5*60+30 = 330 seconds. The position is then reset to 0, so
					// txtNowLength shows "0:00" and, for a nonzero maximum, the bar drops to 0.
					intMaxLength = intMaxLengthM * 60 + intMaxLengthS;

					// 現在時間を0にする
					setNowTime(0);
				}
			}
		}

		return;
	}

	/**
	 * プログレスバーの情報を変更する
	 */
	public void setProgress(int Count) {
		prgNow.setValue(Count);
		if (intMaxLength > 0) {
			int NowLength = 0;
			// Count is a percentage converted back to seconds: a maximum of 300 and a Count of 50
			// give 150. setNowTime then sets the bar again to 100*150/300 = 50. Rounding can lower
			// it: a maximum of 7 and a Count of 50 give 3 seconds and a bar of 42. With no
			// maximum, only the bar moves.
			NowLength = (intMaxLength * Count / 100);

			setNowTime(NowLength);
		}

		return;
	}

}
