package app.chat;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.game.GameModel;
import app.lobby.AppTypes;
import app.ui.ChatUserState;
import app.ui.MessageFactory;

/**
 * Decides whether a user may chat in a game and builds the user, warning and disabled messages.
 * Restriction messages should cover the cases that make canSendMessage return false.
 */
public interface ChatPolicy {
    boolean isChatAllowed(final GameModel p0, final ChatUserState p1, final AppTypes.ObserverMode p2);
    
     MessageFactory.Message createUserMessage2(final ChatUserState p0, final String p1);
    
     MessageFactory.Message createRestrictionMessage(final GameModel p0, final PlayerDataManager p1);
    
     MessageFactory.Message createChatDisabledMessage(final GameModel p0, final PlayerDataManager p1);
    
    boolean canSendMessage(final GameModel p0, final ChatUserState p1, final PlayerDataManager p2);
}
