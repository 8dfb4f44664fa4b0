/*
 * Deferred action, run through the listener's postAction, that opens the TRANSFER screen with the
 * player's display name in the extras under "nick". Like the messages action, it posts a SHOW_TAB
 * notification for the BANK section when a tab is open and calls the listener's showSubMenu
 * otherwise.
 */
package playeroptions;

import android.os.Bundle;

import com.garvirio.gamecommon.util.NotificationCenter;

import app.lobby.AppTypes;
import app.ui.Player2;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class OpenTransferAction extends Lambda implements Function0 {
    final Player2 player;
    final PlayerTableOptionsHandler handler;

    @Override
    public Object invoke() {
        showTransferTab();
        return Unit.INSTANCE;
    }

    public final void showTransferTab() {
        Bundle extras = new Bundle();
        // There is no player null check here, so a null player still opens the screen, with a null
        // nick.
        extras.putString("nick", player != null ? player.getDisplayName() : null);
        if (handler.getListener().isTabOpen()) {
            NotificationCenter.postNotification(
                    NotificationCenter.NotificationType.SHOW_TAB,
                    AppTypes.MenuSection.BANK,
                    AppTypes.Screen.TRANSFER,
                    extras);
        } else {
            handler.getListener().showSubMenu(AppTypes.Screen.TRANSFER, extras);
        }
    }

    OpenTransferAction(Player2 player, PlayerTableOptionsHandler handler) {
        super(0);
        this.player = player;
        this.handler = handler;
    }
}
