/*
 * Shows seven onboarding pages in a ViewPager driven by OnboardingViewModel. The constructor
 * builds the page list, onCreate hands it to the view model through a custom factory, and
 * onViewCreated observes the PageState for the life of the view. PagesLoaded marks onboarding done
 * and builds the pager. After that, swipes, Next and Skip go to the view model. Its PageSelected,
 * ButtonLabel and Finished states move the pager, relabel the button, or switch the login view
 * model to loading. Views come from an id-keyed cache that is cleared when the view is destroyed.
 */
package com.garvirio.gamecommon.baseGame.fragment.auth.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.google.android.material.tabs.TabLayout;

import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.onboarding2.OnboardingPage;
import app.onboarding2.OnboardingPagerAdapter;
import app.onboarding2.OnboardingViewModel;
import app.onboarding2.FadePageTransformer;
import app.text.AppUtils;
import app.ui.ViewModelFactories;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import base.BaseFragment;

public final class OnBoardingFragment extends BaseFragment {
    private OnboardingViewModel onBoardingViewModel;
    /**
     * Built once per fragment instance in the constructor, so any view model this fragment's
     * factory creates receives this same list.
     */
    private final ArrayList<OnboardingPage> pages;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private static final void onNextClicked(OnBoardingFragment this$0, View view) {
        OnboardingViewModel onboardingViewModel = this$0.onBoardingViewModel;
        onboardingViewModel.nextPage();
    }

    private static final void onSkipClicked(OnBoardingFragment this$0, View view) {
        OnboardingViewModel onboardingViewModel = this$0.onBoardingViewModel;
        onboardingViewModel.skipTutorial();
    }

    /**
     * Each page gets localized text, an image asset name and a single float. The first three pages
     * put it in the third argument, and the last four put it in the fourth. The trailing mask
     * marks the remaining arguments as defaulted: 24 covers the fourth and fifth, and 16 covers
     * only the fifth.
     */
    public OnBoardingFragment() {
        ArrayList<OnboardingPage> arrayList;
        OnboardingPage[] onboardingPageArr = new OnboardingPage[7];
        String LS = AppUtils.localize("onboarding_screen1");
        onboardingPageArr[0] = new OnboardingPage(LS, "onboarding_1.png", Float.valueOf(0.24f), null, null, 24, null);
        String LS2 = AppUtils.localize("onboarding_screen2");
        onboardingPageArr[1] = new OnboardingPage(LS2, "onboarding_2.png", Float.valueOf(0.6f), null, null, 24, null);
        String LS3 = AppUtils.localize("onboarding_screen3");
        onboardingPageArr[2] = new OnboardingPage(LS3, "onboarding_3.png", Float.valueOf(0.73f), null, null, 24, null);
        String LS4 = AppUtils.localize("onboarding_screen4");
        onboardingPageArr[3] = new OnboardingPage(LS4, "onboarding_4.png", null, Float.valueOf(0.3f), null, 16, null);
        String LS5 = AppUtils.localize("onboarding_screen5");
        onboardingPageArr[4] = new OnboardingPage(LS5, "onboarding_5.png", null, Float.valueOf(0.82f), null, 16, null);
        String LS6 = AppUtils.localize("onboarding_screen6");
        onboardingPageArr[5] = new OnboardingPage(LS6, "onboarding_6.png", null, Float.valueOf(0.23f), null, 16, null);
        String LS7 = AppUtils.localize("onboarding_screen7");
        onboardingPageArr[6] = new OnboardingPage(LS7, "onboarding_7.png", null, Float.valueOf(0.2f), null, 16, null);
        // arrayListOf keeps the array order, so pager positions 0 to 6 match onboarding_screen1 to
        // onboarding_screen7.
        arrayList = CollectionsKt.arrayListOf(onboardingPageArr);
        this.pages = arrayList;
    }

    @Override // base.BaseFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(UiResourceIds.fragment_onboarding, container, false);
    }

    @Override // base.BaseFragment
    public void onDestroyView() {
        setupHook();
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView so that no views from this tree outlive
        // it.
        clearViewCache();
    }

    @Override // base.BaseFragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.track(new AnalyticsEvent2("onboarding"));
        // onBoardingViewModel is assigned in onCreate, which runs before onViewCreated, so it is
        // set by this point. The view lifecycle owner removes the observer when the view is
        // destroyed.
        this.onBoardingViewModel.getState().observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                OnBoardingFragment.onPageState(OnBoardingFragment.this, (OnboardingViewModel.PageState) obj);
            }
        });
    }

    @Override // base.BaseFragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The companion is read here but not used further.
        ViewModelFactories.Companion companion = ViewModelFactories.Companion;
        // A custom factory is needed because OnboardingViewModel's constructor takes the page
        // list. The provider calls create only when its store has no instance yet, so a recreated
        // view reuses the existing model.
        OnboardingViewModel onboardingViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override // androidx.lifecycle.ViewModelProvider.Factory
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new OnboardingViewModel(OnBoardingFragment.this.pages);
            }
        }).get(OnboardingViewModel.class);
        this.onBoardingViewModel = onboardingViewModel;
    }

    private static final void onPageState(OnBoardingFragment this$0, OnboardingViewModel.PageState pageState) {
        if (pageState instanceof OnboardingViewModel.PageState.PagesLoaded) {
            // Onboarding is recorded as done as soon as the pages load, before the user has seen
            // or skipped any of them.
            GameController.getInstance().getStore().setOnboardingDone();
            this$0.setupPager(((OnboardingViewModel.PageState.PagesLoaded) pageState).getPages());
        } else if (pageState instanceof OnboardingViewModel.PageState.PageSelected) {
            ((ViewPager) this$0.findCachedView(ViewIds2.viewPagerOnboarding)).setCurrentItem(((OnboardingViewModel.PageState.PageSelected) pageState).getPage(), true);
        } else if (pageState instanceof OnboardingViewModel.PageState.Finished) {
            // Finishing, whether by the last Next or by Skip as the view model decides, switches
            // the login view model to loading.
            this$0.getLoginViewModel().showLoading();
        } else if (pageState instanceof OnboardingViewModel.PageState.ButtonLabel) {
            ((ButtonControl) this$0.findCachedView(ViewIds2.buttonNextOnboarding)).setText(((OnboardingViewModel.PageState.ButtonLabel) pageState).getLabel());
        }
    }

    /**
     * Installs the adapter, transformer, page listener, tab indicator and button handlers.
     * addOnPageChangeListener adds a listener rather than replacing one, so each call stacks
     * another listener on the same pager.
     */
    private final void setupPager(ArrayList<OnboardingPage> arrayList) {
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds2.viewPagerOnboarding);
        viewPager.setAdapter(new OnboardingPagerAdapter(arrayList));
        // Passing false keeps the normal drawing order while FadePageTransformer animates the
        // pages.
        viewPager.setPageTransformer(false, new FadePageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int position) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                OnboardingViewModel onBoardingViewModel = OnBoardingFragment.this.onBoardingViewModel;
                // This fires for user swipes and for the setCurrentItem calls made from
                // PageSelected, so the view model always learns the visible position.
                onBoardingViewModel.selectPage(position);
            }
        });
        ((TabLayout) findCachedView(ViewIds2.tabLayoutOnboarding)).setupWithViewPager(viewPager, true);
        ((ButtonControl) findCachedView(ViewIds2.buttonNextOnboarding)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                OnBoardingFragment.onNextClicked(OnBoardingFragment.this, view);
            }
        });
        ((TextControl) findCachedView(ViewIds2.textSkipOnboarding)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                OnBoardingFragment.onSkipClicked(OnBoardingFragment.this, view);
            }
        });
    }

    private final void setupHook() {
    }

    /**
     * Returns the cached view if there is one; otherwise it searches the current root and caches
     * only a non-null result. Ids that are not found, or a call made while there is no view, yield
     * null and are looked up again on the next call.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null) {
                findViewById = root.findViewById(id);
            } else {
                findViewById = null;
            }
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override // base.BaseFragment
    public void clearViewCache() {
        // Drops every cached view so that lookups after a view is recreated hit the new tree.
        this.viewCache.clear();
    }
}
