/*
 * Holds the system ClipboardManager, fetched and cast once from the given Context in the
 * constructor.
 */
package app.platform;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardService {
    private ClipboardManager clipboard;

    public ClipboardService(Context context) {
        clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
