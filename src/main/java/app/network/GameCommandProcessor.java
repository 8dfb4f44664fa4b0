/*
 * Routes game commands 3, 4 and 13 to their own handler methods and returns whether the command
 * code was recognised. MessageDispatcher uses that result to choose between a "no parse method"
 * error log and its game-ready notifications.
 */
package app.network;

import app.text.Log2;

import protocol.MessageBuffer;

public class GameCommandProcessor extends CallbackDispatcher {
    @Override
    public boolean handle(Request pMessage, MessageBuffer pMsg, int pCmd) {
        boolean handled = true;
        switch (pCmd) {
            case 3:
                Log2.debug("[4] N_CMD_GAME_STATUS");
                this.handleStatus(pMessage, pMsg, pCmd);
                break;
            case 4:
                Log2.debug("[4] N_CMD_GAME_INFO");
                this.handleGameInfo(pMessage, pMsg, pCmd);
                break;
            case 13:
                Log2.debug("[4] N_CMD_GAME_HISTORY");
                this.handleHistory(pMessage, pMsg, pCmd);
                break;
            // Any other code returns false, including 5, which MessageDispatcher.isGameCmd still
            // sends here. The dispatcher then logs an error but still posts its per-game int
            // notification.
            default:
                handled = false;
        }

        return handled;
    }

    public void handleHistory(Request pMessage, MessageBuffer pMsg, int pCmd) {
    }

    public void handleGameInfo(Request pMessage, MessageBuffer pMsg, int pCmd) {
    }

    public void handleStatus(Request pMessage, MessageBuffer pMsg, int pCmd) {
    }
}
