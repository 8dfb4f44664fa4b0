/*
 * Shows a two-tab panel that switches between a list of registered players and a table of payable
 * reward ranges, with a different arrangement once the tournament ends. Callers push data through
 * setRegisteredPlayers, setPayableRanges and setPayableCount, which pass it to the two child
 * tables and update the tab labels. setTournamentState pushes the tournament state. updateViews
 * recomputes every child's visibility from two pieces of state: the current TournamentState and
 * the showGamers flag that the two tab images toggle on click. Until setTournamentState is first
 * called, the children keep the visibility set by the inflated layout.
 */
package com.garvirio.gamecommon.baseGame.controls.tournament;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import main.ViewIds;

import app.text2.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import tournament2.PayableRange;
import tournament2.RegisteredPlayer;
import tournament2.TournamentState;

public final class TournamentGamersAndRewards extends ConstraintLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Selects which tab is shown. It starts on the players tab and is only read in the REGISTER,
     * STARTING and RUN states.
     */
    private boolean showGamers = true;
    /**
     * Starts at NONE, which updateViews handles in its default branch by hiding every child.
     */
    private TournamentState tournamentState = TournamentState.NONE;
    private final TournamentPayableRangesTable payableRangesTable;
    private final TournamentPlayersListTable playersListTable;
    private final ImageControl gamersImage;
    private final ImageControl rewardsImage;
    private final TextControl gamersText;
    private final TextControl rewardsText;
    private final TextControl rewardedGamersText;

    /**
     * Inflates the layout with this view as parent, then looks up each child by id. The casts
     * assume the layout holds these control types under those ids.
     */
    public TournamentGamersAndRewards(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(UiResourceIds.control_tournament_gamers_and_rewards, this, true);
        this.payableRangesTable = (TournamentPayableRangesTable) view.findViewById(ViewIds.payableRangesTable_tournamentDetailsDialog);
        this.playersListTable = (TournamentPlayersListTable) view.findViewById(ViewIds.registeredPlayersTable_tournamentDetailsDialog);
        this.gamersImage = (ImageControl) view.findViewById(ViewIds.imageControl_tournamentDetailsDialog_gamers);
        this.rewardsImage = (ImageControl) view.findViewById(ViewIds.imageControl_tournamentDetailsDialog_rewards);
        this.gamersText = (TextControl) view.findViewById(ViewIds.textControl_tournamentDetailsDialog_gamers);
        this.rewardsText = (TextControl) view.findViewById(ViewIds.textControl_tournamentDetailsDialog_rewards);
        this.rewardedGamersText = (TextControl) view.findViewById(ViewIds.textControl_tournamentDetailsDialog_rewardedGamers);
        // The label starts at a count of zero until setRegisteredPlayers supplies the real size.
        this.gamersText.setText(AppUtils.localizeFormat("players_chat", "0"));
        // Tab clicks only flip showGamers and redraw; they never change the tournament state. In
        // END or any non-running state the flag is simply kept for the next running state.
        this.gamersImage.setOnClickListener(clicked -> {
            this.showGamers = true;
            updateViews();
        });
        this.rewardsImage.setOnClickListener(clicked -> {
            this.showGamers = false;
            updateViews();
        });
    }

    public TournamentGamersAndRewards(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only END shows rewardedGamersText, and only END and default hide the tab images. The
     * running states restore the images and hide rewardedGamersText, so going from END back to a
     * running state shows the tabs again.
     */
    private final void updateViews() {
        switch (this.tournamentState) {
            case REGISTER:
            case STARTING:
            case RUN:
                ViewUtilsKt.setVisible(this.gamersImage);
                ViewUtilsKt.setVisible(this.rewardsImage);
                ViewUtilsKt.setInvisible(this.rewardedGamersText);
                // Example: in RUN with showGamers false, the rewards image gets the selected tint
                // and the gamers image the unselected tint. rewardsText and the payable ranges
                // table show, and the players list is gone.
                if (this.showGamers) {
                    this.gamersImage.setColorFilter(ColorPalette.getColor2(ResourceIds.tabSelected), PorterDuff.Mode.MULTIPLY);
                    this.rewardsImage.setColorFilter(ColorPalette.getColor2(ResourceIds.tabUnselected), PorterDuff.Mode.MULTIPLY);
                    ViewUtilsKt.setVisible(this.gamersText);
                    ViewUtilsKt.setInvisible(this.rewardsText);
                    // The unselected table is set gone rather than invisible so it takes no space.
                    // The return skips the rewards-tab branch below.
                    ViewUtilsKt.setGone(this.payableRangesTable);
                    ViewUtilsKt.setVisible(this.playersListTable);
                    return;
                }
                this.rewardsImage.setColorFilter(ColorPalette.getColor2(ResourceIds.tabSelected), PorterDuff.Mode.MULTIPLY);
                this.gamersImage.setColorFilter(ColorPalette.getColor2(ResourceIds.tabUnselected), PorterDuff.Mode.MULTIPLY);
                ViewUtilsKt.setVisible(this.rewardsText);
                ViewUtilsKt.setInvisible(this.gamersText);
                ViewUtilsKt.setGone(this.playersListTable);
                ViewUtilsKt.setVisible(this.payableRangesTable);
                return;
            // After the end, the players list stays visible under rewardedGamersText, while the
            // tab images, tab labels and ranges table are hidden.
            case END:
                ViewUtilsKt.setInvisible(this.gamersImage);
                ViewUtilsKt.setInvisible(this.rewardsImage);
                ViewUtilsKt.setInvisible(this.gamersText);
                ViewUtilsKt.setInvisible(this.rewardsText);
                ViewUtilsKt.setInvisible(this.payableRangesTable);
                ViewUtilsKt.setVisible(this.rewardedGamersText);
                ViewUtilsKt.setVisible(this.playersListTable);
                return;
            default:
                ViewUtilsKt.setInvisible(this.gamersImage);
                ViewUtilsKt.setInvisible(this.rewardsImage);
                ViewUtilsKt.setInvisible(this.gamersText);
                ViewUtilsKt.setInvisible(this.rewardsText);
                ViewUtilsKt.setInvisible(this.payableRangesTable);
                ViewUtilsKt.setInvisible(this.rewardedGamersText);
                ViewUtilsKt.setInvisible(this.playersListTable);
                return;
        }
    }

    public final void setPayableRanges(AppTypes.Currency currency, ArrayList<PayableRange> ranges) {
        this.payableRangesTable.setPayableRanges(currency, ranges);
    }

    public final void setRegisteredPlayers(ArrayList<RegisteredPlayer> players) {
        // The count is read before playersListTable pads this same list in place up to its minimum
        // row count. Swapping these two lines would make the label count the empty padding rows.
        this.gamersText.setText(AppUtils.localizeFormat("players_chat", Integer.valueOf(players.size())));
        this.playersListTable.setRegisteredPlayers(players);
    }

    public final void setPayableCount(int count) {
        // Builds the localized rewards word followed by the count in parentheses; for example,
        // count 3 ends in " (3)". The same count also fills the end-of-tournament label below.
        String label = String.format("%s (%s)", Arrays.copyOf(new Object[]{AppUtils.localize("rewards"), Integer.valueOf(count)}, 2));
        this.rewardsText.setText(label);
        this.rewardedGamersText.setText(AppUtils.localizeFormat("rewarded_gamers", Integer.valueOf(count)));
    }

    public final void setTournamentState(TournamentState state) {
        // Storing the state and redrawing is the only path that applies state-dependent
        // visibility.
        this.tournamentState = state;
        updateViews();
    }
}
