// Stand-in for AndEngine's org.andengine.opengl.util.GLState (AndEngine is not served): the GL
// state handed to renderer callbacks; it holds nothing, as nothing is drawn.
package org.andengine.opengl.util;

public class GLState {
}
