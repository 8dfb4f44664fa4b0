/*
 * Decides whether the local user may chat in a game and builds the matching chat messages. The
 * other party's id is read from the game model through getBetAmount(), and the ignore lists and
 * admin status come from the PlayerDataManager. canSendMessage and createRestrictionMessage test
 * the same conditions, so the second can supply the reason when the first returns false; when no
 * condition holds it returns an empty Message. Each protected check can be overridden by a
 * subclass to change one rule.
 */
package app.chat;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.game.GameModel;
import app.game.TournamentGameModel;
import app.lobby.AppTypes;
import app.text.AppUtils;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.MessageFactory;

public class ChatRules implements ChatPolicy {

    // True when either side ignores the other or an admin is involved
    private boolean isRestricted(final long playerId, final PlayerDataManager accountsManager) {
        return this.isPlayerIgnoredByUser(accountsManager, playerId) || this.isUserIgnoredByPlayer(accountsManager, playerId) || this.isSenderAdmin(accountsManager) || this.isReceiverAdmin(accountsManager, playerId);
    }
    
    @Override
    public boolean isChatAllowed(final GameModel iGameModel, final ChatUserState user, final AppTypes.ObserverMode chatRestriction) {
        // Only tournament models can block chat; any other model falls through to true.
        final TournamentGameModel tournament = iGameModel instanceof TournamentGameModel ? ((TournamentGameModel) iGameModel) : null;
        // Users for whom isUserHidden or isUserRestricted holds are never blocked here.
        if (tournament != null && !this.isUserHidden(user) && !this.isUserRestricted(user)) {
            final boolean playersByNick = tournament.hasSpectator(user.getNickName());
            if (playersByNick) {
                // Chat is refused only for a user listed as a spectator by nickname while the mode
                // is LOCKED_FOR_OBSERVERS; a spectator under any other mode, or a user not in the
                // spectator list, gets true.
                if (tournament.hasSpectator(user.getNickName()) && chatRestriction == AppTypes.ObserverMode.LOCKED_FOR_OBSERVERS) {
                    return false;
                }
            }
        }
        return true;
    }
    
    @Override
    public  MessageFactory.Message createUserMessage(final ChatUserState user, final String message) {
        // The label, VIP level value and color style are passed straight to playerMessage with the
        // flag false; the text itself is not altered here.
        return MessageFactory.playerMessage(user, false, user.getLabel(), message, user.getVipLevel().getValue(), user.getColorStyle());
    }
    
    @Override
    public MessageFactory.Message createRestrictionMessage(final GameModel iGameModel, final PlayerDataManager accountsManager) {
        // Checks run in a fixed order and the first match wins, so a user who both ignores and is
        // ignored by the player sees only the "you ignore" hint.
        final long playerId = iGameModel.getBetAmount();
        if (this.isPlayerIgnoredByUser(accountsManager, playerId)) {
            final AppTypes.UserStatus messageType = AppTypes.UserStatus.CLUB;
            final String hint = AppUtils.getMessageForCode(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_YOU_IGNORE).hint;
            return this.createSystemMessage(messageType, "", hint);
        }
        if (this.isUserIgnoredByPlayer(accountsManager, playerId)) {
            final AppTypes.UserStatus messageType = AppTypes.UserStatus.CLUB;
            final String hint = AppUtils.getMessageForCode(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_IGNORING_YOU).hint;
            return this.createSystemMessage(messageType, "", hint);
        }
        if (this.isReceiverAdmin(accountsManager, playerId)) {
            final AppTypes.UserStatus messageType = AppTypes.UserStatus.CLUB;
            final String hint = AppUtils.getMessageForCode(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_RECEIVER_ADMIN_IGNORED).hint;
            return this.createSystemMessage(messageType, "", hint);
        }
        if (this.isSenderAdmin(accountsManager)) {
            final AppTypes.UserStatus messageType = AppTypes.UserStatus.CLUB;
            final String hint = AppUtils.getMessageForCode(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_YOU_ADMIN_IGNORED).hint;
            return this.createSystemMessage(messageType, "", hint);
        }
        // Presence is tested only after every ignore and admin check passes; the label of a player
        // who has left still comes from accountsManager.getPlayer.
        if (!this.isPlayerInGame(iGameModel, playerId)) {
            final AppTypes.UserStatus messageType = AppTypes.UserStatus.NO_EMOTICONS;
            final String nick = accountsManager.getPlayer(playerId).getLabel();
            return this.createSystemMessage(messageType, "", this.getPlayerLeftMessage(nick));
        }
        // When no condition matches, an empty Message is returned rather than null.
        return new MessageFactory.Message();
    }
    
    @Override
    public  MessageFactory.Message createChatDisabledMessage(final GameModel iGameModel, final PlayerDataManager accountsManager) {
        // Both arguments are unused; the text is always the same localized key.
        return MessageFactory.clubMessage(AppUtils.localize("game_settings_chat_cant_sent"));
    }
    
    @Override
    public boolean canSendMessage(final GameModel iGameModel, final ChatUserState user, final PlayerDataManager accountsManager) {
        final long playerId = iGameModel.getBetAmount();
        // Hidden users bypass the ignore and admin rules but not the presence rule. Example: a
        // hidden user with an ignored player who is in the game gives (true || false) && true =
        // true; the same user after the player leaves gets false.
        return (this.isUserHidden(user) || !this.isRestricted(playerId, accountsManager)) && this.isPlayerInGame(iGameModel, playerId);
    }
    
    protected MessageFactory.Message createSystemMessage(final AppTypes.UserStatus pMessageType, final String pNick, final String pMessage) {
        return MessageFactory.typedTitleMessage(pMessageType, pNick, pMessage);
    }
    
    protected String getPlayerLeftMessage(final String nick) {
        return AppUtils.localizeFormat("player_left_game", nick);
    }
    
    protected boolean isPlayerIgnoredByUser(final PlayerDataManager accountsManager, final long playerId) {
        // Ids the local user ignores; isUserIgnoredByPlayer reads the reverse list, the ids that
        // ignore this user.
        return accountsManager.getIgnoredIds().contains(playerId);
    }
    
    protected boolean isReceiverAdmin(final PlayerDataManager accountsManager, final long playerId) {
        // A player counts as admin when their status equals Player2.GameConstants.CODE_SEVEN;
        // isSenderAdmin applies the same test to the local player.
        return accountsManager.getPlayer(playerId).getStatus() == Player2.GameConstants.CODE_SEVEN;
    }
    
    protected boolean isUserIgnoredByPlayer(final PlayerDataManager accountsManager, final long playerId) {
        return accountsManager.getIgnoreMeIds().contains(playerId);
    }
    
    protected boolean isPlayerInGame(final GameModel iGameModel, final long playerId) {
        return iGameModel.hasPlayer(playerId);
    }
    
    protected boolean isUserHidden(final ChatUserState user) {
        return user.hasHighlight();
    }
    
    protected boolean isSenderAdmin(final PlayerDataManager accountsManager) {
        return accountsManager.getLocalPlayer().getStatus() == Player2.GameConstants.CODE_SEVEN;
    }
    
    protected boolean isUserRestricted(final ChatUserState user) {
        return user.isHighlightRange();
    }
}
