// Stand-in for AndEngine's Engine, not the real library: it only hands touches to the scene.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener {

	private final Camera camera;
	private Scene scene;

	public Engine(EngineOptions options) {
		camera = options.getCamera();
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	// Scales the view's point to the camera's size and hands it to the scene; the surface takes the whole gesture
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (scene == null)
			return false;
		float x = e.getX() * camera.getWidth() / v.getWidth();
		float y = e.getY() * camera.getHeight() / v.getHeight();
		scene.onSceneTouchEvent(new TouchEvent(e.getActionMasked(), x, y));
		return true;
	}
}
