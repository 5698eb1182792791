// Stand-in for AndEngine's Scene, not the real library: it hands touches to its touch areas.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private IOnAreaTouchListener listener;

	public void registerTouchArea(ITouchArea area) {
		touchAreas.add(area);
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener listener) {
		this.listener = listener;
	}

	// Not modelled: every event goes to the area under it
	public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
	}

	public void setBackground(Background background) {
	}

	// The last registered area under the point gets the event
	public boolean onSceneTouchEvent(TouchEvent e) {
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			ITouchArea area = touchAreas.get(i);
			if (area.contains(e.getX(), e.getY())) {
				float[] local = area.convertSceneToLocalCoordinates(e.getX(), e.getY());
				return listener.onAreaTouched(e, area, local[0], local[1]);
			}
		}
		return false;
	}
}
