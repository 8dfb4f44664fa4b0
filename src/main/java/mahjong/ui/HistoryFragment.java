/*
 * Shows the results of a mahjong table's earlier games, one page per game in a ViewPager2. For
 * single-player tables, or when there is no history, a message takes the place of the pages.
 * onViewCreated finds the pager and sets its background and colours before the base class runs;
 * createAdapter later either calls showMessage or installs HistoryPagerAdapter and jumps to the
 * last page. Each page is bound by HistoryPageHolder, which fills the summary texts from a
 * GameHistory and hands its players, led by a blank header entry, to PlayerListAdapter.
 * GameHistory builds its PlayerHistory rows from table seats through addSeats.
 */
package mahjong.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.chatlist.GameHistoryFragment;
import app.chatlist.GameHistoryFragment.GameHistoryAdapter;
import app.chatlist.GameHistoryFragment.HistoryEntry;
import app.game.TableState.GameMode;
import app.game.TableState.Seat;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text2.ViewUtilsKt;
import app.ui.Formatter;
import app.ui.Player2;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Game history screen of a mahjong table, showing one page per played game.
 */
public final class HistoryFragment extends GameHistoryFragment {

    /**
     * The companion's constructor that takes a marker argument only calls its private constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Integer keys mapped to views, kept in insertion order. Within this class it is only emptied,
     * in onDestroyView through clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public HistoryFragment() {
        super();
    }

    /**
     * Replaces the history with a localized notice. It finds the message container and its text
     * control under the inner view, tolerating a missing inner view or missing child views. It
     * then sets the text, makes both views visible and turns off the page navigation buttons.
     */
    private final void showMessage(String message) {
        View view;
        View view2 = getInnerView();
        View view3 = null;
        if (view2 == null) {
            view = null;
        } else {
            view = view2.findViewById(ActionButtonIds.emptyMessageContainer);
        }
        View innerView = getInnerView();
        if (innerView != null) {
            view3 = (TextControl) innerView.findViewById(ActionButtonIds.emptyMessageText);
        }
        TextControl textControl = (TextControl) view3;
        if (textControl != null) {
            textControl.setText(message);
        }
        if (view != null) {
            ViewUtilsKt.setVisible(view);
        }
        if (textControl != null) {
            ViewUtilsKt.setVisible(textControl);
        }
        // Runs even when neither view was found.
        disableNavButtons();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View innerView = getInnerView();
        // The pager is looked up inside the inner view. With no inner view the pager is set to
        // null, and the background step below is skipped.
        setViewPager(innerView == null ? null : (ViewPager2) innerView.findViewById(ActionButtonIds.historyPager));
        ViewPager2 viewPager = getViewPager();
        if (viewPager != null) {
            viewPager.setBackground(AssetManager.getInstance()
                    .getDrawableByName("images/mj_background.png"));
        }
        // The history title colour serves as the background colour and the players title colour as
        // the tint.
        setBackgroundColor(ColorPalette.getColor2(TextResIds.textHistoryTitle));
        setTintColor(ColorPalette.getColor2(TextResIds.textPlayersTitle));
        // The pager, its background and both colours are set before the base implementation runs,
        // so it already finds them in place.
        super.onViewCreated(view, bundle);
    }

    @Override
    protected void createAdapter(final HashMap<Number, HistoryEntry> gameHistoryMap, final GameMode gameMode) {
        Intrinsics.checkNotNullParameter(gameHistoryMap, "gameHistoryMap");
        // Single-player mode is checked first, so such tables show the single-game notice even
        // when the map has entries.
        if (GameMode.SINGLE_PLAYER == gameMode) {
            String message = AppUtils.localize("history_not_available_single_game");
            Intrinsics.checkNotNullExpressionValue(message, "LS(\"history_not_available_single_game\")");
            showMessage(message);
        } else if (gameHistoryMap.size() <= 0) {
            String message = AppUtils.localize("history_not_available");
            Intrinsics.checkNotNullExpressionValue(message, "LS(\"history_not_available\")");
            showMessage(message);
        } else {
            ViewPager2 viewPager = getViewPager();
            if (viewPager != null) {
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                viewPager.setAdapter(new HistoryPagerAdapter(requireContext, gameHistoryMap));
            }
            // The page listener is set up after the adapter is installed and before the jump to
            // the last page.
            setupPageListener();
            ViewPager2 viewPager2 = getViewPager();
            if (viewPager2 != null) {
                // Jumps to the last position without animation. With three entries the pager opens
                // on page 2, the last of pages 0 to 2.
                viewPager2.setCurrentItem(gameHistoryMap.size() - 1, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the base teardown, so no views of the destroyed layout stay
        // referenced from this fragment.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Pager adapter that inflates one history page per entry. Each page is bound to the entry
     * whose key sits at the same position in the base adapter's key array.
     */
    public static final class HistoryPagerAdapter extends GameHistoryAdapter {
        public HistoryPagerAdapter(Context context, HashMap<Number, HistoryEntry> hashMap) {
            super(context, hashMap);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(hashMap, "items");
        }

        @Override
        public void onBindViewHolder(GameHistoryFragment.GameHistoryViewHolder gameHistoryViewHolder, int i) {
            Intrinsics.checkNotNullParameter(gameHistoryViewHolder, "holder");
            if (gameHistoryViewHolder instanceof HistoryPageHolder) {
                // Position i selects the i-th key from getKeys, and that key looks up the entry in
                // the item map. A key with no entry leaves the page as it was inflated.
                HistoryEntry historyEntry = getItems().get(getKeys()[i]);
                if (historyEntry != null) {
                    ((HistoryPageHolder) gameHistoryViewHolder).bind(historyEntry);
                    return;
                }
                return;
            }
            // Reached only for holders of another type, since onCreateViewHolder here always
            // returns a HistoryPageHolder.
            throw new IllegalArgumentException();
        }

        @Override
        public GameHistoryFragment.GameHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Each page is inflated from the history page layout without attaching it to the
            // parent, as RecyclerView-based adapters such as ViewPager2's require.
            View inflate = LayoutInflater.from(getContext())
                    .inflate(LayoutResIds.historyPageLayout, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new HistoryPageHolder(inflate);
        }

        public static final class HistoryPageHolder extends GameHistoryFragment.GameHistoryViewHolder {
            public HistoryPageHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "itemView");
            }

            @Override
            public void bind(HistoryEntry historyEntry) {
                Intrinsics.checkNotNullParameter(historyEntry, "gameHistory");
                // Every entry given to this adapter must be a GameHistory; any other HistoryEntry
                // subtype makes this cast throw ClassCastException.
                GameHistory gameHistory = (GameHistory) historyEntry;
                ((TextControl) itemView.findViewById(ActionButtonIds.timestampText))
                        .setText(Formatter.formatInteger(gameHistory.getTimestamp()));
                // The split is shown only when both winnings and pot are positive; otherwise the
                // field shows a dash.
                if (gameHistory.getWinnings() <= 0 || gameHistory.getPot() <= 0) {
                    ((TextControl) itemView.findViewById(ActionButtonIds.prizeSplitText)).setText("-");
                } else {
                    TextView textView = (TextControl) itemView.findViewById(ActionButtonIds.prizeSplitText);
                    String splitFormat = "%s + %s";
                    // Winnings are shown split per player, followed by the pot
                    long winnings = gameHistory.getWinnings() / ((long) gameHistory.getPlayers().size());
                    // The division truncates: winnings 900 over three players with pot 500 show
                    // the formatted 300, a plus sign and the formatted 500, while 1000 over three
                    // gives 333. The player list must not be empty here, or the division fails.
                    String formatDollars = Formatter.formatDollars(winnings);
                    String formatDollars2 = Formatter.formatDollars(gameHistory.getPot());
                    String format = String.format(splitFormat, Arrays.copyOf(new Object[]{formatDollars, formatDollars2}, 2));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    textView.setText(format);
                }
                ((TextControl) itemView.findViewById(ActionButtonIds.totalWinningsText))
                        .setText(Formatter.formatDollars(gameHistory.getWinnings()));
                ListView listView = (ListView) itemView.findViewById(ActionButtonIds.playersList);
                ArrayList<PlayerHistory> players = gameHistory.getPlayers();
                // The header is added to a copy, so the GameHistory's own player list stays
                // unchanged across repeated binds.
                ArrayList<PlayerHistory> arrayList = new ArrayList<>(players);
                // Empty first entry serves as the header row
                arrayList.add(0, new PlayerHistory(null, 0, 0, 0, 15, null));
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                long ownUid = gameHistory.getOwnUid();
                // ownUid goes to the row adapter so it can show the viewer's own row in bold.
                listView.setAdapter(new PlayerListAdapter(context, ownUid, arrayList));
            }
        }

        /**
         * Fills the player rows of one page. Position 0 is the header with localized column
         * titles, and every later position shows one player, in bold when its uid equals ownUid.
         */
        public static final class PlayerListAdapter extends ArrayAdapter<PlayerHistory> {
            private final long ownUid;

            public PlayerListAdapter(Context context, long ownUid, ArrayList<PlayerHistory> players) {
                // Resource id 0 is passed because getView inflates the row layout itself.
                super(context, 0, players);
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(players, "players");
                this.ownUid = ownUid;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                PlayerHistory playerHistory = getItem(position);
                boolean isOwnPlayer = false;
                // A recycled row view is reused as it is, which is why styles and fonts are reset
                // below before each bind.
                View inflate = (convertView == null) ? LayoutInflater.from(getContext())
                        .inflate(LayoutResIds.playerRowLayout, parent, false) : convertView;
                if (inflate != null) {
                    TextControl nickView = (TextControl) inflate.findViewById(ActionButtonIds.nickText);
                    TextControl pointsView = (TextControl) inflate.findViewById(ActionButtonIds.pointsText);
                    TextControl prizeView = (TextControl) inflate.findViewById(ActionButtonIds.prizeText);
                    // A recycled row may still hold the own player's bold font. TextControl keeps
                    // its loaded font over setTypeface, so the layout's regular font is loaded again.
                    nickView.setStyle(Typeface.NORMAL);
                    pointsView.setStyle(Typeface.NORMAL);
                    prizeView.setStyle(Typeface.NORMAL);
                    // The header row gets the highlighted style and localized titles; its blank
                    // PlayerHistory is never read.
                    if (position == 0) {
                        TextViewCompat.setTextAppearance(nickView, ColorResIds.highlightTextColor);
                        TextViewCompat.setTextAppearance(pointsView,
                                ColorResIds.highlightTextColor);
                        TextViewCompat.setTextAppearance(prizeView,
                                ColorResIds.highlightTextColor);
                        nickView.setText(AppUtils.localize("nick"));
                        pointsView.setText(AppUtils.localize("points"));
                        prizeView.setText(AppUtils.localize("prize"));
                    } else {
                        TextViewCompat.setTextAppearance(nickView, ColorResIds.normalTextColor);
                        TextViewCompat.setTextAppearance(pointsView,
                                ColorResIds.normalTextColor);
                        TextViewCompat.setTextAppearance(prizeView,
                                ColorResIds.normalTextColor);
                        // The branch above keeps position 0 out of this check, so the header is
                        // never bold even though its uid is 0.
                        if (playerHistory != null && playerHistory.getUid() == this.ownUid) {
                            isOwnPlayer = true;
                        }
                        if (isOwnPlayer) {
                            nickView.setFont("fonts/Roboto-Bold.ttf");
                            pointsView.setFont("fonts/Roboto-Bold.ttf");
                            prizeView.setFont("fonts/Roboto-Bold.ttf");
                        }
                        if (playerHistory != null) {
                            nickView.setText(playerHistory.getNick());
                            pointsView.setText(Formatter.formatInteger(playerHistory.getPoints()));
                            // A player with no positive money won shows a dash instead of an
                            // amount.
                            prizeView.setText(playerHistory.getMoneyWon() > 0 ? Formatter
                                    .formatDollars(playerHistory.getMoneyWon()) : "-");
                        }
                    }
                }
                if (inflate == null) {
                    inflate = super.getView(position, convertView, parent);
                    Intrinsics.checkNotNullExpressionValue(inflate,
                            "super.getView(position, convertView, parent)");
                }
                return inflate;
            }
        }
    }

    /**
     * One past game: pot, total winnings, the viewer's uid and the players added by addSeats, on
     * top of the timestamp held by the base entry. ownUid stays -1 until setOwnUid is called.
     */
    public static final class GameHistory extends HistoryEntry {
        private long ownUid = -1;
        private ArrayList<PlayerHistory> players = new ArrayList<>();
        private long pot;
        private long winnings;

        public GameHistory(long timestamp) {
            super(timestamp);
        }

        public final long getPot() {
            return this.pot;
        }

        /**
         * Returns the list itself, not a copy, so callers can change it; bind copies it before
         * adding the header row.
         */
        public final ArrayList<PlayerHistory> getPlayers() {
            return this.players;
        }

        public final long getWinnings() {
            return this.winnings;
        }

        public final long getOwnUid() {
            return this.ownUid;
        }

        public final void setPot(long pot) {
            this.pot = pot;
        }

        /**
         * Appends one PlayerHistory per seat whose player has a non-empty label, in seat order,
         * and clears nothing, so a second call adds the seats again. A seat without a player gets
         * an empty nick and is dropped, so its uid fallback of 0 never reaches the list. Seat cash
         * becomes the points and seat amount the money won: a seat labelled A with cash 120 and
         * amount 50 adds nick A, points 120 and money won 50.
         */
        public final void addSeats(ArrayList<Seat> seats) {
            String nick;
            Intrinsics.checkNotNullParameter(seats, "seats");
            for (Seat next : seats) {
                Player2 gamer = next.getPlayer();
                String seatNick = "";
                if (!(gamer == null || (nick = gamer.getLabel()) == null)) {
                    Intrinsics.checkNotNullExpressionValue(nick, "it.gamer?.nickCensoredOrDefault ?: \"\"");
                    seatNick = nick;
                }
                Player2 seatGamer = next.getPlayer();
                long uid = seatGamer != null ? seatGamer.getUid() : 0L;
                PlayerHistory playerHistory = new PlayerHistory(seatNick, uid, next.getCash(), next.getAmount());
                // Seats without a nick are skipped
                if (playerHistory.getNick().length() > 0) {
                    this.players.add(playerHistory);
                }
            }
        }

        public final void setWinnings(long winnings) {
            this.winnings = winnings;
        }

        public final void setOwnUid(long ownUid) {
            this.ownUid = ownUid;
        }
    }

    /**
     * One row of a game's player list, compared and hashed by value over nick, uid, points and
     * money won.
     */
    public static final class PlayerHistory {
        private final String nick;
        private final long points;
        private final long uid;
        private final long moneyWon;

        /**
         * Every field takes its default: an empty nick and zeros.
         */
        public PlayerHistory() {
            this(null, 0, 0, 0, 15, null);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlayerHistory)) {
                return false;
            }
            PlayerHistory playerHistory = (PlayerHistory) obj;
            if (!Intrinsics.areEqual(this.nick, playerHistory.nick)) {
                return false;
            }
            if (this.uid != playerHistory.uid) {
                return false;
            }
            if (this.points != playerHistory.points) {
                return false;
            }
            if (this.moneyWon == playerHistory.moneyWon) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The nick is never null here, since each constructor either checks it or replaces it
            // with an empty string first.
            return (((((this.nick.hashCode() * 31) + Long.hashCode(this.uid)) * 31) + Long.hashCode(this.points)) * 31) + Long.hashCode(this.moneyWon);
        }

        @Override
        public String toString() {
            return "PlayerHistory(nick=" + this.nick + ", uid=" + this.uid + ", points=" + this.points + ", moneyWon=" + this.moneyWon + ')';
        }

        public PlayerHistory(String nick, long uid, long points, long moneyWon) {
            Intrinsics.checkNotNullParameter(nick, "nick");
            this.nick = nick;
            this.uid = uid;
            this.points = points;
            this.moneyWon = moneyWon;
        }

        /**
         * Each mask bit replaces one argument with its default: bit 1 replaces the nick with an
         * empty string, and bits 2, 4 and 8 replace the uid, points and money won with 0. Mask 15,
         * as in the header row, ignores every argument, so a null nick is accepted there.
         */
        public PlayerHistory(String nick, long uid, long points, long moneyWon, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : nick, (mask & 2) != 0 ? 0 : uid, (mask & 4) != 0 ? 0 : points, (mask & 8) != 0 ? 0 : moneyWon);
        }

        public final String getNick() {
            return this.nick;
        }

        public final long getUid() {
            return this.uid;
        }

        public final long getPoints() {
            return this.points;
        }

        public final long getMoneyWon() {
            return this.moneyWon;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new fragment on each call.
         */
        public final HistoryFragment create() {
            return new HistoryFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
