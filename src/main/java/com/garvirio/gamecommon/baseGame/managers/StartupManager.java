/*
 * Extends the app's login flow at startup by also listening for event 101 and acting on the first
 * statistics data. Each restorable game whose packed id has the current scene's game id in its
 * high part is handled this way: the first one becomes the room to rejoin, and every other entry
 * is sent a PairRequest. After the game list is set, the manager either asks to rejoin that room
 * or sends a request for the current game together with the device country code.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.game2.FirstStatisticsResponse;
import app.game2.RestoreGameData;
import app.lobby.AppTypes;
import app.lobby.AppTypes.GameId;
import app.main.GameApplication;
import app.main.GameController;
import app.net.msg.PairRequest;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PacketSendTwoLongs;
import app.network.Request;
import app.text.LocaleCountry;
import app.text.PackedTime;
import app.text.ReportingContext;

public class StartupManager extends LoginManager {
    public StartupManager(ReportingContext context) {
        super(context);
    }

    @Override
    public void registerForEvents() {
        super.registerForEvents();
        communicationManager.addListener(101, this);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse firstStatisticsData) {
        super.onS_CMD_FIRST_STATISTICS_DATA(firstStatisticsData);
        long requestedRoomId = 0;
        long currentGameId = GameApplication.getCurrentScene().id;
        for(RestoreGameData x : firstStatisticsData.getRestoreGameData()) {
            // Only the first matching entry is kept. A second match for the same game takes the
            // else branch and gets a PairRequest like entries from other games.
            if(PackedTime.getHigh(x.getWid()) == currentGameId && requestedRoomId == 0) {
                requestedRoomId = x.getWid();
            } else {
                communicationManager.onCallback(new PairRequest(x.getWid(), player.getUid()));
            }
        }
        // The room list is set before any join request goes out.
        GameController.getInstance().getGameEngine().setGameList(GameId.fromId(currentGameId), firstStatisticsData.getGameRooms());
        if(requestedRoomId != 0) {
            communicationManager.sendCommand(new PacketSendLongStringPair(requestedRoomId, player.getUid(), ""), this);
        } else {
            // With no room to rejoin, the current game id is packed with 0 as its low part.
            communicationManager.onCallback(new PacketSendTwoLongs(PackedTime.pack(currentGameId, 0), LocaleCountry.INSTANCE.getCountryCode()));
        }
    }

    @Override
    public void onS_CMD_CONNECT_OK(long bankManager, AppTypes.RoomType cashBalance, Request bonusBalance) {
        // All arguments are ignored, and the only action is to call notifyAccountChanged.
        notifyAccountChanged();
    }
}
