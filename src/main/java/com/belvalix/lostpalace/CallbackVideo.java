/*
 * Declares a one-method callback that receives a video path or URL.
 */
package com.belvalix.lostpalace;

public interface CallbackVideo {
	public void callbackVideo(String videoUrl);
}
