// Stand-in for AndEngine's Entity, not the real library: it keeps its children, draws nothing.
package org.andengine.entity;

import java.util.ArrayList;

public class Entity {

	private final ArrayList<Entity> fills = new ArrayList<Entity>();

	public void attachChild(Entity fill) {
		fills.add(fill);
	}
}
