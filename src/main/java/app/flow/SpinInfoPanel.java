/*
 * Win panel that adds a free-spin area to BaseWinControl: a remaining-games text, a prize label
 * and a second amount view, next to the base amount view and win-info layout. inflateLayout fills
 * both the base fields and this class's views from one layout, so every other method depends on it
 * having run. While spinLeftGames is positive, showWin and setWinValue stop reaching the base
 * class. The spin-win methods then write the value into both amount views and show the spin-left
 * layout.
 */
package app.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;
import app.text.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpinInfoPanel extends BaseWinControl {

    private TextControl spinLeftText;
    private TextControl spinWinText;
    private AmountTextView spinWinValue;
    /**
     * Layout id that is looked up with findViewById on each query instead of being held as a view.
     */
    private int spinLeftId;
    /**
     * Remaining free games. A positive count blocks showWin and setWinValue from reaching the base
     * panel, while zero or less lets them through.
     */
    private long spinLeftGames;
    public Map<Integer, View> viewsById = new LinkedHashMap();

    public SpinInfoPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "pInflater");
        // Inflating with this panel as root attaches the layout to it, so later findViewById calls
        // on the panel find the same children.
        View view = layoutInflater.inflate(R.layout.magicenergy_win_panel_layout, this);
        Intrinsics.checkNotNullExpressionValue(view, "pInflater.inflate(R.layo\u2026y_win_panel_layout, this)");
        this.prizeLabel = view.findViewById(R.id.prizeLabel);
        this.amountView = view.findViewById(R.id.amountView);
        // The layout groups are stored as ids, while the concrete views are kept as fields; the
        // visibility queries look the groups up by id.
        this.winLayoutId = R.id.winInfo;
        this.payInButton = view.findViewById(R.id.payInButton);
        this.payInLayoutId = R.id.payInLayout;
        View spinLeftView = view.findViewById(R.id.spinLeftText);
        Intrinsics.checkNotNullExpressionValue(spinLeftView, "view.findViewById(R.id.spinLeftText)");
        // The casts throw ClassCastException if the layout holds a different view type at these
        // ids.
        this.spinLeftText = (TextControl) spinLeftView;
        View spinWinView = view.findViewById(R.id.spinWinText);
        Intrinsics.checkNotNullExpressionValue(spinWinView, "view.findViewById(R.id.spinWinText)");
        this.spinWinText = (TextControl) spinWinView;
        View spinValueView = view.findViewById(R.id.spinWinValue);
        Intrinsics.checkNotNullExpressionValue(spinValueView, "view.findViewById(R.id.spinWinValue)");
        this.spinWinValue = (AmountTextView) spinValueView;
        this.spinLeftId = R.id.spinLeft;
    }

    @Override 
    public void showWin(long amount) {
        // While free games remain, the base win display is skipped and the spin-win methods show
        // the amount instead.
        if (this.spinLeftGames <= 0) {
            super.showWin(amount);
        }
    }

    public final boolean isSpinAreaVisible() {
        // Both groups are cast to ConstraintLayout; if either id is missing from the layout, the
        // getVisibility calls below throw.
        ViewGroup spinLeftGroup = (ConstraintLayout) findViewById(this.spinLeftId);
        ViewGroup winInfoGroup = (ConstraintLayout) findViewById(this.winLayoutId);
        // The spin area counts as visible when the spin-left group and its value are visible, or
        // else when the win-info group and its amount are visible.
        if (getVisibility() == View.VISIBLE) {
            if (spinLeftGroup.getVisibility() == View.VISIBLE) {
                AmountTextView valueView = this.spinWinValue;
                // Kotlin lateinit guard: this throws when inflateLayout has not yet set the view,
                // so the null assignment after it is never reached.
                if (valueView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
                    valueView = null;
                }
                // For example, with the panel and the spin-left group visible but the value
                // INVISIBLE after a zero win, the check falls through to the win-info test.
                if (valueView.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return winInfoGroup.getVisibility() == View.VISIBLE && this.amountView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public final boolean isAnyPanelVisible() {
        ViewGroup spinLeftGroup = (ConstraintLayout) findViewById(this.spinLeftId);
        ViewGroup winInfoGroup = (ConstraintLayout) findViewById(this.winLayoutId);
        // Returns true when the panel is visible and at least one of the two groups is visible;
        // unlike isSpinAreaVisible, it ignores the amount views.
        if (getVisibility() != View.VISIBLE || (spinLeftGroup.getVisibility() != View.VISIBLE && winInfoGroup.getVisibility() != View.VISIBLE)) {
            return false;
        }
        return true;
    }

    /**
     * A value of 0 or less hides the prize label and value with INVISIBLE. Because
     * INVISIBLE still keeps layout space, the panel does not jump. Both amount views always
     * receive the value before the spin-left layout is shown.
     */
    public final void showSpinWin(long value) {
        this.winValue = value;
        TextView textView = this.spinWinText;
        AmountTextView valueView = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
            textView = null;
        }
        // The label text is set on every call, before the visibility is decided.
        textView.setText(AppUtils.localize("PRIZE"));
        if (this.winValue > 0) {
            TextControl winText = this.spinWinText;
            if (winText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
                winText = null;
            }
            winText.setVisibility(View.VISIBLE);
            AmountTextView winValueView = this.spinWinValue;
            if (winValueView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
                winValueView = null;
            }
            winValueView.setVisibility(View.VISIBLE);
        } else {
            TextControl winText = this.spinWinText;
            if (winText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
                winText = null;
            }
            winText.setVisibility(View.INVISIBLE);
            AmountTextView winValueView = this.spinWinValue;
            if (winValueView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
                winValueView = null;
            }
            winValueView.setVisibility(View.INVISIBLE);
        }
        this.amountView.setCash(this.winValue);
        AmountTextView currentValueView = this.spinWinValue;
        if (currentValueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
        } else {
            valueView = currentValueView;
        }
        valueView.setCash(this.winValue);
        // The spin-left layout is shown last, after its texts and amounts are set.
        showLayout(this.spinLeftId);
    }

    public final void showSpinWithGames(long value, long gamesLeft) {
        // The count is stored first, so a positive gamesLeft already blocks later showWin and
        // setWinValue calls.
        this.spinLeftGames = gamesLeft;
        this.winValue = value;
        TextView textView = this.spinLeftText;
        AmountTextView valueView = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinLeftText");
            textView = null;
        }
        // Here the count goes in as a String, while setSpinLeft passes a Long to the same format
        // key.
        textView.setText(AppUtils.localizeFormat("magicenergy_remaining_games", String.valueOf(gamesLeft)));
        TextView prizeText = this.spinWinText;
        if (prizeText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
            prizeText = null;
        }
        prizeText.setText(AppUtils.localize("PRIZE"));
        // Same rule as showSpinWin: a positive value shows the prize label and value, and zero or
        // less hides them with INVISIBLE.
        if (this.winValue > 0) {
            TextControl winText = this.spinWinText;
            if (winText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
                winText = null;
            }
            winText.setVisibility(View.VISIBLE);
            AmountTextView winValueView = this.spinWinValue;
            if (winValueView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
                winValueView = null;
            }
            winValueView.setVisibility(View.VISIBLE);
        } else {
            TextControl winText = this.spinWinText;
            if (winText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinText");
                winText = null;
            }
            winText.setVisibility(View.INVISIBLE);
            AmountTextView winValueView = this.spinWinValue;
            if (winValueView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
                winValueView = null;
            }
            winValueView.setVisibility(View.INVISIBLE);
        }
        this.amountView.setCash(this.winValue);
        AmountTextView currentValueView = this.spinWinValue;
        if (currentValueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
        } else {
            valueView = currentValueView;
        }
        valueView.setCash(this.winValue);
        showLayout(this.spinLeftId);
    }

    public final void setCash(long cash) {
        // Updates the value and both amount views without changing visibility or which layout is
        // shown.
        this.winValue = cash;
        this.amountView.setCash(cash);
        AmountTextView valueView = this.spinWinValue;
        if (valueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
            valueView = null;
        }
        valueView.setCash(this.winValue);
    }

    @Override
    public void setCurrency(AppTypes.Currency currency) {
        // The spin value view takes the same currency as the base amount view, so both amounts
        // display alike.
        super.setCurrency(currency);
        AmountTextView valueView = this.spinWinValue;
        if (valueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinWinValue");
            valueView = null;
        }
        valueView.setCurrency(currency);
    }

    public final void setSpinLeft(long spinLeft) {
        this.spinLeftGames = spinLeft;
        // A negative count is still stored and unblocks the base win methods, but the text keeps
        // its previous value. Zero updates the text and also unblocks them.
        if (spinLeft >= 0) {
            TextView textView = this.spinLeftText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spinLeftText");
                textView = null;
            }
            textView.setText(AppUtils.localizeFormat("magicenergy_remaining_games", Long.valueOf(this.spinLeftGames)));
        }
    }

    @Override 
    public void setWinValue(long value) {
        // Same gate as showWin: the base value is updated only when no free games remain.
        if (this.spinLeftGames <= 0) {
            super.setWinValue(value);
        }
    }

    /** Kotlin's default form: no attributes, no style. */
    public SpinInfoPanel(Context context) {
        this(context, null, 0);
    }

    // synthetic constructor for default arguments
    public SpinInfoPanel(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker $constructor_marker) {
        // Kotlin default-argument bridge. Bit 2 marks an omitted attributeSet, which becomes null,
        // and bit 4 marks an omitted defStyleAttr, which becomes 0; for example, mask 6 gives
        // (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
