// Stand-in for AndEngine's VertexBufferObjectManager, not the real library: there are no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
