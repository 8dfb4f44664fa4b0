/*
 * Builds a shared screen frame for fragments in a navigation stack: a header with a title, a
 * side-menu trigger and an info button, plus a content slot that subclasses fill through
 * createContentView. onCreate reads the arguments that shape the frame. onCreateView inflates the
 * frame, swaps the placeholder for the subclass content, and keeps that content at most 500 dp
 * wide through a global layout listener. onDestroyView removes those listeners again. With a
 * parent view id, sub-screens are pushed and popped through the NavigationController found under
 * that id; otherwise side-menu requests go out as notifications.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.garvirio.gamecommon.baseGame.activity.GameActivity;
import com.garvirio.gamecommon.baseGame.controls.AnimatedOverlayView;
import com.garvirio.gamecommon.baseGame.controls.InfoButton;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator;
import com.garvirio.gamecommon.baseGame.controls.NavigationController;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.account.LoginViewModel;
import app.dialog.DialogManager;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.stats.GameFragment;
import app.text.AppUtils;
import app.ui.ChatUserState;
import app.ui.GamesManager;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import app.lobby.AppTypes.Screen;

import playeroptions.TaskScheduler;
import playeroptions.PlayerOptionsListener;
import playeroptions.PlayerTableOptionsHandler;

import kotlin.jvm.functions.Function0;

import app.tooltip.Tooltip;

public abstract class NavigationFragment extends BaseFragment {
    /**
     * Run from onCreateView once the content is in place, and only while callbackOnce is true.
     */
    public interface ReadyCallback {
        void run();
    }
    /**
     * Asked when the side-menu trigger is tapped; answering true stops the default openSideMenu
     * call.
     */
    public interface SideMenuGate {
        boolean canOpenSideMenu();
    }
    protected ReadyCallback readyCallback = null;
    protected boolean skipLayoutListener = false;
    protected boolean callbackOnce = true;
    protected boolean sideMenuEnabled = true;
    protected boolean hideNavigation = false;
    protected boolean tabBarNavigation = false;
    protected View headerView;
    protected FrameLayout contentFrame;
    protected View innerContent;
    protected TextControl titleText = null;
    protected ChatUserState currentPlayer;
    protected LoginViewModel viewModel;
    /**
     * Id of the NavigationController view that holds this fragment. 0 means the fragment is not in
     * such a stack, and hasParentView tests for a positive value.
     */
    private int parentViewId = 0;
    private WeakLayoutListener layoutListener = null;
    private AnimatedOverlayView layoutHelper;
    /**
     * Last root width handled by updateContentWidth; 0 makes the next positive measurement take
     * effect.
     */
    private int lastWidth = 0;
    private InfoButton infoButton = null;
    private SideMenuGate sideMenuGate;
    protected Tooltip.TooltipView popup = null;
    protected GamesManager gamesManager = GameController.getInstance().getGameEngine();
    protected DialogManager dialogManager2 = DialogManager.getInstance();

    /**
     * The gate can claim the tap: the side menu opens only when there is no gate or the gate
     * answers false.
     */
    private void onSideMenuClicked(View v) {
        if (sideMenuGate == null || !sideMenuGate.canOpenSideMenu()) {
            openSideMenu();
        }
    }

    /**
     * Returning true consumes every touch on the frame root, so taps on empty areas do not fall
     * through to views stacked underneath.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Caps the content at 500 dp on wide screens. At density 2, a 1200 px root gives the content
     * 1000 px, while an 800 px root gives it MATCH_PARENT. The lastWidth check matters because
     * requestLayout starts another global layout pass; without it, the listener would request
     * layout again on every pass.
     */
    private void updateContentWidth() {
        if(getView() != null) {
            int width = getView().getMeasuredWidth();
            if(width > 0 && lastWidth != width) {
                int maxWidth = AppUtils.dpToPxInt(500);
                if(width > maxWidth) {
                    innerContent.getLayoutParams().width = maxWidth;
                } else {
                    innerContent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                getView().requestLayout();
                lastWidth = width;
            }
        }
    }

    public boolean isSideMenuEnabled() {
        return sideMenuEnabled;
    }

    /**
     * Asked when a fresh login's first statistics arrive: an open submenu that answers true is
     * closed, since what it shows belongs to the earlier session.
     */
    public boolean shouldCloseOnRefresh() {
        return true;
    }

    /**
     * True only after onCreateView has built the helper, while the helper sits in a view hierarchy
     * and its indicator is showing.
     */
    public boolean isNavigationAttached() {
        return layoutHelper != null && layoutHelper.getParent() != null && layoutHelper.isIndicatorVisible();
    }

    /**
     * With a parent id, the controller view is looked up in the activity; otherwise the fragment
     * view's direct parent is checked. A missing activity or view yields false.
     */
    protected boolean isParentVisible() {
        if (hasParentView()) {
            Activity a = getActivity();
            if (a != null) {
                View v = a.findViewById(parentViewId);
                return v != null && v.getVisibility() == View.VISIBLE;
            }

        } else {
            View v = getView();
            if (v != null) {
                View parent = (View) v.getParent();
                return parent != null && parent.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    /**
     * Holds the fragment weakly, so registering with the view tree observer does not keep the
     * fragment reachable.
     */
    private static class WeakLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        WeakReference<NavigationFragment> fragmentRef;
        WeakLayoutListener(NavigationFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void onGlobalLayout() {
            NavigationFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateContentWidth();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup v = (ViewGroup) inflater.inflate(UiResourceIds.fragment_navigation, container, false);
        // With navigation hidden, the side-menu trigger and one other header view leave the layout
        // and the placeholder loses its background. The constraints are rewired so the title sits
        // 6 dp below the top and the content 6 dp below the title.
        if(hideNavigation) {
            v.findViewById(ViewIds2.q5).setVisibility(View.GONE);
            v.findViewById(ViewIds2.F).setVisibility(View.GONE);
            View content = v.findViewById(ViewIds2.l2);
            content.setBackground(null);
            ConstraintLayout container_navigation = v.findViewById(ViewIds2.V);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container_navigation);
            constraintSet.connect(ViewIds2.Rm, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(6));
            constraintSet.connect(ViewIds2.Rm, ConstraintSet.BOTTOM, ViewIds2.l2, ConstraintSet.TOP, AppUtils.dpToPxInt(6));
            constraintSet.connect(ViewIds2.l2, ConstraintSet.TOP, ViewIds2.Rm, ConstraintSet.BOTTOM, AppUtils.dpToPxInt(6));
            constraintSet.applyTo(container_navigation);
            container_navigation.requestLayout();
        } else {
            v.findViewById(ViewIds2.F).setOnClickListener(this::onSideMenuClicked);
        }

        // These lookups run on the inflated frame before the placeholder is replaced. setTitle,
        // setInfoButtonListener and hideInfoButton depend on them.
        headerView = v.findViewById(ViewIds2.l4);
        contentFrame = v.findViewById(ViewIds2.T2);
        infoButton = v.findViewById(ViewIds2.M7);
        titleText = v.findViewById(ViewIds2.Rm);

        View navigationContent = v.findViewById(ViewIds2.l2);
        innerContent = createContentView(inflater, v, savedInstanceState);

        // Content without an id is given a generated one, so id-based lookups and layout rules can
        // refer to it.
        if(innerContent.getId() == View.NO_ID) {
            innerContent.setId(AppUtils.generateViewId());
        }
        // The subclass content takes over the placeholder's slot: the same child index, the same
        // layout params, and the placeholder's background.
        Drawable background = navigationContent.getBackground();
        ViewGroup.LayoutParams layoutParams = navigationContent.getLayoutParams();
        int index = v.indexOfChild(navigationContent);
        v.removeView(navigationContent);
        v.addView(innerContent, index, layoutParams);
        innerContent.setBackground(background);

        // Subclasses that set skipLayoutListener keep their own width, and updateContentWidth
        // never runs for them.
        if (!skipLayoutListener) {
            layoutListener = new WeakLayoutListener(this);
            v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        v.setOnTouchListener(NavigationFragment::consumeTouch);

        // Cleared after running, so recreating the view does not fire it again; with callbackOnce
        // false it is not run here at all.
        if (readyCallback != null  && callbackOnce) {
            readyCallback.run();
            readyCallback = null;
        }

        onViewInflated(v);
        onOrientationChanged(v, isVibrationOn());

        // Built last, from the content's context. attachNavigation, detachNavigation and
        // refreshNavigation dereference it, so they need onCreateView to have run first.
        layoutHelper = new AnimatedOverlayView(innerContent.getContext());

        return v;
    }

    @Override
    public void onDestroy() {
        dialogManager2 = null;
        super.onDestroy();
    }

    public void onFragmentReady() {}

    public void onStateRestored(Bundle savedInstanceState) {

    }

    /**
     * Nothing happens when navigation is hidden. In tab-bar mode inside a stack, a controller at
     * its root shows the side menu and a deeper one pops its top fragment, so the button acts as
     * back. Tab-bar mode outside a stack shows the side menu. Otherwise a switch-back from the
     * side menu is requested.
     */
    public void openSideMenu() {
        if (!hideNavigation)
            if (tabBarNavigation) {
                if (parentViewId > 0) {
                    NavigationController controller = (NavigationController) getGameActivity().findViewById(parentViewId);
                    if (controller.isRoot()) {
                        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SIDE_MENU);
                    } else {
                        controller.popTopFragment();
                    }
                } else {
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SIDE_MENU);
                }
            } else {
                NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK);
            }
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        if(v != null) {
            ViewTreeObserver observer = v.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(layoutListener);
            v.setOnTouchListener(null);
            View sideMenuTrigger = v.findViewById(ViewIds2.F);
            if (sideMenuTrigger != null) {
                sideMenuTrigger.setOnClickListener(null);
            }
        }
        layoutListener = null;
        // Reset so the next view applies the width cap even if the screen size has not changed.
        lastWidth = 0;
        if (sideMenuGate != null) {
            sideMenuGate = null;
        }
        super.onDestroyView();
    }

    protected void collapseNavigation() {
        if (hasParentView()) {
            NavigationController controller = (NavigationController) getGameActivity().findViewById(parentViewId);
            controller.popTopFragment();
        }
    }

    protected void pushSubMenu(NavigationFragment subFragment) {
        pushSubMenu(subFragment, false);
    }

    /**
     * clearStack pops to the root first, so the new screen lands directly above the root. Without
     * a parent id nothing is pushed.
     */
    protected void pushSubMenu(NavigationFragment subFragment, boolean clearStack) {
        if (hasParentView()) {
            NavigationController controller = (NavigationController) getGameActivity().findViewById(parentViewId);
            if (clearStack) {
                controller.popToRoot();
            }
            controller.pushFragment(subFragment);
        }
    }

    protected void attachNavigation(ViewGroup container) {
        layoutHelper.detach(container);
    }

    protected void detachNavigation(ViewGroup container) {
        layoutHelper.showIn(container);
    }

    /**
     * Giving the info button a listener also makes it visible. hideInfoButton uses INVISIBLE, so
     * the header keeps the button's space either way.
     */
    protected void setInfoButtonListener(View.OnClickListener clickListener) {
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPlayer = gameManager.getLocalPlayer();
    }

    protected View createContentView(LayoutInflater inflater, View contentContainer, Bundle savedInstanceState){
        return new View(contentContainer.getContext());
    }

    protected GameFragment getGameHelper() {
        GameActivity activity = (GameActivity) this.activity;
        return activity.getCurrentGame();
    }

    protected View createPlaceholderView(LayoutInflater inflater) {
        return inflater.inflate(UiResourceIds.navigation_placeholder, null, false);
    }

    /**
     * The handler's listener runs actions on the given scheduler, reports a tab as open whenever
     * this fragment sits in a navigation stack, opens sub-screens through openSubMenuWithBundle,
     * and hands out the current activity.
     */
    protected PlayerTableOptionsHandler createConnection(TaskScheduler host) {
        return new PlayerTableOptionsHandler(soundManager, dialogManager2, new PlayerOptionsListener() {
            @Override
            public void postAction(Function0<Unit> data) {
                host.post(data);
            }
            @Override
            public boolean isTabOpen() {
                return hasParentView();
            }
            @Override
            public void showSubMenu(Screen screen, Bundle bundle) {
                openSubMenuWithBundle(screen, bundle);
            }
            @Override
            public FragmentActivity getContext() {
                return activity;
            }
        });
    }

    /**
     * Connects tabs and indicator both ways: the indicator drives page switching, and tab page
     * changes update the indicator.
     */
    protected LobbyTabsControl bindLobbyTabs(View pageView) {
        LobbyTabsControl leftRightTabsWidget = pageView.findViewById(ViewIds2.lobbyTabsControl);
        LobbyTabsIndicator indicator = pageView.findViewById(ViewIds2.lobbyTabsIndicator);
        indicator.setLobbyTabsIndicatorListener(leftRightTabsWidget);
        leftRightTabsWidget.setOnPageChangeListener(indicator);
        return leftRightTabsWidget;
    }

    protected boolean hasParentView() {
        return parentViewId > 0;
    }

    protected void refreshNavigation() {
        layoutHelper.hideIndicator();
    }

    public void setReadyCallback(ReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    /**
     * titleText is set only in onCreateView, so a title set before the view exists is dropped.
     */
    public void setTitle(String title) {
        if(titleText != null) {
            titleText.setText(title);
        }
    }

    public void setSideMenuGate(SideMenuGate sideMenuGate) {
        this.sideMenuGate = sideMenuGate;
    }

    public void dismissPopup() {
        if (popup != null && popup.isShown()) {
            popup.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onCreateView, which runs after onCreate, depends on hideNavigation.
        // Missing keys leave a visible, non-tab-bar frame outside any stack.
        Bundle args = getArguments();
        if (args != null) {
            hideNavigation = args.getBoolean("hideNavigation", false);
            tabBarNavigation = args.getBoolean("tabBarNavigation", false);
            parentViewId = args.getInt("parentViewId", 0);
        }
    }

    protected void hideInfoButton() {
        infoButton.setVisibility(View.INVISIBLE);
    }
}
