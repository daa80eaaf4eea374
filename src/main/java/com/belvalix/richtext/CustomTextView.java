/*
 * A TextView subclass that adds nothing beyond passing its Context to TextView.
 */
package com.belvalix.richtext;

import android.content.Context;
import android.widget.TextView;

public class CustomTextView extends TextView 
{
	public CustomTextView(Context context)
	{
		super(context);
	}
}
