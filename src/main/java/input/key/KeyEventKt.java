/*
 * Reads Android KeyEvent data: the shift state, the action mapped to KeyEventType ints, and the
 * key code packed into a Key value.
 */
package input.key;

import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class KeyEventKt {
    public static final boolean isShiftPressed(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "$this$<get-isShiftPressed>");
        return keyEvent.isShiftPressed();
    }

    /**
     * ACTION_DOWN (0) maps to KeyDown and ACTION_UP (1) maps to KeyUp; any other action maps to
     * Unknown. The raw action numbers are not reused as type values.
     */
    public static final int getType(KeyEvent keyEvent) {
        int type;
        Intrinsics.checkNotNullParameter(keyEvent, "$this$<get-type>");
        int action = keyEvent.getAction();
        if (action == 0) {
            type = KeyEventType.Companion.getKeyDown();
        } else if (action != 1) {
            type = KeyEventType.Companion.getUnknown();
        } else {
            type = KeyEventType.Companion.getKeyUp();
        }
        return type;
    }

    public static final long getKey(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "$this$<get-key>");
        // Goes through toKey, which places the key code in the upper 32 bits of the long.
        return KeyCodeKt.toKey(keyEvent.getKeyCode());
    }
}
