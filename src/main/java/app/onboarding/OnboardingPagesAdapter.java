/*
 * Binds the onboarding pages to the item_onboarding_page row layout: the base
 * OnboardingPagerAdapter takes the page list, and this subclass only supplies the layout id
 * through getLayoutId.
 */
package app.onboarding;

import app.main.UiResourceIds;

import app.onboarding2.OnboardingPage;
import app.onboarding2.OnboardingPagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPagesAdapter extends OnboardingPagerAdapter {
    public OnboardingPagesAdapter(ArrayList<OnboardingPage> pages) {
        super(pages);
        Intrinsics.checkNotNullParameter(pages, "pages");
    }

    @Override
    public int getLayoutId() {
        return UiResourceIds.item_onboarding_page;
    }
}
