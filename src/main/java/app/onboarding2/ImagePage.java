/*
 * An onboarding page whose image path leaves out the country-prefix folder that the base class
 * puts into the path.
 */
package app.onboarding2;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePage extends OnboardingPage {
    public ImagePage(String msg, String backgroundId, Float startBias, Float endBias, Integer gravity) {
        super(msg, backgroundId, startBias, endBias, gravity);
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(backgroundId, "backgroundId");
    }

    @Override
    public String getImagePath() {
        // For backgroundId "bg1" this gives "images/bg1".
        return "images/" + getBackgroundId();
    }
}
