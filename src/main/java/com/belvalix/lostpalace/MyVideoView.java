/*
 * A video view used for the boot and in-game clips, sized from static screen dimensions and tied
 * to the activity through Monster.monster. A touch while Monster.monster.isVideoClick is set shows
 * a skip confirmation built in the constructor. Confirming it calls stopPlayback, which hands the
 * screen back through Monster.onCompletion.
 */
package com.belvalix.lostpalace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	public static int WIDTH;
	public static int HEIGHT;
	AlertDialog alertDialog = null;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		dialog();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses WIDTH and HEIGHT only when the parent leaves the size unspecified;
		// for AT_MOST or EXACTLY it takes the size from the spec.
		setMeasuredDimension(getDefaultSize(WIDTH, widthMeasureSpec),
				getDefaultSize(HEIGHT, heightMeasureSpec));
	}

	public void setSize(int width, int height) {
		// The parent then measures this view exactly at this size.
		getLayoutParams().width = width;
		getLayoutParams().height = height;
		requestLayout();
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();

		// onCompletion does not read its argument, so null is passed here.
		Monster.monster.onCompletion(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Returns true only when it opens the dialog; otherwise the event is left unconsumed.
		if (Monster.monster.isVideoClick && !alertDialog.isShowing()) {
			alertDialog.show();
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press is consumed, so it cannot leave the video; repeated events from
			// a held key go on to VideoView.
			if (event.getRepeatCount() == 0) {
				return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	private void dialog() {
		// Monster.monster must already be set when this view is inflated, since the dialog uses it
		// as its context.
		AlertDialog.Builder builder = new AlertDialog.Builder(Monster.monster);
		builder.setMessage("确定跳过视频？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MyVideoView.this.stopPlayback();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog = builder.create();

	}

}
