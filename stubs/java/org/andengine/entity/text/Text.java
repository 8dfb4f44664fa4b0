// Stand-in for AndEngine's org.andengine.entity.text.Text (AndEngine is not served): a text entity
// of a font with a character capacity; its size is the text measured in the font's typeface and
// size. Nothing is drawn.
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final IFont font;
    private final int charactersMaximum;
    private CharSequence text;
    private TextOptions textOptions;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum,
                VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pCharactersMaximum, null, pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
                VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0f, 0f);
        font = pFont;
        charactersMaximum = pCharactersMaximum;
        textOptions = pTextOptions;
        setText(pText);
    }

    public CharSequence getText() {
        return text;
    }

    /** Like AndEngine, a text longer than the capacity given at construction is refused. */
    public void setText(CharSequence pText) {
        if (pText.length() > charactersMaximum) {
            throw new ArrayIndexOutOfBoundsException("Text '" + pText + "' exceeds the capacity of " + charactersMaximum + " characters");
        }
        text = pText;
        if (font instanceof Font) {
            Paint paint = new Paint();
            paint.setTypeface(((Font) font).getTypeface());
            paint.setTextSize(((Font) font).getSize());
            setSize(paint.measureText(pText.toString()), paint.getFontSpacing());
        }
    }

    public void setTextOptions(TextOptions pTextOptions) {
        textOptions = pTextOptions;
    }
}
