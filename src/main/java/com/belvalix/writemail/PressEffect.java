/*
 * Static touch-feedback helpers: pressEffect darkens a view's current background through a colour
 * filter, and unPressEffect restores the look by loading a drawable resource in its place.
 */
package com.belvalix.writemail;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

/**按下时给按钮背景加上变暗的颜色滤镜，释放时恢复原来的背景资源
 * */
public class PressEffect
{
	public static void pressEffect(View v)
	{
		ColorMatrix cm = new ColorMatrix();
		// Scales red, green and blue to 60% and leaves alpha unchanged.
		cm.setScale(0.6f, 0.6f, 0.6f, 1.0f);
		Drawable myImage = v.getBackground();
		// A view with no background is left as it is.
		if(myImage != null)
		{
			// mutate() keeps the filter from reaching other drawables built from the same
			// resource.
			myImage.mutate();
			myImage.clearColorFilter();
			myImage.setColorFilter(new ColorMatrixColorFilter(cm));	//给myImage设置颜色投影
			v.setBackgroundDrawable(myImage);
		}
	}

	public static void unPressEffect(View v, int drawableResId)
	{
		v.setBackgroundResource(drawableResId);
	}
}
