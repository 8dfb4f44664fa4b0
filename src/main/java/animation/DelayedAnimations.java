/*
 * Starts one float animation per listener and staggers their starts, so the listener at position i
 * begins i × delayStep after the first. Both entry points post one task per array element through
 * ThreadUtils.postDelayed, and each task builds an Animations.FloatAnimator from `from` to `to`
 * that forwards every frame value to its own listener. The eased variant can also route progress
 * through a caller-supplied function. It fires onStart when the first listener's animation starts
 * and onEnd when the last listener's animation ends. The $default helpers fill in omitted
 * arguments according to mask bits.
 */
package animation;

import android.animation.Animator;

import app.ui.Animations;
import app.ui.ThreadUtils;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedAnimations {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public interface FloatListener {
        void onValue(float value);
    }

    /**
     * Calls the easing function on the interpolator's input fraction and unboxes the returned
     * Float; it is installed as the interpolator, so every frame's fraction passes through it.
     */
    private static float applyEase(Function1<? super Float, Float> ease, float input) {
        Intrinsics.checkNotNullParameter(ease, "$ease");
        return ((Number) ease.invoke(Float.valueOf(input))).floatValue();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mask bits choose defaults: 1 sets from to 0, 32 drops the easing, 64 drops onStart and
         * 128 drops onEnd; the marker is ignored. For example, mask 33 starts at 0 and keeps the
         * animator's own interpolator.
         */
        public static void startEasedListeners$default(Companion companion, float from, float to, long delayStep, long duration, Function1[] pListeners, Function1 ease, Function0 onStart, Function0 onEnd, int mask, Object marker) {
            companion.startEasedListeners((mask & 1) != 0 ? 0.0f : from, to, delayStep, duration, pListeners,
                    (mask & 32) != 0 ? null : ease, (mask & 64) != 0 ? null : onStart, (mask & 128) != 0 ? null : onEnd);
        }

        /**
         * Only mask bit 1 is read; it resets from to 0, and every other argument passes through
         * unchanged.
         */
        public static void startFloatListeners$default(Companion companion, float from, float to, long delayStep, long duration, FloatListener[] pListeners, int mask, Object marker) {
            if ((mask & 1) != 0) {
                from = 0.0f;
            }
            companion.startFloatListeners(from, to, delayStep, duration, pListeners);
        }

        /**
         * Runs the animation for the listener at position index in pListeners. The index decides
         * whether this animation reports the start (index 0) or the end (the last index). With a
         * single listener, both callbacks come from this one animation.
         */
        private static final void startListenedAnimation(long duration, float from, float to, Function1<? super Float, Float> ease, Function1<Float, Unit> listener, int index, Function1<Float, Unit>[] pListeners, Function0<Unit> onEnd, Function0<Unit> onStart) {
            Intrinsics.checkNotNullParameter(listener, "$listener");
            Intrinsics.checkNotNullParameter(pListeners, "$pListeners");
            new Animations.FloatAnimator(from, to) {
                {
                    if (ease != null) {
                        // The interpolator is replaced only when an easing function is given.
                        setInterpolator(input -> applyEase(ease, input));
                    }
                }

                @Override
                protected void onFloatValue(float value) {
                    listener.invoke(value);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                    // Only the last listener's animation reports the end.
                    if (index == ArraysKt.getLastIndex(pListeners)) {
                        Function0<Unit> callback = onEnd;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                    // This runs after the onEnd check, so the last animation reports completion
                    // before its listeners are cleared.
                    animator.removeAllListeners();
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                    super.onAnimationStart(animator);
                    // Index 0 is posted with a delay of 0 × delayStep, so its start normally comes
                    // first.
                    if (index == 0) {
                        Function0<Unit> callback = onStart;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                }
            }.startWithDuration(duration);
        }

        /**
         * Plain counterpart of startListenedAnimation, with no easing and no start or end
         * callbacks.
         */
        private static final void startFloatAnimation(long duration, float from, float to, FloatListener floatListener) {
            Intrinsics.checkNotNullParameter(floatListener, "$listener");
            new Animations.FloatAnimator(from, to) {
                @Override
                protected void onFloatValue(float value) {
                    floatListener.onValue(value);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                    animator.removeAllListeners();
                }
            }.startWithDuration(duration);
        }

        /**
         * Posts one delayed task per listener. For example, three listeners with delayStep 100 get
         * delays 0, 100 and 200. An empty array posts nothing, so neither onStart nor onEnd ever
         * fires.
         */
        public static void startEasedListeners(float from, float to, long delayStep, long duration, Function1<Float, Unit>[] pListeners, Function1<? super Float, Float> ease, Function0<Unit> onStart, Function0<Unit> onEnd) {
            Intrinsics.checkNotNullParameter(pListeners, "pListeners");
            int i = 0;
            for (Function1<Float, Unit> listener : pListeners) {
                // Copies the counter into a local that never changes, so each lambda captures its
                // own position instead of the changing i.
                int index = i;
                ThreadUtils.postDelayed(() -> startListenedAnimation(duration, from, to, ease, listener, index, pListeners, onEnd, onStart), ((long) i) * delayStep);
                i++;
            }
        }

        /**
         * Same staggered scheduling, but values reach FloatListener callbacks without easing or
         * start and end hooks.
         */
        public static void startFloatListeners(float from, float to, long delayStep, long duration, FloatListener[] pListeners) {
            Intrinsics.checkNotNullParameter(pListeners, "pListeners");
            int i = 0;
            for (FloatListener floatListener : pListeners) {
                ThreadUtils.postDelayed(() -> startFloatAnimation(duration, from, to, floatListener), ((long) i) * delayStep);
                i++;
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
