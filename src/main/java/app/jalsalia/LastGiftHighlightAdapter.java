package app.jalsalia;

import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import app.ui.GameState;
import app.ui.Formatter;

import app.text2.ViewUtilsKt;

import app.evrino.LastGift;

import gi.Unit;

import java.util.ArrayList;

import ri.Function1;

import si.Intrinsics;

/**
 * Highlight variant of the last-gift list: the same rows with the time shown, no gift button, a
 * rotated transaction icon and a send count.
 */
public final class LastGiftHighlightAdapter extends LastGiftAdapter {
    public LastGiftHighlightAdapter(AvatarManager avatarManager, ArrayList<LastGift> items, Function1<? super GameState, Unit> listener) {
        super(avatarManager, items, listener);
        Intrinsics.f(items, "items");
    }

    @Override
    public void onBindViewHolder(GiftHistoryViewHolder giftHistoryViewHolder, int position) {
        Intrinsics.f(giftHistoryViewHolder, "lastGiftItemViewHolder");
        // The base binding runs first so the visibility changes below override it.
        super.onBindViewHolder(giftHistoryViewHolder, position);
        Object obj = getItems().get(position);
        Intrinsics.e(obj, "items[position]");
        LastGift lastGift = (LastGift) obj;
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
