/*
 * Builds the rewards screen as a tabbed pager of seven child fragments and logs which tab the user
 * opens. createContentView inflates the layout, keeps the ConstraintLayout as rootView, links the
 * tab control and its page indicator and adds the tabs, and only then sets tabsHolder. Every
 * method that reads tabsHolder skips its work while it is null. Tab selection and onShow2 both log
 * an analytics event for the current tab. onTabLoaded counts finished tabs to run readyCallback
 * once. rootView goes to detachNavigation on view creation and to attachNavigation on destroy.
 */
package app.mail2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsFragmentControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;
import app.text.Log2;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.lobby.AppTypes;

import app.lobby.rewardsrank.RankFragment;

import app.quarenex.QuareNexFragment;

import app.garmetro.GarmeTroFragment;

import app.stats.LobbyTabsFragment;

import app.text2.ViewUtilsKt;

import alvalia.AlvaLiaFragment;

import app.bonuses.BonusesFragment;

import app.rewardsinfo.ShopLayout;

import app.analytics.AnalyticsEvent2;
import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RewardsFragment extends LobbyTabsFragment implements LobbyTabsFragmentControl.TabSelectionListener {

    /**
     * Static entry point in the shape of a Kotlin companion object; it is built through the marker
     * constructor because the no-argument one is private.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set at the end of createContentView and null before that.
     */
    private LobbyTabsHolder tabsHolder;

    /**
     * The lobbyTabsLayout view, passed to attachNavigation and detachNavigation and used as the
     * tooltip parent; reading it while unset goes through
     * throwUninitializedPropertyAccessException.
     */
    private ConstraintLayout rootView;

    /**
     * Number of onTabLoaded calls so far, compared with the tab count to tell when every tab is
     * ready.
     */
    private int loadedTabCount;
    /**
     * Emptied through clearViews when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Maps the current tab's menu id to an analytics event name; for example, the REWARDS_RANKS
     * tab logs rewards_rank. An id with no case only writes a warning to the log. Nothing is
     * logged before tabsHolder exists.
     */
    private final void addOpenViewEvent() {
        LobbyTabsHolder holder = this.tabsHolder;
        if (holder != null) {
            int n = holder.getControl().getCurrentItemRounded();
            LobbyTabsFragmentControl control = holder.getControl();
            switch (control.getMenuId(n)) {
                case REWARDS_INFO: {
                    Analytics.log(new AnalyticsEvent2("rewards_info"));
                    break;
                }
                case REWARDS_PREMIUM_SPIN: {
                    Analytics.log(new AnalyticsEvent2("rewards_garmetro"));
                    break;
                }
                case REWARDS_GAME_BONUSES: {
                    Analytics.log(new AnalyticsEvent2("rewards_bonusesongames"));
                    break;
                }
                case REWARDS_LEGENDARY_SPIN: {
                    Analytics.log(new AnalyticsEvent2("rewards_belritec"));
                    break;
                }
                case REWARDS_RANKS: {
                    Analytics.log(new AnalyticsEvent2("rewards_rank"));
                    break;
                }
                case REWARDS_SUPERCUP: {
                    Analytics.log(new AnalyticsEvent2("rewards_supercup"));
                    break;
                }
                case REWARDS_DAILY_CRAZY: {
                    Analytics.log(new AnalyticsEvent2("rewards_crazymission"));
                    break;
                }
                default: {
                    Log2.warn("RewardsFragment: addOpenViewEvent() - not supported menuId %s", control.getMenuId(control.getCurrentItemRounded()));
                }
            }
        }
    }

    @Override
    public void onTabSelected(int n, LobbyTabsControl.TabItem pTabStruct) {
        Intrinsics.checkNotNullParameter(pTabStruct, "pTabStruct");
        super.onTabSelected(n, pTabStruct);
        AppUtils.hideKeyboard(this.getActivity());
        this.addOpenViewEvent();
    }

    /**
     * newInstance attaches the bundle as fragment arguments only when it is non-null;
     * onViewCreated later gives those arguments to showSubMenuFromBundle.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final RewardsFragment newInstance(Bundle bundle) {
            RewardsFragment rewardsFragment = new RewardsFragment();
            if (bundle != null) {
                rewardsFragment.setArguments(bundle);
            }
            return rewardsFragment;
        }
    }

    /**
     * Pairs the tab control with its page indicator; both constructor arguments are null-checked,
     * so a holder always has both.
     */
    public static final class LobbyTabsHolder {
        private final LobbyTabsFragmentControl control;
        private final LobbyTabsIndicator indicator;

        public LobbyTabsHolder(LobbyTabsIndicator lobbyTabsIndicator, LobbyTabsFragmentControl lobbyTabsFragmentControl) {
            Intrinsics.checkNotNullParameter(lobbyTabsIndicator, "lobbyTabsIndicator");
            Intrinsics.checkNotNullParameter(lobbyTabsFragmentControl, "lobbyTabsControl");
            this.indicator = lobbyTabsIndicator;
            this.control = lobbyTabsFragmentControl;
        }

        public final LobbyTabsFragmentControl getControl() {
            return this.control;
        }

        public final LobbyTabsIndicator getIndicator() {
            return this.indicator;
        }
    }

    @Override
    public void onDestroy() {
        // rootView is assigned in createContentView; if it is still unset, Intrinsics.throwUninitializedPropertyAccessException is called with
        // its name and null is passed on.
        ConstraintLayout constraintLayout = this.rootView;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            constraintLayout = null;
        }
        // Reverses the detachNavigation done in onViewCreated before the base teardown runs.
        attachNavigation(constraintLayout);
        super.onDestroy();
    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        if (hasParentView()) {
            LobbyTabsHolder holder = this.tabsHolder;
            ViewPager viewPager = null;
            if (holder != null) {
                viewPager = holder.getControl();
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void selectTab(int n) {
        LobbyTabsHolder lobbyTabsHolder = this.tabsHolder;
        if (lobbyTabsHolder != null) {
            LobbyTabsFragmentControl lobbyTabsFragmentControl = lobbyTabsHolder.getControl();
            if (lobbyTabsFragmentControl != null && lobbyTabsFragmentControl.getTabsCount() > n) {
                lobbyTabsFragmentControl.setCurrentItem(n);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedState);
        ConstraintLayout constraintLayout = this.rootView;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            constraintLayout = null;
        }
        detachNavigation(constraintLayout);
        showSubMenuFromBundle(this.getArguments());
    }

    public final void onTabLoaded() {
        // The counter is incremented before the comparison, so with seven tabs the seventh call
        // reports completion; without a holder, nothing is reported.
        int n = this.loadedTabCount;
        this.loadedTabCount = n + 1;
        LobbyTabsHolder lobbyTabsHolder = this.tabsHolder;
        int allLoaded = 0;
        if (lobbyTabsHolder != null) {
            LobbyTabsFragmentControl control = lobbyTabsHolder.getControl();
            if (control != null) {
                allLoaded = this.loadedTabCount == control.getTabsCount() ? 1 : 0;
            }
        }
        // Reported only once every tab has finished loading.
        if (allLoaded != 0) { this.onContentLoaded(); }
    }

    /**
     * Runs readyCallback at most once and then clears it, so a later call finds null and does
     * nothing.
     */
    private void onContentLoaded() {
        if (readyCallback != null) {
            readyCallback.run();
            readyCallback = null;
        }
    }

    /**
     * Hands rootView to attachNavigation, the same step onDestroy takes.
     */
    public final void applyTopInsets() {
        ConstraintLayout constraintLayout = this.rootView;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            constraintLayout = null;
        }
        attachNavigation(constraintLayout);
    }

    /**
     * Hands rootView to detachNavigation, the same step onViewCreated takes.
     */
    public final void applyBottomInsets() {
        ConstraintLayout constraintLayout = this.rootView;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            constraintLayout = null;
        }
        detachNavigation(constraintLayout);
    }

    /**
     * Dismisses any open popup first, so at most one tooltip is kept. It then shows a fading
     * tooltip at pAnchor within rootView and stores it in popup for later dismissal.
     */
    public void showTooltip(View pAnchor, String pTip) {
        Intrinsics.checkNotNullParameter(pAnchor, "pAnchor");
        Intrinsics.checkNotNullParameter(pTip, "pTip");
        this.dismissPopup();
        Log.d("check showTooltip ", " SHOW TOOLTIP " + pTip);
        ConstraintLayout pParent = this.rootView;
        if (pParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            pParent = null;
        }
        popup = ViewUtilsKt.showFadingTooltip(pAnchor, pTip, null, pParent);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Any tooltip left open is dismissed when the screen hides.
        this.dismissPopup();
    }

    @Override
    protected void onViewInflated(View pView) {
        Intrinsics.checkNotNullParameter(pView, "pView");
       ((TextControl) pView.findViewById(ViewIds2.textTitle)).setText(AppUtils.localizeUpperCase("rewards"));
    }

    @Override
    protected void onOrientationChanged(View pContent, boolean animate) {
        Intrinsics.checkNotNullParameter(pContent, "pContent");
        super.onOrientationChanged(pContent, animate);
        // After the base orientation handling, any open tooltip is dismissed.
        dismissPopup();
    }

    @Override
    public void onShow2() {
        super.onShow2();
        // Logs the open event for the current tab each time the screen is shown, not only on tab
        // changes.
        addOpenViewEvent();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, View root, Bundle savedState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(root, "root");
        // root is used as the parent for layout params only when it is a ViewGroup, and the view
        // is not attached to it.
        View view = inflater.inflate(UiResourceIds.rewardsLayout, (ViewGroup)((root instanceof ViewGroup) ? root : null), false);
        View findViewById = view.findViewById(ViewIds2.lobbyTabsLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.lobbyTabsLayout)");
        this.rootView = (ConstraintLayout)findViewById;
        findViewById = view.findViewById(ViewIds2.lobbyTabsRewardsIndicator);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.lobbyTabsRewardsIndicator)");
        LobbyTabsIndicator lobbyTabsIndicator = (LobbyTabsIndicator)findViewById;
        findViewById = view.findViewById(ViewIds2.lobbyTabsControl);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.lobbyTabsControl)");
        LobbyTabsHolder holder = new LobbyTabsHolder(lobbyTabsIndicator, (LobbyTabsFragmentControl)findViewById);
        LobbyTabsFragmentControl lobbyTabsControl = holder.getControl();
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // The adapter uses the child fragment manager, so the tab fragments are nested inside this
        // one.
        lobbyTabsControl.setAdapter(fragmentManager);
        // Selection events come back to this fragment through onTabSelected. The indicator drives
        // the control and the control feeds page changes back to the indicator, with indicator
        // looping turned off.
        lobbyTabsControl.setListener(this);
        holder.getIndicator().setLobbyTabsIndicatorListener(lobbyTabsControl);
        holder.getIndicator().setIndicatorsLoop(false);
        lobbyTabsControl.setOnPageChangeListener(holder.getIndicator());
        AppTypes.Screen screen = AppTypes.Screen.REWARDS_INFO;
        String title = AppUtils.localize("rewards_info");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"rewards_info\")");
        lobbyTabsControl.addTab(screen, title, ShopLayout.Companion.newInstance());
        screen = AppTypes.Screen.REWARDS_PREMIUM_SPIN;
        title = AppUtils.localize("premium_spin");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"premium_spin\")");
        lobbyTabsControl.addTab(screen, title, new GarmeTroFragment());
        screen = AppTypes.Screen.REWARDS_RANKS;
        title = AppUtils.localize("rank");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"rank\")");
        lobbyTabsControl.addTab(screen, title, new RankFragment());
        screen = AppTypes.Screen.REWARDS_DAILY_CRAZY;
        title = AppUtils.localize("crazy_mission");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"crazy_mission\")");
        lobbyTabsControl.addTab(screen, title, new AlvaLiaFragment());
        screen = AppTypes.Screen.REWARDS_SUPERCUP;
        title = AppUtils.localize("rank_supercup");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"rank_supercup\")");
        // Fully qualified because it shares this class's simple name.
        lobbyTabsControl.addTab(screen, title, new app.rewards.RewardsFragment());
        screen = AppTypes.Screen.REWARDS_LEGENDARY_SPIN;
        title = AppUtils.localize("legendary_spin");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"legendary_spin\")");
        lobbyTabsControl.addTab(screen, title, new QuareNexFragment());
        screen = AppTypes.Screen.REWARDS_GAME_BONUSES;
        title = AppUtils.localize("bonuses");
        Intrinsics.checkNotNullExpressionValue(title, "LS(\"bonuses\")");
        lobbyTabsControl.addTab(screen, title, BonusesFragment.Companion.newInstance());
        // Assigned only after all seven addTab calls, so tabsHolder stays null until the pager has
        // every tab.
        this.tabsHolder = holder;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache through clearViews after the base view teardown.
        clearViews();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}
