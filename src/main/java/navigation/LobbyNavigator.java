package navigation;

import app.game.GameSession;
import app.lobby.AppTypes;

/**
 * What the lobby's screens (menu, carousel, rooms and tournament lists) ask of the lobby activity.
 */
public interface LobbyNavigator {

    /** The lobby menu fragment has been attached and can be looked up. */
    void onLobbyMenuAttached();

    void openGamesList();

    /** A game was picked in the menu. */
    void onGameClicked(AppTypes.GameId gameId);

    void openOnboarding();

    void showOnboardingOverlay();

    /** Brings the lobby back in front, with the given game selected unless it is undefined. */
    void backToLobby(AppTypes.GameId expectedGameId);

    /** A room of a game was picked. */
    void onGameSessionChosen(GameSession gameSession);

    /** Opens a game's section: a special id opens its list, an ordinary one starts the game. */
    void openSection(AppTypes.GameId section);

    void openRoomsDialog();

    void refreshTournaments();

    void createTournament();
}
