/*
 * Full-screen popup hosting a PlayerTableControl for one player. showPlayerTable and getOrCreate
 * keep a showing popup for the same item id; otherwise they hide the old one with an animation and
 * build and show a new one. Showing places the window, sizes it to the root layout and pushes the
 * content below the screen. The content slides up only when the table reports its first data, and
 * onTabsReady sets a blurred capture of the root as the background. dismiss first asks the table
 * to collapse, then slides down and closes; the dismiss listener unregisters the table and drops
 * the capture.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.main.GameApplication;
import app.main.R;
import app.text.AppUtils;
import app.ui.ItemInfo;

public class PlayerTablePopup extends BasePopup implements PlayerTableControl.PopupListener {

    private PlayerTableControl playerTable;
    private View capturedRoot;

    public PlayerTablePopup(Boolean isUserTable, ItemInfo playerData, AvatarManager avatarManager, PlayerTableControl.PlayerTableListener playerTableListener) {

        super(R.layout.popup_player_table, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        playerTable = findView(R.id.playerTable);
        playerTable.setup(avatarManager);
        playerTable.setIsUserTable(isUserTable);
        playerTable.setPlayerData(playerData);
        playerTable.setPlayerTableListener(playerTableListener);
        playerTable.setPlayerTablePopupListener(this);
        // The slide-up waits for this callback, so the content stays off-screen until the table
        // first has data.
        playerTable.setOnFirstDataUpdateCallback(this::onFirstDataUpdated);



        // Runs on the real PopupWindow dismiss, which hideAnimated reaches at the end of its
        // slide.
        setOnDismissListener(this::onPopupDismissed);
        // A focusable window takes key events, so BACK reaches the key listener set up in
        // BasePopup.
        setFocusable(true);
    }

    /**
     * A new popup is needed when there is none, when it is not showing, or when it shows another
     * item id; the same id while showing means reuse.
     */
    private static boolean needsNewPopup(PlayerTablePopup playerTablePopup, ItemInfo playerData) {
        return playerTablePopup == null
                || !playerTablePopup.isShowing()
                || playerData.itemId != playerTablePopup.playerTable.getPlayerData().itemId;
    }

    /**
     * The old popup is always hidden with the animated hide, even when its table is expanded. A
     * new instance is returned either way.
     */
    private static PlayerTablePopup replaceWithNew(PlayerTablePopup playerTablePopup, Boolean isUserTable, ItemInfo playerData,
                                                   AvatarManager avatarManager,
                                                   PlayerTableControl.PlayerTableListener playerTableListener) {
        if (playerTablePopup != null && playerTablePopup.isShowing()) {
            playerTablePopup.hideAnimated(null);
        }
        return new PlayerTablePopup(isUserTable, playerData, avatarManager, playerTableListener);
    }

    private void onFirstDataUpdated() {
        // Slides from the content's measured height to 0 over 250 ms; GAME_VIEW_HIDE is posted
        // only once the content is fully up.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(contentView, "translationY",
                contentView.getMeasuredHeight(), 0).setDuration(250L);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                NotificationCenter.postNotification(NotificationCenter.NotificationType.GAME_VIEW_HIDE);
                slideAnimator.addListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        slideAnimator.start();
    }

    private void onPopupDismissed() {
        playerTable.unregisterListener();
        capturedRoot = null;
    }

    public static PlayerTablePopup getOrCreate(PlayerTablePopup playerTablePopup, Boolean isUserTable, ItemInfo playerData, BaseGameActivity activity,
                                               AvatarManager avatarManager,
                                               PlayerTableControl.PlayerTableListener playerTableListener
    ) {
        // The caller must keep the returned reference: it is the passed popup when reused and a
        // new one otherwise. If the activity is not active, showAtAnchor does nothing, so the new
        // popup is not showing and the next call replaces it again.
        if (needsNewPopup(playerTablePopup, playerData)) {
            playerTablePopup = replaceWithNew(playerTablePopup, isUserTable, playerData, avatarManager, playerTableListener);
            playerTablePopup.showAtAnchor(activity);
        }
        return playerTablePopup;
    }



    public static PlayerTablePopup showPlayerTable(PlayerTablePopup playerTablePopup, Boolean isUserTable, ItemInfo playerData, BaseGameActivity activity,
                                                   AvatarManager avatarManager,
                                                   PlayerTableControl.PlayerTableListener playerTableListener
    ) {
        PlayerTablePopup latestPlayerTablePopup = getOrCreate(playerTablePopup, isUserTable, playerData, activity, avatarManager, playerTableListener);
        // Runs on both the reused and the new popup.
        latestPlayerTablePopup.playerTable.enableVipView();
        return latestPlayerTablePopup;
    }

    /** Runs the action on the table view's message queue. */
    public boolean post(Runnable action) {
        return playerTable.post(action);
    }

    @Override
    public void onTabsReady() {
        // The background is a blurred capture of capturedRoot. capturedRoot is set only in
        // showAtAnchor and cleared when the popup is dismissed.
        BitmapDrawable drawable = new BitmapDrawable(GameApplication.getInstance().getResources(),
                AppUtils.blurBitmap(GameApplication.getAppContext(),
                        AppUtils.captureView(capturedRoot)));

        playerTable.setContentBackground(drawable);
    }

    @Override
    public void dismiss() {
        // When collapseIfExpanded returns true the popup stays open; only otherwise does it hide.
        if (!playerTable.collapseIfExpanded()) {
            hideAnimated(null);
        }
    }

    /**
     * Posts HIDE_FADE and GAME_VIEW_SHOW at the start rather than the end, then slides the content
     * down by its measured height. The runnable runs before the real dismiss, so it still sees the
     * popup showing.
     */
    public void hideAnimated(final Runnable onAnimEndRunnable) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.HIDE_FADE);
        NotificationCenter.postNotification(NotificationCenter.NotificationType.GAME_VIEW_SHOW);

        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(contentView, "translationY",
                0, contentView.getMeasuredHeight()).setDuration(250L);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
               if (onAnimEndRunnable != null) {
                   onAnimEndRunnable.run();
               }

                PlayerTablePopup.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        slideAnimator.start();
    }


    @Override
    public void onClose() {
        // Close requests from the table go through dismiss, so an expanded table collapses first.
        dismiss();
    }

    public void showAtAnchor(BaseGameActivity activity) {

        if(activity != null && activity.isActive()) {
            capturedRoot = activity.getRootLayout();
            int xOffset = 0;
            int yOffset = 0;
            // With zero offsets the window opens at the root's top-left. The height is set after
            // showing to the root's measured height, and a translationY of that same height, say
            // 1920 px, starts the content just below the screen.
            showAtLocation(activity.getRootLayout(), Gravity.NO_GRAVITY, xOffset, yOffset);
            setHeight(activity.getRootLayout().getMeasuredHeight());
            contentView.setTranslationY(activity.getRootLayout().getMeasuredHeight());
        }
    }
}
