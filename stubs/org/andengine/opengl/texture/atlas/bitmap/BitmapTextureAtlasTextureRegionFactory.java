// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, not the real library.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	// Reads the asset's size; a missing asset fails here
	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String nom, int x, int y) {
		String asset = assetBasePath + nom;
		BitmapFactory.Options mida = new BitmapFactory.Options();
		mida.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(asset)) {
			BitmapFactory.decodeStream(in, null, mida);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return new TextureRegion(asset, mida.outWidth, mida.outHeight);
	}
}
