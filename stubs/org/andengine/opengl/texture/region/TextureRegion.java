// Stand-in for AndEngine's TextureRegion, not the real library: it records its asset and size.
package org.andengine.opengl.texture.region;

public class TextureRegion {

	public final String asset;
	public final int width;
	public final int height;

	public TextureRegion(String asset, int width, int height) {
		this.asset = asset;
		this.width = width;
		this.height = height;
	}
}
