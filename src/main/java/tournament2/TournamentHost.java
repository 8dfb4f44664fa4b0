/*
 * Contract that exposes a player status, a ChatUserState through getTimer, and an enabled flag.
 */
package tournament2;

import app.lobby.AppTypes;
import app.ui.ChatUserState;

public interface TournamentHost {
    AppTypes.EmoticonStyle getPlayerStatus();

    ChatUserState getTimer();
    boolean isEnabled();
}
