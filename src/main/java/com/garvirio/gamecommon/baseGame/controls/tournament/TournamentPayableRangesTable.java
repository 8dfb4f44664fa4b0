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

/**
 * Table of reward places. It always shows at least minRows rows, and filler rows are left blank.
 */
public final class TournamentPayableRangesTable extends FrameLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private LinearLayout container;
    private final int minRows = 9;

    public TournamentPayableRangesTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(UiResourceIds.control_tournament_payable_ranges_table, this, true).findViewById(ViewIds.payableRangesTable_container);
        this.container = (LinearLayout) view;
    }

    public TournamentPayableRangesTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setPayableRanges(AppTypes.Currency currency, ArrayList<PayableRange> arrayList) {
        // pad with empty rows so the table always shows at least minRows entries
        if (arrayList.size() < this.minRows) {
            int size = this.minRows - arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.add(new PayableRange());
            }
        }
        this.container.removeAllViews();
        Iterator<PayableRange> it = arrayList.iterator();
        while (it.hasNext()) {
            PayableRange payableRange = it.next();
            String format;
            // A null parent means the row's own layout params are not applied, and addView falls
            // back to default params.
            View inflate = LayoutInflater.from(getContext()).inflate(UiResourceIds.control_tournamen_payable_ranges, null);
            // Filler rows, and any range with a reward of zero or less, keep the row layout's
            // default texts.
            if (payableRange.getReward() > 0L) {
                TextView textControl = (TextControl) inflate.findViewById(ViewIds.textControl_rangeText);
                // A single place shows as "3.", while a span shows as "4 - 6.".
                if (payableRange.getFrom() == payableRange.getTo()) {
                    format = String.format("%s.", Arrays.copyOf(new Object[]{Long.valueOf(payableRange.getFrom())}, 1));
                } else {
                    format = String.format("%s - %s.", Arrays.copyOf(new Object[]{Long.valueOf(payableRange.getFrom()), Long.valueOf(payableRange.getTo())}, 2));
                }
                textControl.setText(format);
                ((TextView) inflate.findViewById(ViewIds.textControl_rangeAmount)).setText(Formatter.formatByType(payableRange.getReward(), currency));
            }
            this.container.addView(inflate);
        }
        this.container.invalidate();
    }
}
