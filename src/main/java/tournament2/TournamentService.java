/*
 * Contract for an observable service that manages tournament entries keyed by wid: adding,
 * removing, selecting, cancelling and setting the registration flag. It also covers setting reel
 * icons and stops, spinning the reels, looking up players, listing rewards, and adding or updating
 * gallery items by key; the reel methods take an updateUI flag.
 */
package tournament2;

import app.ui.Player2;
import app.ui.ItemInfo;
import app.game.FriendData;
import com.garvirio.gamecommon.baseGame.managers.ObservableManager;

import java.util.ArrayList;

public interface TournamentService extends ObservableManager {
    public void setReels(int reelIndex, short iconIndex, short stopIndex, boolean updateUI);

    public void addEntry(long wid, int col, short i, short s, boolean finished, String is);

    public void removeEntry(long wid);

    public Player2 getPlayer(long wid);

    public Player2 getTournamentFor(ItemInfo gameItem);

    ArrayList<FriendData> getRewards();

    public void selectTournament(long wid);

    public void updateItem(String key, FilterGalleryData data);

    public void addItem(int player, String key, FilterGalleryData data);

    public void cancelTournament(long wid);

    public void spinReels(int player, short iconIndex, short stopIndex, boolean updateUI);

    public void setRegistered(long wid, boolean status);
}
