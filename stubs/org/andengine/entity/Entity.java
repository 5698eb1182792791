// Stand-in for AndEngine's Entity, not the real library: nothing is drawn, so children are not kept.
package org.andengine.entity;

public class Entity {

	public void attachChild(Entity fill) {
	}
}
