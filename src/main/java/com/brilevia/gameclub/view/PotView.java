/*
 * Displays a round's pot as a text label and a cash amount, both taken from one inflated layout.
 * startRound sets the per-seat bet, zeroes the total and allocates one paid flag per seat, then
 * charges each seat whose status is TAKEN_SEAT. chargeSeat and refundSeat flip that seat's flag
 * and add or subtract the current bet, so a seat is counted at most once per round. Neither does
 * anything before startRound has created the flags. The text and color setters push a value to the
 * child controls only when it differs from the stored one.
 */
package com.brilevia.gameclub.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.club.game.LayoutIds;
import app.club.game.ViewIds;
import app.game.TableState;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PotView extends ConstraintLayout {
    private String potText = "";
    private int potTextColor = Color.WHITE;
    private int amountTextColor = Color.WHITE;
    private TextControl potTextControl;
    private AmountTextView amountTextView;

    /**
     * Per-seat stake shared by chargeSeat and refundSeat; each call adds or removes whatever value
     * it holds at that moment.
     */
    private long bet;
    /**
     * Running total; every change ends by writing it to amountTextView, so the view shows this
     * field rather than keeping its own sum.
     */
    private long potAmount;

    // Marks, per seat index, whether that seat's bet is currently counted in the pot.
    private boolean[] seatPaid;

    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public PotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        // Inflates into this view; the checks below throw if the layout lacks either child id.
        View inflated = LayoutInflater.from(context).inflate(LayoutIds.view_pot, this, true);
        View findViewById = inflated.findViewById(ViewIds.textControl_pot);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.textControl_pot)");
        potTextControl = (TextControl) findViewById;
        View findViewById2 = inflated.findViewById(ViewIds.amountTextView_pot);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.amountTextView_pot)");
        amountTextView = (AmountTextView) findViewById2;

        amountTextView.setCash(potAmount);
    }

    public final int getAmountTextColor() {
        return this.amountTextColor;
    }

    public final long getBet() {
        return this.bet;
    }

    public final String getPotText() {
        return this.potText;
    }

    public final int getPotTextColor() {
        return this.potTextColor;
    }

    public final void refundSeat(int seatID) {
        boolean[] it = this.seatPaid;

        // Refunds only a seat that is inside the array and currently flagged paid, so refunding
        // the same seat twice leaves the pot unchanged.
        if (it != null && !(it.length == 0) && it.length > seatID && it[seatID]) {
            this.seatPaid[seatID] = false;
            this.potAmount -= this.bet;
            this.amountTextView.setCash(this.potAmount);
        }
    }

    public final void setAmountTextColor(int value) {
        // Skips the child view call when the color is unchanged.
        if (value != this.amountTextColor) {
            this.amountTextColor = value;
            this.amountTextView.setTextColor(value);
        }
    }

    public final void setBet(long value) {
        this.bet = value;
    }

    public final void setPotText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (!Intrinsics.areEqual(value, this.potText)) {
            this.potText = value;
            this.potTextControl.setText(this.potText);
        }
    }

    public final void setPotTextColor(int value) {
        if (value != this.potTextColor) {
            this.potTextColor = value;
            this.potTextControl.setTextColor(value);
        }
    }

    public final void chargeSeat(int seatID) {
        boolean[] it = this.seatPaid;

        if (it != null && !(it.length == 0)) {
            // Charges only an unpaid seat, so repeated calls for one seat add the bet once.
            if (it.length > seatID && !it[seatID]) {
                it[seatID] = true;
                this.potAmount += this.bet;
                this.amountTextView.setCash(this.potAmount);
            }
        }
    }

    /**
     * Example: bet 50 with four seats where only indexes 0 and 2 are TAKEN_SEAT ends with flags
     * true,false,true,false and a pot of 100.
     */
    public final void startRound(long pBet, ArrayList<TableState.Seat> pSeats) {
        Intrinsics.checkNotNullParameter(pSeats, "pSeats");
        this.bet = pBet;
        this.potAmount = 0;
        this.amountTextView.setCash(this.potAmount);

        // A fresh all-false array per round, sized to the seat list, so flags from the previous
        // round never carry over.
        this.seatPaid = new boolean[pSeats.size()];

        int i = 0;
        for (Object object : pSeats) {
            int i2 = i + 1;
            // Reached only if the counter wraps past Integer.MAX_VALUE; it then throws instead of
            // charging a negative index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (((TableState.Seat) object).getStatus() == TableState.SeatStatus.TAKEN_SEAT) {
                chargeSeat(i);
            }

            i = i2;
        }
    }
}
