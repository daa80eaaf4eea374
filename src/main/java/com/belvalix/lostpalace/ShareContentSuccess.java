/*
 * Passes a share-success platform number from Java to native code, logging before the call.
 */
package com.belvalix.lostpalace;

import android.util.Log;

public class ShareContentSuccess {

	public void SHCSuccess(int platformNum) {
		Log.v("ShareContentSuccess", "start enter C++ code from Java");
		nativeSHCSuccess(platformNum);
	}

	public native void nativeSHCSuccess(int platformNum);
}
