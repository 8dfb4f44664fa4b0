/*
 * Click listener that first lets ClickListener do its own click handling and then runs the given
 * callback; CardDrawPanel attaches it to its right pair button.
 */
package app.carddraw;

import app.reels.Callback;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import org.jetbrains.annotations.NotNull;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ShowCallbackListener extends ClickListener {
    final Callback callback;

    ShowCallbackListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void clicked(@NotNull InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.callback.run();
    }
}
