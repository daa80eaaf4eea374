/*
 * Single-method callback through which a finished SpannableString is handed to whoever implements
 * it.
 */
package com.belvalix.richtext;

import android.text.SpannableString;

public interface CallbackBitmap
{
	public void callbackBitmap(SpannableString ss);
}
