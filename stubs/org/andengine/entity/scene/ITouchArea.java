// Stand-in for AndEngine's ITouchArea, not the real library.
package org.andengine.entity.scene;

public interface ITouchArea {

	boolean contains(float x, float y);

	float[] convertSceneToLocalCoordinates(float x, float y);
}
