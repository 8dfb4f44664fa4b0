/*
 * Holds the ten views of a last-gift row, looked up once at construction and read by
 * LastGiftAdapter and LastGiftHighlightAdapter. LastGiftAdapter switches between two groups,
 * depending on the row's lock time. One group is the time container with its countdown; the other
 * is the gift button with its icon. It shows one group and hides the other.
 */
package app.jalsalia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.CountdownLayout;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;

import app.main.ViewIds2;

import kotlin.jvm.internal.Intrinsics;

public final class GiftHistoryViewHolder extends RecyclerView.ViewHolder {
    private final AvatarControl avatar;
    private final NickTextControl nick;
    private final TextControl date;
    /**
     * LastGiftHighlightAdapter rotates this image by 180 degrees on every bind.
     */
    private final ImageControl transaction;
    /**
     * Receives the gift image when the path from GiftInfo is not blank.
     */
    private final ImageControl option;
    /**
     * Kept as a plain View because the adapters only change its visibility.
     */
    private final View timeContainer;
    /**
     * Counts down the row's lock time. When it ends, LastGiftAdapter hides it and the time
     * container and shows the gift button and icon again.
     */
    private final CountdownLayout giftCounter;
    /**
     * Plain View: the adapters set its click listener, clickability, focusability, alpha and
     * visibility. A click on it hands the row's player to the adapter's listener.
     */
    private final View giftButton;
    private final ImageControl giftIcon;
    /**
     * LastGiftHighlightAdapter makes this visible and fills it with the formatted send count;
     * LastGiftAdapter leaves it untouched.
     */
    private final TextControl sendToPlayerCount;

    /**
     * Every id must resolve in the inflated layout to a view of the cast type. A missing id fails
     * the null check and a mismatched type fails the cast, both when the holder is created.
     */
    public GiftHistoryViewHolder(View pView) {
        super(pView);
        Intrinsics.checkNotNullParameter(pView, "pView");
        View findViewById = pView.findViewById(ViewIds2.giftHistoryAvatar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(R.id.…trol_jalsaLia_giftHistory)");
        this.avatar = (AvatarControl) findViewById;
        View findViewById2 = pView.findViewById(ViewIds2.giftHistoryNick);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "pView.findViewById(R.id.…Control_giftHistory_nick)");
        this.nick = (NickTextControl) findViewById2;
        View findViewById3 = pView.findViewById(ViewIds2.giftHistoryDate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "pView.findViewById(R.id.…Control_giftHistory_date)");
        this.date = (TextControl) findViewById3;
        View findViewById4 = pView.findViewById(ViewIds2.giftHistoryTransaction);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "pView.findViewById(R.id.…_giftHistory_transaction)");
        this.transaction = (ImageControl) findViewById4;
        View findViewById5 = pView.findViewById(ViewIds2.giftHistoryOption);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "pView.findViewById(R.id.…ntrol_giftHistory_option)");
        this.option = (ImageControl) findViewById5;
        View findViewById6 = pView.findViewById(ViewIds2.giftHistoryTimeContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "pView.findViewById(R.id.…iftHistory_timeContainer)");
        this.timeContainer = findViewById6;
        View findViewById7 = pView.findViewById(ViewIds2.giftHistoryCounter);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "pView.findViewById(R.id.…unterControl_giftHistory)");
        this.giftCounter = (CountdownLayout) findViewById7;
        View findViewById8 = pView.findViewById(ViewIds2.giftHistoryGiftButton);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "pView.findViewById(R.id.view_giftHistory_giftBtn)");
        this.giftButton = findViewById8;
        View findViewById9 = pView.findViewById(ViewIds2.giftHistoryGiftIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "pView.findViewById(R.id.…rol_giftHistory_giftIcon)");
        this.giftIcon = (ImageControl) findViewById9;
        View findViewById10 = pView.findViewById(ViewIds2.giftHistorySendToPlayerCount);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "pView.findViewById(R.id.…istory_sendToPlayerCount)");
        this.sendToPlayerCount = (TextControl) findViewById10;
    }

    public final AvatarControl getAvatar() {
        return this.avatar;
    }

    public final ImageControl getGiftIcon() {
        return this.giftIcon;
    }

    public final ImageControl getOption() {
        return this.option;
    }

    public final ImageControl getTransaction() {
        return this.transaction;
    }

    public final TextControl getDate() {
        return this.date;
    }

    public final NickTextControl getNick() {
        return this.nick;
    }

    public final TextControl getSendToPlayerCount() {
        return this.sendToPlayerCount;
    }

    public final CountdownLayout getGiftCounter() {
        return this.giftCounter;
    }

    public final View getGiftButton() {
        return this.giftButton;
    }

    public final View getTimeContainer() {
        return this.timeContainer;
    }
}
