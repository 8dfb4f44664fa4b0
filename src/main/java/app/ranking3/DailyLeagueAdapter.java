/*
 * Binds a list of daily league users to RecyclerView rows, one row per user in list order.
 * onCreateViewHolder inflates the row layout and stores the view in rootView, and onBindViewHolder
 * later uses that view's context to load the row background, so a bind depends on a row having
 * been created first. Each bound row shows the rank, the name coloured by VIP level, a limit or a
 * localized fallback, a reward and points. A tap on a row with a non-zero uid is forwarded to the
 * click callback. The user list can be replaced through setUsers.
 */
package app.ranking3;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AutoResizeTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.ui.Formatter;
import app.ui.Player2;

import kotlin.Unit;

import app.main.GameController;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.league.LeagueUser;

public final class DailyLeagueAdapter extends RecyclerView.Adapter<DailyLeagueAdapter.RankUserViewHolder> {
    private final Function1<Long, Player2> playerLookup;
    private final Function1<Long, Unit> onUserClicked;
    private boolean ownUserFirst;
    private ArrayList<LeagueUser> users;
    /**
     * Set by each onCreateViewHolder call to the latest inflated row; the binding code reads only
     * its context, to load backgrounds.
     */
    private View rootView;

    public DailyLeagueAdapter(boolean ownUserFirst, ArrayList<LeagueUser> users, Function1<? super Long, ? extends Player2> getPlayer, Function1<? super Long, Unit> onClicked) {
        super();
        Intrinsics.checkNotNullParameter(users, "users");
        Intrinsics.checkNotNullParameter(getPlayer, "getPlayer");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        this.ownUserFirst = ownUserFirst;
        this.users = users;
        this.playerLookup = (Function1<Long, Player2>) getPlayer;
        this.onUserClicked = (Function1<Long, Unit>) onClicked;
    }

    // The row stays disabled until the next frame so a double tap triggers only one click.
    private static final void handleRowClick(LeagueUser leagueUser, DailyLeagueAdapter dailyLeagueAdapter, View view) {
        Intrinsics.checkNotNullParameter(leagueUser, "$user");
        Intrinsics.checkNotNullParameter(dailyLeagueAdapter, "this$0");
        view.setEnabled(false);
        // A uid of 0 skips the callback but still passes through the disable and re-enable steps.
        if (leagueUser.getUid() != 0) {
            dailyLeagueAdapter.onUserClicked.invoke(leagueUser.getUid());
        }
        // The runnable runs later from the view's message queue, and a disabled view doesn't fire
        // click listeners, so a second tap delivered before then is dropped.
        view.post(new Runnable() {
            @Override
            public final void run() {
                DailyLeagueAdapter.reenableView(view);
            }
        });
    }

    private static final void reenableView(View view) {
        view.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so after setUsers it matches the new list.
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(RankUserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        // The position indexes the list directly, so rows keep the list's order.
        final LeagueUser leagueUser = this.users.get(position);
        Intrinsics.checkNotNullExpressionValue(leagueUser, "users[position]");

        ConstraintLayout rowLayout = holder.getRowLayout();
        Drawable drawable = null;
        // The signed-in user's own row gets a different background.
        if (leagueUser.getUid() == GameController.getInstance().getClock().getLocalPlayer().getUid()) {
            View view = this.rootView;
            if (view == null) {
                // Binding before any view holder has been created throws here, because rootView is
                // still unset.
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                view = null;
            }
            drawable = ResourcesCompat.getDrawable(view.getContext().getResources(), DrawableIds.ownUserRowBackground, null);
        } else {
            View view2 = this.rootView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                view2 = null;
            }
            drawable = ResourcesCompat.getDrawable(view2.getContext().getResources(), DrawableIds.userRowBackground, null);
        }
        rowLayout.setBackground(drawable);
        // The rank is shown with a trailing dot; rank 3 shows as "3.".
        holder.getLpText().setText(leagueUser.getRank() + ".");
        holder.getNickText().setText(leagueUser.getName());
        // The nick colour comes from the user's VIP level through ColorPalette.
        int levelTextColor = ColorPalette.getLevelTextColor(leagueUser.getVipLevel());
        holder.getNickText().setTextColor(levelTextColor);
        // A limit of zero or more is shown compactly through Formatter.formatCompactLong; a
        // negative limit shows the localized daily_league_limit text instead.
        if (leagueUser.getLimit() >= 0) {
            TextControl pointText = holder.getPointText();
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format("%s", Arrays.copyOf(new Object[]{Formatter.formatCompactLong(leagueUser.getLimit())}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            pointText.setText(format);
        } else {
            holder.getPointText().setText(AppUtils.localize("daily_league_limit"));
        }
        TextControl rewardText = holder.getRewardText();
        StringCompanionObject stringCompanion2 = StringCompanionObject.INSTANCE;
        // The reward is the compact amount followed by a space and a dollar sign.
        String format2 = String.format("%s $", Arrays.copyOf(new Object[]{Formatter.formatCompactLong(leagueUser.getAmount())}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        rewardText.setText(format2);
        // Points are shown as a plain decimal with no compact formatting.
        holder.getPointCupText().setText("" + leagueUser.getPoints());
        // A fresh listener is set on every bind and captures this position's user, so a recycled
        // row never keeps the click target of its previous user.
        holder.getRowLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DailyLeagueAdapter.handleRowClick(leagueUser, DailyLeagueAdapter.this, clickedView);
            }
        });
    }

    @Override
    public RankUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewGroupType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.rowRankDailyLeague, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(viewGroup.context)\n…league, viewGroup, false)");
        // Overwritten on every creation; any created row will do, since only its context is used
        // later.
        this.rootView = itemView;
        if (itemView != null) {
            return new RankUserViewHolder(itemView);
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        return null;
    }

    public final ArrayList<LeagueUser> getUsers() {
        return this.users;
    }

    public final void setOwnUserFirst(boolean ownUserFirst) {
        this.ownUserFirst = ownUserFirst;
    }

    public final void setUsers(ArrayList<LeagueUser> users) {
        Intrinsics.checkNotNullParameter(users, "<set-?>");
        this.users = users;
    }

    /**
     * Looks up the six child views once per row, so later binds don't search the view tree again;
     * each cast fails if the layout holds a view of another type.
     */
    public static final class RankUserViewHolder extends RecyclerView.ViewHolder {
        private final TextControl lpControl;
        private final NickTextControl nickControl;
        private final TextControl pointControl;
        private final TextControl rewardControl;
        private final TextControl pointCupControl;
        private final ConstraintLayout rowLayout;

        public RankUserViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(ResourceIds.textControlRanDailyLeagueUserLp);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.textControlRanDailyLeagueUserLp");
            // The layout must supply an AutoResizeTextControl for the rank, even though the getter
            // exposes it only as a TextControl.
            this.lpControl = (AutoResizeTextControl) findViewById;
            View findViewById2 = view.findViewById(ResourceIds.textControlRankDailyLeagueUserNick);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.textControlRankDailyLeagueUserNick");
            this.nickControl = (NickTextControl) findViewById2;
            View findViewById3 = view.findViewById(ResourceIds.textControlRankDailyLeagueUserPoint);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.textControlRankDailyLeagueUserPoint");
            this.pointControl = (TextControl) findViewById3;
            View findViewById4 = view.findViewById(ResourceIds.textControlRankDailyLeagueUserReward);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.textControlRankDailyLeagueUserReward");
            this.rewardControl = (TextControl) findViewById4;
            View findViewById5 = view.findViewById(ResourceIds.textControlRankDailyLeaguePointCup);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.textControlRankDailyLeaguePointCup");
            this.pointCupControl = (TextControl) findViewById5;
            View findViewById6 = view.findViewById(ResourceIds.rankUserRowView);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.rankUserRowView");
            this.rowLayout = (ConstraintLayout) findViewById6;
        }

        public final TextControl getPointText() {
            return this.pointControl;
        }

        public final TextControl getPointCupText() {
            return this.pointCupControl;
        }

        public final TextControl getLpText() {
            return this.lpControl;
        }

        public final ConstraintLayout getRowLayout() {
            return this.rowLayout;
        }

        public final TextControl getRewardText() {
            return this.rewardControl;
        }

        public final NickTextControl getNickText() {
            return this.nickControl;
        }
    }
}
