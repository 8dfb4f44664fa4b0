/*
 * Contract for a source of reward items: the items on the reels, the reel indexes, the current and
 * selected items, the last loot box draw and the loot box level. The fetch methods use the Kotlin
 * coroutine calling form: they take a Continuation and return Object, which holds either the
 * result or a suspension marker.
 */
package tournament2;

import app.lobby.AppTypes;
import app.network.Result;
import app.network.Outcome;
import com.garvirio.gamecommon.baseGame.managers.ObservableManager;
import kotlin.coroutines.Continuation;

public interface ItemRepository extends ObservableManager {
    void refresh();
    LootBoxDraw getLastPrize();

    TournamentItem[] getItems();
    AppTypes.Gender getSummary();

    Integer[] getReelIndexes();

    TournamentItem getCurrentItem();

    public Object fetchStatus(Continuation<? super Result> continuation);
    public Object fetchLootBox(AppTypes.LootboxType lootboxType, Continuation<? super Outcome<LootBoxDraw>> continuation);

    public void clear();


    public TournamentItem getSelectedItem();
    public boolean hasLootBox();
    public AppTypes.LootboxType getLootBoxLevel();
}
