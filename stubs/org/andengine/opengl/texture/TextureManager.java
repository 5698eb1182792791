// Stand-in for AndEngine's TextureManager, not the real library: there is no OpenGL.
package org.andengine.opengl.texture;

public class TextureManager {
}
