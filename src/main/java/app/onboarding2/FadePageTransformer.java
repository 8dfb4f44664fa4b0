/*
 * Makes pager pages cross-fade in place. Each page is shifted back by its own scroll offset, so it
 * stays where it is, and it fades as it moves away from the center.
 */
package app.onboarding2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Example: a page 400 wide at position 0.5 shifts by -200 and gets alpha 0.5.
        float translation = view.getWidth() * -position;
        view.setTranslationX(translation);
        float alpha = 1.0f - Math.abs(position);
        view.setAlpha(alpha);
    }
}
