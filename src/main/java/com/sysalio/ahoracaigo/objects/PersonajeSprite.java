/*
 * Builds one character as a stack of four same-size sprites. The background is the sprite itself,
 * and the collar, body and face are children at (0, 0), so they move with it. Children draw in
 * attach order, so the face ends up on top.
 */
package com.sysalio.ahoracaigo.objects;

import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.versus.Personaje;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class PersonajeSprite extends Sprite implements Constants{


    private Personaje p;

    public PersonajeSprite(GameActivity g, float posX, float posY ,TextureRegion fons, TextureRegion cara , TextureRegion coll , TextureRegion cos, Personaje p) {
        super(posX, posY, BOX_SIZE, BOX_SIZE, fons, g.getVertex());
        
        Sprite collSprite = new Sprite(0, 0, BOX_SIZE, BOX_SIZE, coll, g.getVertex());
        this.attachChild(collSprite);
        
        Sprite cosSprite = new Sprite(0, 0, BOX_SIZE, BOX_SIZE, cos, g.getVertex());
        this.attachChild(cosSprite);
        
        Sprite caraSprite = new Sprite(0, 0, BOX_SIZE, BOX_SIZE, cara, g.getVertex());
        this.attachChild(caraSprite);

        this.p=p;
    }


    public Personaje getPersonaje() {
        return p;
    }
}
