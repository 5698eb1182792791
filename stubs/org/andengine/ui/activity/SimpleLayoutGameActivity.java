// Stand-in for AndEngine's SimpleLayoutGameActivity, not the real library: no OpenGL, no update thread.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Touches reach the engine through the layout's view; resources and scene are built once, on the
 * UI thread at first resume, not on AndEngine's GL thread.
 */
public abstract class SimpleLayoutGameActivity extends Activity {

	protected Engine mEngine;
	private final VertexBufferObjectManager vbo = new VertexBufferObjectManager();
	private final TextureManager textureManager = new TextureManager();
	private boolean escenaCreada = false;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(getLayoutID());
		findViewById(getRenderSurfaceViewID()).setOnTouchListener(mEngine);
	}

	// The scene is built on the first resume, after the subclass's onCreate has finished
	@Override
	protected void onResume() {
		super.onResume();
		if (!escenaCreada) {
			escenaCreada = true;
			onCreateResources();
			mEngine.setScene(onCreateScene());
		}
		onResumeGame();
	}

	public void onResumeGame() {
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vbo;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}
}
