/*
 * Loads every texture region the board needs, then places the characters and trapdoors in the game
 * scene. The constructor fills two atlases. A small one holds only the trapdoor, and a 2560×2560
 * one is cut into a 10×10 grid of 256-pixel cells for backgrounds, faces, bodies and collars. The
 * getImatge lookups turn a Personaje's numeric ids back into those regions. dibuixarGraella reads
 * the loaded regions, so it must run after construction; it attaches the trapdoors first and the
 * characters after, with the local player at a fixed point and opponents on a circle around it.
 */
package com.sysalio.ahoracaigo.objects;

import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.buySkin.Skins;
import com.sysalio.ahoracaigo.versus.Personaje;
import com.sysalio.comun.config.Config;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class Board implements Constants {

    private GameActivity g;
    private BitmapTextureAtlas atlas;
    /**
     * Trapdoor image drawn under every character slot; it is the only region in the small atlas.
     */
    public TextureRegion trampilla;

    /**
     * Shared atlas for all skin parts, where each region takes its own 256-pixel cell, so every
     * part placed in the constructor must use a distinct cell.
     */
    private BitmapTextureAtlas atlasCapes;

    /**
     * Background regions: ids 0–9 sit in row 0 and ids 10–19 in row 4, matching the cases in
     * getImatgeFons.
     */
    public TextureRegion fonsBlauClar;
    public TextureRegion fonsBlauFort;
    public TextureRegion fonsBlauVerd;
    public TextureRegion fonsGris;
    public TextureRegion fonsGroc;
    public TextureRegion fonsLila;
    public TextureRegion fonsNegre;
    public TextureRegion fonsVerd;
    public TextureRegion fonsVermell;
    public TextureRegion fonsRosa;

    public TextureRegion fonsDegradat1;
    public TextureRegion fonsDegradat2;
    public TextureRegion fonsDegradat3;
    public TextureRegion fonsDegradat4;
    public TextureRegion fonsDegradat5;

    public TextureRegion fonsMotivo1;
    public TextureRegion fonsMotivo2;
    public TextureRegion fonsMotivo3;
    public TextureRegion fonsMotivo4;
    public TextureRegion fonsMotivo5;

    /**
     * Face regions: ids 1–8 are in row 1, and ids 101–115 and 1112 are in rows 2 and 3; the digits
     * in the field names are not the ids.
     */
    public TextureRegion cap_home_1;
    public TextureRegion cap_home_2;
    public TextureRegion cap_home_3;
    public TextureRegion cap_home_4;
    public TextureRegion cap_home_5;
    public TextureRegion cap_home_6;
    public TextureRegion cap_home_66;
    public TextureRegion cap_home_666;

    public TextureRegion cap_noia_1;
    public TextureRegion cap_noia_2;
    public TextureRegion cap_noia_3;
    public TextureRegion cap_noia_4;
    public TextureRegion cap_noia_5;
    public TextureRegion cap_noia_6;
    public TextureRegion cap_noia_7;
    public TextureRegion cap_noia_8;
    public TextureRegion cap_noia_9;
    public TextureRegion cap_noia_44;
    public TextureRegion cap_noia_444;
    public TextureRegion cap_noia_4444;
    public TextureRegion cap_noia_66;
    public TextureRegion cap_noia_666;
    public TextureRegion cap_noia_6666;
    public TextureRegion cap_noia_44444;

    /**
     * Body regions: ids 1–6 are in row 6 and ids 101–106 in row 7.
     */
    public TextureRegion cos_home_1;
    public TextureRegion cos_home_2;
    public TextureRegion cos_home_3;
    public TextureRegion cos_home_4;
    public TextureRegion cos_home_5;
    public TextureRegion cos_home_6;

    public TextureRegion cos_noia_1;
    public TextureRegion cos_noia_2;
    public TextureRegion cos_noia_3;
    public TextureRegion cos_noia_4;
    public TextureRegion cos_noia_5;
    public TextureRegion cos_noia_6;

    /**
     * Collar regions for ids 1000 and 1001, both in row 9.
     */
    public TextureRegion coll_home;
    public TextureRegion coll_dona;

    /**
     * Creates and loads both atlases, so every region field is usable as soon as the constructor
     * returns.
     */
    public Board(GameActivity g) {
        this.g = g;

        // Every asset name below, including those that Skins supplies, is resolved under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        atlas = new BitmapTextureAtlas(g.getTextureManager(), 512, 512);
        trampilla = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, g, "trampilla.png", 0, 0);
        // Loaded at once, since it holds only this one region.
        atlas.load();
        
        // 2560 / 256 gives 10 cells per side, so every x and y passed to the getTexture helpers
        // must stay within 0–9.
        atlasCapes = new BitmapTextureAtlas(g.getTextureManager(), 2560, 2560);
        
        //fons
        fonsBlauClar = getTextureFons(0,0,0);
        // Each call is (id, column, row); for example id 1 goes to column 1, row 0, which is pixel
        // (256, 0).
        fonsBlauFort = getTextureFons(1,1,0);
        fonsBlauVerd = getTextureFons(2,2,0);
        fonsGris = getTextureFons(3,3,0);
        fonsGroc = getTextureFons(4,4,0);
        fonsLila = getTextureFons(5,5,0);
        fonsNegre = getTextureFons(6,6,0);
        fonsVerd = getTextureFons(7,7,0);
        fonsVermell = getTextureFons(8,8,0);
        fonsRosa = getTextureFons(9,9,0);
        
        // Ids 10–19 restart at column 0 in row 4, because rows 1–3 hold faces.
        fonsDegradat1 = getTextureFons(10,0,4);
        fonsDegradat2 = getTextureFons(11,1,4);
        fonsDegradat3 = getTextureFons(12,2,4);
        fonsDegradat4 = getTextureFons(13,3,4);
        fonsDegradat5 = getTextureFons(14,4,4);
        
        fonsMotivo1 = getTextureFons(15,5,4);
        fonsMotivo2 = getTextureFons(16,6,4);
        fonsMotivo3 = getTextureFons(17,7,4);
        fonsMotivo4 = getTextureFons(18,8,4);
        fonsMotivo5 = getTextureFons(19,9,4);
        
        //caps
        cap_home_1 = getTextureCap(1,0,1);
        // Face ids count from 1 while columns count from 0, so id n lands in column n − 1.
        cap_home_2 = getTextureCap(2,1,1);
        cap_home_3 = getTextureCap(3,2,1);
        cap_home_4 = getTextureCap(4,3,1);
        cap_home_5 = getTextureCap(5,4,1);
        cap_home_6 = getTextureCap(6,5,1);
        cap_home_66 = getTextureCap(7,6,1);
        cap_home_666 = getTextureCap(8,7,1);

        cap_noia_1 = getTextureCap(101,0,2);
        cap_noia_2 = getTextureCap(102,1,2);
        cap_noia_3 = getTextureCap(103,2,2);
        cap_noia_4 = getTextureCap(104,3,2);
        cap_noia_5 = getTextureCap(105,4,2);
        cap_noia_6 = getTextureCap(106,5,2);
        cap_noia_7 = getTextureCap(107,6,2);
        cap_noia_8 = getTextureCap(108,7,2);
        cap_noia_9 = getTextureCap(109,8,2);
        cap_noia_44 = getTextureCap(110,9,2);
        // Row 2 is full after column 9, so faces from id 111 onward wrap to row 3.
        cap_noia_444 = getTextureCap(111,0,3);
        cap_noia_4444 = getTextureCap(112,1,3);
        cap_noia_66 = getTextureCap(113,2,3);
        cap_noia_666 = getTextureCap(114,3,3);
        cap_noia_6666 = getTextureCap(115,4,3);
        // The id here is 1112, not 116, and getImatgeCap must use the same number to find this
        // face.
        cap_noia_44444 = getTextureCap(1112,5,3);
        
        //cossos
        cos_home_1 = getTextureCos(1,0,6);
        cos_home_2 = getTextureCos(2,1,6);
        cos_home_3 = getTextureCos(3,2,6);
        cos_home_4 = getTextureCos(4,3,6);
        cos_home_5 = getTextureCos(5,4,6);
        cos_home_6 = getTextureCos(6,5,6);

        cos_noia_1 = getTextureCos(101,0,7);
        cos_noia_2 = getTextureCos(102,1,7);
        cos_noia_3 = getTextureCos(103,2,7);
        cos_noia_4 = getTextureCos(104,3,7);
        cos_noia_5 = getTextureCos(105,4,7);
        cos_noia_6 = getTextureCos(106,5,7);
        
        //collarins
        coll_home = getTextureColl(1000,0,9);
        coll_dona = getTextureColl(1001,1,9);
        
        // Loaded only after every region has been placed, so the texture is loaded once with all
        // its cells filled.
        atlasCapes.load();
        
    }
    
    /**
     * Each helper places the asset that Skins names for the given id at cell (x, y), which is
     * pixel (x·256, y·256) in atlasCapes. The four helpers differ only in which Skins lookup they
     * use.
     */
    private TextureRegion getTextureFons(int nom, int x, int y){
    	return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasCapes, g, Skins.getNomFons(nom), x * 256, y * 256);
    }
    
    private TextureRegion getTextureCap(int nom, int x, int y){
    	return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasCapes, g, Skins.getNomCap(nom), x * 256, y * 256);
    }
    
    private TextureRegion getTextureCos(int nom, int x, int y){
    	return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasCapes, g, Skins.getNomCos(nom), x * 256, y * 256);
    }
    
    private TextureRegion getTextureColl(int nom, int x, int y){
    	return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasCapes, g, Skins.getNomColl(nom), x * 256, y * 256);
    }

    /**
     * Trapdoors are attached before characters so that, with children drawn in attach order, the
     * characters appear on top of them.
     */
    public void dibuixarGraella() {
        dibuixarTrampilles();
        dibuixarPJPrincipal();
        dibuixarContrincants();
    }

    private void dibuixarPJPrincipal() {
        // The local player always sits at the fixed point from getX() and getY(), inside the
        // opponents' circle.
        Personaje p = Config.getJugador(g);
        TextureRegion fons = getImatgeFons(p.getFons());
        TextureRegion cap = getImatgeCap(p.getCara());
        TextureRegion coll = getImatgeColl(p.getColl());
        TextureRegion cos = getImatgeCos(p.getCos());

        PersonajeSprite pSprite = new PersonajeSprite(g, getX(), getY(), fons, cap, coll, cos, p);
        g.getEscena().attachChild(pSprite);
        // Registered as a touch area so the scene reports touches on this sprite.
        g.getEscena().registerTouchArea(pSprite);
        g.gameHelper.addPersonatge(pSprite);
    }

    private void dibuixarContrincants() {
        ArrayList<Personaje> personatges = Config.getPersonatges(g);

        // The list index picks the slot, not a count of drawn opponents, so a fallen opponent
        // leaves its slot empty and the others keep their places.
        for (int i = 0; i < personatges.size(); i++) {
            Personaje p = personatges.get(i);
            // A fallen opponent gets no sprite at all.
            if (!p.isEsCaigut()) {
                TextureRegion fons = getImatgeFons(p.getFons());
                TextureRegion cap = getImatgeCap(p.getCara());
                TextureRegion coll = getImatgeColl(p.getColl());
                TextureRegion cos = getImatgeCos(p.getCos());

                PersonajeSprite pSprite = new PersonajeSprite(g, getX(i), getY(i), fons, cap, coll, cos, p);
                g.getEscena().attachChild(pSprite);
                g.getEscena().registerTouchArea(pSprite);
                g.gameHelper.addPersonatge(pSprite);
            }
        }

    }


    /**
     * Same point as getXTrampilla() and getYTrampilla(), so the player stands on its own trapdoor.
     */
    private float getY() {
        return 190;
    }

    private float getX() {
        return 180;
    }

    /**
     * Puts slot pos on a circle of radius 180 centred at (180, 180); for example pos 1 has angle
     * π/5, sin ≈ 0.588, so x ≈ 285.8.
     */
    private float getX(int pos) {
        return (float) Math.sin(getAngle(pos)) * 180 + 180;
    }
    
    /**
     * Adding π negates the cosine, so pos 0 gives y = −180 + 180 = 0, pos 5 gives y = 360, and pos
     * 1 gives about 34.4.
     */
    private float getY(int pos) {
        return (float) Math.cos(getAngle(pos)+ Math.PI) * 180 + 180;
    }
    
    /**
     * The angle is 360π · pos / 1800 = pos · π / 5 radians, which is 36° per slot. That gives ten
     * slots around the circle, and slot 10 would land back on slot 0.
     */
    private double getAngle(int pos) {
        return 360 * Math.PI * pos / 1800;
    }

    
    

    /**
     * Draws one trapdoor per slot up to Config.NUM_PERSONATGES, whether an opponent stands there
     * or has fallen.
     */
    private void dibuixarTrampilles() {
        dibuixarPJPrincipalTrampilla();

        for (int i = 0; i < Config.NUM_PERSONATGES; i++) {
            Trampilles tramp = new Trampilles(g, getXTrampilla(i), getYTrampilla(i), g.getBoard().trampilla);
            g.getEscena().attachChild(tramp);
        }
    }

    private void dibuixarPJPrincipalTrampilla() {
        Trampilles tramp = new Trampilles(g, getXTrampilla(), getYTrampilla(), g.getBoard().trampilla);
        g.getEscena().attachChild(tramp);

    }

    private float getYTrampilla() {
        return 190;
    }

    private float getXTrampilla() {
        return 180;
    }

    /**
     * Same circle as getX(int), so each trapdoor lines up with the opponent in that slot.
     */
    private float getXTrampilla(int pos) {
        return (float) Math.sin(getAngleTrampilla(pos)) * 180 + 180;
    }
    
    private float getYTrampilla(int pos) {
        return (float) Math.cos(getAngleTrampilla(pos)+ Math.PI) * 180 + 180;
    }
    
    /**
     * Same formula as getAngle; the two must change together, or trapdoors and characters no
     * longer line up.
     */
    private double getAngleTrampilla(int pos) {
        return 360 * Math.PI * pos / 1800;
    }

    /**
     * Maps a background id to its region using the same ids that getTextureFons received in the
     * constructor. Any id outside 0–19 falls back to fonsGris, which is id 3.
     */
    public TextureRegion getImatgeFons(int fons) {
        TextureRegion imatge;
        switch (fons) {
            case 0:
                imatge = fonsBlauClar;
                break;
            case 1:
            	imatge = fonsBlauFort;
                break;
            case 2:
            	imatge = fonsBlauVerd;
                break;
            case 3:
            	imatge = fonsGris;
                break;
            case 4:
            	imatge = fonsGroc;
                break;
            case 5:
            	imatge = fonsLila;
                break;
            case 6:
            	imatge = fonsNegre;
                break;
            case 7:
            	imatge = fonsVerd;
                break;
            case 8:
            	imatge = fonsVermell;
                break;
            case 9:
            	imatge = fonsRosa;
                break;
            case 10:
            	imatge = fonsDegradat1;
                break;
            case 11:
            	imatge = fonsDegradat2;
                break;
            case 12:
            	imatge = fonsDegradat3;
                break;
            case 13:
            	imatge = fonsDegradat4;
                break;
            case 14:
            	imatge = fonsDegradat5;
                break;
            case 15:
            	imatge = fonsMotivo1;
                break;
            case 16:
            	imatge = fonsMotivo2;
                break;
            case 17:
            	imatge = fonsMotivo3;
                break;
            case 18:
            	imatge = fonsMotivo4;
                break;
            case 19:
            	imatge = fonsMotivo5;
                break;
            default:
            	imatge = fonsGris;
                break;
        }
        return imatge;
    }

    /**
     * Ids must match those given to getTextureCap; case 1112 stands apart from the 101–115 run,
     * and any unknown id falls back to cap_home_1.
     */
    private TextureRegion getImatgeCap(int nom) {
        TextureRegion cap;
        switch (nom) {
            case 1:
                cap = cap_home_1;
                break;
            case 2:
                cap = cap_home_2;
                break;
            case 3:
                cap = cap_home_3;
                break;
            case 4:
                cap = cap_home_4;
                break;
            case 5:
                cap = cap_home_5;
                break;
            case 6:
                cap = cap_home_6;
                break;
            case 7:
                cap = cap_home_66;
                break;
            case 8:
                cap = cap_home_666;
                break;

            case 101:
                cap = cap_noia_1;
                break;
            case 102:
                cap = cap_noia_2;
                break;
            case 103:
                cap = cap_noia_3;
                break;
            case 104:
                cap = cap_noia_4;
                break;
            case 105:
                cap = cap_noia_5;
                break;
            case 106:
                cap = cap_noia_6;
                break;
            case 107:
                cap = cap_noia_7;
                break;
            case 108:
                cap = cap_noia_8;
                break;

            case 109:
                cap = cap_noia_9;
                break;
            case 110:
                cap = cap_noia_44;
                break;

            case 111:
                cap = cap_noia_444;
                break;
            case 112:
                cap = cap_noia_4444;
                break;
            case 113:
                cap = cap_noia_66;
                break;
            case 114:
                cap = cap_noia_666;
                break;
            case 115:
                cap = cap_noia_6666;
                break;

            case 1112:
                cap = cap_noia_44444;
                break;
            default:
                cap = cap_home_1;
                break;
        }

        return cap;
    }

    /**
     * Ids must match those given to getTextureCos; any unknown id falls back to cos_home_1.
     */
    private TextureRegion getImatgeCos(int nom) {
        TextureRegion cos;
        switch (nom) {
            case 1:
                cos = cos_home_1;
                break;
            case 2:
                cos = cos_home_2;
                break;
            case 3:
                cos = cos_home_3;
                break;
            case 4:
                cos = cos_home_4;
                break;
            case 5:
                cos = cos_home_5;
                break;
            case 6:
                cos = cos_home_6;
                break;

            case 101:
                cos = cos_noia_1;
                break;
            case 102:
                cos = cos_noia_2;
                break;
            case 103:
                cos = cos_noia_3;
                break;
            case 104:
                cos = cos_noia_4;
                break;
            case 105:
                cos = cos_noia_5;
                break;
            case 106:
                cos = cos_noia_6;
                break;
            default:
                cos = cos_home_1;
                break;
        }

        return cos;
    }

    /**
     * Only 1000 and 1001 are known, so any other id shows coll_home.
     */
    private TextureRegion getImatgeColl(int nom) {
        TextureRegion coll;
        switch (nom) {
            case 1000:
                coll = coll_home;
                break;
            case 1001:
                coll = coll_dona;
                break;
            default:
                coll = coll_home;
                break;
        }

        return coll;
    }

    
}
