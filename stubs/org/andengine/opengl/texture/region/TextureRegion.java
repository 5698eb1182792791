// Stand-in for AndEngine's TextureRegion, not the real library: it records its asset.
package org.andengine.opengl.texture.region;

public class TextureRegion {

	public final String asset;

	public TextureRegion(String asset) {
		this.asset = asset;
	}
}
