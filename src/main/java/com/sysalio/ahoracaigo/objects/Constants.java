/*
 * Shared sizes and settings that Board, PersonajeSprite and Trampilles pick up by implementing
 * this interface.
 */
package com.sysalio.ahoracaigo.objects;

public interface Constants {

	public static final float WIDTH = 480;
	public static final float HEIGHT = 500;
	public static final float BOX_SIZE = 120;
	public static final float BOX_SIZE_TRAMPILLA = 120;

	public static final int TEXT_SIZE = 30;
	
	public static final long TIME  = 45000;

}
