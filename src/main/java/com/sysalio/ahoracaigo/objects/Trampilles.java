/*
 * A trapdoor tile: a BOX_SIZE sprite that shows the trapdoor region and has an acabada flag, which
 * starts false and is reported by isAcabada.
 */
package com.sysalio.ahoracaigo.objects;

import com.sysalio.ahoracaigo.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class Trampilles extends Sprite implements Constants{


	private boolean acabada = false;
	private GameActivity g;
	
    public Trampilles(GameActivity g, float posX, float posY, TextureRegion trampilla) {
        super(posX, posY, BOX_SIZE, BOX_SIZE, trampilla, g.getVertex());
        this.g=g;
    }



    public boolean isAcabada() {
		return acabada;
	}

}
