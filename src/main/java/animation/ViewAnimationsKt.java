/*
 * Animates a View with ObjectAnimator. fadeAlpha animates alpha between two values.
 * scaleWithEndCallback animates scaleX and scaleY together to one target and calls a callback when
 * the animation ends. Both helpers set duration, repeat mode and repeat count and start the
 * animator before returning it, so the caller receives a running animator it can cancel. The
 * $default variants substitute defaults chosen by mask bits.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimationsKt {
    public static final ObjectAnimator fadeAlpha(View view, float from, float to, long duration, int repeatMode, int repeatCount) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{from, to});
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.start();
        // The message only labels the null check on the animator returned by ofFloat.
        Intrinsics.checkNotNullExpressionValue(animator, "ofFloat(this, \"alpha\", f\u2026\n        it.start()\n    }");
        return animator;
    }

    /**
     * Mask bits choose defaults: 1 sets from to 0, 2 sets to to 1, 8 sets the repeat mode and 16
     * sets the repeat count. Bit 4 is never read, so duration always comes from the caller. For
     * example, mask 27 pulses alpha 0→1→0 forever.
     */
    public static ObjectAnimator fadeAlpha$default(View view, float from, float to, long duration, int repeatMode, int repeatCount, int mask, Object marker) {
        float fromValue;
        float toValue = 1.0f;
        if ((mask & 1) != 0) {
            fromValue = 0.0f;
        } else {
            fromValue = from;
        }
        if ((mask & 2) == 0) {
            toValue = to;
        }
        // 2 is ValueAnimator.REVERSE and -1 is ValueAnimator.INFINITE.
        return fadeAlpha(view, fromValue, toValue, duration, (mask & 8) != 0 ? 2 : repeatMode, (mask & 16) != 0 ? -1 : repeatCount);
    }

    /**
     * Mask bit 1 sets the target to 1, bit 4 sets REVERSE mode and bit 8 sets INFINITE repeats;
     * bit 2, the duration, is never read.
     */
    public static ObjectAnimator scaleWithEndCallback$default(View view, float to, long duration, int repeatMode, int repeatCount, Function0 onEndListener, int mask, Object marker) {
        float toValue;
        if ((mask & 1) != 0) {
            toValue = 1.0f;
        } else {
            toValue = to;
        }
        return scaleWithEndCallback(view, toValue, duration, (mask & 4) != 0 ? 2 : repeatMode, (mask & 8) != 0 ? -1 : repeatCount, onEndListener);
    }

    public static final ObjectAnimator scaleWithEndCallback(View view, float to, long duration, int repeatMode, int repeatCount, Function0<Unit> onEndListener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onEndListener, "onEndListener");
        // Only an end value is given, so ObjectAnimator starts from the view's current scaleX and
        // scaleY.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{to}), PropertyValuesHolder.ofFloat("scaleY", new float[]{to})});
        Intrinsics.checkNotNullExpressionValue(animator, "ofPropertyValuesHolder(t…er.ofFloat(\"scaleY\", to))");
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator anim) {
                Intrinsics.checkParameterIsNotNull(anim, "animator");
                // Android calls onAnimationEnd after onAnimationCancel as well, so the callback
                // also runs when the animator is cancelled; with infinite repeats, that is the
                // only way it runs.
                onEndListener.invoke();
            }

            @Override
            public void onAnimationCancel(Animator anim) {
                Intrinsics.checkParameterIsNotNull(anim, "animator");
            }

            @Override
            public void onAnimationRepeat(Animator anim) {
                Intrinsics.checkParameterIsNotNull(anim, "animator");
            }

            @Override
            public void onAnimationStart(Animator anim) {
                Intrinsics.checkParameterIsNotNull(anim, "animator");
            }
        });
        animator.start();
        return animator;
    }
}
