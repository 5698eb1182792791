// Stand-in for AndEngine's Sprite, not the real library: a rectangle that can be touched, drawn by no one.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {

	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public Sprite(float x, float y, float width, float height, TextureRegion region, VertexBufferObjectManager vbo) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float px, float py) {
		return new float[] { px - x, py - y };
	}
}
