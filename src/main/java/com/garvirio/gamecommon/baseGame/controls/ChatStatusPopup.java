/*
 * Bottom sheet for picking a chat mood, one of four player-sort filters and the lobby switch,
 * reporting each choice to a ChatStatusListener. show clamps the width, places the sheet at the
 * bottom of the screen and slides it up. dismiss slides it down with the shared slideAnimator,
 * whose end callback performs the real PopupWindow dismiss. SHOW_FADE and HIDE_FADE notifications
 * bracket each showing. release nulls the animator and the listener, so it has to come after the
 * last show or dismiss.
 */
package com.garvirio.gamecommon.baseGame.controls;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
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
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.R;
import app.text.AppUtils;

import java.util.ArrayList;

public class ChatStatusPopup extends BasePopup implements OnClickListener, ChatSortButton.SortStateListener {

    /**
     * One glow bitmap shared by the mood buttons; setMood puts it on the selected button and
     * clears it from the rest.
     */
    private Drawable selectedBackground;
    private short mood;
    /**
     * List position is the mood index: setMood highlights by position and onClick derives the mood
     * from indexOf.
     */
    private ArrayList<View> moodButtons;
    private ButtonControl closeButton;
    private TextControl moodLabel;
    private ChatSortButton sortStatusButton, sortVipButton, sortAlphabetButton, sortFriendsButton;
    private LobbySwitchControl lobbySwitch;
    /**
     * Field initializers run after the BasePopup constructor returns, so contentView is already
     * inflated and measured here. This animator slides the content from 0 down by its height and
     * is used for hiding only.
     */
    private ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(contentView, "translationY",
            0, getContentHeight()).setDuration(250L);
    private ChatStatusListener listener;

    public ChatStatusPopup(ChatStatusListener listener) {

        // The width given here is replaced in show; the height wraps the content.
        super(R.layout.popup_chat_status, ActionBar.LayoutParams.MATCH_PARENT, WRAP_CONTENT);

        this.listener = listener;
        selectedBackground = createGlowDrawable();

        closeButton = (ButtonControl) findView(R.id.buttonControl_chatStatus_close);
        closeButton.setOnClickListener(this);

        moodLabel = (TextControl) findView(R.id.textControl_chatStatus_moodText);
        moodButtons = new ArrayList<View>();
        moodButtons.add(findView(R.id.mood_good));
        moodButtons.add(findView(R.id.mood_bad));
        moodButtons.add(findView(R.id.mood_busy));
        moodButtons.add(findView(R.id.mood_standby));

        lobbySwitch = (LobbySwitchControl) findView(R.id.lobbySwitchControl_lobby);
        // The listener is dereferenced here, so it must not be null.
        lobbySwitch.applyChecked(listener.isLobbyEnabled());
        // These callbacks capture the constructor parameter, not the field, so release does not
        // cut them off.
        lobbySwitch.setSwitchListener(new LobbySwitchControl.SwitchListener() {
            @Override
            public void onSwitchOff() {
                listener.onLobbySwitched(false);
            }

            @Override
            public void onSwitchOn() {
                listener.onLobbySwitched(true);
            }
        });

        // All mood buttons share onClick, which tells the close button apart by identity.
        for (View button : moodButtons) {
            button.setOnClickListener(this);
        }

        sortStatusButton = (ChatSortButton) findView(R.id.sortStatusButton);
        sortStatusButton.setText(AppUtils.localize("chat_sort_status_on_list"));
        // The popup listens to all four sort buttons; onSortStateChanged disables the other three
        // when one of them changes.
        sortStatusButton.setOnSortStateChanged(this);

        sortVipButton = (ChatSortButton) findView(R.id.sortVipButton);
        sortVipButton.setText(AppUtils.localize("chat_sort_vip_status"));
        sortVipButton.setOnSortStateChanged(this);

        sortAlphabetButton = (ChatSortButton) findView(R.id.sortAlphabetButton);
        sortAlphabetButton.setText(AppUtils.localize("chat_sort_alphabet"));
        sortAlphabetButton.setOnSortStateChanged(this);

        sortFriendsButton = (ChatSortButton) findView(R.id.sortFriendsButton);
        sortFriendsButton.setText(AppUtils.localize("chat_sort_friends"));
        sortFriendsButton.setOnSortStateChanged(this);

        ((TextControl) findView(R.id.textControl_chatStatus_popupTitle)).setText(AppUtils.localize("choose_chat_status"));
        ((TextControl) findView(R.id.textControl_chatStatus_sortTitle)).setText(AppUtils.localize("chat_players_sort"));

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // super.dismiss skips the animated override, so the window actually closes once
                // the slide-down ends.
                ChatStatusPopup.super.dismiss();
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
     * Draws a white-to-transparent radial glow in a 64dp square. The gradient radius is 0.6 of the
     * diameter, truncated to int, while the circle radius is half the diameter, so the circle edge
     * stops short of full transparency. If dpToPxInt(64) gives 128, the gradient spans 76 px and
     * the circle ends at 64 px, about 84% of the way along.
     */
    private Drawable createGlowDrawable() {
        int glowDiameter = AppUtils.dpToPxInt(64);
        RadialGradient radialGradient = new RadialGradient(
                glowDiameter / 2, glowDiameter / 2, (int) (glowDiameter * 0.6),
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

    /**
     * Keeps one sort active: each of the four buttons that is not the sender is set to Disable,
     * and the sender's filter and new order go to the listener. Tapping VIP, for instance,
     * disables status, alphabet and friends and reports onSortChanged(VipStatus, order). The null
     * checks cover calls after release.
     */
    @Override
    public void onSortStateChanged(ChatSortButton button, AppTypes.SortOrder sortOrder) {
        if (button != sortStatusButton) {
            sortStatusButton.setSortState(AppTypes.SortOrder.Disable);
        } else {
            if (listener != null) listener.onSortChanged(AppTypes.ListFilter.ChatStatus, sortOrder);
        }

        if (button != sortVipButton) {
            sortVipButton.setSortState(AppTypes.SortOrder.Disable);
        } else {
            if (listener != null) listener.onSortChanged(AppTypes.ListFilter.VipStatus, sortOrder);
        }

        if (button != sortAlphabetButton) {
            sortAlphabetButton.setSortState(AppTypes.SortOrder.Disable);
        } else {
            if (listener != null) listener.onSortChanged(AppTypes.ListFilter.Alphabet, sortOrder);
        }

        if (button != sortFriendsButton) {
            sortFriendsButton.setSortState(AppTypes.SortOrder.Disable);
        } else {
            if (listener != null) listener.onSortChanged(AppTypes.ListFilter.Friends, sortOrder);
        }
    }

    @Override
    public void dismiss() {
        // The guard keeps repeated dismiss calls during the 250 ms slide from restarting it or
        // posting HIDE_FADE twice.
        if (!slideAnimator.isStarted()) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.HIDE_FADE);
            slideAnimator.start();
        }
    }

    public void release() {
        slideAnimator.cancel();
        slideAnimator = null;
        listener = null;
    }

    /**
     * Sets one button's state from the caller's filter and logs an analytics action for that
     * filter; this method does not call the listener itself.
     */
    public void applySortState(AppTypes.ListFilter filter, AppTypes.SortOrder sortOrder) {
        switch (filter) {
            case ChatStatus:
                sortStatusButton.setSortState(sortOrder);
                Analytics.trackAction("chat_status_sort_by_status");
                break;
            case VipStatus:
                sortVipButton.setSortState(sortOrder);
                Analytics.trackAction("chat_status_sort_by_vip");
                break;
            case Alphabet:
                sortAlphabetButton.setSortState(sortOrder);
                Analytics.trackAction("chat_status_sort_by_alphabet");
                break;
            case Friends:
                sortFriendsButton.setSortState(sortOrder);
                Analytics.trackAction("chat_status_sort_by_friends");
                break;
        }
    }

    public void setMood(short moodIndex) {

        // Values outside 0 to 3 leave the label text unchanged, but the loop still runs, and an
        // index such as -1 clears every highlight. Example: setMood(2) shows the dont_disturb text
        // and puts the glow on the third button.
        mood = moodIndex;

        switch (mood) {
            case 0:
                moodLabel.setText(AppUtils.localize("good_mood"));
                break;
            case 1:
                moodLabel.setText(AppUtils.localize("bad_mood"));
                break;
            case 2:
                moodLabel.setText(AppUtils.localize("dont_disturb"));
                break;
            case 3:
                moodLabel.setText(AppUtils.localize("chat_with_pleasure"));
                break;
        }

        for (int i = 0; i < moodButtons.size(); i++) {
            if (i == mood)
                moodButtons.get(i).setBackground(selectedBackground);
            else
                moodButtons.get(i).setBackground(null);
        }

        Analytics.trackAction("chat_status_set_status");
    }

    public void show(BaseGameActivity activity, View anchor) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_FADE);

        anchorView = anchor;

        int offsetX = 0;
        int maxPopupWidth = AppUtils.dpToPxInt(330);

        // Wide screens get a 330dp sheet centred by offsetX; narrow ones fill the width. Example:
        // if 330dp is 990 px on a 1080 px screen, the width is 990 and offsetX is 45.
        if (activity.getResources().getDisplayMetrics().widthPixels > maxPopupWidth) {
            setWidth(maxPopupWidth);
            offsetX = (activity.getResources().getDisplayMetrics().widthPixels - maxPopupWidth) / 2;
        } else {
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // Places the top so that the content height, measured at construction, sits at the bottom
        // edge; the value is clamped to 0 when the content is taller than the screen.
        int offsetY = Math.max(0, activity.getResources().getDisplayMetrics().heightPixels - getContentHeight());
        showAtLocation(activity.getRootLayout(), Gravity.NO_GRAVITY, offsetX, offsetY);

        // A separate one-off animator slides the content up from its height to 0; slideAnimator is
        // kept for hiding only.
        ObjectAnimator.ofFloat(contentView, "translationY",
                new float[]{getContentHeight(), 0}
        ).setDuration(250L).start();

        // Re-reads the lobby state on each show, so the switch follows the listener's current
        // value rather than the one read at construction.
        lobbySwitch.applyChecked(listener.isLobbyEnabled());

        Analytics.trackEvent(new AnalyticsEvent("game_playerstab_chatstatus"));
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) dismiss();
        else {
            // Any other clicked view is a mood button. Its list index becomes the mood, and
            // setMood runs before the listener call, so mood is already updated when the listener
            // reads it.
            setMood((short) moodButtons.indexOf(view));

            {
                if (listener != null) listener.onMoodChanged(mood);
            }
        }
    }

    /**
     * isLobbyEnabled is queried on construction and on each show; the other callbacks report user
     * choices.
     */
    public interface ChatStatusListener {
        boolean isLobbyEnabled();

        void onSortChanged(AppTypes.ListFilter filter, AppTypes.SortOrder sortOrder);

        void onMoodChanged(short mood);

        void onLobbySwitched(boolean isEnabled);
    }
}
