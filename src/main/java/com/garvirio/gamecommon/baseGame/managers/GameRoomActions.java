/*
 * Holds static default actions for a PlayerDataListener. Each method takes the listener as its
 * first argument, followed by event data, and every body is empty. Calling any of them has no
 * effect, reads no argument and returns nothing, so null for any parameter is harmless and calls
 * can come in any order. The class is final and declares no constructor, so Java supplies a public
 * no-arg one, and instances carry no state.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.ui.ChatUserState;
import app.ui.Player2;

import app.profile.Profile;

import app.lobby.AppTypes;

import java.util.ArrayList;

import app.network.Request;

import app.evrino.GiftInfo;

import app.game2.UserProperties;

public final class GameRoomActions {

    // ==============================================================================
    // AccountsManagerListener default methods
    // ==============================================================================

    public static void resetRoundState(PlayerDataManager.PlayerDataListener instance) { }

    /**
     * startTime is discarded; no field keeps it, so no later method can read it back.
     */
    public static void setRoundStartTime(PlayerDataManager.PlayerDataListener instance, long startTime) { }

    public static void handlePlayerMove(PlayerDataManager.PlayerDataListener instance, GiftInfo.GameEvent event, AppTypes.VipLevel status) { }

    public static void setPlayerReady(PlayerDataManager.PlayerDataListener gameObserver, boolean include, Player2 pPlayer) { }

    public static void clearBoard(PlayerDataManager.PlayerDataListener accountsListener) { }

    public static void setSpectating(PlayerDataManager.PlayerDataListener instance, boolean spectating) { }

    /**
     * The raw ArrayList in pOthers is neither read nor cast, so any element type passes here
     * without a ClassCastException.
     */
    public static void updateScores(PlayerDataManager.PlayerDataListener accountsListener, long roundScore, long tableScore, long userScore, ArrayList pOthers) { }

    /**
     * The limit and period values are not validated, so zero or negative ones are accepted too.
     */
    public static void applyTimeout(PlayerDataManager.PlayerDataListener accountsListener, AppTypes.OnlineMode socialLevel, long pGamesLimit, long pGamesPeriod) { }

    public static void startGame(PlayerDataManager.PlayerDataListener listener) { }

    public static void sendPlayerList(PlayerDataManager.PlayerDataListener instance, long eventId, ArrayList playerList) { }

    public static void endGame(PlayerDataManager.PlayerDataListener listener) { }

    public static void resetTimers(PlayerDataManager.PlayerDataListener listener) { }

    public static void updateLeaderboard(PlayerDataManager.PlayerDataListener instance, long eventId, ArrayList playerList) { }

    /**
     * Takes the room type, event type, list and request but does not dispatch on any of them, so
     * no room message is handled.
     */
    public static void processRoomMessage(PlayerDataManager.PlayerDataListener instance, int roomType, short eventType, ArrayList arrayList, Request request) { }

    public static void showResults(PlayerDataManager.PlayerDataListener listener) { }

    public static void joinRoom(PlayerDataManager.PlayerDataListener instance, ChatUserState chatUserState) { }

    /**
     * pGameStarted has no effect, and teams are not recorded whether or not the game has started.
     */
    public static void setTeams(PlayerDataManager.PlayerDataListener accountsListener, ArrayList allPlayers, boolean pGameStarted) { }

    public static void leaveRoom(PlayerDataManager.PlayerDataListener instance) { }

    public static void updateRoomSettings(PlayerDataManager.PlayerDataListener instance, Profile pProfile) { }

    public static void addPlayer(PlayerDataManager.PlayerDataListener instance, ChatUserState myProfile, PlayerDataManager.AnniversaryReward pMessageId) { }

    public static void notifyPlayerJoined(PlayerDataManager.PlayerDataListener accountsListener, UserProperties userProperties) { }

    public static void notifyPlayerLeft(PlayerDataManager.PlayerDataListener accountsListener, UserProperties userProperties) { }

    public static void updatePlayerState(PlayerDataManager.PlayerDataListener instance, ChatUserState pPlayer, PlayerDataManager.VipReward pPlayerState) { }

    public static void handleChat(PlayerDataManager.PlayerDataListener instance, AppTypes.VipLevel userState) { }

    public static void pauseGame(PlayerDataManager.PlayerDataListener instance) { }

    public static void resumeGame(PlayerDataManager.PlayerDataListener instance) { }

    public static void setFlags(PlayerDataManager.PlayerDataListener instance, boolean accountFlags, boolean gameFlags) { }

    /**
     * None of the four timer values is used, so no timer is started or changed.
     */
    public static void updateTimer(PlayerDataManager.PlayerDataListener instance, long number, short text, boolean balls, long paid) { }

    public static void setPhase(PlayerDataManager.PlayerDataListener instance, PlayerDataManager.VipLegendProgress states) { }

    /**
     * first and second are not compared, so no ordering between them is required.
     */
    public static void setRange(PlayerDataManager.PlayerDataListener gameObserver, long first, long second) { }
}
