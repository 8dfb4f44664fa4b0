/*
 * Callbacks for item clicks and selection changes keyed by a long id, plus raw touch events.
 */
package app.stats;

import android.view.MotionEvent;
import android.view.View;

public interface ViewEventListener {
    void onItemClick(long itemId, View clickedView);

    void onItemSelected(long itemId, boolean isSelected);

    void onTouch(View touchedView, MotionEvent event);
}
