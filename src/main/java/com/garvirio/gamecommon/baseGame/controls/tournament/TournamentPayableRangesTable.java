/*
 * Renders reward ranges as a vertical list of rows, each showing a place or range of places and
 * the reward formatted for a currency. setPayableRanges rebuilds every row on each call and pads
 * the input so at least minRows rows are shown.
 */
package com.garvirio.gamecommon.baseGame.controls.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;

import app.main.UiResourceIds;
import main.ViewIds;

import app.ui.Formatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tournament2.PayableRange;

public final class TournamentPayableRangesTable extends FrameLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private LinearLayout container;
    /**
     * Example: with 3 ranges, 6 new PayableRange entries are appended, giving 9 rows; with 9 or
     * more ranges nothing is added.
     */
    private final int minRows = 9;

    public TournamentPayableRangesTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.container = (LinearLayout) LayoutInflater.from(context).inflate(UiResourceIds.control_tournament_payable_ranges_table, this, true).findViewById(ViewIds.payableRangesTable_container);
    }

    public TournamentPayableRangesTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setPayableRanges(AppTypes.Currency currency, ArrayList<PayableRange> ranges) {
        // pad with empty rows so the table always shows at least minRows entries
        if (ranges.size() < this.minRows) {
            int size = this.minRows - ranges.size();
            for (int i = 0; i < size; i++) {
                ranges.add(new PayableRange());
            }
        }
        // Old rows are removed first, so repeated calls replace the rows rather than append to
        // them.
        this.container.removeAllViews();
        Iterator<PayableRange> it = ranges.iterator();
        while (it.hasNext()) {
            PayableRange payableRange = it.next();
            String rangeText;
            View row = LayoutInflater.from(getContext()).inflate(UiResourceIds.control_tournamen_payable_ranges, null);
            // A range whose reward is zero or less is still added as a row, but its text views
            // keep whatever the row layout sets.
            if (payableRange.getReward() > 0L) {
                TextView textControl = (TextControl) row.findViewById(ViewIds.textControl_rangeText);
                // A single place prints as "3."; a span such as 4 to 10 prints as "4 - 10.".
                if (payableRange.getFrom() == payableRange.getTo()) {
                    rangeText = String.format("%s.", Arrays.copyOf(new Object[]{Long.valueOf(payableRange.getFrom())}, 1));
                } else {
                    rangeText = String.format("%s - %s.", Arrays.copyOf(new Object[]{Long.valueOf(payableRange.getFrom()), Long.valueOf(payableRange.getTo())}, 2));
                }
                textControl.setText(rangeText);
                ((TextView) row.findViewById(ViewIds.textControl_rangeAmount)).setText(Formatter.formatByType(payableRange.getReward(), currency));
            }
            this.container.addView(row);
        }
        this.container.invalidate();
    }
}
