/*
 * Stand-in for the cocos2d-x engine's activity, whose Java and C++ sides are not in these
 * sources. It renders nothing and takes the package name without using it.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	protected void setPackageName(String packageName) {
	}
}
