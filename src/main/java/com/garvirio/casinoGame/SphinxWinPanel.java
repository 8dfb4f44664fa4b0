/*
 * Drives a win panel that has two modes: a free-games display and the base win display. The
 * free-games display shows the games left and the prize so far, and the base display is blocked
 * while games remain. inflateLayout must run before the setters, because it binds the child views
 * they write to. setSpinStatus and setSpinLeft store remainingGames, which gates showWin and
 * setWinValue. setPrize, setSpinStatus and setCash copy winValue into both amountView and
 * spinWinValue so the two displays agree.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.AppUtils;
import app.lobby.AppTypes;
import resources.Ids;
import resources.Layouts;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SphinxWinPanel extends BaseWinControl {
    /**
     * Map from integer key to view, created empty in the constructor and kept in insertion order.
     */
    public Map<Integer, View> viewsById;

    /**
     * Id of the free-games container, set in inflateLayout. The visibility checks look it up with
     * findViewById, and setPrize and setSpinStatus pass it to showLayout to switch to that
     * container.
     */
    private int spinLeftId;

    private TextControl spinLeftText;

    private TextControl spinWinText;

    private AmountTextView spinWinValue;

    /**
     * Games left, written by setSpinStatus and setSpinLeft. While it is above zero, showWin and
     * setWinValue ignore their calls; zero or a negative value lets them reach the base class.
     */
    private long remainingGames;

    public SphinxWinPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws a NullPointerException naming "context" when a null context is passed.
        Intrinsics.checkNotNullParameter(context, "context");

        this.viewsById = new LinkedHashMap<>();
    }

    @Override
    protected void inflateLayout(LayoutInflater pInflater) {
        Intrinsics.checkNotNullParameter(pInflater, "pInflater");
        // Passing this as the root attaches the layout to the panel and returns the panel itself,
        // so every view.findViewById below searches the panel's own children.
        View view = pInflater.inflate(Layouts.winPanelLayout, this);

        Intrinsics.checkNotNullExpressionValue(view, "pInflater.inflate(R.layo\u2026x_win_panel_layout, this)");
        // These fields belong to the base class, so its win and pay-in behaviour relies on the ids
        // bound here.
        this.prizeLabel = (TextControl) view.findViewById(Ids.prizeLabel);
        this.amountView = (AmountTextView) view
                .findViewById(Ids.amountView);
        this.winLayoutId = Ids.winLayout;
        this.payInButton = (TextControl) view.findViewById(Ids.payInButton);
        this.payInLayoutId = Ids.payInLayout;
        // Each checked lookup throws at inflate time if the id is absent from the layout, rather
        // than failing later in a setter.
        View spinLeftTextView = view.findViewById(Ids.spinLeftText);
        Intrinsics.checkNotNullExpressionValue(spinLeftTextView, "view.findViewById(R.id.spinLeftText)");
        this.spinLeftText = (TextControl) spinLeftTextView;
        View spinWinTextView = view.findViewById(Ids.spinWinText);
        Intrinsics.checkNotNullExpressionValue(spinWinTextView, "view.findViewById(R.id.spinWinText)");
        this.spinWinText = (TextControl) spinWinTextView;

        View spinWinValueView = view.findViewById(Ids.spinWinValue);
        Intrinsics.checkNotNullExpressionValue(spinWinValueView, "view.findViewById(R.id.spinWinValue)");
        this.spinWinValue = (AmountTextView) spinWinValueView;

        this.spinLeftId = Ids.spinLeft;

    }

    // Regular win display is suppressed while free games remain.
    @Override
    public void showWin(long status) {
        // Example: with remainingGames at 3 a call is dropped; after setSpinLeft(0) the same call
        // reaches the base class.
        if (this.remainingGames <= 0) {
            super.showWin(status);
        }
    }

    public final boolean isWinInfoVisible() {
        // The result is true only when the panel is visible (0 is View.VISIBLE) and one of two
        // pairs is visible: the spin container with spinWinValue, or the win container with
        // amountView.
        View spinInfoView = findViewById(this.spinLeftId);
        Intrinsics.checkNotNullExpressionValue(spinInfoView, "findViewById(spinLeftId)");
        // The cast throws ClassCastException if the layout uses another view type for this id.
        ViewGroup spinInfoPanel = (ViewGroup) (ConstraintLayout) spinInfoView;

        View winInfoView = findViewById(this.winLayoutId);
        Intrinsics.checkNotNullExpressionValue(winInfoView, "findViewById(winInfoId)");
        ViewGroup winInfoPanel = (ViewGroup) (ConstraintLayout) winInfoView;

        return (getVisibility() == 0) && ((spinInfoPanel
                .getVisibility() == 0 && spinWinValue
                .getVisibility() == 0) ||
                (winInfoPanel.getVisibility() == 0 && this.amountView
                        .getVisibility() == 0));
    }

    /**
     * Unlike isWinInfoVisible, this checks only the two containers, so it is true even when the
     * amount views inside them are hidden.
     */
    public final boolean isSpinInfoVisible() {
        View spinInfoView = findViewById(this.spinLeftId);
        Intrinsics.checkNotNullExpressionValue(spinInfoView, "findViewById(spinLeftId)");
        ViewGroup spinInfoPanel = (ViewGroup) (ConstraintLayout) spinInfoView;
        View winInfoView = findViewById(this.winLayoutId);
        Intrinsics.checkNotNullExpressionValue(winInfoView, "findViewById(winInfoId)");
        ViewGroup winInfoPanel = (ViewGroup) (ConstraintLayout) winInfoView;
        return (getVisibility() == 0)
                && (spinInfoPanel.getVisibility() == 0 || winInfoPanel
                .getVisibility() == 0);
    }

    /**
     * Stores the prize, sets the localized "PRIZE" label and shows or hides the prize pair. It
     * then writes the value to both amount views and switches to the free-games container.
     */
    public final void setPrize(long winValue) {
        this.winValue = winValue;
        TextControl textControl = this.spinWinText;
        if (textControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
            textControl = null;
        }
        textControl.setText(AppUtils.localize("PRIZE"));
        // A value of 0 or less makes the label and value INVISIBLE, which keeps their layout
        // space, so the row does not collapse when the prize is empty.
        if (this.winValue > 0L) {
            this.spinWinText.setVisibility(View.VISIBLE);
            this.spinWinValue.setVisibility(View.VISIBLE);
        } else {
            TextControl textControl1 = this.spinWinText;
            if (textControl1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
                textControl1 = null;
            }
            textControl1.setVisibility(View.INVISIBLE);

            AmountTextView amountTextView = this.spinWinValue;
            if (amountTextView == null)
                Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");

            amountTextView.setVisibility(View.INVISIBLE);
        }
        this.amountView.setCash(this.winValue);
        AmountTextView amountTextView = this.spinWinValue;
        if (amountTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
            amountTextView = null;
        }
        amountTextView.setCash(this.winValue);
        showLayout(this.spinLeftId);
    }

    /**
     * Does the same work as setPrize, and also stores the games left and writes the formatted
     * count into spinLeftText. This method accepts any count, including a negative one, and
     * formats it.
     */
    public final void setSpinStatus(long prize, long remaining) {
        Object[] args = new Object[1];

        // The count is stored before any view is updated, so showWin and setWinValue are gated
        // from here on.
        this.remainingGames = remaining;
        this.winValue = prize;
        // The count goes into the localized "sphinx_remaining_games" template as its single
        // argument.
        args[0] = String.valueOf(remaining);
        String remainingText = AppUtils.localizeFormat("sphinx_remaining_games", args);

        TextControl textControl = this.spinLeftText;
        if (textControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinLeftText");
            textControl = null;
        }
        textControl.setText(remainingText);
        textControl = this.spinWinText;
        if (textControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
            textControl = null;
        }

        textControl.setText(AppUtils.localize("PRIZE"));
        if (this.winValue > 0L) {
            this.spinWinText.setVisibility(View.VISIBLE);
            this.spinWinValue.setVisibility(View.VISIBLE);
        } else {
            TextControl textControl1 = this.spinWinText;
            if (textControl1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
                textControl1 = null;
            }
            textControl1.setVisibility(View.INVISIBLE);
            AmountTextView amountTextView1 = this.spinWinValue;
            if (amountTextView1 == null)
                Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
            amountTextView1.setVisibility(View.INVISIBLE);
        }
        this.amountView.setCash(this.winValue);
        AmountTextView amountTextView = this.spinWinValue;
        if (amountTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
            amountTextView = null;
        }
        amountTextView.setCash(this.winValue);
        showLayout(this.spinLeftId);
    }

    /**
     * Updates only the two amount views and winValue; label visibility and the shown container
     * stay as they were.
     */
    public final void setCash(long cash) {
        this.winValue = cash;
        this.amountView.setCash(cash);
        AmountTextView valueView = this.spinWinValue;
        if (valueView == null)
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
        valueView.setCash(this.winValue);
    }

    @Override
    public void setCurrency(AppTypes.Currency value) {

        super.setCurrency(value);
        // The base class handles its own amount view; spinWinValue is updated here so the
        // free-games amount shows the same currency.
        this.spinWinValue.setCurrency(value);
    }


    /**
     * Always stores the count, but rewrites the text only for values of 0 or more. A negative
     * count leaves the old text on screen and still unblocks showWin and setWinValue.
     */
    public final void setSpinLeft(long remaining) {
        this.remainingGames = remaining;
        if (remaining >= 0) {
            Object[] args = new Object[1];
            args[0] = Long.valueOf(this.remainingGames);
            String remainingText = AppUtils.localizeFormat("sphinx_remaining_games", args);
            TextControl textControl = this.spinLeftText;
            if (textControl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinLeftText");
                textControl = null;
            }
            textControl.setText(remainingText);
        }
    }

    @Override
    public void setWinValue(long status) {
        // Uses the same gate as showWin, so win values that arrive during free games do not
        // overwrite the base display.
        if (this.remainingGames <= 0)
            super.setWinValue(status);
    }

    /** Kotlin's default form: no attributes, no style. */
    public SphinxWinPanel(Context context) {
        this(context, null, 0);
    }

    // Default-argument constructor: bits in the mask select which arguments take their defaults.
    public SphinxWinPanel(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Example: mask 2 passes null attrs and keeps defStyleAttr; mask 6 passes null and 0. Bit
        // 1, the context, is never replaced.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
