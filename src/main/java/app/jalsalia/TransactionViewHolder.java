/*
 * Holds the six views of a gift history row, looked up once when the holder is created.
 * GiftHistoryAdapter fills the date, amount, icon, name and info, and resizes the row through the
 * layout.
 */
package app.jalsalia;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.resources2.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    private final TextControl date;
    private final TextControl amount;
    /**
     * Second text line, shown only for rows with a nick and set to GONE otherwise, so it takes no
     * space in the shorter row.
     */
    private final TextControl info;
    private final TextControl name;
    /**
     * Shows the incoming or spent history image, chosen by the sign of the row's value.
     */
    private final ImageControl icon;
    /**
     * Root view whose LayoutParams height GiftHistoryAdapter sets to 60 dp or 45 dp on each bind.
     */
    private final ConstraintLayout layout;

    /**
     * Each id must resolve to a view of the cast type in the inflated layout. A missing id fails
     * the null check and a mismatched type fails the cast, when the holder is built.
     */
    public TransactionViewHolder(View pView) {
        super(pView);
        Intrinsics.checkNotNullParameter(pView, "pView");
        View findViewById = pView.findViewById(ResourceIds.transactionDate);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(com.c…pHistory_transactionDate)");
        this.date = (TextControl) findViewById;
        View findViewById2 = pView.findViewById(ResourceIds.transactionAmount);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "pView.findViewById(com.c…istory_transactionAmount)");
        this.amount = (TextControl) findViewById2;
        View findViewById3 = pView.findViewById(ResourceIds.transactionInfo);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "pView.findViewById(com.c…pHistory_transactionInfo)");
        this.info = (TextControl) findViewById3;
        View findViewById4 = pView.findViewById(ResourceIds.transactionName);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "pView.findViewById(com.c…pHistory_transactionName)");
        this.name = (TextControl) findViewById4;
        View findViewById5 = pView.findViewById(ResourceIds.transactionIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "pView.findViewById(com.c…pShopHistory_transaction)");
        this.icon = (ImageControl) findViewById5;
        View findViewById6 = pView.findViewById(ResourceIds.historyItemLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "pView.findViewById(com.c…layoutJalsaLiaHistoryItem)");
        this.layout = (ConstraintLayout) findViewById6;
    }

    public final ImageControl getIcon() {
        return this.icon;
    }

    public final ConstraintLayout getLayout() {
        return this.layout;
    }

    public final TextControl getAmount() {
        return this.amount;
    }

    public final TextControl getDate() {
        return this.date;
    }

    public final TextControl getInfo() {
        return this.info;
    }

    public final TextControl getName() {
        return this.name;
    }
}
