package com.garvirio.gamecommon.baseGame.managers;

import app.ui.ChatUserState;
import ui.GameState;

import app.profile.Profile;

import app.lobby.AppTypes;

import java.util.ArrayList;

import app.network.Request;

import app.evrino.GiftInfo;

import app.game2.UserProperties;

/**
 * Every method here is an empty static body that takes the listener as its first argument, so
 * calling one has no effect on the listener or on any other state.
 */
public final class GameRoomActions {

    // ==============================================================================
    // AccountsManagerListener default methods
    // ==============================================================================

    public static void resetRoundState(AccountsManager.AccountsManagerListener instance) { }

    public static void setRoundStartTime(AccountsManager.AccountsManagerListener instance, long startTime) { }

    /**
     * All arguments are ignored, including null ones, so this never throws for bad input.
     */
    public static void handlePlayerMove(AccountsManager.AccountsManagerListener instance, GiftInfo.GameEvent event, AppTypes.VipLevel status) { }

    public static void setPlayerReady(AccountsManager.AccountsManagerListener gameObserver, boolean include, GameState pPlayer) { }

    public static void clearBoard(AccountsManager.AccountsManagerListener accountsListener) { }

    public static void setSpectating(AccountsManager.AccountsManagerListener instance, boolean spectating) { }

    public static void updateScores(AccountsManager.AccountsManagerListener accountsListener, long roundScore, long tableScore, long userScore, ArrayList pOthers) { }

    public static void applyTimeout(AccountsManager.AccountsManagerListener accountsListener, AppTypes.OnlineMode socialLevel, long pGamesLimit, long pGamesPeriod) { }

    public static void startGame(AccountsManager.AccountsManagerListener listener) { }

    public static void sendPlayerList(AccountsManager.AccountsManagerListener instance, long eventId, ArrayList playerList) { }

    public static void endGame(AccountsManager.AccountsManagerListener listener) { }

    public static void resetTimers(AccountsManager.AccountsManagerListener listener) { }

    public static void updateLeaderboard(AccountsManager.AccountsManagerListener instance, long eventId, ArrayList playerList) { }

    /**
     * The request and list are not read or stored; a listener that needs room messages must handle
     * them itself.
     */
    public static void processRoomMessage(AccountsManager.AccountsManagerListener instance, int roomType, short eventType, ArrayList arrayList, Request request) { }

    public static void showResults(AccountsManager.AccountsManagerListener listener) { }

    public static void joinRoom(AccountsManager.AccountsManagerListener instance, ChatUserState chatUserState) { }

    public static void setTeams(AccountsManager.AccountsManagerListener accountsListener, ArrayList allPlayers, boolean pGameStarted) { }

    public static void leaveRoom(AccountsManager.AccountsManagerListener instance) { }

    public static void updateRoomSettings(AccountsManager.AccountsManagerListener instance, Profile pProfile) { }

    public static void addPlayer(AccountsManager.AccountsManagerListener instance, ChatUserState myProfile, AccountsManager.AccountChangeType pMessageId) { }

    public static void notifyPlayerJoined(AccountsManager.AccountsManagerListener accountsListener, UserProperties userProperties) { }

    public static void notifyPlayerLeft(AccountsManager.AccountsManagerListener accountsListener, UserProperties userProperties) { }

    public static void updatePlayerState(AccountsManager.AccountsManagerListener instance, ChatUserState pPlayer, AccountsManager.AccountUpdate pPlayerState) { }

    public static void handleChat(AccountsManager.AccountsManagerListener instance, AppTypes.VipLevel userState) { }

    public static void pauseGame(AccountsManager.AccountsManagerListener instance) { }

    public static void resumeGame(AccountsManager.AccountsManagerListener instance) { }

    public static void setFlags(AccountsManager.AccountsManagerListener instance, boolean accountFlags, boolean gameFlags) { }

    public static void updateTimer(AccountsManager.AccountsManagerListener instance, long number, short text, boolean balls, long paid) { }

    public static void setPhase(AccountsManager.AccountsManagerListener instance, AccountsManager.AccountEvent states) { }

    /**
     * No ordering between first and second is checked or enforced here.
     */
    public static void setRange(AccountsManager.AccountsManagerListener gameObserver, long first, long second) { }
}
