// Stand-in for AndEngine's EngineOptions, not the real library: only the camera is used.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

	private final Camera camera;
	private final TouchOptions touchOptions = new TouchOptions();

	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, Camera camera) {
		this.camera = camera;
	}

	public void setWakeLockOptions(WakeLockOptions options) {
	}

	public TouchOptions getTouchOptions() {
		return touchOptions;
	}

	public Camera getCamera() {
		return camera;
	}
}
