/*
 * A text entity placed at the origin whose glyph capacity is twice the initial text length or
 * twice the given capacity; setTextPosition sets both coordinates.
 */
package app.game.view;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ReelText extends Text {

    public ReelText(CharSequence pText, IFont pFont, TextOptions pStyle, VertexBufferObjectManager pVBOM) {
        // The capacity is doubled from the initial text. For example, a 5-character string
        // reserves 10 characters, so later strings up to that length can be set.
        super(0f, 0f, pFont, pText, pText.length() * 2, pStyle, pVBOM);
    }

    public ReelText(CharSequence pText, IFont pFont, VertexBufferObjectManager pVBOM) {
        super(0f, 0f, pFont, pText, pText.length() * 2, pVBOM);
    }

    public ReelText(CharSequence pText, int pCapacity, IFont pFont, VertexBufferObjectManager pVBOM) {
        // Here the caller's capacity is doubled instead of the text length.
        super(0f, 0f, pFont, pText, pCapacity * 2, pVBOM);
    }

    public ReelText(CharSequence pText, int pCapacity, IFont pFont, TextOptions pStyle, VertexBufferObjectManager pVBOM) {
        super(0f, 0f, pFont, pText, pCapacity * 2, pStyle, pVBOM);
    }

    public void setTextPosition(float pX, float pY) {
        setX(pX);
        setY(pY);
    }
}
