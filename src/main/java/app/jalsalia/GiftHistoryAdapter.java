/*
 * Fills gift history rows from SpadesPlayer items held by the ItemListAdapter base. The value
 * returned by getPosition drives the row: it is shown as the formatted amount, and its sign picks
 * the colour, the icon and the localized gift_for or gift_from wording. getId is shown as the
 * date. Rows with a nick show a second info line and are taller than rows without one.
 */
package app.jalsalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.main.ColorIds;

import app.ui.Formatter;
import app.ui.ItemListAdapter;

import app.resources2.LayoutIds;

import app.text2.StringExtensionsKt;

import app.evrino.GiftInfo;
import app.evrino.SpadesPlayer;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class GiftHistoryAdapter extends ItemListAdapter<SpadesPlayer, TransactionViewHolder> {
    /**
     * Non-negative amounts are returned as formatted; negative ones get one leading space from the
     * " %s" pattern. The message string only labels the null check.
     */
    private final String formatAmount(int amount) {
        String formatSpadesValue = Formatter.formatSpadesValue(amount);
        String message;
        if (amount >= 0) {
            message = "value";
        } else {
            // negative amounts get a leading space
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            formatSpadesValue = String.format(" %s", Arrays.copyOf(new Object[]{formatSpadesValue}, 1));
            message = "format(format, *args)";
        }
        Intrinsics.checkNotNullExpressionValue(formatSpadesValue, message);
        return formatSpadesValue;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder transactionViewHolder, int position) {
        Intrinsics.checkNotNullParameter(transactionViewHolder, "historyItemViewHolder");
        SpadesPlayer item = getItem(position);
        // The same LayoutParams object is edited and reassigned in both branches below, so every
        // bind sets the height; otherwise a recycled holder would keep the height of its previous
        // row.
        ViewGroup.LayoutParams layoutParams = transactionViewHolder.getLayout().getLayoutParams();
        transactionViewHolder.getDate().setText(Formatter.formatDateMinute(item.getId()));
        transactionViewHolder.getAmount().setText(formatAmount(item.getPosition()));
        // Zero counts as incoming: -1 picks the spent colour and icon, while 0 and above pick the
        // incoming ones.
        if (item.getPosition() >= 0) {
            transactionViewHolder.getAmount().setTextColor(ColorPalette.getColor2(ColorIds.incomingAmount));
            transactionViewHolder.getIcon().setImage("images/vip_shop_history_incoming.png");
        } else {
            transactionViewHolder.getAmount().setTextColor(ColorPalette.getColor2(ColorIds.spentAmount));
            transactionViewHolder.getIcon().setImage("images/vip_shop_history_spent.png");
        }
        // With a nick, the localized pattern filled with the nick becomes the name line, the gift
        // name goes to the info line and the row is 60 dp. Without a nick, the gift name takes the
        // name line, the info line is GONE and the row is 45 dp.
        if ((item.getNick().length() > 0 ? 1 : 0) != 0) {
            TextView name = transactionViewHolder.getName();
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String localize = AppUtils.localize(item.getPosition() < 0 ? "gift_for" : "gift_from");
            Intrinsics.checkNotNullExpressionValue(localize, "if (item.spadesValue < 0…lse Utils.LS(\"gift_from\")");
            String format = String.format(localize, Arrays.copyOf(new Object[]{item.getNick()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            name.setText(format);
            TextView info = transactionViewHolder.getInfo();
            info.setVisibility(View.VISIBLE);
            info.setText(StringExtensionsKt.replaceLineBreaks(GiftInfo.Companion.getGiftName(item.getSpadesAction())));
            layoutParams.height = AppUtils.dpToPxInt(60);
            transactionViewHolder.getLayout().setLayoutParams(layoutParams);
        } else {
            transactionViewHolder.getName().setText(StringExtensionsKt.replaceLineBreaks(GiftInfo.Companion.getGiftName(item.getSpadesAction())));
            transactionViewHolder.getInfo().setVisibility(View.GONE);
            layoutParams.height = AppUtils.dpToPxInt(45);
            transactionViewHolder.getLayout().setLayoutParams(layoutParams);
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.historyItem, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context).…y_item, viewGroup, false)");
        return new TransactionViewHolder(view);
    }
}
