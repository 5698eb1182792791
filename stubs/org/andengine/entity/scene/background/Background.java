// Stand-in for AndEngine's Background, not the real library: nothing is drawn.
package org.andengine.entity.scene.background;

public class Background {

	public Background(float red, float green, float blue) {
	}
}
