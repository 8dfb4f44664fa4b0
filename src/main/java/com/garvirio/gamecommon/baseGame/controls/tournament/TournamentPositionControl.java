/*
 * Shows the user's current position out of the player count once they have joined a started
 * tournament, and otherwise only the player count under a registered title. update sets the title,
 * position and count together, while setCurrentPosition changes only the position number.
 */
package com.garvirio.gamecommon.baseGame.controls.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;

import app.main.UiResourceIds;
import main.ViewIds;

import app.text2.ViewUtilsKt;

import app.ui.Formatter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TournamentPositionControl extends ConstraintLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final TextControl titleText;
    private final TextControl playersCountText;
    private final TextControl currentPositionText;

    public TournamentPositionControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(UiResourceIds.control_tournament_position, this, true);
        this.titleText = (TextControl) view.findViewById(ViewIds.textControl_tournamentPosition);
        this.playersCountText = (TextControl) view.findViewById(ViewIds.textControl_tournamentPlayersCount);
        this.currentPositionText = (TextControl) view.findViewById(ViewIds.textControl_currentPosition);
    }

    public TournamentPositionControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only joined and started together show the position. Any other combination shows the
     * registered title and sets the position view to gone, which removes it from layout.
     */
    private final void updateTitle(boolean isJoined, boolean isStarted, int position) {
        if (isJoined && isStarted) {
            this.titleText.setText(AppUtils.localize("current_position"));
            ViewUtilsKt.setVisible(this.currentPositionText);
            // The trailing space separates the number from the count text, which in this mode
            // starts with "/ ".
            this.currentPositionText.setText(Formatter.formatDashIfZero(position) + " ");
            return;
        }
        this.titleText.setText(AppUtils.localize("registered"));
        ViewUtilsKt.setGone(this.currentPositionText);
    }

    public final void update(boolean isJoined, boolean isStarted, int position, int playersCount) {
        updateTitle(isJoined, isStarted, position);
        // Example: joined, started, position 4 and 20 players shows the position title with "4 "
        // and "/ 20". If not started, it shows the registered title and "20".
        if (isStarted && isJoined) {
            this.playersCountText.setText("/ " + Formatter.formatDashIfZeroInt(playersCount));
            return;
        }
        this.playersCountText.setText(Formatter.formatDashIfZeroInt(playersCount));
    }

    /**
     * Only changes the text and never makes the view visible, so it has no visible effect while
     * update has left the view gone.
     */
    public final void setCurrentPosition(int position) {
        this.currentPositionText.setText(Formatter.formatDashIfZero(position) + " ");
    }
}
