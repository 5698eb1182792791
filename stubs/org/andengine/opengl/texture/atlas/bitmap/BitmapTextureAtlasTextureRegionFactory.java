// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, not the real library.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Regions keep only the asset path, ignoring atlas and position, unlike AndEngine.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	// A missing asset fails here
	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String nom, int x, int y) {
		String asset = assetBasePath + nom;
		try {
			context.getAssets().open(asset).close();
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return new TextureRegion(asset);
	}
}
