package widgets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A scene2d panel over a background texture whose touch input can be turned off: while disabled,
 * taps on it and its children are ignored.
 */
public class DialogBase extends Table {

    public DialogBase() {
        super();
    }

    public void setBackground(Texture texture) {
        setBackground(new TextureRegionDrawable(texture));
    }

    /** Enabled takes touches; disabled ignores them, for the panel and its children. */
    public void setState(Touchable touchable) {
        setTouchable(touchable);
    }
}
