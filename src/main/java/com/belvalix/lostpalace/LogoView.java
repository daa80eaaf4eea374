package com.belvalix.lostpalace;

import android.content.Context;
import android.widget.ImageView;

/**
 * The logo overlay that Monster lays on top at launch and hides after 5 s. It fills the screen
 * with drawable logo.
 */
public class LogoView extends ImageView {

	public LogoView(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.FIT_XY);
		setImageResource(R.drawable.logo);
	}
}
