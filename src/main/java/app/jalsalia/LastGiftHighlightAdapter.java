/*
 * Shows the same last-gift rows as LastGiftAdapter as a highlight view. After the base binding,
 * the time container stays visible while the countdown, gift button and icon are hidden. The
 * transaction image is flipped and the send count is shown.
 */
package app.jalsalia;

import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import app.ui.Player2;
import app.ui.Formatter;

import app.text2.ViewUtilsKt;

import app.evrino.JalsaLiaLastGift;
import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class LastGiftHighlightAdapter extends LastGiftAdapter {
    public LastGiftHighlightAdapter(AvatarManager avatarManager, ArrayList<JalsaLiaLastGift> items, Function1<? super Player2, Unit> listener) {
        super(avatarManager, items, listener);
        Intrinsics.checkNotNullParameter(items, "items");
    }

    @Override
    public void onBindViewHolder(GiftHistoryViewHolder giftHistoryViewHolder, int position) {
        Intrinsics.checkNotNullParameter(giftHistoryViewHolder, "lastGiftItemViewHolder");
        // The base bind must run first; the lines below then override the visibility it set,
        // whatever the record's lock time.
        super.onBindViewHolder(giftHistoryViewHolder, position);
        // Fetches the same record the base class just bound, from the list it exposes through
        // getItems.
        JalsaLiaLastGift lastGift = getItems().get(position);
        Intrinsics.checkNotNullExpressionValue(lastGift, "items[position]");
        ViewUtilsKt.setVisible(giftHistoryViewHolder.getTimeContainer());
        ViewUtilsKt.setInvisible(giftHistoryViewHolder.getGiftCounter());
        ViewUtilsKt.setInvisible(giftHistoryViewHolder.getGiftButton());
        ViewUtilsKt.setInvisible(giftHistoryViewHolder.getGiftIcon());
        giftHistoryViewHolder.getTransaction().setRotation(180.0f);
        TextView sendToPlayerCount = giftHistoryViewHolder.getSendToPlayerCount();
        ViewUtilsKt.setVisible(sendToPlayerCount);
        sendToPlayerCount.setText(Formatter.formatInteger(lastGift.getSendToPlayerCount()));
    }
}
