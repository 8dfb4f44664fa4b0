// Stand-in for AndEngine's org.andengine.opengl.vbo.VertexBufferObjectManager (AndEngine is not
// served): the handle entities are made with; no vertex buffers exist, as nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
