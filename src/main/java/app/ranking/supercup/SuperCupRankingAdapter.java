/*
 * Binds a list of score entries to ranking rows in a RecyclerView. onCreateViewHolder inflates a
 * row and caches its controls in a RankRowViewHolder, and onBindViewHolder fills them from the
 * entry at a position: background, nick colored by level code, three history values and a reward
 * string. The history window is state shared by all rows: the laurels listener moves start, caps
 * it at count-1 going up and 2 going down, and requests a full rebind on each real move. A tap on
 * a row passes the entry id to the click callback given to the constructor.
 */
package app.ranking.supercup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AutoResizeTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.lobby.fragment.rankings.supercup.RankingSuperCupLaurelsSpinnerControl;

import app.main.GameController;
import app.ranking2.RankTier;
import app.ranking2.ScoreEntry;
import app.resources2.DrawableIds;
import res.LayoutIds;
import app.resources2.ResourceIds;
import app.text.ColorPalette;
import app.ui.Formatter;
import app.ui.Player2;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SuperCupRankingAdapter extends RecyclerView.Adapter<SuperCupRankingAdapter.RankRowViewHolder> {
    private boolean highlighted;

    private ArrayList<ScoreEntry> users;

    private boolean showPoints;

    private final   RankingSuperCupLaurelsSpinnerControl.Listener laurelsListener;
    private View                                                  rootView;

    private final Function1<Long, Player2> playerProvider;

     // Index of the newest of the three history columns shown per row.
     private int start = 8;
     /**
      * Number of rank tiers; onPrevious pulls start back to count-1 whenever it would reach count.
      */
     private final int count = RankTier.values().length;

     /**
      * Receives the id of a tapped row's entry; onUserRowClicked never calls it for id 0.
      */
     private final Function1<Long, Unit> onUserClicked;
    /**
     * Holds a row's controls, looked up once per inflated view so that binding does not repeat
     * findViewById.
     */
    public static final  class RankRowViewHolder extends RecyclerView.ViewHolder {


        private final TextControl lpText;

        private final NickTextControl nickText;

        private final TextControl user1Text;

        private final TextControl user2Text;

        private final TextControl user3Text;

        private final TextControl rewardText;

        private final ConstraintLayout rowLayout;

        public RankRowViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The layout's lp control is an AutoResizeTextControl, but it is stored and exposed
            // under the TextControl type.
            this.lpText = (AutoResizeTextControl) view.findViewById(ResourceIds.textControlRankSuperCupUserLp);
            this.nickText = (NickTextControl) view.findViewById(ResourceIds.textControlRankSuperCupUserNick);
            this.user1Text = (TextControl) view.findViewById(ResourceIds.textControlRankSuperCupUser1);
            this.user2Text = (TextControl) view.findViewById(ResourceIds.textControlRankSuperCupUser2);
            this.user3Text = (TextControl) view.findViewById(ResourceIds.textControlRankSuperCupUser3);
            this.rewardText = (TextControl) view.findViewById(ResourceIds.textControlRankSuperCupUserReward);
            this.rowLayout = (ConstraintLayout) view.findViewById(ResourceIds.rankUserRowView);

        }

        public final TextControl getUser1Text() {
            return this.user1Text;
        }

        public final TextControl getUser2Text() {
            return this.user2Text;
        }

        public final TextControl getUser3Text() {
            return this.user3Text;
        }


        public final TextControl getLpText() {
            return this.lpText;
        }

        public final ConstraintLayout getRowLayout() {
            return this.rowLayout;
        }

        public final TextControl getRewardText() {
            return this.rewardText;
        }

        public final NickTextControl getNickText() {
            return this.nickText;
        }
    }


    /**
     * showPoints starts true, so rows first show the cash value; the two function arguments are
     * narrowed by unchecked casts to the exact Long-keyed types the fields hold.
     */
    public SuperCupRankingAdapter(boolean highlighted, ArrayList<ScoreEntry> users,
                           Function1<? super Long, ? extends Player2> getPlayer,
                           Function1<? super Long, Unit> onClicked) {
        Intrinsics.checkNotNullParameter(users, "users");
        Intrinsics.checkNotNullParameter(getPlayer, "getPlayer");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        this.highlighted = highlighted;
        this.users = users;
        this.playerProvider = (Function1<Long, Player2>) getPlayer;
        this.onUserClicked = (Function1<Long, Unit>) onClicked;

        this.showPoints = true;

        // Moves the shared window and rebinds only when start really changed; for example, if
        // count were 10 and start 9, onPrevious makes start 10, clamps it back to 9 and skips the
        // rebind.
        this.laurelsListener = new RankingSuperCupLaurelsSpinnerControl.Listener() {
            @Override
            public   void onPrevious() {
                 start += 1;
                 if (start >= count) {
                       start = count - 1;
                }
                else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onNext() {
                // The floor of 2 keeps start-2, the third column read in onBindViewHolder, at
                // index 0 or above; at start 2 a further onNext puts back 2 without rebinding.
                start -= 1;
                if (start < 2) {
                      start = 2;
                }
                else {
                    notifyDataSetChanged();
                }
            }
        };
    }

    public final RankingSuperCupLaurelsSpinnerControl.Listener getLaurelsListener() {
        return this.laurelsListener;
    }

    public final ArrayList<ScoreEntry> getUsers() {
        return this.users;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(RankRowViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // Each binding reads start, so after the laurels listener moves it, notifyDataSetChanged
        // rebinds all rows with the new window.
        ScoreEntry scoringUser = this.users.get(position);
        Intrinsics.checkNotNullExpressionValue(scoringUser, "users[position]");

        // The local player's own entry gets the distinct background. rootView supplies the Context
        // for loading the drawable and holds the last view inflated in onCreateViewHolder, so
        // binding relies on a row having been created first.
        viewHolder.getRowLayout().setBackground(scoringUser.getId() == GameController.getInstance().getClock().getLocalPlayer().getUid() ? ResourcesCompat.getDrawable(rootView.getContext().getResources(), DrawableIds.ownRowBackground, null) :
                ResourcesCompat.getDrawable(rootView.getContext().getResources(), DrawableIds.rowBackground, null));

         viewHolder.getLpText().setText(Formatter.formatInteger(scoringUser.getWins()) + ".");
         viewHolder.getNickText().setTextColor(ColorPalette.getLevelTextColor(scoringUser.getCode()));
         viewHolder.getNickText().setText((scoringUser.getNick()));

         // A zero value is hidden but keeps its space (INVISIBLE, not GONE), so the three columns
         // stay aligned; with start 8 the columns read history[8], history[7] and history[6].
         viewHolder.getUser1Text().setVisibility(
                 scoringUser.history[this.start] == 0 ? View.INVISIBLE : View.VISIBLE);
         viewHolder.getUser1Text().setText(String.valueOf(scoringUser.history[this.start]));

         viewHolder.getUser2Text().setVisibility(
                 scoringUser.history[this.start - 1] == 0 ? View.INVISIBLE : View.VISIBLE);
         viewHolder.getUser2Text().setText(String.valueOf(scoringUser.history[this.start - 1]));

         viewHolder.getUser3Text().setVisibility(
                 scoringUser.history[this.start - 2] == 0 ? View.INVISIBLE : View.VISIBLE);
         viewHolder.getUser3Text().setText(String.valueOf(scoringUser.history[this.start - 2]));

         // showPoints true gives the compact cash value alone; false gives the compact losses
         // value followed by " $". The copyOf call only builds the one-element argument array for
         // String.format.
         String rewardStr = !this.showPoints ? String.format("%s $", Arrays.copyOf(new Object[] {
                 Formatter.formatCompactLong(scoringUser.getLosses()) }, 1)) : String.format("%s", Arrays.copyOf(new Object[] {
                 Formatter.formatCompactLong(scoringUser.getCash())}, 1));
        Intrinsics.checkNotNullExpressionValue(rewardStr, "format(format, *args)");
        viewHolder.getRewardText().setText(
                rewardStr);
         // The listener is set again on every bind, so a recycled row reports the entry it now
         // shows, not the one it showed before.
         viewHolder.getRowLayout().setOnClickListener(
                 v -> onUserRowClicked(scoringUser, this, v));
    }

    private static final void reenableView(final View view) {
        view.setEnabled(true);
    }

    @Override
    public SuperCupRankingAdapter.RankRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the new
        // view also replaces rootView.
        View component1 = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.superCupRankingRow, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(component1, "from(viewGroup.context)\n\u2026er_cup, viewGroup, false)");
        this.rootView = component1;
        return new RankRowViewHolder(this.rootView);
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Replaces the list read by getItemCount and onBindViewHolder; unlike setShowPoints, it sends
     * no change notification.
     */
    public final void setUsers(ArrayList<ScoreEntry> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.users = arrayList;
    }

    /**
     * Rebinds only on an actual change, so repeated calls with the same flag do no work.
     */
    public final void setShowPoints(boolean showPoints) {
        if (this.showPoints == showPoints) {
            return;
        } else {
            this.showPoints = showPoints;
            notifyDataSetChanged();
        }
    }

    /**
     * Disables the row at once and re-enables it through view.post, so extra taps delivered before
     * that posted runnable runs are ignored. An id of 0 counts as no user and fires no callback,
     * though the row is still disabled and re-enabled.
     */
    private static final void onUserRowClicked(ScoreEntry scoreEntry, SuperCupRankingAdapter superCupRankingAdapter, View view) {
         Intrinsics.checkNotNullParameter(scoreEntry, "$user");
         Intrinsics.checkNotNullParameter(superCupRankingAdapter, "this$0");
         view.setEnabled(false);
         if (scoreEntry.getId() != 0L) {
             superCupRankingAdapter.onUserClicked.invoke(Long.valueOf(scoreEntry.getId()));
         }
         view.post(() -> reenableView(view));
    }
}
