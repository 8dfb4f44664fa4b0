/*
 * Contract for chat gating in a game: one check decides whether a user may chat under an observer
 * mode, another whether a message can reach the game's player, and three build the user,
 * restriction and chat-disabled messages.
 */
package app.chat;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.game.GameModel;
import app.lobby.AppTypes;
import app.ui.ChatUserState;
import app.ui.MessageFactory;

public interface ChatPolicy {
    boolean isChatAllowed(final GameModel gameModel, final ChatUserState user, final AppTypes.ObserverMode chatRestriction);
    
     MessageFactory.Message createUserMessage(final ChatUserState user, final String message);
    
     MessageFactory.Message createRestrictionMessage(final GameModel gameModel, final PlayerDataManager accountsManager);
    
     MessageFactory.Message createChatDisabledMessage(final GameModel gameModel, final PlayerDataManager accountsManager);
    
    boolean canSendMessage(final GameModel gameModel, final ChatUserState user, final PlayerDataManager accountsManager);
}
