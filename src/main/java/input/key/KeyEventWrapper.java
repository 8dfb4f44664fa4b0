/*
 * Wraps an Android KeyEvent in a box object whose equality, hash and text all derive from the
 * wrapped event. The static *Impl methods work on the raw event, so callers can handle a bare
 * KeyEvent without allocating. box creates the wrapper when an object is needed, and unboxImpl
 * returns the event inside it.
 */
package input.key;

import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class KeyEventWrapper {
    private final KeyEvent nativeKeyEvent;

    private KeyEventWrapper(KeyEvent keyEvent) {
        this.nativeKeyEvent = keyEvent;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(unboxImpl());
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(unboxImpl(), obj);
    }

    @Override
    public String toString() {
        return toStringImpl(unboxImpl());
    }

    public static KeyEventWrapper box(KeyEvent nativeKeyEvent) {
        return new KeyEventWrapper(nativeKeyEvent);
    }

    /**
     * Rejects null and returns the same event; no wrapper is allocated.
     */
    public static KeyEvent constructorImpl(KeyEvent nativeKeyEvent) {
        Intrinsics.checkNotNullParameter(nativeKeyEvent, "nativeKeyEvent");
        return nativeKeyEvent;
    }

    /**
     * Equal only when the other object is a wrapper whose event equals this one; a bare KeyEvent
     * is never equal.
     */
    public static boolean equalsImpl(KeyEvent keyEvent, Object obj) {
        if (!(obj instanceof KeyEventWrapper)) {
            return false;
        }
        return Intrinsics.areEqual(keyEvent, ((KeyEventWrapper) obj).unboxImpl());
    }

    public static int hashCodeImpl(KeyEvent keyEvent) {
        return keyEvent.hashCode();
    }

    public static String toStringImpl(KeyEvent keyEvent) {
        // For example, the text reads "KeyEvent(nativeKeyEvent=" followed by the event's own
        // toString and ")".
        return "KeyEvent(nativeKeyEvent=" + keyEvent + ')';
    }

    public final KeyEvent unboxImpl() {
        return this.nativeKeyEvent;
    }
}
