/*
 * Holds one opponent or player in a versus game. Each has a number (turn order, with getPos as its
 * zero-based index), a hit percentage, a prize, a fallen flag, a name and three skin ids: fons,
 * cara and cos. coll is derived from cos through Skins.getColl and is recomputed in the full
 * constructor, setCos and setSkin. tocaEncertar decides at random whether this character answers
 * correctly, weighted by tantxCent.
 */
package com.sysalio.ahoracaigo.versus;

import com.sysalio.ahoracaigo.buySkin.Skins;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.helpers.Logs;

public class Personaje {

    /**
     * Defaults to 1, which getPos maps to index 0.
     */
    private int num = 1;
    private int tantxCent;
    private int premi;
    private boolean esCaigut = false;
    private boolean esHome;
    private String nom = "";
    private int fons, cara, cos;
    private int coll;


    /**
     * Sets only the background and face; cos and coll stay 0 because setColl is not called.
     */
    public Personaje(int fons, int cara) {
        this.fons = fons;
        this.cara = cara;
    }

    public Personaje(int num, int tantxCent, int premi, boolean esCaigut, boolean esHome, String nom, int fons, int cara, int cos) {
        this.num = num;
        this.tantxCent = tantxCent;
        this.premi = premi;
        this.esCaigut = esCaigut;
        this.esHome = esHome;
        this.nom = nom;
        this.fons = fons;
        this.cara = cara;
        this.cos = cos;
        // coll is computed only after cos has been assigned.
        this.setColl();
    }

    public boolean isEsCaigut() {
        return esCaigut;
    }

    public void setEsCaigut(boolean esCaigut) {
        this.esCaigut = esCaigut;
    }

    /**
     * Only num Config.nPersonatge marks the main player; getPos maps num to a zero-based index, num 1 to 0.
     */
    public boolean esJugadorPrincipal() {
        return this.num==Config.nPersonatge;
    }

    public int getNum() {
        return num;
    }

    public int getPos() {
        return num-1;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTantxCent(int tantxCent) {
        this.tantxCent = tantxCent;
    }

    public int getTantXcent() {
        return tantxCent;
    }

    public boolean tocaEncertar() {
        // Draws an integer from 0 to 99. The check uses <=, so a tantxCent of 30 succeeds on 31 of
        // the 100 values, 0 still succeeds 1 time in 100, and 99 or more always succeeds.
        int random = (int) Math.floor(Math.random() * (100));
        Logs.info("toca encertar " +(random <= tantxCent)+" random "+random+" tantxCent "+tantxCent);
        return random <= tantxCent;
    }

    public void setPremi(int premi) {
        this.premi = premi;
    }

    public int getPremi() {
        return premi;
    }

    public boolean isEsHome() {
        return esHome;
    }

    public void setEsHome(boolean esHome) {
        this.esHome = esHome;
    }

    public String getNom() {
        // An empty name is shown as "Player".
        return nom.equals("") ? "Player" : nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getFons() {
        return fons;
    }

    public void setFons(int fons) {
        this.fons = fons;
    }

    public int getCara() {
        return cara;
    }

    public void setCara(int cara) {
        this.cara = cara;
    }

    /**
     * TIPUS_FONS sets fons, TIPUS_CARA sets cara and TIPUS_COS sets cos; any other tipus leaves
     * the character unchanged.
     */
    public void setSkin(Skins s) {
        if (s.getTipus() == Skins.TIPUS_FONS) {
            setFons(s.getId());
        } else if (s.getTipus() == Skins.TIPUS_CARA) {
            setCara(s.getId());
        } else if (s.getTipus() == Skins.TIPUS_COS) {
            setCos(s.getId());
            setColl();
        }
    }

    public int getColl() {
        return coll;
    }

    public void setColl() {
        // Derived from the current cos, so it stays in step as long as cos changes through setCos
        // or setSkin.
        this.coll = Skins.getColl(getCos());
    }

    public int getCos() {
        return cos;
    }

    public void setCos(int cos) {
        this.cos = cos;
        setColl();
    }
}
