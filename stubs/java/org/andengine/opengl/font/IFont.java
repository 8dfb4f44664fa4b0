// Stand-in for AndEngine's org.andengine.opengl.font.IFont (AndEngine is not served): the type
// texts are made with.
package org.andengine.opengl.font;

public interface IFont {
}
