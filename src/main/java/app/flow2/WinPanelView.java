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
    /**
     * Backing map for cached view lookups, starting empty.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public WinPanelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public WinPanelView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Default-argument bridge: bit 2 means no attributes were given (null), bit 4 means no
        // style was given (0).
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "pInflater");
        // Inflates into this control, filling the inherited fields used by the base class and by
        // the methods below.
        View inflate = layoutInflater.inflate(R.layout.winPanelLayout, this);
        Intrinsics.checkNotNullExpressionValue(inflate, "pInflater.inflate(R.layo…s_win_panel_layout, this)");
        this.prizeLabel = (TextControl) inflate.findViewById(R.id.prize);
        this.amountView = (AmountTextView) inflate.findViewById(R.id.amount);
        this.winLayoutId = R.id.winInfo;
        this.payInButton = (TextControl) inflate.findViewById(R.id.payInButton);
        this.payInLayoutId = R.id.payInLayout;
    }

    public final boolean isWinInfoVisible() {
        View findViewById = findViewById(this.winLayoutId);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(winInfoId)");
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById;
        // True only when the whole panel, the win info group and the amount are all VISIBLE (0);
        // GONE or INVISIBLE on any of them gives false.
        return getVisibility() == 0 && constraintLayout.getVisibility() == 0 && this.amountView.getVisibility() == 0;
    }

    public final void setCash(long j) {
        // The stored win value and the displayed amount are set together so they stay in step.
        this.winValue = j;
        this.amountView.setCash(j);
    }

    @Override
    public void setCurrency(AppTypes.Currency currency) {
        super.setCurrency(currency);
        // The amount view gets the currency as well, since the base class may not forward it.
        this.amountView.setCurrency(currency);
    }
}
