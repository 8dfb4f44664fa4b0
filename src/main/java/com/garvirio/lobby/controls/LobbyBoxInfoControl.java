/*
 * Three-tab carousel that shows the last transaction, the last friend online and a gift box. Tabs
 * can be changed by the arrow buttons, by swiping or, for the current tab, by a tap that opens the
 * matching screen. layoutTabs places the previous, current and next tab at x offsets that are
 * fractions of the container width, and fades them by the same fraction. Drag moves call it
 * directly, and TabSlideAnimation calls it through setOffset. When a slide ends, currentIndex
 * changes on a posted task and the tabs are laid out again at offset 0. New slides start only when
 * no animation is running.
 */
package com.garvirio.lobby.controls;

import app.analytics.Analytics;
import app.analytics.TrackEvent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.carousel.BaseViewHolder;
import app.carousel.ContainerViewHolder;
import app.carousel.LastFriendOnlineViewHolder;
import app.carousel.LastGiftViewHolder;
import app.carousel.LastTransactionViewHolder;
import app.carousel.SwipeStateListener;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.LinkedHashMap;
import java.util.Map;

import app.main.GameController;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.AppUtils;

import app.lobby.AppTypes;

import app.ui.Animations;
import app.ui.Formatter;
import app.ui.ThreadUtils;

public final class LobbyBoxInfoControl extends FrameLayout implements View.OnClickListener, View.OnTouchListener, SwipeStateListener {
    /**
     * True once a move passes the 5% threshold; cleared on lift or cancel.
     */
    private boolean dragging;
    public Map<Integer, View> viewCache;
    private final int tabCount;
    /**
     * Index into tabViews of the shown tab: 0 transaction, 1 friend online, 2 gift.
     */
    private int currentIndex;
    /**
     * Three tabs; next and previous wrap around this array's length.
     */
    private final View[] tabViews;
    /**
     * Touch x within the tabs container at ACTION_DOWN; -1 after the finger lifts.
     */
    private float dragStartX;
    private LastTransactionViewHolder infoHolder;
    private LastFriendOnlineViewHolder lastOnlineHolder;
    private LastGiftViewHolder giftHolder;
    private BaseViewHolder tabHolder1;
    private BaseViewHolder tabHolder2;
    private BaseViewHolder tabHolder3;
    private BaseViewHolder tabHolder4;
    private BaseViewHolder tabHolder5;
    private Button leftButton;
    private Button rightButton;

    /**
     * 500 ms animation of the offset from one value to another; each frame re-lays the tabs, and
     * the end action runs once it finishes.
     */
    public static final class TabSlideAnimation extends Animations.ValueAnimation {
        final LobbyBoxInfoControl control;

        TabSlideAnimation(float from, float to, LobbyBoxInfoControl lobbyBoxInfoControl, Animations.EndListener endAction) {
            super(500L, from, to, endAction);
            this.control = lobbyBoxInfoControl;
        }

        @Override
        protected void applyValue(float offset) {
            LobbyBoxInfoControl.setOffset(this.control, offset);
        }
    }

    private final void animateTo(float from, float to, int index) {
        // A slide already running blocks the new one, so taps and swipes during an animation are
        // dropped.
        if (!isOpen()) {
            return;
        }
        startAnimation(new TabSlideAnimation(from, to, this, () -> onSlideFinished(this, index)));
    }

    private static final void onSlideFinished(LobbyBoxInfoControl lobbyBoxInfoControl, int index) {
        Intrinsics.checkNotNullParameter(lobbyBoxInfoControl, "this$0");
        // The index change is posted to the UI thread instead of being applied inside the
        // animation's end callback.
        ThreadUtils.post(() -> applyIndex(lobbyBoxInfoControl, index));
    }

    private static final void applyIndex(LobbyBoxInfoControl lobbyBoxInfoControl, int index) {
        Intrinsics.checkNotNullParameter(lobbyBoxInfoControl, "this$0");
        lobbyBoxInfoControl.currentIndex = index;
        // Laying out at offset 0 right after the index change keeps the picture still. Example: a
        // slide to -1 leaves the next tab at x 0, and after the index change that tab is the
        // current one, still at x 0.
        lobbyBoxInfoControl.layoutTabs(0.0f);
    }

    private final int getNextIndex() {
        // Wraps forward: index 2 gives 0.
        return (this.currentIndex + 1) % this.tabViews.length;
    }

    private final int getPrevIndex() {
        int index = this.currentIndex;
        // Wraps backward: index 0 gives 2.
        if (index <= 0) {
            index = this.tabViews.length;
        }
        return index - 1;
    }

    // Places the previous, current and next tab side by side, shifted by the given fraction of the container width.
    private final void layoutTabs(float offset) {
        int prevIndex = getPrevIndex();
        int nextIndex = getNextIndex();
        float width = findViewById(ResourceIds.tabsContainer).getWidth();
        float shift = width * offset;
        View view = this.tabViews[prevIndex];
        if (view != null) {
            view.setX(shift - width);
        }
        View view2 = this.tabViews[this.currentIndex];
        if (view2 != null) {
            view2.setX(shift);
        }
        View view3 = this.tabViews[nextIndex];
        if (view3 != null) {
            view3.setX(shift + width);
        }
        // The current tab fades out over the first quarter of the offset, and the neighbours fade
        // in over the last quarter. Example: offset 0.2 gives current 0.2 and neighbours 0;
        // offsets from 0.25 to 0.75 hide all three; offset 1 gives neighbours 1.
        float currentAlpha = AppUtils.clamp(1.0f - (4 * Math.abs(offset)), 0.0f, 1.0f);
        float neighbourAlpha = AppUtils.clamp((Math.abs(offset) * 4) - 3, 0.0f, 1.0f);
        View view4 = this.tabViews[prevIndex];
        if (view4 != null) {
            view4.setAlpha(neighbourAlpha);
        }
        View view5 = this.tabViews[this.currentIndex];
        if (view5 != null) {
            view5.setAlpha(currentAlpha);
        }
        View view6 = this.tabViews[nextIndex];
        if (view6 != null) {
            view6.setAlpha(neighbourAlpha);
        }
    }

    /**
     * Static entry point used by TabSlideAnimation for each frame.
     */
    public static final void setOffset(LobbyBoxInfoControl lobbyBoxInfoControl, float offset) {
        lobbyBoxInfoControl.layoutTabs(offset);
    }

    @Override
    public float getDragPosX() {
        return this.dragStartX;
    }

    @Override
    public boolean isOpen() {
        return getAnimation() == null || getAnimation().hasEnded();
    }

    public final void refreshTournament() {
        // Refreshes the gift tab from the phone verification flag and the bank's lock state, lock
        // duration and remaining time.
        this.giftHolder.bind(GameController.getInstance().getClock().getTimer().isPhoneVerified(), BankManager.getInstance().getLockState(), BankManager.getInstance().getLockDuration(), BankManager.getInstance().getTimeLeft());
    }

    public final void showLastTransaction(BankManager.Transaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "pLastTransaction");
        // The amount is shown as a signed dollar string under a localized heading.
        this.infoHolder.bind(AppUtils.localize("lb_last_transaction"), transaction.title, transaction.subtitle, Formatter.formatSignedDollars(transaction.amount));
    }

    public final void updateOnlineStatus(AppTypes.OnlineMode pOnlineStatus, String pNick, long timestamp) {
        Intrinsics.checkNotNullParameter(pOnlineStatus, "pOnlineStatus");
        Intrinsics.checkNotNullParameter(pNick, "pNick");
        this.lastOnlineHolder.bind(pOnlineStatus, pNick, timestamp);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view == this.leftButton) {
            Analytics.track(new TrackEvent("lobby_infobox_previoustab"));
            // Left slides the row right (offset to 1) toward the previous tab; right slides left
            // (to -1) toward the next one.
            animateTo(0.0f, 1.0f, getPrevIndex());
        } else if (view == this.rightButton) {
            Analytics.track(new TrackEvent("lobby_infobox_nexttab"));
            animateTo(0.0f, -1.0f, getNextIndex());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.giftHolder.cancelCountdown();
        setOnTouchListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (!isOpen()) {
            return false;
        }
        View tabsContainer = findViewById(ResourceIds.tabsContainer);
        // Drag distance as a fraction of the container width. Example: 60 px left on a 300 px
        // container gives -0.2.
        float deltaX = (motionEvent.getX() - tabsContainer.getX()) - this.dragStartX;
        float width = deltaX / tabsContainer.getWidth();
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_DOWN only records the start point; the fraction computed above is not used for
        // it.
        if (actionMasked == 0) {
            this.dragStartX = motionEvent.getX() - tabsContainer.getX();
        } else if (actionMasked != 1) {
            if (actionMasked == 2) {
                // ACTION_MOVE: nothing moves until the drag exceeds 5% of the width, and from then
                // on every move re-lays the tabs.
                if (this.dragging || Math.abs(width) > 0.05f) {
                    layoutTabs(width);
                    this.dragging = true;
                }
            } else if (actionMasked == 3) {
                // ACTION_CANCEL snaps back to the current tab.
                animateTo(width, 0.0f, this.currentIndex);
                this.dragging = false;
            }
        } else {
            if (this.dragging) {
                // ACTION_UP after a drag: more than 10% left goes to the next tab, more than 10%
                // right to the previous, and anything smaller snaps back. Example: -0.2 slides on
                // to the next tab.
                if (width < -0.1f) {
                    Analytics.track(new TrackEvent("lobby_infobox_nexttab"));
                    animateTo(width, -1.0f, getNextIndex());
                } else if (0.1f < width) {
                    Analytics.track(new TrackEvent("lobby_infobox_previoustab"));
                    animateTo(width, 1.0f, getPrevIndex());
                } else {
                    animateTo(width, 0.0f, this.currentIndex);
                }
                this.dragging = false;
            } else {
                // A lift without a drag is a tap that opens the screen matching the current tab.
                int index = this.currentIndex;
                if (index == 0) {
                    Analytics.track(new TrackEvent("lobby_infobox_taplasttransaction"));
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.TRANSACTION_HISTORY);
                } else if (index == 1) {
                    Analytics.track(new TrackEvent("lobby_infobox_taplastfriendonline"));
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB, AppTypes.MenuSection.FRIENDS, AppTypes.Screen.FRIENDS);
                } else if (index == 2) {
                    Analytics.track(new TrackEvent("lobby_infobox_tapgift"));
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.GIFT);
                }
            }
            // Marks that no touch is in progress, which getDragPosX reports.
            this.dragStartX = -1.0f;
        }
        return true;
    }

    public LobbyBoxInfoControl(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LobbyBoxInfoControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public LobbyBoxInfoControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewCache = new LinkedHashMap();
        // Fixed at three, matching the tab views bound below.
        this.tabCount = 3;
        this.currentIndex = -1;
        this.tabViews = new View[3];
        this.dragStartX = -1.0f;
        View root = View.inflate(context, LayoutIds.lobbyBoxInfo, this);
        this.tabViews[0] = findViewById(ResourceIds.lastTransactionTab);
        this.tabViews[1] = findViewById(ResourceIds.lastFriendOnlineTab);
        this.tabViews[2] = findViewById(ResourceIds.giftTab);
        Intrinsics.checkNotNullExpressionValue(root, "view");
        this.infoHolder = new LastTransactionViewHolder(root);
        this.lastOnlineHolder = new LastFriendOnlineViewHolder(root);
        this.giftHolder = new LastGiftViewHolder(root, this);
        this.tabHolder1 = new ContainerViewHolder(root, ResourceIds.firstHolderContainer);
        this.tabHolder2 = new ContainerViewHolder(root, ResourceIds.secondHolderContainer);
        this.tabHolder3 = new ContainerViewHolder(root, ResourceIds.thirdHolderContainer);
        this.tabHolder4 = new ContainerViewHolder(root, ResourceIds.fourthHolderContainer);
        this.tabHolder5 = new ContainerViewHolder(root, ResourceIds.fifthHolderContainer);
        View leftButtonView = findViewById(ResourceIds.leftButton);
        Intrinsics.checkNotNullExpressionValue(leftButtonView, "findViewById(R.id.leftButton)");
        Button button = (Button) leftButtonView;
        this.leftButton = button;
        button.setOnClickListener(this);
        this.leftButton.setBackground(AssetManager.getInstance().getDrawableByName("images/lb_arrow_left.png"));
        View rightButtonView = findViewById(ResourceIds.rightButton);
        Intrinsics.checkNotNullExpressionValue(rightButtonView, "findViewById(R.id.rightButton)");
        Button button2 = (Button) rightButtonView;
        this.rightButton = button2;
        button2.setOnClickListener(this);
        this.rightButton.setBackground(AssetManager.getInstance().getDrawableByName("images/lb_arrow_right.png"));
        // currentIndex must be a valid index before the first layoutTabs, which reads tabViews at
        // it and its neighbours.
        this.currentIndex = 0;
        layoutTabs(0.0f);
        // Touch handling starts only after the tabs are bound and laid out; onDetachedFromWindow
        // removes this listener.
        setOnTouchListener(this);
    }
}
