package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which no registry serves. It only puts the game
 * view that onCreateView() returns on screen; the native game is not part of this project.
 */
public abstract class Cocos2dxActivity extends Activity {

	/**
	 * Ignores the flag, which the engine's activity records.
	 */
	public void setEnableVirtualButton(boolean enable) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
