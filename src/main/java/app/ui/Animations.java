/*
 * Groups reusable animation helpers for Android views and sprites. One family extends the view
 * Animation class: ValueAnimation computes a linear value between a start and an end and passes it
 * to applyValue, which subclasses route to a view's position, size, rotation or alpha. The static
 * animate, fade and slide helpers build these and start them on a view. A second family wraps or
 * extends property animators and reports the end through listeners. startChained lets a new view
 * animation join those a view already runs instead of replacing them.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.transition.AutoTransition;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.List;

import app.lobby.AppTypes;

import app.main.AttrIds;

import org.andengine.entity.sprite.Sprite;

public
class Animations {
    /**
     * A single callback run when an animation ends; every helper here that takes one also accepts
     * null, meaning no callback.
     */
    public
    interface EndListener {
        void onEnd();
    }

    /** Replays an int property animator (a badge's alpha) between two values. */
    public static class PulseAnimation {
        /**
         * Becomes null after release, after which every method does nothing and reports not
         * running.
         */
        private ObjectAnimator animator;
        private Animator.AnimatorListener lastEndListener;

        public PulseAnimation(ObjectAnimator animator) {
            this.animator = animator;
        }

        public void play(int from, int to, long duration, boolean reverse, int repeatCount,
                         Animator.AnimatorListener endListener) {
            if (animator == null) return;
            // Values and repeat settings are rewritten on every call, so one animator can be
            // reused for different ranges. With reverse set and repeatCount 1, a run from 0 to 255
            // plays up and then back down.
            animator.setIntValues(from, to);
            animator.setDuration(duration);
            animator.setRepeatMode(reverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
            animator.setRepeatCount(repeatCount);
            // Only the previous call's listener is removed, so repeated plays never stack
            // callbacks. Under Android's rules, a cancel also ends the animator, so the new
            // listener runs on cancel as well.
            if (lastEndListener != null) animator.removeListener(lastEndListener);
            lastEndListener = endListener;
            if (endListener != null) animator.addListener(endListener);
            animator.start();
        }

        public boolean isRunning() {
            return animator != null && animator.isRunning();
        }

        public boolean isStarted() {
            return animator != null && animator.isStarted();
        }

        public void release() {
            if (animator != null) animator.cancel();
            animator = null;
        }
    }

    /**
     * Base for subclasses that override onIntValue or onFloatValue. Each typed constructor
     * registers the matching update listener, and the animator listens to its own lifecycle
     * through empty callbacks that subclasses may override.
     */
    public static class FloatAnimator
            extends ValueAnimator
            implements Animator.AnimatorListener {

        /**
         * Sets 250 ms and a null interpolator, which Android treats as linear, then calls setup.
         * Because setup runs from the constructor, an override sees subclass fields before their
         * initializers have run.
         */
        public
        FloatAnimator () {
            setDuration (250);
            setInterpolator (null);
            addListener (this);
            setup ();
        }
        public
        void setup () {

        }
        public
        FloatAnimator (
                int start, int end
        ) {
            this();
            setIntValues (start, end);
            // The update listener casts the animated value to int, which works only because
            // setIntValues was called just above. The no-argument constructor registers no update
            // listener at all.
            addUpdateListener (this::onIntUpdate);
        }

        public
        FloatAnimator (
                float start, float end
        ) {
            this();
            setFloatValues (start, end);
            addUpdateListener (this::onFloatUpdate);
        }
        private
        void onFloatUpdate (ValueAnimator animator) {
            float value = (float) animator.getAnimatedValue ();
            onFloatValue (value);
        }
        private
        void onIntUpdate (ValueAnimator animator) {
            int value = (int) animator.getAnimatedValue ();
            onIntValue (value);
        }
        protected
        void onFloatValue (
                float value
        ) {

        }
        protected
        void onIntValue (
                int value
        ) {

        }
        /**
         * Overrides the 250 ms default for this start only.
         */
        public
        void startWithDuration (
                long dur
        ) {
            setDuration (dur);
            start ();
        }
        @Override
        public
        void onAnimationStart (Animator animator) {

        }
        @Override
        public
        void onAnimationEnd (Animator animator) {

        }
        @Override
        public
        void onAnimationCancel (Animator animator) {

        }
        @Override
        public
        void onAnimationRepeat (Animator animator) {

        }
    }

    /**
     * Drives an int "alpha" property on the target of the supplied animator and records completion
     * in finished.
     */
    public static
    class AlphaAnimator {
        public
        interface AlphaCallback {
            void onEnd ();
            void onUpdate ();
        }

        /**
         * This initial animator is always replaced by the constructor's argument.
         */
        private
        ObjectAnimator animator = new ObjectAnimator ();
        private
        boolean finished = false;

        public
        AlphaAnimator (
                ObjectAnimator animator
        ) {
            this.animator = animator;
        }

        private static
        void dispatchUpdate (
                AlphaCallback callback, ValueAnimator animator
        ) {
            callback.onUpdate ();
        }

        public
        boolean isFinished () {
            return finished;
        }

        /**
         * Reports isStarted, which is also true during a start delay, not only while values are
         * changing.
         */
        public
        boolean isRunning () {
            return animator.isStarted ();
        }
        /**
         * Listeners are removed before cancelling, so onEnd is not called and finished stays
         * false. The animator is null afterwards, so this must be the last call: isRunning, cancel
         * or startAlphaFade would then throw NullPointerException.
         */
        public
        void cancel () {
            animator.removeAllListeners ();
            animator.cancel ();
            animator = null;
        }
        public
        void startAlphaFade (
                int fromAlpha, int toAlpha,
                long duration,
                boolean endReverse,
                int repeatCount,
                AlphaCallback callback
        ) {
            // Each call adds a new update listener and a new end listener and never removes
            // earlier ones, so after two calls both callbacks run. Only cancel clears them.
            PropertyValuesHolder holder = PropertyValuesHolder.ofInt ("alpha",
                                                                      fromAlpha, toAlpha);
            animator.setValues (holder);
            animator.setDuration (duration);
            animator.setRepeatCount (repeatCount);
            animator.setRepeatMode (endReverse ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
            if (callback != null)
                animator.addUpdateListener (valueAnimator -> dispatchUpdate (
                        callback,
                        valueAnimator
                ));
            animator.addListener (new Animator.AnimatorListener () {
                @Override
                public
                void
                onAnimationStart (Animator animation) {}

                @Override
                public
                void
                onAnimationEnd (Animator animation) {
                    // finished is set before the callback, so onEnd already sees isFinished return
                    // true.
                    finished = true;
                    if (callback != null) {
                        callback.onEnd ();
                    }
                }

                @Override
                public
                void
                onAnimationCancel (Animator animation) {}

                @Override
                public
                void
                onAnimationRepeat (Animator animation) {}
            });
            animator.start ();
        }
    }

    /**
     * A legacy view Animation with a linear interpolator. Subclasses override applyValue to push
     * each frame's value somewhere, and onInit for extra setup. onInit runs last in the
     * constructor, after the fields and the end listener are set.
     */
    public static
    class ValueAnimation extends Animation {
        protected float startValue;
        protected float endValue;
        EndListener endCallback;

        public
        ValueAnimation (
                long duration, float start, float end
        ) {
            this (duration, start, end, null);
        }

        protected
        void applyValue (float value) {

        }

        @Override
        protected
        void applyTransformation (
                float interpolatedTime, Transformation t
        ) {
            // A linear blend: start 0 and end 200 at interpolatedTime 0.25 give 50. Because the
            // constructor sets a linear interpolator, interpolatedTime equals the elapsed
            // fraction.
            float value = (endValue - startValue)
                    * interpolatedTime
                    + startValue;
            applyValue (value);
        }

        public
        ValueAnimation (
                long duration, float start, float end,
                EndListener endCallback
        ) {
            startValue = start;
            endValue = end;
            setDuration (duration);
            setInterpolator (new LinearInterpolator ());
            this.endCallback = endCallback;
            // This uses the single listener slot. A caller that later calls setAnimationListener
            // replaces it, and endCallback then no longer fires.
            setAnimationListener (new AnimationListener () {
                @Override
                public
                void
                onAnimationStart (Animation animation) {}

                @Override
                public
                void
                onAnimationEnd (Animation animation) {
                    if (ValueAnimation.this.endCallback != null)
                        ValueAnimation.this
                                .endCallback
                                .onEnd ();
                }

                @Override
                public
                void
                onAnimationRepeat (Animation animation) {}
            });
            onInit ();
        }
        protected
        void onInit () {

        }
    }

    public static
    class ViewAnimation extends ValueAnimation {

        private
        View view;
        private
        AppTypes.WidgetProperty property;

        public
        ViewAnimation (
                View v,
                float endValue,
                AppTypes.WidgetProperty property
        ) {
            this(v, endValue, property, null);
        }

        /**
         * W and H write the layout params and ask the parent to lay out again, so the view must be
         * attached to a parent. X, Y and ROTATE set the property directly, and any other property
         * is ignored.
         */
        @Override
        protected
        void applyValue (float value) {
            switch (property) {
                case X:
                    view.setX (value);
                    return;
                case Y:
                    view.setY (value);
                    return;
                case W:
                    view.getLayoutParams ().width = (int) value;
                    view
                            .getParent ()
                            .requestLayout ();
                    return;
                case H:
                    view.getLayoutParams ().height = (int) value;
                    view
                            .getParent ()
                            .requestLayout ();
                    return;
                case ROTATE:
                    view.setRotation (value);
            }
        }

        /**
         * Reads the current value to use as the animation start. X, Y and rotation are truncated
         * to int, so an x of 10.7 starts at 10. W and H use the measured size, which is 0 before
         * the first measure. Returns 0 for any other property.
         */
        private static
        int readProperty (
                View v,
                AppTypes.WidgetProperty property
        ) {
            switch (property) {
                case X:
                    return (int) v.getX ();
                case Y:
                    return (int) v.getY ();
                case W:
                    return v.getMeasuredWidth ();
                case H:
                    return v.getMeasuredHeight ();
                case ROTATE:
                    return (int) v.getRotation ();
            }
            return 0;
        }

        public
        ViewAnimation (
                View v,
                float endValue,
                AppTypes.WidgetProperty property,
                EndListener endListener
        ) {
            // readProperty is static, so it can run inside the super call before view and property
            // are assigned. This overload always lasts 250 ms.
            super (
                    250,
                    readProperty (
                            v,
                            property
                    ),
                    endValue,
                    endListener
            );
            view = v;
            this.property = property;
        }

        public
        ViewAnimation (
                View v,
                float start,
                float end,
                long duration,
                AppTypes.WidgetProperty property,
                EndListener endListener
        ) {
            super (duration, start, end, endListener);
            view = v;
            this.property = property;
        }
    }

    /**
     * This transition is shared by every caller, so any change made through this field affects all
     * users.
     */
    public static
    AutoTransition transition;

    static {
        transition = new AutoTransition ();
        transition.setDuration (250);
    }

    public static
    class AlphaParams extends ValueAnimation {

        private
        View view;

        public
        AlphaParams (
                View v, float endValue
        ) {
            this(v, endValue, null);
        }

        @Override
        protected
        void applyValue (float value) {
            view.setAlpha (value);
        }

        public
        AlphaParams (
                View v,
                float endValue,
                EndListener endListener
        ) {
            // Starts from the view's current alpha and lasts 250 ms.
            super (250, v.getAlpha (), endValue, endListener);
            view = v;
        }
    }

    /**
     * The target and the animated view are the same, so the fade joins any animation already
     * running on it.
     */
    public static
    void animateAlpha (View view, float endValue) {
        startChained (view, new AlphaParams(view, endValue));
    }

    public static
    void animateHeight (
            View view, View heightView, int endHeight
    ) {
        animateHeight (view, heightView, endHeight, true);
    }

    public static
    void animateHeight (
            View view,
            View heightView,
            int endHeight,
            boolean animate
    ) {
        animateHeight (view, heightView, endHeight, animate, null);
    }

    /**
     * The animation is attached to view but changes heightView, so its timing follows view while
     * heightView's layout height changes. The immediate path sets the height and requests layout
     * on heightView itself, whereas animated frames request layout on its parent. The immediate
     * path never calls endListener.
     */
    public static
    void animateHeight (
            View view,
            View heightView,
            int endHeight,
            boolean animate,
            EndListener endListener
    ) {
        if (animate) {
            startChained (
                    view,
                    new ViewAnimation(
                            heightView,
                            endHeight,
                            AppTypes.WidgetProperty.H,
                            endListener
                    )
            );
        } else {
            heightView
                    .getLayoutParams ()
                    .height = endHeight;
            heightView.requestLayout ();
        }
    }

    public static
    void animateX (
            View view, View xView, int endX, boolean animate
    ) {
        animateX (view, xView, endX, animate, null);
    }

    public static
    void animateX (
            View view,
            View xView,
            int endX,
            boolean animate,
            EndListener endListener
    ) {
        // The animated path starts from xView's current X truncated to int. The immediate path
        // sets X at once and never calls endListener.
        if (animate) {
            startChained (
                    view,
                    new ViewAnimation(
                            xView,
                            endX,
                            AppTypes.WidgetProperty.X,
                            endListener
                    )
            );
        } else {
            xView.setX (endX);
        }
    }

    public static
    void animateY (
            View view, View yView, int endY
    ) {
        animateY (view, yView, endY, true);
    }

    /**
     * These overloads default animate to true and the listener to null.
     */
    public static
    void animateY (
            View view,
            View yView,
            int endY,
            EndListener endListener
    ) {
        animateY (view, yView, endY, true, endListener);
    }

    public static
    void animateY (
            View view, View yView, int endY, boolean animate
    ) {
        animateY (view, yView, endY, animate, null);
    }

    public static
    void animateY (
            View view,
            View yView,
            int endY,
            boolean animate,
            EndListener endListener
    ) {
        if (animate) {
            startChained (
                    view,
                    new ViewAnimation(
                            yView,
                            endY,
                            AppTypes.WidgetProperty.Y,
                            endListener
                    )
            );
        } else {
            yView.setY (endY);
        }
    }

    /**
     * Calls view.startAnimation directly rather than startChained, so it replaces any animation
     * the view is running.
     */
    public static
    void animateAlphaRange (
            View view, float start, float end,
            long duration,
            EndListener endCallback
    ) {
        ValueAnimation anim = new ValueAnimation(
                duration, start, end, endCallback) {
            @Override
            protected
            void applyValue (float value) {
                view.setAlpha (value);
            }
        };
        view.startAnimation (anim);
    }

    public static
    void fadeIn (
            View view, float start, long duration
    ) {
        animateAlphaRange (view, start, 1, duration, null);
    }

    public static
    void fadeIn (
            View view, float start, long duration,
            EndListener endCallback
    ) {
        animateAlphaRange (
                view,
                start,
                1,
                duration,
                endCallback
        );
    }

    /**
     * Ends at alpha 0; like fadeIn, it replaces the view's current animation.
     */
    public static
    void fadeOut (
            View view, float start, long duration,
            EndListener endCallback
    ) {
        ValueAnimation anim = new ValueAnimation(
                duration, start, 0, endCallback) {
            @Override
            protected
            void applyValue (float value) {
                view.setAlpha (value);
            }
        };
        view.startAnimation (anim);
    }

    /**
     * Starts from the view's current X without truncating it, unlike ViewAnimation.
     */
    public static
    void slideToX (
            View view, float x, long duration,
            EndListener endCallback
    ) {
        ValueAnimation anim = new ValueAnimation(
                duration, view.getX (), x, endCallback) {
            @Override
            protected
            void applyValue (float value) {
                view.setX (value);
            }
        };
        view.startAnimation (anim);
    }

    public static
    Animation loadAnimation (
            Context ctx
    ) {
        return AnimationUtils.loadAnimation (
                ctx,
                AttrIds.backgroundAttr
        );
    }

    /**
     * A single value animates from the current translationX to it, and several act as successive
     * keyframes. Android also calls onAnimationEnd after a cancel, so endCallback runs then too.
     */
    public static
    void animateTranslationX (
            View view,
            EndListener endCallback,
            float... values
    ) {
        ObjectAnimator mover = ObjectAnimator
                .ofFloat (view, "translationX", values)
                .setDuration (250);
        mover.addListener (new Animator.AnimatorListener () {
            @Override
            public
            void onAnimationStart (Animator animation) {}

            @Override
            public
            void onAnimationEnd (Animator animation) {
                if (endCallback != null) endCallback.onEnd ();
            }

            @Override
            public
            void onAnimationCancel (Animator animation) {}

            @Override
            public
            void onAnimationRepeat (Animator animation) {}
        });
        mover.start ();
    }

    public static
    void animateTranslationX (
            View view, float... values
    ) {
        animateTranslationX (view, null, values);
    }

    /**
     * Passes each float frame to the sprite through applyAnimatedValue, with linear timing from
     * the null interpolator. The optional end listener can be set after construction, as long as
     * that happens before the end.
     */
    public static
    class FloatAnimator2 extends ValueAnimator implements Animator.AnimatorListener {

        Sprite target;
        EndListener
        endListener;

        public
        FloatAnimator2 (
                Sprite target,
                float start,
                float end,
                long duration
        ) {
            this.target = target;
            setFloatValues (start, end);
            setDuration (duration);
            setInterpolator (null);
            addListener (this);
            addUpdateListener (this::onUpdate);
        }

        private
        void onUpdate (ValueAnimator animator) {
            float value = (float) animator.getAnimatedValue ();
            target.applyAnimatedValue (value);
        }

        @Override
        public
        void onAnimationStart (Animator animator) {

        }

        public
        void setEndListener (EndListener endListener) {
            this.endListener = endListener;
        }

        @Override
        public
        void onAnimationEnd (Animator animator) {
            if (endListener != null) endListener.onEnd ();
        }

        @Override
        public
        void onAnimationCancel (Animator animator) {

        }

        @Override
        public
        void onAnimationRepeat (Animator animator) {

        }
    }

    // Starts the animation together with whatever the view is already running.
    public static
    void startChained (
            View target,
            Animation animation
    ) {
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation (animation);
        Animation existing = target.getAnimation ();
        // An existing set is flattened into its children, so repeated calls do not nest sets ever
        // deeper.
        if (existing instanceof AnimationSet) {
            AnimationSet anims = (AnimationSet) existing;
            for (Animation a : anims.getAnimations ()) {
                set.addAnimation (a);
            }
        } else if (existing != null) set.addAnimation (existing);
        // startAnimation replaces the view's current animation with this set. Earlier animations
        // keep running because they were copied into it with their start times restored.
        List<Animation> children = set.getAnimations ();
        // Start times are captured first because View.startAnimation resets the set's start time,
        // and AnimationSet passes that reset on to every child.
        long[] starts = new long[children.size ()];
        for (int i = 0; i < starts.length; i++) starts[i] = children.get (i).getStartTime ();
        target.startAnimation (set);
        for (int i = 0; i < starts.length; i++) children.get (i).setStartTime (starts[i]);
    }
}
