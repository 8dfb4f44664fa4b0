/*
 * Callback surface the options handler uses to reach the hosting screen: the activity for dialogs,
 * a way to run deferred actions, and navigation. The two default methods delegate to static
 * helpers in the nested class. An implementer that overrides neither reports no open tab and
 * navigates through a SHOW_SUB_MENU notification.
 */
package playeroptions;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garvirio.gamecommon.util.NotificationCenter;

import app.lobby.AppTypes;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public interface PlayerOptionsListener {
    FragmentActivity getContext();

    void postAction(Function0<Unit> action);

    default boolean isTabOpen() {
        return PlayerOptionsDefaults.isTabOpenDefault(this);
    }

    default void showSubMenu(AppTypes.Screen menuId, Bundle bundle) {
        PlayerOptionsDefaults.showSubMenuDefault(this, menuId, bundle);

    }

    static final class PlayerOptionsDefaults {
        public static void showSubMenuDefault(PlayerOptionsListener listener,
                                              AppTypes.Screen menuId, Bundle bundle) {
            // Both arguments must be non-null; the Kotlin check throws before any notification is
            // posted.
            Intrinsics.checkNotNullParameter(menuId, "menuId");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            NotificationCenter.postNotification(
                    NotificationCenter.NotificationType.SHOW_SUB_MENU,
                    menuId,
                    bundle);
        }

        public static boolean isTabOpenDefault(PlayerOptionsListener listener) {
            return false;
        }
    }
}
