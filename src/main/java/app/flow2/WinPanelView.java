/*
 * Shows a win panel on top of BaseWinControl. inflateLayout inflates the panel layout into this
 * view and fills the base-class fields for the prize label, the amount view, the win info group id
 * and the pay-in button and layout id. setCash and setCurrency update the base-class state
 * together with the amount view. isWinInfoVisible reports whether the panel, its win info group
 * and the amount view are all visible.
 */
package app.flow2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WinPanelView extends BaseWinControl {
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public WinPanelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public WinPanelView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Default-argument bridge: mask bit 2 replaces attributeSet with null and bit 4 replaces
        // defStyleAttr with 0, so mask 6 becomes (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "pInflater");
        // Using this as the root attaches the layout's children to this view, which lets later
        // findViewById calls on this view, as in isWinInfoVisible, find them.
        View view = layoutInflater.inflate(R.layout.winPanelLayout, this);
        Intrinsics.checkNotNullExpressionValue(view, "pInflater.inflate(R.layo…s_win_panel_layout, this)");
        // These lookups are not null-checked; a missing id leaves the field null until it is used.
        this.prizeLabel = (TextControl) view.findViewById(R.id.prize);
        this.amountView = (AmountTextView) view.findViewById(R.id.amount);
        this.winLayoutId = R.id.winInfo;
        this.payInButton = (TextControl) view.findViewById(R.id.payInButton);
        this.payInLayoutId = R.id.payInLayout;
    }

    public final boolean isWinInfoVisible() {
        // Throws when no view has winLayoutId, and the cast requires the group to be a
        // ConstraintLayout.
        View winInfo = findViewById(this.winLayoutId);
        Intrinsics.checkNotNullExpressionValue(winInfo, "findViewById(winInfoId)");
        ConstraintLayout constraintLayout = (ConstraintLayout) winInfo;
        // True only when the whole panel, the win info group and the amount are all VISIBLE;
        // GONE or INVISIBLE on any of them gives false.
        return getVisibility() == View.VISIBLE && constraintLayout.getVisibility() == View.VISIBLE && this.amountView.getVisibility() == View.VISIBLE;
    }

    public final void setCash(long cash) {
        // The base-class win value is set before the amount view so both hold the same cash.
        this.winValue = cash;
        this.amountView.setCash(cash);
    }

    @Override
    public void setCurrency(AppTypes.Currency currency) {
        // The base class gets the currency first, then the amount view is updated to match.
        super.setCurrency(currency);
        this.amountView.setCurrency(currency);
    }
}
