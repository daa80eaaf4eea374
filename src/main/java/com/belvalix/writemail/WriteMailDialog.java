/*
 * Full-screen dialog for writing a mail to one receiver. The caller builds it with the receiver's
 * id and name and calls display(), which shows it only when the static hasShown flag says no such
 * dialog is already up. onCreate sets the window and layout, then wires the cancel and send
 * buttons, whose touches are handled in onTouch: pressing darkens them and releasing acts. Send
 * rejects empty text, otherwise passes receiver id, name and text to the native method and closes.
 * Every path off the screen clears hasShown.
 */
package com.belvalix.writemail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalix.lostpalace.Monster;
import com.belvalix.lostpalace.R;

public class WriteMailDialog extends Dialog implements View.OnTouchListener
{
	/**
	 * Shared by all instances. While it is true, display() does nothing, and it is cleared when the
	 * dialog leaves the screen.
	 */
	private static boolean hasShown = false;
	
	private Context mContext = null;
	private ImageButton ibClose = null;
	private ImageButton btn_Send = null;
	private TextView txt_receiverName = null;
	private EditText edit_content = null;
	private RelativeLayout relativeLayout = null;
	
	/**
	 * Set only by the five-argument constructor; the one-argument constructor leaves them null,
	 * and send then passes those nulls on.
	 */
	private String receiverId = null;
	private String receiverName = null;
	/**
	 * The value given to the constructor is not put into the edit box; sending overwrites it with
	 * the typed text.
	 */
	private String mailContent = null;
	/**
	 * Character limit the text watcher holds the edit box to.
	 */
	private final int MAXTEXTLIMIT = 256;
	/**
	 * Implemented natively; this class calls it only from the send button.
	 */
	public native void nativeSendMail(String receiverId, String receiverName, String mailContent); 

	public WriteMailDialog(Context context)
	{
		super(context);
		this.mContext = context;
	}
	
	/**
	 * theme is a style resource id passed to Dialog.
	 */
	public WriteMailDialog(Context context, int theme, String receiverid, String receivername, String mailcontent)
	{
		super(context, theme);
		this.mContext = context;
		receiverId = receiverid;
		receiverName = receivername;
		mailContent = mailcontent;
	}
	
	/**
	 * Showing through display() rather than show() keeps the shared flag in step, so a second call
	 * while a dialog is up does nothing.
	 */
	public void display()
	{
		if (!hasShown)
		{
			hasShown = true;
			show();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before initViews, which looks up views in the layout set here.
		onFullScreen();
		initViews();
	}
	
	private void onFullScreen()
	{
		//全屏，无状态条，去除dialog的标题
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		// Android requires window features to be requested before setContentView, so this has to
		// stay ahead of the layout call below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.sendmail_view);
	}
	
	private void initViews()
	{
		// These ids must exist in sendmail_view, or findViewById returns null and the listener
		// calls below throw.
		ibClose = (ImageButton)findViewById(R.id.cancel_btn);
		btn_Send = (ImageButton)findViewById(R.id.send_btn);
		ibClose.setOnTouchListener(this);
		btn_Send.setOnTouchListener(this);
		edit_content = (EditText)findViewById(R.id.content_edit);

		edit_content.addTextChangedListener(new TextWatcher() 
		{  
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,int after) 
            {  
                // Keeps the text reference so afterTextChanged can measure it.
                temp = s;
            }  
  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) 
            {  
            }  
  
            @Override  
            public void afterTextChanged(Editable s) 
            {  
                selectionStart = edit_content.getSelectionStart();//光标开始位置  
                selectionEnd = edit_content.getSelectionEnd();//光标结尾位置  
                Log.i("WriteMailDialog", "start = " + selectionStart + "end = " + selectionEnd);  
  
                // Past 256 characters, the characters over the limit before the cursor are deleted.
                // The delete and setText change the text again and re-enter this watcher.
                if (temp.length() > MAXTEXTLIMIT)
                {
                    Toast.makeText(mContext, "超过字数", Toast.LENGTH_LONG).show();  
                    // If temp.length() is 260 and the cursor is at 260, this deletes [256, 260),
                    // leaving 256 characters.
                    s.delete(selectionStart - (temp.length() - MAXTEXTLIMIT), selectionEnd);//删除光标前超出的字
                    int tempSelection = edit_content.getSelectionStart();  
                    // setText replaces the whole text, which moves the cursor, so the position
                    // read just above is put back on the next line.
                    edit_content.setText(s);
                    edit_content.setSelection(tempSelection);
                }  
            }  
        });
		
		txt_receiverName = (TextView)findViewById(R.id.txt_receiverName);
		txt_receiverName.setText(receiverName);
		
		relativeLayout = (RelativeLayout)findViewById(R.id.mailRelative);
		// The panel is fixed at 320 by 480 dp, converted with the screen density from
		// Monster.monster's resources.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams
				(dip2px(Monster.monster, 320), dip2px(Monster.monster, 480));
		relativeLayout.setLayoutParams(param);
	}
	
	public int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 320 dp at density 1.33 gives
		// 425.6 + 0.5, so 426.
		return (int)(dpValue * scale + 0.5f);
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		// However the dialog leaves the screen (Back, Cancel, a send, a touch outside it or its
		// activity closing), display() can show a dialog again.
		hasShown = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
        switch (keyCode) 
        {  
            // Cleared before the default Back handling, which cancels the dialog.
            case KeyEvent.KEYCODE_BACK:
            	hasShown = false;
            	break;  
            default:  
                break;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		int pressId = v.getId();
		switch(pressId)
		{
			case R.id.cancel_btn:
				if(event.getAction() == MotionEvent.ACTION_DOWN )
				{
					PressEffect.pressEffect(v);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					PressEffect.unPressEffect(v, R.drawable.ui2_sysmail_cancel);
					hasShown = false;
					dismiss();
				}
				break;
			case R.id.send_btn:
				if(event.getAction() == MotionEvent.ACTION_DOWN )
				{
					PressEffect.pressEffect(v);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					PressEffect.unPressEffect(v, R.drawable.ui2_sysmail_send);
					// Only an empty string is refused; text of spaces alone is sent.
					if(edit_content.getText().toString().equals(""))
					{
						Toast.makeText(mContext, R.string.nocontent, Toast.LENGTH_SHORT).show();
						return true;
					}
					else
					{
						try 
						{
							// Decoding the UTF-8 bytes of the text gives the text back; if this
							// threw, mailContent would keep its earlier value.
							mailContent = new String(edit_content.getText().toString().getBytes("UTF-8"), "UTF-8");
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						// The native call returns nothing, so the success toast below is shown
						// whatever it did.
						nativeSendMail(receiverId, receiverName, mailContent);
						Toast.makeText(mContext, R.string.complete_send, Toast.LENGTH_LONG).show();
						hasShown = false;
						dismiss();
					}
				}
				break;
			default:
				break;
		}
		return true;
	}	
}
