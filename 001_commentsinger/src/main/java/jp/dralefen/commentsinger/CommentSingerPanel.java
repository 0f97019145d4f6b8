/*
 * Swing panel for entering a video or live ID, listing the video's comments in a two-column table,
 * and tracking play position on a progress bar with a play/stop icon button. Actions from the
 * button, the ID field and the popup items all end in actionPerformed, which builds "jp." command
 * strings and passes them to CommentSinger.JpCommandRunning. Position is held in seconds:
 * setMaxLength parses "m:ss" into intMaxLength, and setNowTime and setProgress use it to convert
 * between seconds, "m:ss" text and percent. setProgress and play clicks outside live mode do
 * nothing until setPlayEnable(true) clears the no-permission flag.
 */
package jp.dralefen.commentsinger;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class CommentSingerPanel extends JPanel implements ActionListener, MouseListener{


	private static final long serialVersionUID = 1L;
	private Image image;
	
	/**
	 * Owner that supplies images, command paths and error dialogs; it must be non-null when the
	 * constructor runs, because the constructor loads the icons through it.
	 */
	CommentSinger cs=null;
	SpringLayout layout=null;
	JTextField txtDougaId=null;
	JTextField txtNowLength=null;
	JTextField txtMaxLength=null;
	private Object columnNames[] =new Object[2];
	private final JTable tblComment = new JTable();
	JScrollPane paneTable;
	MyProgressBar prgNow=null;
	
	/**
	 * Total length in seconds, set only by setMaxLength; while it is 0, setProgress moves the bar
	 * without changing the time, and setNowTime caps any larger value to it.
	 */
	int intMaxLength=0;
	int intNowTime=0;
	
	JButton btnGo=null;
	JPopupMenu popup = new JPopupMenu();
	public void mouseExited(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	/**
	 * A right-click opens the popup at the click x, with y kept between fixed bounds: a click
	 * above 38 shows it at -10, a click below 128 shows it at 116, and any other click shows it at
	 * the click point.
	 */
	public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isRightMouseButton(e)) {
			 int Y = e.getY();
			if(Y<38){
				Y=-10;
			}else if(Y>128){
				Y=116;
			}
			popup.show(e.getComponent(), e.getX(), Y);
		}
	}

	ImageIcon icon=null;

	Image playIconImage=null;
	/**
	 * Starts true, so the noPermission icon shows and setProgress and non-live play clicks are
	 * ignored until setPlayEnable(true) is called.
	 */
	boolean blnNoPermission=true;
	/**
	 * When true, the play button sends playLive instead of play and skips the permission check.
	 */
	boolean blnLiveMode=false;
	Image noPermission=null;
	Image goImage=null;
	Image stopImage=null;
	/**
	 * Whether the button currently means stop; it flips on each play click and is kept in step
	 * with playIconImage by setPlayIcon.
	 */
	boolean blnPlay=false;
	
	public CommentSingerPanel(CommentSinger tmpCs) {
		cs=tmpCs;
         
        layout = new SpringLayout();
        setLayout(layout);
        
        txtDougaId = new JTextField(10);
        txtDougaId.setEnabled(true);
        txtDougaId.setText("");
        txtDougaId.addActionListener(this);
        txtDougaId.setActionCommand("doStandby");
        
        txtMaxLength = new JTextField(9);
        txtMaxLength.setEnabled(false);
        txtMaxLength.setText("");
        
        txtNowLength = new JTextField(9);
        txtNowLength.setEnabled(false);
        txtNowLength.setText("");
        
        
        columnNames[0]="再生時";
        columnNames[1]="コメント";
        
        // Must run after columnNames holds the two headers, since the table model takes its column
        // names from it.
        this.clearCommentData();
        
        this.tblComment.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        
        this.paneTable = new JScrollPane(this.tblComment);
        this.paneTable.setPreferredSize(new Dimension(350, 200));
        
        prgNow = new MyProgressBar(0,0,100);
	    prgNow.setValue(0);
	    prgNow.setSize(500, 20);
	    
        
	    btnGo= new JButton();
	    btnGo.setContentAreaFilled(false);
	    // The button's own ImageIcon is set once from noPermission; later state changes only swap
	    // which image playIconImage points to, and paint draws that image over the button's
	    // position.
	    noPermission=cs.getImage("noPermission.png");
	    goImage=cs.getImage("go.png");
	    stopImage=cs.getImage("stop.png");
	    playIconImage =noPermission;
        icon = new ImageIcon(playIconImage);
        btnGo.setIcon(icon);
        btnGo.addActionListener(this);
        btnGo.setActionCommand("play");
        
        setlayout();
        
        add(txtDougaId);
        add(txtMaxLength);
        add(txtNowLength);
        add(this.paneTable);
        add(prgNow);
        add(btnGo);
        
        makePopmanu();
        
        // Mouse events on the panel go to mouseClicked, which opens the popup menu.
        addMouseListener(this);
	}
	/**
	 * Replaces the model with an empty one, dropping all rows. The widths are set again each time
	 * because a new model rebuilds the table's columns and discards earlier widths.
	 */
	protected void clearCommentData(){
        DefaultTableModel model = new DefaultTableModel(this.columnNames, 0);
        model.setColumnCount(2);
        this.tblComment.setModel(model);
        
        TableColumn colSaiseiTime = this.tblComment.getColumnModel().getColumn(0);
        colSaiseiTime.setPreferredWidth(60);
        TableColumn colComment = this.tblComment.getColumnModel().getColumn(1);
        colComment.setPreferredWidth(396);
	  
	}
	
	/**
	 * Appends a row: the old row count becomes the new row's index, and then both cells are
	 * filled.
	 */
	protected  void addCommentData(String posTime,String comment) {
        DefaultTableModel model = (DefaultTableModel) this.tblComment.getModel();
        int row = model.getRowCount();
        model.setRowCount(row + 1);
        // Left-pads the time to a width of 11 minus its length, e.g. "1:05" gets width 7 and so 3
        // leading spaces. Lengths of 11 or more give no width, which is replaced by the string's
        // own length so the format stays valid.
        int Formatlength=10-posTime.length()+1;
        if(Formatlength<=0){
        	Formatlength=posTime.length();
        }
        String strFormat="%"+Formatlength+"s";
        this.tblComment.setValueAt(String.format(strFormat,posTime), row, 0);
	    this.tblComment.setValueAt(comment, row, 1);
	      
	}
	
	/**
	 * Each item's action command comes from cs.getJpCpmmand; actionPerformed forwards it to
	 * JpCommandRunning only if it contains "jp.".
	 */
	public void makePopmanu(){
		
		
		JMenuItem itemLogin = new JMenuItem("ログイン設定");
		itemLogin.addActionListener(this);
		itemLogin.setActionCommand(cs.getJpCpmmand("doLoginSetting"));
		popup.add(itemLogin);

		JMenuItem itemVersion = new JMenuItem("バージョン表示");
		itemVersion.addActionListener(this);
		itemVersion.setActionCommand(cs.getJpCpmmand("viewVersion"));
		popup.add(itemVersion);
		
	}
	
	  /**
	   * Takes a percent from the progress bar and turns it into seconds of intMaxLength. For
	   * example, with a 300 s length a count of 50 gives 150 s, and setNowTime then shows "2:30"
	   * and sets the bar to 50 again.
	   */
	  public void setProgress(int Count) {
		  if(blnNoPermission){
			  return ;
		  }
		  prgNow.setValue(Count);
		  if(intMaxLength>0){
			  int NowLength =0;
			  NowLength =(intMaxLength*Count)/100;
              this.setNowTime(NowLength);
		  }
		  
	  }
	  /**
	   * Caps the value at intMaxLength, stores it, writes it as minutes with zero-padded seconds,
	   * and moves the bar to the matching percent. For example, 125 s with a 300 s length gives
	   * "2:05" and 100*125/300 = 41. The percent is 0 when no length is known.
	   */
	  public String setNowTime(int nowTime){
		if(nowTime>intMaxLength){
			nowTime=intMaxLength;
		}
		intNowTime=nowTime;
        int NowLengthM = nowTime/60;
        int NowLengthS = nowTime-(NowLengthM*60);
        String strNowTime=NowLengthM+":";
        if(NowLengthS<10){
          strNowTime=strNowTime+"0"+NowLengthS;
        }else{
          strNowTime=strNowTime+NowLengthS;
        }
        setNowLength(strNowTime);
        int intPersent = intMaxLength > 0 ? 100 * nowTime / intMaxLength : 0;
        prgNow.setValue(intPersent);
        return strNowTime;
	  }
	  public int getNowTime(){
		  return intNowTime;
	  }
	  
	   
	 
	  /**
	   * Sets the background drawn by paint; paint draws nothing of its own until this receives a
	   * non-null image.
	   */
	  public void setImage(Image img){
	    image = img;
	    setlayout();
	  }

	  /**
	   * Pins each component to the panel's edges with fixed pixel offsets, so component sizes
	   * follow the panel size. The button's top-left corner at (20, 120) matches where paint draws
	   * playIconImage.
	   */
	  public void setlayout(){
	    layout.putConstraint(SpringLayout.NORTH, txtDougaId,10,SpringLayout.NORTH, this);
	    layout.putConstraint(SpringLayout.WEST, txtDougaId,30,SpringLayout.WEST, this);
	    layout.putConstraint(SpringLayout.NORTH, txtMaxLength,150,SpringLayout.NORTH, this);
	    layout.putConstraint(SpringLayout.WEST, txtMaxLength,450,SpringLayout.WEST, this);
	    layout.putConstraint(SpringLayout.EAST, txtMaxLength,-5,SpringLayout.EAST, this);
	    layout.putConstraint(SpringLayout.SOUTH, txtMaxLength,-35,SpringLayout.SOUTH, this);
  
	    layout.putConstraint(SpringLayout.NORTH, txtNowLength,150,SpringLayout.NORTH, this);
	    layout.putConstraint(SpringLayout.WEST, txtNowLength,400,SpringLayout.WEST, this);
	    layout.putConstraint(SpringLayout.EAST, txtNowLength,-55,SpringLayout.EAST, this);
	    layout.putConstraint(SpringLayout.SOUTH, txtNowLength,-35,SpringLayout.SOUTH, this);

	    layout.putConstraint(SpringLayout.NORTH, this.paneTable, 40, SpringLayout.NORTH, this);
	    layout.putConstraint(SpringLayout.WEST, this.paneTable,10,SpringLayout.WEST, this);
	    layout.putConstraint(SpringLayout.EAST, this.paneTable, -10,SpringLayout.EAST, this);
	    layout.putConstraint(SpringLayout.SOUTH, this.paneTable, -85, SpringLayout.SOUTH, this);
	    
	    layout.putConstraint(SpringLayout.NORTH, prgNow,175,SpringLayout.NORTH, this);
	    layout.putConstraint(SpringLayout.WEST, prgNow,10,SpringLayout.WEST, this);
	    layout.putConstraint(SpringLayout.EAST, prgNow, -10,SpringLayout.EAST, this);
	    layout.putConstraint(SpringLayout.SOUTH, prgNow, -5, SpringLayout.SOUTH, this);
	    
	    layout.putConstraint(SpringLayout.NORTH, btnGo,120,SpringLayout.NORTH, this);
	    layout.putConstraint(SpringLayout.SOUTH, btnGo,-43,SpringLayout.SOUTH, this);
	    layout.putConstraint(SpringLayout.WEST, btnGo,20,SpringLayout.WEST, this);
	    layout.putConstraint(SpringLayout.EAST, btnGo,-435,SpringLayout.EAST, this);

	  }


	  /**
	   * Draws the background and then the play icon over the button's area, since the button has
	   * no filled content area; neither is drawn without a background. It then reapplies the
	   * layout constraints and asks each child to repaint.
	   */
	  public void paint(Graphics g){
		   Graphics2D g2 = (Graphics2D)g;
	    if(image != null){
	      g2.setComposite(
	          AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

	      g2.drawImage(image, 0, 0, this);
	      if(playIconImage !=null){
	    	  g2.drawImage(playIconImage, 20, 120, this);
	      }
	    }
	    this.setLayout(layout);
	    setlayout();
	    this.txtDougaId.repaint();
	    this.txtMaxLength.repaint();
	    this.txtNowLength.repaint();
	    this.paneTable.repaint();
	    prgNow.repaint();
	    btnGo.repaint();
	  }
	  public void setLiveMode(boolean doEnable){
		  blnLiveMode=doEnable;
	  }
	  public void startLive(){
		  if(blnLiveMode){
			  blnPlay=true;
			  playIconImage=stopImage;
			  this.repaint();
		  }
	  }
	  /**
	   * Sets permission, shows the go icon and turns live mode off, so setLiveMode(true) must come
	   * after this call for live play to take effect.
	   */
	  public void setPlayEnable(boolean doEnable){
		  blnNoPermission=!doEnable;
		  playIconImage=goImage;
		  this.repaint();
		  blnLiveMode=false;
		  
	  }

	  
	  /**
	   * Routes three kinds of command: any string containing "jp." is run as it is with ";" added,
	   * "play" toggles play or live play, and "doStandby" sends the ID taken from the text field.
	   */
	  public void actionPerformed(ActionEvent evt) {
	    String strCommand = evt.getActionCommand();
	    
	    if(strCommand.indexOf("jp.")>=0 ){
	    	CommentSinger.JpCommandRunning(strCommand+";");
	    }else if("play".equals(strCommand)){
	    	if(this.blnLiveMode){
	    		
	    		
				// The button is disabled before the command is sent, then handed to an
				// EnabledThread running on its own thread.
				this.btnGo.setEnabled(false);
				blnPlay=!blnPlay;
				this.setPlayIcon(blnPlay);
				// For example, starting live play builds "jp.<path>.playLive(true);", with the
				// path taken from getMyJpPath.
				String strRetCpmmandPath= "jp."+CommentSinger.getMyJpPath()+".playLive("+blnPlay+");";
				CommentSinger.JpCommandRunning(strRetCpmmandPath);
				
				EnabledThread es = new EnabledThread(this.btnGo,50L,true);
				Thread threadEnable = new Thread(es);
				threadEnable.start();
	    		
	    	}else{
		    	
		    	// Outside live mode, clicks do nothing until setPlayEnable(true) grants
		    	// permission.
		    	if(blnNoPermission){
		    		return ;
		    	}
				this.btnGo.setEnabled(false);
				blnPlay=!blnPlay;
				this.setPlayIcon(blnPlay);
				String strRetCpmmandPath= "jp."+CommentSinger.getMyJpPath()+".play("+blnPlay+");";
				CommentSinger.JpCommandRunning(strRetCpmmandPath);
				EnabledThread es = new EnabledThread(this.btnGo,50L,true);
				Thread threadEnable = new Thread(es);
				threadEnable.start();
	    	}
			
	    }else if("doStandby".equals(strCommand)){
	    		// An empty ID shows an error dialog and sends nothing.
	    		if(this.getDougaId()==null || this.getDougaId().length()==0){
			    	cs.setShowErrorMsgDialog("動画ID、もしくはライブIDを設定してください。");
			    	return ;
			    }
	    		
				// The ID is wrapped in single quotes, so "abc123" gives
				// "jp.<path>.doStandby('abc123');".
				String strRetCpmmandPath= "jp."+CommentSinger.getMyJpPath()+".doStandby('"+this.getDougaId()+"');";
				CommentSinger.JpCommandRunning(strRetCpmmandPath);
				
	    		
	    	
	    }
	  }
	  /**
	   * Sets the play state and the icon together, using the stop icon while playing and the go
	   * icon otherwise, then repaints.
	   */
	  public void setPlayIcon(boolean blnPlayIcon){
		  blnPlay=blnPlayIcon;
		  if(blnPlayIcon){
		    playIconImage=stopImage;
		  }else{
			playIconImage=goImage;
		  }
		  this.repaint();
	  }
	  /**
	   * Returns the trimmed text after the last "/", so a pasted URL ending in "/watch/abc123"
	   * gives "abc123" and a trailing slash gives an empty string; text without a slash is
	   * returned whole.
	   */
	  public String getDougaId(){
		  if(txtDougaId==null){
			  return null;
		  }
	      String dougaId = txtDougaId.getText().trim();
	      if(dougaId.lastIndexOf("/") >=0){
	    	try{
	          dougaId = dougaId.substring(dougaId.lastIndexOf("/")+1);
	    	}catch(Exception e){
	    		e.printStackTrace();
	    		return null;
	    	}
		  }
	      return dougaId;
	  }
	  public void setDougaId(String dougaId){
		  if(txtDougaId!=null){
			  txtDougaId.setText(dougaId);
		  }
	  }
	  public String getMaxLengthToStr(){
		  if(txtMaxLength==null){
			  return null;
		  }
		  String maxLength = txtMaxLength.getText().trim();
	      return maxLength;
	  }
	  public int getMaxLength(){
		  return this.intMaxLength;
	  }
	  /**
	   * Shows the text and, for "m:ss", stores the total seconds and resets the position to 0; for
	   * example, "3:25" gives 3*60+25 = 205. Text with no colon, or with an empty side, is shown
	   * but leaves intMaxLength unchanged, and non-numeric parts make parseInt throw after the
	   * text is set. The argument must not be null.
	   */
	  public void setMaxLength(String maxLength){
		  if(txtMaxLength!=null && maxLength.length()>0){
			  txtMaxLength.setText(maxLength);
			  if(maxLength.lastIndexOf(":") >=0){
				  String MaxLengthM=maxLength.substring(0,maxLength.lastIndexOf(":"));
				  String MaxLengthS=maxLength.substring(maxLength.lastIndexOf(":")+1);
				  if(MaxLengthM.length()>0 && MaxLengthS.length()>0){
					  int intMaxLengthM = Integer.parseInt(MaxLengthM);
					  int intMaxLengthS = Integer.parseInt(MaxLengthS);
					  intMaxLength = intMaxLengthM*60+intMaxLengthS;
					  this.setNowTime(0);
			      }
			  }
		  }
	  }
	  public String getNowLength(){
		  if(txtNowLength==null){
			  return null;
		  }
		  String nowLength = txtNowLength.getText().trim();
	      return nowLength;
	  }
	  /**
	   * Empty text is ignored, leaving the previous value shown.
	   */
	  public void setNowLength(String nowLength){
		  if(txtNowLength!=null && nowLength.length()>0){
			  txtNowLength.setText(nowLength);
		  }
	  }
	  
}
