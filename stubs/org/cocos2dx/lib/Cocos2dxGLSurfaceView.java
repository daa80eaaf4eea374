/*
 * Stand-in for the cocos2d-x engine's GL view. It starts no GL thread and renders nothing, so the
 * renderer and the text field it is handed are not used. Like the engine's view, it can take focus
 * for the game's input.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
	}

	public void setTextField(Cocos2dxEditText textField) {
	}
}
