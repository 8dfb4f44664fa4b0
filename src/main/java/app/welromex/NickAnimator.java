/*
 * Runs one repeating Android animation on a view and, on each animated value, pushes that value
 * and the current frame state to every registered NickItemUpdater. The frame index advances when
 * the animation starts and on each repeat, wrapping to 0 after SHOW_TEXT_CONTROL. Items sit in a
 * concurrent map keyed by id, so they can be added or removed while updates iterate. start builds
 * the animation once, and release cancels it and drops the items and the view.
 */
package app.welromex;

import android.view.View;
import android.view.animation.Animation;

import app.ui.Animations;

import com.garvirio.gamecommon.baseGame.controls.chat.ChatExtendedPlayerNick;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Updates nicks frames of the registered items.
 */
public final class NickAnimator {
    private final ConcurrentHashMap<Integer, NickItemUpdater> items;
    private View view;
    /**
     * The first onAnimationStart always turns -1 into 0: either fromCode(-1) is SHOW_TEXT_CONTROL
     * and it resets, or it increments.
     */
    private int frameIndex = -1;
    private Animations.ValueAnimation animation;
    /**
     * Set once the animation begins, so later start calls neither reconfigure nor restart it.
     */
    private boolean animationStarted;
    private final long duration = 750;

    public NickAnimator(View view) {
        this.view = view;
        items = new ConcurrentHashMap<>();
    }

    public final void putItem(int itemID, NickItemUpdater item) {
        items.put(itemID, item);
    }

    public final void removeItem(int itemID) {
        items.remove(itemID);
    }

    public final void release() {
        if (animation != null) {
            animation.cancel();
        }
        items.clear();
        view = null;
    }

    public final void start() {
        if (animation == null) {
            animation = new Animations.ValueAnimation(duration, 1f, 0f) {
                @Override
                protected void applyValue(float value) {
                    super.applyValue(value);

                    for (Map.Entry<Integer, NickItemUpdater> item : items.entrySet()) {
                        item.getValue().updateItem(item.getKey(), ChatExtendedPlayerNick.AnimationState.Companion.fromCode(frameIndex), value);
                    }
                }
            };
        }
        if (animation != null && !animationStarted) {
            // REVERSE with INFINITE plays back and forth forever, and onAnimationRepeat fires at
            // each turn, changing the frame state once per 750 ms leg.
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationStarted = true;
                    if (ChatExtendedPlayerNick.AnimationState.Companion.fromCode(frameIndex) == ChatExtendedPlayerNick.AnimationState.SHOW_TEXT_CONTROL) {
                        frameIndex = 0;
                    } else {
                        frameIndex++;
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ChatExtendedPlayerNick.AnimationState.Companion.fromCode(frameIndex) == ChatExtendedPlayerNick.AnimationState.SHOW_TEXT_CONTROL) {
                        frameIndex = 0;
                    } else {
                        frameIndex++;
                    }
                }
            });
            // After release the view is null, so no animation is started.
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }
}
