/*
 * Describes one onboarding page: message text, background image id, optional start and end bias
 * and an optional gravity that the layout code reads. The image path joins the images folder, a
 * country prefix taken from LocaleCountry when the page is built, and the background id. The
 * second constructor fills in null for each optional value whose flag bit is set in a mask.
 */
package app.onboarding2;

import app.text.LocaleCountry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class OnboardingPage {
    private final String message;
    private final String imageFolder;
    private final String backgroundId;
    /**
     * The two bias values and gravity may be null, meaning no value was given.
     */
    private final Float startBias;
    private final Float endBias;
    private final Integer gravity;

    public OnboardingPage(String msg, String backgroundId, Float startBias, Float endBias, Integer gravity) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(backgroundId, "backgroundId");
        this.message = msg;
        this.backgroundId = backgroundId;
        this.startBias = startBias;
        this.endBias = endBias;
        this.gravity = gravity;
        // Read once at construction, so a later locale change does not alter this page's image
        // path.
        this.imageFolder = LocaleCountry.INSTANCE.getCountryPrefix();
    }

    public final Integer getGravity() {
        return gravity;
    }

    public final String getBackgroundId() {
        return backgroundId;
    }

    public String getImagePath() {
        // Example: with prefix "de/" and backgroundId "bg1" the path is "images/de/bg1".
        return "images/" + imageFolder + this.backgroundId;
    }

    public final String getMessage() {
        return message;
    }

    public final Float getEndBias() {
        return endBias;
    }

    public final Float getStartBias() {
        return startBias;
    }

    public OnboardingPage(
            String message,
            String backgroundId,
            Float startBias,
            Float endBias,
            Integer gravity,
            int mask,
            DefaultConstructorMarker marker) {
        // Bit 4 nulls startBias, bit 8 nulls endBias and bit 16 nulls gravity. Example: a mask of
        // 12 nulls both biases and keeps gravity.
        this(message, backgroundId, (mask & 4) != 0 ? null : startBias, (mask & 8) != 0 ? null : endBias, (mask & 16) != 0 ? null : gravity);
    }
}
