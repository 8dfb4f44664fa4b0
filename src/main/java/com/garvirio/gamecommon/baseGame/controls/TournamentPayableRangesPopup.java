/*
 * Bottom sheet showing a tournament's prize pool, payable-position count and payout ranges table.
 * show fills the views from a TournamentPayoutModel, posts SHOW_FADE, clamps the width, places the
 * sheet at the bottom and slides it up. dismiss, reached from the cancel button or BACK, posts
 * HIDE_FADE and slides down with the single slideAnimator, whose end callback performs the real
 * PopupWindow dismiss.
 */
package com.garvirio.gamecommon.baseGame.controls;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentPayableRangesTable;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.game.TournamentPayoutModel;
import app.main.GameApplication;
import app.main.R;
import app.text.AppUtils;

/**
 * Bottom of the screen popup that shows tournament payable positions to user.
 */
public final class TournamentPayableRangesPopup extends BasePopup {

    private final TournamentPayableRangesTable payableRangesTable;
    private final TextControl headerText;
    private final AmountTextView potAmountView;
    private final ButtonControl cancelButton;

    private final Drawable glowDrawable;
    private final ObjectAnimator slideAnimator;

    public TournamentPayableRangesPopup() {
        super(R.layout.popup_tournament_payable_ranges, MATCH_PARENT, WRAP_CONTENT);

        // Created after super returns, so contentView is already measured; animates from 0 down by
        // the content height and is reused for every hide.
        slideAnimator = ObjectAnimator.ofFloat(contentView, "translationY",
                new float[] { 0, getContentHeight() }
        ).setDuration(250L);

        glowDrawable = createGlowDrawable();
        potAmountView = (AmountTextView) findView(R.id.amountTextView_potValue);
        payableRangesTable = (TournamentPayableRangesTable) findView(R.id.payableRangesTable);

        headerText = (TextControl) findView(R.id.textControl_tournamentPot_payableRangesTable_header);
        cancelButton = (ButtonControl) findView(R.id.buttonControl_tournamentPot_cancel);
        cancelButton.setOnClickListener(view -> onCancelClick());
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // super.dismiss bypasses the animated override, so the window really closes.
                TournamentPayableRangesPopup.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * Draws a white-to-transparent radial glow in a 64dp square. The float cast keeps the
     * fraction, so if dpToPxInt(64) gives 128, the gradient radius is 76.8 px while the circle
     * stops at 64 px.
     */
    private Drawable createGlowDrawable() {
        int glowDiameter = AppUtils.dpToPxInt(64);
        RadialGradient radialGradient = new RadialGradient(
                glowDiameter / 2, glowDiameter / 2, (float)(glowDiameter * 0.6),
                Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setShader(radialGradient);
        Bitmap bitmap = Bitmap.createBitmap(glowDiameter, glowDiameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(glowDiameter / 2, glowDiameter / 2, glowDiameter / 2, paint);

        return new BitmapDrawable(GameApplication.getAppContext().getResources(), bitmap);
    }

    private void setPayablePositions(int payablePositions) {
        // The header text is the localized payable_positions format filled with the count.
        headerText.setText(AppUtils.localizeFormat("payable_positions", payablePositions));
    }

    @Override
    public void dismiss() {
        // The guard stops repeat calls during the 250 ms slide from restarting it or posting
        // HIDE_FADE again.
        if (!slideAnimator.isStarted()) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.HIDE_FADE);
            slideAnimator.start();
        }
    }

    public final void show(BaseGameActivity pActivity, View pView, TournamentPayoutModel iTournamentGameModel) {
        setPayablePositions(iTournamentGameModel.getPayableCount());
        // The table and the pot view take the same currency from the model.
        payableRangesTable.setPayableRanges(iTournamentGameModel.getCurrency2(), iTournamentGameModel.getSeats());

        potAmountView.setCurrency(iTournamentGameModel.getCurrency2());
        potAmountView.setCash(iTournamentGameModel.getPrizePool());

        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_FADE);
        // Setting the anchor turns on BasePopup's interceptor for touches over that view.
        anchorView = pView;

        int offsetX = 0;
        int maxPopupWidth = AppUtils.dpToPxInt(304);

        // Wider screens get a 304dp sheet centred by offsetX; otherwise it fills the width.
        // Example: if 304dp is 608 px on a 720 px screen, the width is 608 and offsetX is 56.
        if(pActivity.getResources().getDisplayMetrics().widthPixels > maxPopupWidth) {
            setWidth(maxPopupWidth);
            offsetX = (pActivity.getResources().getDisplayMetrics().widthPixels - maxPopupWidth)/2;
        } else {
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // The top goes at the screen height minus the content height measured at construction,
        // clamped to 0 when the content is taller than the screen.
        int offsetY = Math.max(0, pActivity.getResources().getDisplayMetrics().heightPixels - getContentHeight());
        showAtLocation(pActivity.getRootLayout(), Gravity.NO_GRAVITY, offsetX, offsetY);

        // A one-off animator slides the content up from its height to 0; slideAnimator handles
        // only hiding.
        ObjectAnimator.ofFloat(contentView, "translationY",
                new float[] { getContentHeight(), 0 }
        ).setDuration(250L).start();

        Analytics.trackEvent(new AnalyticsEvent("game_playerstab_payableranges"));
    }

    private void onCancelClick() {
        dismiss();
    }
}
