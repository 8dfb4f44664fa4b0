/*
 * Builds two image pages for a tournament onboarding and shows them in a ViewPager, driven by the
 * states an OnboardingViewModel publishes. onCreate creates the view model over those pages,
 * onCreateView looks up the pager, next button, tab strip and skip text, and onViewCreated starts
 * observing state and logs an analytics event. A PagesLoaded state marks the onboarding done in
 * the store and wires the pager. From then on, swipes, the next button and the skip text call into
 * the view model, whose PageSelected, ButtonLabel and Finished states move the pager, relabel the
 * button or remove the fragment.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.onboarding2.ImagePage;
import app.onboarding2.OnboardingPage;
import app.onboarding2.OnboardingViewModel;
import app.onboarding2.FadePageTransformer;
import app.text.AppUtils;
import app.ui.ViewModelFactories;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.google.android.material.tabs.TabLayout;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingFragment extends Fragment {
    /**
     * createFragment returns a new fragment on each call; the marker constructor only forwards to
     * the private one.
     */
    public static final OnboardingFactory FACTORY = new OnboardingFactory(null);

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onViewCreated starts
     * observing it.
     */
    private OnboardingViewModel onBoardingViewModel;

    /**
     * The view fields are assigned in onCreateView; a read before that takes the null branch in
     * the methods below and throws UninitializedPropertyAccessException.
     */
    private ViewPager viewPagerOnBoarding;

    private ButtonControl buttonControlOnBoardingNext;

    private TabLayout tabLayoutOnBoarding;

    private TextControl textControlOnBoardingSkip;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Given to the view model factory; the pager is fed the list that arrives inside PagesLoaded.
     */
    private final ArrayList<OnboardingPage> pages;

    public OnboardingFragment() {
        super();
        OnboardingPage[] pageArray = new OnboardingPage[2];
        // Texts are localized when the fragment is constructed, and checkNotNullExpressionValue
        // throws if AppUtils.localize returns null.
        String firstText = AppUtils.localize("tournament_onboarding_screen1");
        Intrinsics.checkNotNullExpressionValue(firstText, "LS(\"tournament_onboarding_screen1\")");
        pageArray[0] = new ImagePage(firstText, "onboarding_8.png", 0.16F, null, UiResourceIds.tournament_onboarding_page1);
        String secondText = AppUtils.localize("tournament_onboarding_screen2");
        Intrinsics.checkNotNullExpressionValue(secondText, "LS(\"tournament_onboarding_screen2\")");
        pageArray[1] = new ImagePage(secondText, "onboarding_9.png", 0.14F, null, UiResourceIds.tournament_onboarding_page2);
        this.pages = CollectionsKt.arrayListOf(pageArray);
    }

    private void clearAdapter() {
        ViewPager viewPager = this.viewPagerOnBoarding;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerOnBoarding");
            viewPager = null;
        }
        // Detaching the adapter lets the pager drop its page views when the fragment's view goes
        // away.
        viewPager.setAdapter(null);
    }

    private static void onPageStateChanged(OnboardingFragment this$0, OnboardingViewModel.PageState pageState) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // States other than the four checked here are ignored. setTournamentOnboardingDone runs as
        // soon as pages load, before any page has been viewed or finished.
        if (pageState instanceof OnboardingViewModel.PageState.PagesLoaded) {
            GameController.getInstance().getStore().setTournamentOnboardingDone();
            this$0.setupPager(((OnboardingViewModel.PageState.PagesLoaded) pageState).getPages());
            return;
        }
        if (pageState instanceof OnboardingViewModel.PageState.PageSelected) {
            ViewPager viewPager = this$0.viewPagerOnBoarding;
            if (viewPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPagerOnBoarding");
                viewPager = null;
            }
            // true scrolls smoothly to the page instead of jumping.
            viewPager.setCurrentItem(((OnboardingViewModel.PageState.PageSelected) pageState).getPage(), true);
            return;
        }
        if (pageState instanceof OnboardingViewModel.PageState.Finished) {
            // commit schedules the removal rather than running it at once; the fade animations
            // play as the fragment leaves.
            this$0.getParentFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).remove(this$0).commit();
        } else if (pageState instanceof OnboardingViewModel.PageState.ButtonLabel) {
            ButtonControl buttonControl = this$0.buttonControlOnBoardingNext;
            if (buttonControl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonControlOnBoardingNext");
                buttonControl = null;
            }
            buttonControl.setText(((OnboardingViewModel.PageState.ButtonLabel) pageState).getLabel());
        }
    }

    private void setupPager(ArrayList<OnboardingPage> pages) {
        // Called only from the PagesLoaded branch, after onCreateView has set the view fields it
        // reads.
        ViewPager viewPager = this.viewPagerOnBoarding;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerOnBoarding");
            viewPager = null;
        }
        viewPager.setAdapter(new OnboardingPagesAdapter(pages));
        viewPager.setPageTransformer(false, new FadePageTransformer());
        // Swipes reach the view model through selectPage; the scroll callbacks are not needed and
        // stay empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                OnboardingViewModel onboardingViewModel = onBoardingViewModel;
                if (onboardingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onBoardingViewModel");
                    onboardingViewModel = null;
                }
                onboardingViewModel.selectPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TabLayout tabLayout = this.tabLayoutOnBoarding;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayoutOnBoarding");
            tabLayout = null;
        }
        // setupWithViewPager builds one tab per adapter page, and autoRefresh true rebuilds the
        // tabs when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        ButtonControl buttonControl = this.buttonControlOnBoardingNext;
        if (buttonControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonControlOnBoardingNext");
            buttonControl = null;
        }
        // The next button and skip text get their click listeners only here, once pages load.
        buttonControl.setOnClickListener(view -> onNextClicked(this, view));
        TextControl textControl = this.textControlOnBoardingSkip;
        if (textControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textControlOnBoardingSkip");
            textControl = null;
        }
        textControl.setOnClickListener(view -> onSkipClicked(this, view));
    }

    private static void onNextClicked(OnboardingFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnboardingViewModel onboardingViewModel = this$0.onBoardingViewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBoardingViewModel");
            onboardingViewModel = null;
        }
        // Next and skip only ask the view model; the new page, label or Finished state comes back
        // through onPageStateChanged.
        onboardingViewModel.nextPage();
    }

    private static void onSkipClicked(OnboardingFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnboardingViewModel onboardingViewModel = this$0.onBoardingViewModel;
        if (onboardingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBoardingViewModel");
            onboardingViewModel = null;
        }
        onboardingViewModel.skipTutorial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(UiResourceIds.fragment_onboarding, container, false);
        View findViewById = view.findViewById(ViewIds2.viewPagerOnBoarding);
        Intrinsics.checkNotNullExpressionValue(findViewById, "it.findViewById(R.id.viewPagerOnBoarding)");
        this.viewPagerOnBoarding = (ViewPager) findViewById;
        View findViewById2 = view.findViewById(ViewIds2.buttonControlOnBoardingNext);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "it.findViewById(R.id.buttonControlOnBoardingNext)");
        this.buttonControlOnBoardingNext = (ButtonControl) findViewById2;
        View findViewById3 = view.findViewById(ViewIds2.tabLayoutOnBoarding);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "it.findViewById(R.id.tabLayoutOnBoarding)");
        this.tabLayoutOnBoarding = (TabLayout) findViewById3;
        View findViewById4 = view.findViewById(ViewIds2.textControlOnBoardingSkip);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "it.findViewById(R.id.textControlOnBoardingSkip)");
        this.textControlOnBoardingSkip = (TextControl) findViewById4;
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before super.onDestroyView, while the pager still holds its
        // views.
        clearAdapter();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner ties delivery to the view lifecycle, so each new
        // view receives the latest state.
        this.onBoardingViewModel.getState().observe(getViewLifecycleOwner(), pageState -> onPageStateChanged(this, pageState));
        // Logged each time a view is created, so a recreated view logs the event again.
        Analytics.logEvent(new AnalyticsEvent2("tournament_onboarding"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelFactories.Companion companion = ViewModelFactories.Companion;
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                // modelClass is ignored and an OnboardingViewModel over this fragment's pages is
                // built. The provider calls this only when no view model is stored yet, so a
                // recreated fragment with a retained view model keeps the earlier one and its
                // state.
                return (T) new OnboardingViewModel(OnboardingFragment.this.pages);
            }

            @Override
            public ViewModel create(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
                // Delegates to the interface default, which calls the single-argument create
                // above.
                return ViewModelProvider.Factory.super.create(modelClass, extras);
            }
        };
        // Scoped to this fragment, so the same view model is returned across configuration
        // changes.
        OnboardingViewModel viewModel = new ViewModelProvider(this, factory).get(OnboardingViewModel.class);
        this.onBoardingViewModel = viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBoardingViewModel");
            viewModel = null;
        }
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public static final class OnboardingFactory {
        private OnboardingFactory() {
        }

        public final OnboardingFragment createFragment() {
            return new OnboardingFragment();
        }

        public OnboardingFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
