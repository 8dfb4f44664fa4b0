/*
 * Supplies emoticon spans for TextViews: AnimatedSpan draws the current frame of an AnimationType,
 * and FrameImageSpan draws one fixed frame. One AnimationType is cached on the Emot as emot.type
 * and shared by every AnimatedSpan for that emoticon. It keeps weak references to those spans, and
 * each span keeps a weak reference to its TextView. The animation runs as a Runnable posted
 * through ThreadUtils. Each tick advances its own frame index, invalidates the live views, drops
 * dead references and reposts itself for the new frame's duration, stopping once no references
 * remain.
 */
package richtext.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.BulletSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.ui.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.files.EmotsStore;

public class AnimationData {
    static public class AnimationType extends AnimationDrawable {
        /**
         * Weak references keep the animation cached on the Emot from holding spans or their views
         * alive.
         */
        ArrayList<WeakReference<AnimatedSpan>> viewRefs = new ArrayList<WeakReference<AnimatedSpan>>();
        /**
         * Index of the frame that every sharing span draws; only advanceFrame changes it.
         */
        private int frameIndex = 0;

        AnimationType(EmotsStore.Emot emot, AssetManager.EmoticonFrames frames, AnimatedSpan view) {
            int maxX = 0;
            int maxY = 0;
            // Finds the largest right and bottom edges over all frames so that every frame can be
            // given the same box below, letting frames of different sizes draw without shifting.
            for (int i = 0; i < frames.frames.size(); i++) {
                if (frames.frames.get(i).getBounds().right > maxX) {
                    maxX = frames.frames.get(i).getBounds().right;
                }
                if (frames.frames.get(i).getBounds().bottom > maxY) {
                    maxY = frames.frames.get(i).getBounds().bottom;
                }
                // frameTimes is read in parallel with frames and must have at least as many
                // entries; each time is multiplied by 1000, so 0.5 becomes 500 ms.
                addFrame(frames.frames.get(i), (int) (emot.frameTimes.get(i) * 1000f));
            }

            for (Drawable d : frames.frames) {
                d.setBounds(0, 0, maxX, maxY);
            }

            addView(view);
        }

        public void addView(AnimatedSpan view) {
            // The timer starts only for the first view; later spans join the running animation
            // without restarting it. Once run has stopped because the list emptied, the next
            // addView starts it again.
            boolean empty = viewRefs.isEmpty();
            viewRefs.add(new WeakReference<AnimatedSpan>(view));
            if (empty) {
                scheduleNext();
            }
        }

        public Drawable getCurrentFrame() {
            return getFrame(frameIndex);
        }

        int getCurrentDuration() {
            return getDuration(frameIndex);
        }

        void advanceFrame() {
            // Wraps around: with 3 frames the index goes 0, 1, 2, 0.
            frameIndex = (frameIndex + 1) % getNumberOfFrames();
            invalidateViews();
        }

        void scheduleNext() {
            ThreadUtils.cancel(this);
            ThreadUtils.postDelayed(this, getCurrentDuration());
        }

        void invalidateViews() {
            // postInvalidate may be called from any thread; an entry is removed when either its
            // span or that span's TextView has been collected.
            Iterator<WeakReference<AnimatedSpan>> i = viewRefs.iterator();
            while (i.hasNext()) {
                AnimatedSpan spanHolder = i.next().get();
                if (spanHolder != null) {
                    TextView target = spanHolder.viewRef.get();
                    if (target != null) {
                        target.postInvalidate();
                    } else {
                        i.remove();
                    }
                } else {
                    i.remove();
                }
            }
        }

        @Override
        public void run() {
            // Because references are removed only in invalidateViews, one tick prunes the dead
            // ones, and the next tick finds the list empty and posts nothing more.
            if (!viewRefs.isEmpty()) {
                advanceFrame();
                // The delay is read after advancing, so each frame stays up for its own time.
                ThreadUtils.postDelayed(this, getCurrentDuration());
            }
        }

    }

    static public class AnimatedSpan extends DynamicDrawableSpan {

        private WeakReference<TextView> viewRef;
        private AnimationType handler;

        public AnimatedSpan(EmotsStore.Emot emot, AssetManager.EmoticonFrames frames, TextView view) {
            viewRef = new WeakReference<TextView>(view);
            // An animation already cached on the Emot is reused so all copies of the emoticon
            // animate in step; otherwise a new one is created and cached, and its constructor
            // registers this span itself.
            if (emot.type != null) {
                handler = emot.type;
                handler.addView(this);
            } else {
                emot.type = new AnimationType(emot, frames, this);
                handler = emot.type;
            }
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Draws 0.6 of a space width right of x, inside the extra space getSize adds.
            float adjust = paint.measureText(" ") * .6f;
            // Puts the frame's bottom at the line bottom; with baseline alignment it is raised by
            // the font descent so it sits on the baseline.
            int transY = bottom - drawable.getIntrinsicHeight();
            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= paint.getFontMetricsInt().descent;
            }
            canvas.translate(Math.round(x + adjust), transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public Drawable getDrawable() {
            return handler.getCurrentFrame();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();

            if (fm != null) {
                // Reports the frame as rising its full height above the baseline with nothing
                // below it, so the line is made tall enough.
                fm.ascent = -d.getIntrinsicHeight();
                fm.descent = 0;

                fm.top = fm.ascent;
                fm.bottom = 0;
            }

            // Width is the frame plus one rounded space width, which leaves room for the 0.6-space
            // offset in draw.
            int span = Math.round(paint.measureText(" "));
            return d.getIntrinsicWidth() + span;
        }
    }


    static public class FrameImageSpan extends ImageSpan {
        public FrameImageSpan(EmotsStore.Emot emot, AssetManager.EmoticonFrames frames) {
            // Uses frame (baseEmot - 1) modulo the frame count: baseEmot 1 gives frame 0, and with
            // 4 frames baseEmot 6 gives frame 1. baseEmot must be at least 1, because Java's
            // remainder keeps a negative sign.
            super(frames.frames.get((emot.baseEmot - 1) % frames.frames.size()));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            float adjust = paint.measureText(" ") * .6f;
            // Uses the drawable's bounds rather than its intrinsic height, unlike
            // AnimatedSpan.draw.
            int transY = bottom - drawable.getBounds().bottom;

            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= paint.getFontMetricsInt().descent;
            }
            canvas.translate(Math.round(x + adjust), transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int spaceWidth = Math.round(paint.measureText(" "));
            // Adds one space width to ImageSpan's size, matching the offset in draw.
            return super.getSize(paint, text, start, end, fm) + spaceWidth;
        }
    }


    /**
     * Adds nothing to BulletSpan; it only gives these bullets a type of their own.
     */
    static public class PlainBulletSpan extends BulletSpan {

    }

    /**
     * Marks a range already taken by an emoticon code while the codes are encoded, so a later
     * pattern skips it.
     */
    static public class EmotMarkerSpan {
    }
}
