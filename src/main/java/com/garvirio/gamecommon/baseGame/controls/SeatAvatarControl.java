/*
 * Avatar control for one table seat that either shows a bound player's avatar or fills the avatar
 * area with a caption for seat states such as free, reserved, kick or sit down, each with its own
 * text size. The bound player is kept in a field that reset clears. releaseResources runs this
 * reset before the base class releases its own resources.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.text.AppUtils;

import app.ui.Player2;

public final class SeatAvatarControl extends AvatarControl {

    /**
     * Sizes are converted from dp to pixels once per instance; the free-seat caption uses the
     * smallest and the single reserved letter the largest.
     */
    private final int bodyTextSize = AppUtils.dpToPxInt(8);
    private final int iconTextSize = AppUtils.dpToPxInt(20);
    private final int captionTextSize = AppUtils.dpToPxInt(6);
    private Player2 player;

    public SeatAvatarControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatAvatarControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void reset() {
        super.reset();

        player = null;
    }

    @Override
    public void releaseResources() {
        reset();
        super.releaseResources();
    }

    public void bind(Player2 aPlayer) {

        // Clearing first means a null player leaves the avatar empty instead of still showing the
        // previous player.
        this.clearAvatar();

        player = aPlayer;
        if (player != null) {
            showPlayer(player);
        }

    }

    public void clearAvatar2() {
        clearAvatar();
    }

    public void showFreeSeat() {

        setAvatarText(AppUtils.localize("free_seat"));
        setAvatarTextSize(captionTextSize);
    }

    public void showKickFromSit() {

        setAvatarText(AppUtils.localize("kick_from_sit"));
        setAvatarTextSize(bodyTextSize);
    }

    public void showReserved() {

        setAvatarText("R");
        setAvatarTextSize(iconTextSize);
    }

    public void showSitDown() {

        setAvatarText(AppUtils.localize("sit_down"));
        setAvatarTextSize(bodyTextSize);
    }


    public void setAvatarFor(Player2 aPlayer) {

        this.clearAvatar();

        player = aPlayer;

        if (player != null) {
            showPlayer(player);
        }
    }

}
