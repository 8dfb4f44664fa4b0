/*
 * Both static methods accept a DialogManager listener and do nothing with it.
 */
package app.dialog;

public final class DialogListeners {

    // registration is a no-op
    public static void addListener(DialogManager.DialogListener dialogListener) {
    }

    public static void removeListener(final DialogManager.DialogListener dialogListener) {
    }

}
