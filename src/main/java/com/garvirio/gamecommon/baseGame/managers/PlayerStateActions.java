/*
 * Static default actions for a BaseChatGame.ChatGameObserver, each taking the observer as its
 * first argument. Every body is empty, so none reads its arguments, returns a value or changes
 * state, and null arguments are harmless.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.lobby.AppTypes;

import app.text.TimeValidator;

public final class PlayerStateActions {

    // ==============================================================================
    // ChatGameObserver default methods
    // ==============================================================================

    public static void setLevel(BaseChatGame.ChatGameObserver chatGameObserver, int id, int headerName) { }

    public static void resetProgress(BaseChatGame.ChatGameObserver chatGameObserver) { }

    public static void saveProgress(BaseChatGame.ChatGameObserver chatGameObserver) { }

    public static void setSoundEnabled(BaseChatGame.ChatGameObserver chatGameObserver, boolean headerName) { }

    public static void setLastSeen(BaseChatGame.ChatGameObserver gameObserver, long avatarReceived) { }

    /**
     * The nick enum and the text are ignored, so no user info is stored for observerId.
     */
    public static void setUserInfo(BaseChatGame.ChatGameObserver instance, long observerId, AppTypes.TableCloseReason pNick, String text) { }

    public static void clearSession(BaseChatGame.ChatGameObserver chatGameObserver) { }

    public static void setNotificationsEnabled(BaseChatGame.ChatGameObserver instance, boolean header) { }

    public static void refreshStats(BaseChatGame.ChatGameObserver gameObserver) { }

    public static void showTutorial(BaseChatGame.ChatGameObserver observer) { }

    public static void hideTutorial(BaseChatGame.ChatGameObserver gameObserver) { }

    public static void startMatchmaking(BaseChatGame.ChatGameObserver gameObserver) { }

    /**
     * rating is neither range-checked nor kept, so any long, including a negative one, is
     * accepted.
     */
    public static void setRating(BaseChatGame.ChatGameObserver gameObserver, long rating) { }

    /**
     * The TimeValidator argument is never touched, so passing null does not throw.
     */
    public static void setAvatar(BaseChatGame.ChatGameObserver observer, TimeValidator pAvatar) { }

    public static void closeDialog(BaseChatGame.ChatGameObserver chatGameObserver) { }

    public static void openShop(BaseChatGame.ChatGameObserver chatGameObserver) { }

    public static void syncWithServer(BaseChatGame.ChatGameObserver chatGameObserver) { }

    public static void reloadAssets(BaseChatGame.ChatGameObserver chatGameObserver) { }

    /**
     * No connection is closed here; like every other method, this one ignores the observer
     * argument.
     */
    public static void disconnect(BaseChatGame.ChatGameObserver chatGameObserver) { }
}
