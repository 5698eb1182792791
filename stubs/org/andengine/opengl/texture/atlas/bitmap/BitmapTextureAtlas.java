// Stand-in for AndEngine's BitmapTextureAtlas, not the real library: nothing is uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
	}

	public void load() {
	}
}
