/*
 * Receives, for each registered item id, the current nick animation state and alpha value.
 */
package app.welromex;

import com.garvirio.gamecommon.baseGame.controls.chat.ChatExtendedPlayerNick;

public interface NickItemUpdater {
    void updateItem(int itemID, ChatExtendedPlayerNick.AnimationState frameIndex, float alpha);
}
