/*
 * Contract for menu notification data: screen entries, free-spins details looked up by wid, an
 * affordability check for a cost, and a message.
 */
package tournament2;

import app.lobby.AppTypes;
import app.ui.GamesManager;

import java.util.ArrayList;

public interface MenuNotifier {
    ArrayList<AppTypes.Screen> getEntries();

    GamesManager.FreeSpinsInfo getDetails(long wid);

    boolean canAfford(long cost);

    String getMessage();

    public boolean isMenuNotification(boolean clearOnly);

    public static final class DefaultImpls {
        /**
         * Applies the default argument for isMenuNotification. When the lowest bit of n is set,
         * clearOnly is forced to true, and then the call is delegated.
         */
        public static boolean isMenuNotification(MenuNotifier menuNotifier, boolean bl, int n, Object object) {
            // A non-null object marks a super call, which this helper rejects by throwing.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isMenuNotification");
            }
            if ((n & 1) != 0) {
                bl = true;
            }
            return menuNotifier.isMenuNotification(bl);
        }
    }
}
