/*
 * Singleton filter whose options are a localized "all" entry followed by each featured game's
 * localized name, in getFeaturedGames order. The stored value is a display name. A blank value
 * reads as the "all" entry, and findSelectedGame maps a name back to a GameId by comparing it with
 * every game's localized name.
 */
package app.currency;

import app.lobby.AppTypes;
import app.profile.ProfileConfig;
import app.text.AppUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class GameFilter extends BaseFilter {
    public static final GameFilter instance = new GameFilter();
    private static final ArrayList<AppTypes.GameId> gameIds = AppUtils.getFeaturedGames();
    private static final String[] names = new String[gameIds.size() + 1]; // +1 for "all" pseudo game id

    static {
        // Position 0 holds the "all_filter" text and position i holds game i - 1, so each option
        // index is one ahead of the matching gameIds index.
        for (int index = 0; index < names.length; index++) {
            names[index] = index == 0 ?
                    AppUtils.localize("all_filter") :
                    AppUtils.getGameLocalizedName(gameIds.get(index - 1));
        }
    }

    private GameFilter() {
    }

    @Override
    public String[] getOptions() {
        return names;
    }

    @Override
    public String getValue() {
        // A blank value reads as the first option, but nothing is stored, so the field stays
        // blank.
        return StringsKt.isBlank(super.getValue()) ? getFirstOption() : super.getValue();
    }

    @Override
    protected String getFirstOption() {
        return ArraysKt.first(names);
    }

    /**
     * Returns GameId.NONE when the value matches no game, which includes the "all" entry. The loop
     * does not stop at a match, so if two games share a localized name the later one is returned.
     */
    public final AppTypes.GameId findSelectedGame(){
        AppTypes.GameId selectedGameId = AppTypes.GameId.NONE;

        for(AppTypes.GameId gameId : gameIds){
            if (Intrinsics.areEqual(AppUtils.getGameLocalizedName(gameId), instance.getValue())) {
                selectedGameId = gameId;
            }
        }
        return selectedGameId;
    }

    public final boolean isDefault() {
        int indexOfSelected = ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getValue(), 0, 2, null);

        // True when getDefaultIntOr reports index 0, the "all" entry.
        return indexOfSelected == 0;
    }

    public final void selectGame(AppTypes.GameId pGid) {
        Intrinsics.checkNotNullParameter(pGid, "pGid");
        String gameNameToDisplay = AppUtils.getGameLocalizedName(pGid);
        Intrinsics.checkNotNullExpressionValue(gameNameToDisplay, "getGameNamesToDisplay(pGid)");
        setValue(gameNameToDisplay);
    }
}
