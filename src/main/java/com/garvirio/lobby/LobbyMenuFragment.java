package com.garvirio.lobby;

import androidx.fragment.app.Fragment;

import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.ArrayList;

import app.lobby.AppTypes;
import app.main.GameController;
import app.stats.GameFragment;
import app.ui.GamesManager;

/**
 * The lobby's game menu: which game is selected and which game screens are open over the lobby.
 * The activity finds it by its class name as tag.
 */
public class LobbyMenuFragment extends Fragment {
    private final ArrayList<GameFragment> gameFragments = new ArrayList<>();
    private AppTypes.GameId selectedGame = AppTypes.GameId.NONE;

    /** Switches the lobby's tab bar to the games list. */
    public void showGames() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB, AppTypes.MenuSection.GAMES);
    }

    public void selectGame(AppTypes.GameId gameId) {
        selectedGame = gameId;
    }

    public void resetSelection() {
        selectedGame = AppTypes.GameId.NONE;
    }

    /** After new data the selection follows the game the player is in, if any. */
    public void reloadData() {
        GamesManager gamesManager = GameController.getInstance().getGameEngine();
        if (gamesManager != null && gamesManager.isInGame()) {
            selectedGame = gamesManager.getCurrentGameType();
        }
    }

    public void addGameFragment(GameFragment fragment) {
        if (!gameFragments.contains(fragment)) {
            gameFragments.add(fragment);
        }
    }

    public void removeGameFragment(GameFragment fragment) {
        gameFragments.remove(fragment);
    }
}
