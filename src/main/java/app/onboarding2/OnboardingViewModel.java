/*
 * Drives the onboarding pager by publishing PageState values through LiveData. The constructor
 * marks onboarding done in the store and emits PagesLoaded with the pages. After that, the view
 * reports page changes through selectPage, which updates the current index and emits the button
 * label. nextPage emits the next page index or Finished on the last page, and skipTutorial
 * finishes at once; each finish path logs its own analytics event.
 */
package app.onboarding2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.main.GameController;
import app.text.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingViewModel extends ViewModel {
    private final ArrayList<OnboardingPage> pages;
    private final MutableLiveData<PageState> state;
    /**
     * Changed only by selectPage, so nextPage keeps asking for the same next index until
     * selectPage records the page change.
     */
    private int currentPage;

    /**
     * The private constructor means only the four nested classes can be states.
     */
    public abstract static class PageState {
        private PageState() {
        }

        public static final class Finished extends PageState {
            public static final Finished INSTANCE = new Finished();

            private Finished() {
                super();
            }
        }

        public static final class PageSelected extends PageState {
            private final int page;

            public PageSelected(int page) {
                super();
                this.page = page;
            }

            public final int getPage() {
                return page;
            }
        }

        public static final class ButtonLabel extends PageState {
            private final String label;

            public ButtonLabel(String title) {
                super();
                Intrinsics.checkNotNullParameter(title, "title");
                this.label = title;
            }

            public final String getLabel() {
                return label;
            }
        }

        public static final class PagesLoaded extends PageState {
            private final ArrayList<OnboardingPage> pages;

            public PagesLoaded(ArrayList<OnboardingPage> pages) {
                super();
                Intrinsics.checkNotNullParameter(pages, "pages");
                this.pages = pages;
            }

            public final ArrayList<OnboardingPage> getPages() {
                return pages;
            }
        }
    }

    public OnboardingViewModel(ArrayList<OnboardingPage> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "pages");
        this.pages = arrayList;
        this.state = new MutableLiveData<>();
        // Marks onboarding done as soon as the screen is created, before the user finishes or
        // skips.
        GameController.getInstance().getStore().setOnboardingDone();
        this.state.setValue(new PageState.PagesLoaded(this.pages));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Resets the index when the ViewModel is discarded.
        this.currentPage = 0;
    }

    public final LiveData<PageState> getState() {
        return this.state;
    }

    public final void nextPage() {
        // Example: with 3 pages and currentPage 2 this emits Finished and logs
        // "tutorial_complete"; with currentPage 0 it emits PageSelected(1).
        if (this.currentPage == this.pages.size() - 1) {
            this.state.setValue(PageState.Finished.INSTANCE);
            Analytics.logEvent(new AnalyticsEvent("tutorial_complete"));
        } else {
            this.state.setValue(new PageState.PageSelected(this.currentPage + 1));
        }
    }

    /**
     * The last page gets the close label and every other page the next label, so the button text
     * follows the page the user swiped to.
     */
    public final void selectPage(int page) {
        this.currentPage = page;
        this.state.setValue(page == this.pages.size() - 1
                ? new PageState.ButtonLabel(AppUtils.localize("onboarding_close"))
                : new PageState.ButtonLabel(AppUtils.localize("onboarding_next")));
    }

    public final void skipTutorial() {
        Analytics.logEvent(new AnalyticsEvent("tutorial_skip"));
        // Skipping emits the same Finished state as completing, so observers cannot tell the two
        // apart from the state alone.
        this.state.setValue(PageState.Finished.INSTANCE);
    }
}
