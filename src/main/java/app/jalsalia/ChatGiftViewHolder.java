/*
 * Holds the four views of a chat gift row, looked up once when the holder is created so
 * ChatGiftAdapter can rebind them without repeated findViewById calls.
 */
package app.jalsalia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.main.ViewIds2;

import kotlin.jvm.internal.Intrinsics;

public final class ChatGiftViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shows the game logo whose path ChatGiftAdapter gets from AssetManager for the record's game
     * id.
     */
    private final ImageControl gameIcon;
    private final TextControl sendTime;
    /**
     * Column that ChatGiftAdapter fills with nick labels: even-indexed players go left and
     * odd-indexed players go to the right container.
     */
    private final LinearLayout leftPlayersContainer;
    private final LinearLayout rightPlayersContainer;

    /**
     * Each id must exist in the inflated row and be of the cast type. A missing view fails the
     * null check and a different type fails the cast, both while the holder is being built.
     */
    public ChatGiftViewHolder(View pView) {
        super(pView);
        Intrinsics.checkNotNullParameter(pView, "pView");
        View findViewById = pView.findViewById(ViewIds2.chatGiftGameIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(R.id.…jalsaLiaChatGift_gameIcon)");
        this.gameIcon = (ImageControl) findViewById;
        View findViewById2 = pView.findViewById(ViewIds2.chatGiftSendTime);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "pView.findViewById(R.id.…jalsaLiaChatGift_sendTime)");
        this.sendTime = (TextControl) findViewById2;
        View findViewById3 = pView.findViewById(ViewIds2.chatGiftLeftPlayersContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "pView.findViewById(R.id.…out_leftPlayersContainer)");
        this.leftPlayersContainer = (LinearLayout) findViewById3;
        View findViewById4 = pView.findViewById(ViewIds2.chatGiftRightPlayersContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "pView.findViewById(R.id.…ut_rightPlayersContainer)");
        this.rightPlayersContainer = (LinearLayout) findViewById4;
    }

    public final ImageControl getGameIcon() {
        return this.gameIcon;
    }

    public final LinearLayout getLeftPlayersContainer() {
        return this.leftPlayersContainer;
    }

    public final LinearLayout getRightPlayersContainer() {
        return this.rightPlayersContainer;
    }

    public final TextControl getSendTime() {
        return this.sendTime;
    }
}
