/*
 * Singleton picker listing each featured game's localized name, with no "all" entry. selectGame
 * stores a game's localized name, and getSelectedGame finds the GameId again by comparing that
 * name with each game's name.
 */
package app.currency;

import app.lobby.AppTypes;
import app.text.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GamePicker extends TournamentPicker {
    public static final GamePicker instance = new GamePicker();
    private static final ArrayList<AppTypes.GameId> gameIds = AppUtils.getFeaturedGames();
    private static final String[] names = new String[gameIds.size()];

    static {
        int index = 0;
        // The enhanced for only counts elements. Each slot is written through names[index - 1]
        // after index has been incremented, because assigning to the loop variable does not change
        // the array.
        for (String gameName : names) {
            gameName = AppUtils.getGameLocalizedName(gameIds.get(index++));
            GamePicker.names[index - 1] = gameName;
        }
    }

    private GamePicker() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String[] getOptions() {
        return names;
    }

    public final AppTypes.GameId getSelectedGame() {
        // Falls back to GameId.JBSH when the stored value matches no featured game, for example
        // before any selection while the value is still empty.
        AppTypes.GameId selectedGameId = AppTypes.GameId.JBSH;

        for (AppTypes.GameId gameId : gameIds) {
            if (Intrinsics.areEqual(AppUtils.getGameLocalizedName(gameId), instance.getValue())) {
                selectedGameId = gameId;
            }
        }
        return selectedGameId;
    }

    public final void selectGame(AppTypes.GameId pGid) {
        Intrinsics.checkNotNullParameter(pGid, "pGid");
        String gameNameToDisplay = AppUtils.getGameLocalizedName(pGid);
        Intrinsics.checkNotNullExpressionValue(gameNameToDisplay, "getGameNamesToDisplay(pGid)");
        setValue(gameNameToDisplay);
    }
}
