/*
 * Draws a row of tab icons on a bottom-bar background and switches which navigation container view
 * is visible when a tab is tapped or selected from code. setup builds one TabItem drawable per
 * TabHost entry, in the host's order. Later methods index the items and the host's entries with
 * the same index, so the host list must keep its size and order. onSizeChanged lays the items out
 * as equal-width squares, onTouchEvent turns a down and up on the same tab into selectTab, and the
 * switch methods hide the old container, show the new one and report to the host. updateTabs
 * copies badge counts, enabled state and per-tab animations from the entries into the items, and
 * clearTabs recycles the items and drops the host.
 */
package com.garvirio.lobby;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.resources2.ColorIds;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.DebugLogger;
import app.ui.Animations;
import app.ui.AspectRatioMeasurer;

import com.garvirio.gamecommon.baseGame.controls.BadgeOverlay;
import com.garvirio.gamecommon.baseGame.controls.NavigationController;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.ArrayList;

/**
 * Bottom tab bar that draws the tab icons and switches the navigation containers bound to each tab.
 */
public class TabBarControl extends View {

    /**
     * Plain data the host supplies per tab; viewId is the id of the container view for the tab,
     * looked up through the root view whenever the bar switches or resumes containers.
     */
    public static class TabEntry {
        public AppTypes.MenuSection tabId;
        public String normalIconPath, selectedIconPath;
        public int viewId;
        /**
         * updateTabs shows a badge only when this is above zero, and prints counts of 100 or more
         * as "99+".
         */
        public int badgeCount;
        public boolean enabled;
        /**
         * Stays 0 unless the badge-colour constructor is used; updateTabs passes it to the badge
         * paint whenever the badge is visible.
         */
        public int badgeColor;

        public TabEntry(AppTypes.MenuSection tabId, String normalIconPath, String selectedIconPath, int viewId) {
            this(tabId, normalIconPath, selectedIconPath, viewId, true);
        }

        /**
         * Entries built with a badge colour are always enabled.
         */
        public TabEntry(AppTypes.MenuSection tabId, String normalIconPath, String selectedIconPath, int viewId, int badgeColor) {
            this(tabId, normalIconPath, selectedIconPath, viewId, true);
            this.badgeColor = badgeColor;
        }

        public TabEntry(AppTypes.MenuSection tabId, String normalIconPath, String selectedIconPath, int viewId, boolean enabled) {
            this.normalIconPath = normalIconPath;
            this.selectedIconPath = selectedIconPath;
            this.enabled = enabled;
            this.tabId = tabId;
            this.viewId = viewId;
        }
    }

    /**
     * updateTabs casts the entry of a MAILS tab to this type to read hasGift when animations are
     * enabled, so mail entries must be built as this class in that case.
     */
    public static class FlaggedTabEntry extends TabEntry {

        public boolean hasGift;

        public FlaggedTabEntry(AppTypes.MenuSection tabId, String normalIconPath, String selectedIconPath, int viewId, int badgeColor) {
            super(tabId, normalIconPath, selectedIconPath, viewId, badgeColor);
        }

    }

    /**
     * Drawable for one tab that draws the normal or the selected icon, both stretched to its
     * bounds, and, while badgeVisible, a pill-shaped badge with the label text. cachedBounds holds
     * the laid-out bounds so the press animation can scale from them without compounding.
     */
    public static class TabItem extends Drawable {

        protected Rect cachedBounds = new Rect();
        protected Drawable normalIcon, selectedIcon;
        protected Paint badgePaint;

        private TextPaint labelPaint;
        private Rect labelBounds;
        private RectF labelRect;
        private String label;
        /**
         * Horizontal badge padding: 7dp on each side.
         */
        private int labelPadding = AppUtils.dpToPxInt(7) * 2;

        protected boolean selected;
        protected boolean badgeVisible;

        /**
         * initLabel runs from this constructor, before any subclass field initializer, so
         * overriding versions must not rely on subclass fields.
         */
        public TabItem(String normalIconPath, String selectedIconPath) {
            normalIcon = AssetManager.getInstance().getDrawableByName(normalIconPath);
            selectedIcon = AssetManager.getInstance().getDrawableByName(selectedIconPath);
            badgePaint = new Paint();
            badgePaint.setAntiAlias(true);
            // The badge stays opaque red until setBadgeColor replaces the colour.
            badgePaint.setColor(0xFFFF0000);
            initLabel();
        }

        protected void initLabel() {
            labelPaint = new TextPaint();
            labelPaint.setAntiAlias(true);
            labelPaint.setTextSize(AppUtils.dpToPxInt(12));

            labelPaint.setColor(ColorPalette.getColor2(ColorIds.labelColor));
            labelPaint.setTextAlign(Paint.Align.CENTER);

            Typeface boldTypeface = Typeface.createFromAsset(GameApplication.getAppContext().getAssets(), "fonts/Roboto-Bold.ttf");
            labelPaint.setTypeface(boldTypeface);

            labelBounds = new Rect();
            labelRect = new RectF();
            // Gives label a non-null value so drawLabel can run before the first count arrives.
            setLabel("0");
        }

        /**
         * The badge grows with the label length and the tab size. For a 100x100 tab and label
         * "12", the width is the 14dp padding plus 100 * 0.1 * 2 = 20 px, and the height is 9dp
         * plus 8 px. The corner radius is half the height, which rounds the ends fully, and left
         * and top come from layoutTab.
         */
        protected void drawLabel(Canvas canvas) {
            final Rect bounds = getBounds();

            labelRect.right = labelRect.left + labelPadding + bounds.width() * 0.1f * label.length();
            labelRect.bottom = labelRect.top + AppUtils.dpToPxInt(9) + bounds.height() * 0.08f;
            canvas.drawRoundRect(labelRect, labelRect.height() / 2f, labelRect.height() / 2f, badgePaint);

            // Subtracting half of ascent plus descent, where ascent is negative, puts the glyphs'
            // vertical centre on the badge centre.
            canvas.drawText(label,
                    (labelRect.left + labelRect.right) / 2f,
                    (labelRect.top + labelRect.bottom) / 2f - (labelPaint.ascent() + labelPaint.descent()) / 2f,
                    labelPaint);
        }

        /**
         * Paint.setColor also sets the paint's alpha from the colour, replacing any alpha set
         * earlier through setAlpha.
         */
        public void setBadgeColor(int badgeColor){
            if(badgePaint != null){
                badgePaint.setColor(badgeColor);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (!selected) {
                normalIcon.draw(canvas);
            } else {
                selectedIcon.draw(canvas);
            }
            if (badgeVisible) {
                drawLabel(canvas);
            }
        }

        /**
         * In subclasses whose initLabel does nothing, labelPaint stays null and this call changes
         * nothing, leaving label null.
         */
        public void setLabel(String text) {
            if (labelPaint != null) {
                label = text;
                labelPaint.getTextBounds(text, 0, text.length(), labelBounds);
            }
        }

        /**
         * Anchors the badge at 55% across and 22% down the tab and sizes the text at 17% of the
         * tab height. For a 216 px tab that is about 119 px and 48 px in, with text about 37 px
         * high.
         */
        public void layoutTab(int left, int top, int right, int bottom) {
            setBounds(left, top, right, bottom);
            cachedBounds.set(getBounds());
            // These objects exist only when initLabel created them, which subclasses that disable
            // it never do.
            if (labelRect != null) {
                labelRect.left = cachedBounds.left + 0.55f * cachedBounds.width();
                labelRect.top = cachedBounds.top + 0.22f * cachedBounds.height();
            }
            if (labelPaint != null) {
                labelPaint.setTextSize(0.17f * cachedBounds.height());
            }
        }

        public void setSelected(boolean isSelected) {
            this.selected = isSelected;
        }

        public void setBadgeVisible(boolean visible){
            badgeVisible = visible;
        }

        /**
         * Scales the tab about its centre from 100% to 120% over 150 ms, then back in one reversed
         * repeat. Each frame rebuilds the bounds from cachedBounds: a 100 px wide tab gets dw =
         * 0.2 * 50 = 10 and spans 120 px, so repeated presses never accumulate growth.
         */
        public void animatePress(final View view) {
            new Animations.FloatAnimator(1f, 1.2f) {
                @Override
                protected void onFloatValue(float value) {
                    float scale = value - 1f;

                    int dw = (int) (scale * (cachedBounds.width() / 2));
                    int dh = (int) (scale * (cachedBounds.height() / 2));

                    final Rect bounds = getBounds();

                    bounds.left = cachedBounds.left - dw;
                    bounds.right = cachedBounds.right + dw;

                    bounds.top = cachedBounds.top - dh;
                    bounds.bottom = cachedBounds.bottom + dh;

                    // Goes through the overridden setBounds, so the icons and any subclass
                    // decorations follow the scaled bounds on each frame.
                    setBounds(bounds);

                    view.invalidate();
                }

                @Override
                public void setup() {
                    setDuration(150);
                    setRepeatMode(ValueAnimator.REVERSE);
                    setRepeatCount(1);
                }
            }.start();
        }

        @Override
        public void setAlpha(int alpha) {
            badgePaint.setAlpha(alpha);
            // The badge paint always takes the alpha; the icons take it only when both were
            // loaded.
            if (normalIcon != null && selectedIcon != null) {
                normalIcon.setAlpha(alpha);
                selectedIcon.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            badgePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * Both icons always share the tab's own bounds, so they stretch to its square.
         */
        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            final Rect bounds = getBounds();
            normalIcon.setBounds(bounds);
            selectedIcon.setBounds(bounds);
        }

        /**
         * Does nothing here; subclasses stop their handlers and animators in overrides, which
         * clearTabs calls for every item.
         */
        public void recycle() {
        }
    }

    /**
     * Draws the BadgeOverlay spinner in place of the numeric badge. While the badge is visible and
     * animations are on, it redraws the view about 60 times a second through a Handler runnable
     * that re-posts itself.
     */
    public static class HamburgerTabItem extends TabItem {
        private Handler handler = new Handler();
        private long framesPerSecond = 60;
        private Runnable tickRunnable = null;
        private final BadgeOverlay spinner;
        private int padding = AppUtils.dpToPxInt(8);

        public HamburgerTabItem(Context context, String normalIconPath, String selectedIconPath) {
            super(normalIconPath, selectedIconPath);
            spinner = new BadgeOverlay(context, AppUtils.dpToPxInt(10));
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            // Refits the spinner inside the tab with 8dp padding on every bounds change.
            spinner.layout(getBounds(), padding, true);
        }

        @Override
        protected void initLabel() {
            // Disabled
        }

        @Override
        public void animatePress(View view) {
            // Disabled
        }

        @Override
        protected void drawLabel(Canvas canvas) {
            spinner.draw(canvas);
        }

        /**
         * Removes the pending tick so the handler stops posting redraws for this view.
         */
        @Override
        public void recycle() {
            super.recycle();
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
        }

        /**
         * The runnable invalidates the view and re-posts whatever tickRunnable holds, so removing
         * the callbacks and clearing the field ends the chain. 1000 / 60 is long division, giving
         * 16 ms between frames.
         */
        private Runnable createTicker(final View view) {
            return new Runnable() {
                @Override
                public void run() {
                    view.invalidate();
                    handler.postDelayed(tickRunnable, 1000 / framesPerSecond);
                }
            };
        }

        /**
         * updateTabs calls this on every update. With the badge visible it restarts the spinner
         * pulse each time but schedules a ticker only if none is pending; with the badge hidden it
         * cancels the ticker.
         */
        void startTicker(View view) {
            if (badgeVisible) {
                spinner.resetPulse();
                if (tickRunnable == null) {
                    tickRunnable = createTicker(view);
                    handler.postDelayed(tickRunnable, 1000 / framesPerSecond);
                }
            } else {
                if (tickRunnable != null) {
                    handler.removeCallbacks(tickRunnable);
                    tickRunnable = null;
                }
            }
        }
    }

    /**
     * Replaces the badge with a promo indicator image that fades in and then pulses, placed 16dp
     * right of and 12dp above the tab centre. Its alpha starts at 0, and only the pulse animator
     * raises it.
     */
    public static class BankTabItem extends TabItem {

        private Drawable indicator = AssetManager.getInstance().getDrawableByName("images/bank_promo_indicator.png");
        private ObjectAnimator pulseAnimator;
        private int offsetX = AppUtils.dpToPxInt(16), offsetY = AppUtils.dpToPxInt(12);

        public BankTabItem(String normalIconPath, String selectedIconPath) {
            super(normalIconPath, selectedIconPath);
            createPulse();
            indicator.setAlpha(0);
        }

        @Override
        protected void initLabel() {
            // Disabled
        }

        /**
         * True only on the change from a visible badge to a hidden one, since badgeVisible still
         * holds the old value here.
         */
        private boolean shouldPulse(boolean visible) {
            return badgeVisible && !visible;
        }

        private Animations.PulseAnimation animationHolder;

        /**
         * removeAllListeners drops the update listeners that each startPulse adds, so listeners
         * from earlier runs do not stack up.
         */
        private void stopPulse() {
            if(animationHolder != null){
                animationHolder.release();
            }
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }

        /**
         * Builds a fresh animator on the indicator's alpha from 0 to 255 and wraps it in a
         * PulseAnimation; after a stop this is rebuilt so the next startPulse begins from a clean
         * state.
         */
        private void createPulse() {
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(indicator,
                    PropertyValuesHolder.ofInt("alpha", 0, 255));
            animationHolder = new Animations.PulseAnimation(pulseAnimator);
        }

        private static void invalidateOnUpdate(View view, ValueAnimator animation) {
            view.invalidate();
        }

        private void playRepeat(){
            animationHolder.play(255, 25, 333, true, 3, null);
        }

        /**
         * Fades the indicator from alpha 0 to 255 over 366 ms, invalidating the view each frame,
         * then hands over to the repeating pulse. The guard skips the call while a pulse is
         * running or started, so repeated updateTabs calls do not restart it.
         */
        void startPulse(final View view) {
            if (badgeVisible && !animationHolder.isRunning() && !animationHolder.isStarted()) {
                pulseAnimator.setDuration(366);
                pulseAnimator.addUpdateListener(animation -> invalidateOnUpdate(view,animation));
                pulseAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The end listener removes itself first, so the end of the later repeating
                        // play does not call playRepeat again.
                        pulseAnimator.removeListener(this);
                        playRepeat();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}});
                pulseAnimator.start();
            }
        }

        @Override
        protected void drawLabel(Canvas canvas) {
            if (indicator != null) {
                indicator.draw(canvas);
            }
        }

        /**
         * indicator is cleared before the animator is stopped; drawLabel and setBounds check it
         * for null, so drawing after recycle just skips the indicator.
         */
        @Override
        public void recycle() {
            super.recycle();
            indicator = null;
            stopPulse();
            pulseAnimator = null;
        }

        @Override
        public void setBadgeVisible(boolean visible) {
            // The pulse is stopped and rebuilt before the flag changes, because shouldPulse reads
            // the old badgeVisible value.
            if (shouldPulse(visible)) {
                stopPulse();
                createPulse();
            }
            super.setBadgeVisible(visible);
        }

        /**
         * Centres the indicator on the new bounds and shifts it by the offsets. For a tab spanning
         * x 0..216 and a 40 px wide indicator, left is 108 - 20 + 16dp.
         */
        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            Rect bounds = new Rect(left, top, right, bottom);
            if (indicator != null) {
                left = bounds.centerX() - (indicator.getIntrinsicWidth() / 2) + offsetX;
                top = bounds.centerY() - (indicator.getIntrinsicHeight() / 2) - offsetY;

                indicator.setBounds(left, top, left + indicator.getIntrinsicWidth(), top + indicator.getIntrinsicHeight());
            }
        }
    }

    /**
     * While the badge is visible, draws a shimmer over the tab: a base image masked by a sliding
     * shimmer image, composed in an off-screen bitmap the size of the tab.
     */
    public static class GamesTabItem extends TabItem {
        private String baseImagePath, shimmerImagePath;
        private Bitmap baseImage,
                shimmerImage,
                compositeBitmap;
        private Canvas compositeCanvas;
        private Paint maskPaint;
        private ValueAnimator shimmerAnimator;
        /**
         * Horizontal pixel position of the shimmer mask inside the composite bitmap; 0 is the
         * resting position.
         */
        private float shimmerOffset = 0;
        /**
         * Counts the reverse-repeats done in the current run; 2 or more means the shimmer is
         * stopped or about to stop.
         */
        private int loopCount = 0;

        public GamesTabItem(String normalIconPath, String selectedIconPath, String baseImagePath, String shimmerImagePath) {
            super(normalIconPath, selectedIconPath);
            this.baseImagePath = baseImagePath;
            this.shimmerImagePath = shimmerImagePath;

            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        protected void initLabel() {
            // Disabled
        }

        /**
         * With loopCount at 2, onFloatValue ignores further frames and the next repeat cancels the
         * animator, while the offset returns to rest at once.
         */
        private void resetShimmer() {
            loopCount = 2; // Stop prematurely
            shimmerOffset = 0f;
        }

        /**
         * DST_IN keeps the base image only where the shimmer image has alpha, so the visible
         * highlight moves with shimmerOffset. compositeCanvas exists only after a setBounds with a
         * positive size, which the size check here mirrors. The composite is drawn at
         * cachedBounds' corner, so it does not follow the press scaling.
         */
        @Override
        protected void drawLabel(Canvas canvas) {
            final Rect bounds = getBounds();

            if (bounds.width() > 0 && bounds.height() > 0) {
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                compositeCanvas.drawBitmap(baseImage, 0f, 0f, null);
                compositeCanvas.drawBitmap(shimmerImage, shimmerOffset, 0f, maskPaint);
                maskPaint.setXfermode(null);

                canvas.drawBitmap(compositeBitmap, cachedBounds.left, cachedBounds.top, maskPaint);
            }
        }

        @Override
        public void recycle() {
            super.recycle();
            if (shimmerAnimator != null) {
                shimmerAnimator.cancel();
                shimmerAnimator.removeAllUpdateListeners();
                shimmerAnimator = null;
            }
        }

        /**
         * A press plays the scale animation and also stops any shimmer immediately.
         */
        @Override
        public void animatePress(View view) {
            super.animatePress(view);
            resetShimmer();
        }

        /**
         * Called on each updateTabs. With the badge visible it creates the animator once and
         * starts a new run unless one is running or waiting out its start delay. With the badge
         * hidden it cancels and discards the animator.
         */
        public void startShimmer(final View view) {
            if (badgeVisible) {
                if (shimmerAnimator != null) {
                    if (shimmerAnimator.isRunning() || shimmerAnimator.isStarted()) {
                        return;
                    }
                } else {
                    // The shimmer image is only decoded on the first sized setBounds, so the sweep
                    // is kept as a fraction and scaled by the current mask width on each frame.
                    shimmerAnimator = new Animations.FloatAnimator(0, -.66f) {
                        private boolean isLooping() {
                            return loopCount < 2;
                        }

                        // Maps the 0 to -0.66 sweep to pixels: for a 300 px wide shimmer image the
                        // offset goes from 0 to -198 px, moving the mask left, and back again on
                        // the reversed repeat.
                        @Override
                        protected void onFloatValue(float value) {
                            if (isLooping() && shimmerImage != null) {
                                shimmerOffset = value * shimmerImage.getWidth();
                                view.invalidate();
                            }
                        }

                        // Waits 2 s, then sweeps for 1 s per pass, reversing forever;
                        // onAnimationRepeat ends the loop.
                        @Override
                        public void setup() {
                            setStartDelay(2000);
                            setDuration(1000);
                            setRepeatCount(ValueAnimator.INFINITE);
                            setRepeatMode(ValueAnimator.REVERSE);
                        }

                        // The first repeat marks the end of the sweep left and the second the end
                        // of the sweep back, so a run is one sweep out and one back before it
                        // cancels and resets the offset.
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            loopCount++;
                            if (loopCount >= 2) {
                                cancel();
                                removeAllUpdateListeners();
                                shimmerOffset = 0f;
                                view.invalidate();
                            }
                        }
                    };
                }
                // Each start resets the count, so every new run again makes two sweeps.
                loopCount = 0;
                shimmerAnimator.start();
            } else {
                if (shimmerAnimator != null) {
                    shimmerAnimator.cancel();
                    shimmerAnimator.removeAllUpdateListeners();
                    shimmerAnimator = null;
                }
            }
        }

        /**
         * Recreates the composite bitmap at the new size on every sized bounds change, including
         * each frame of the press animation, but decodes and scales the source images only once.
         * The base is stretched to the tab, and the shimmer keeps its aspect ratio at tab height:
         * a 200x100 mask on a 216 px tab becomes 432x216.
         */
        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            final Rect bounds = getBounds();

            if (bounds.width() > 0 && bounds.height() > 0) {
                compositeBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                compositeCanvas = new Canvas(compositeBitmap);

                if (baseImage == null && shimmerImage == null) {
                    baseImage = AssetManager.getInstance().decodeBitmap(baseImagePath);
                    shimmerImage = AssetManager.getInstance().decodeBitmap(shimmerImagePath);

                    //Scale factor is dependent on the size of the shimmer
                    baseImage = AppUtils.scaleBitmap(baseImage, bounds.width(), bounds.height());
                    float scaleFactor = (float) shimmerImage.getWidth() / shimmerImage.getHeight();
                    int scaledWidth = (int) (bounds.height() * scaleFactor);
                    shimmerImage = AppUtils.scaleBitmap(shimmerImage, scaledWidth, bounds.height());
                }
            }
        }
    }

    /**
     * Supplies the tab entries and receives tab events; getTabs is read on almost every call, and
     * its order must match the items built in setup. shouldPrepareTab and onTabShown are used only
     * during setup.
     */
    public interface TabHost {
        ArrayList<TabEntry> getTabs();
        void onTabSwitched(TabBarControl control, TabEntry entry);
        void onTabReselected(TabBarControl control, TabEntry entry);
        boolean shouldPrepareTab(TabEntry entry);
        void onTabShown(TabEntry entry);
    }

    /**
     * Null before setup and after clearTabs.
     */
    private TabHost host;
    /**
     * One item per host entry, at the same index as that entry.
     */
    private ArrayList<TabItem> tabs = new ArrayList<>();

    /**
     * When false, updateTabs starts no per-item animation and does not update the mail gift flag.
     */
    boolean animationsEnabled = false;

    /**
     * Tab under the last ACTION_DOWN, or -1 when no press is pending.
     */
    private int pressedIndex = -1;
    /**
     * Highlighted tab; it differs from visibleIndex after a HAMBURGER selection or
     * setCurrentIndex.
     */
    private int selectedIndex = 0;
    /**
     * Tab whose container view is currently shown.
     */
    private int visibleIndex = 0;

    /**
     * activateTab and deactivateTab both only play the item's press animation; they differ only in
     * which callback path calls them.
     */
    private void activateTab(int index) {
        this.tabs.get(index).animatePress(this);
    }

    private void deactivateTab(int index){
        this.tabs.get(index).animatePress(this);
    }

    private AspectRatioMeasurer measurer;

    public TabBarControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBarControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable background = AssetManager.getInstance().getDrawableByName("images/lb_bottom_back.png");
        // The measurer keeps the background image's aspect ratio, so the bar's height follows its
        // width.
        measurer = new AspectRatioMeasurer((float)background.getIntrinsicWidth()/ background.getIntrinsicHeight());
        setBackground(background);
    }

    public void setup(FragmentManager fragmentManager, TabHost titleProvide) {
        host = titleProvide;

        // Each entry gets an item of the class matching its tabId, appended in entry order;
        // calling setup again appends another full set.
        for (TabEntry entry : titleProvide.getTabs()) {
            if (entry.tabId == AppTypes.MenuSection.HAMBURGER) {
                HamburgerTabItem item = new HamburgerTabItem(getContext(), entry.normalIconPath, entry.selectedIconPath);
                tabs.add(item);
            } else if (entry.tabId == AppTypes.MenuSection.GAMES) {
                GamesTabItem item = new GamesTabItem(entry.normalIconPath, entry.selectedIconPath,
                        "images/lb_club_animation_icon.png",
                        "images/lb_club_animation_mask.png");
                tabs.add(item);
            } else if (entry.tabId == AppTypes.MenuSection.BANK) {
                BankTabItem item = new BankTabItem(entry.normalIconPath, entry.selectedIconPath);
                tabs.add(item);
            } else if (entry.tabId == AppTypes.MenuSection.MAILS) {
                MailTabItem item = new MailTabItem(entry.normalIconPath, entry.selectedIconPath);
                tabs.add(item);
            } else {
                TabItem item = new TabItem(entry.normalIconPath, entry.selectedIconPath);
                tabs.add(item);
            }

            // Containers are found through the root view, so the bar must already be in the same
            // hierarchy; views that are missing or are not a NavigationController get no fragment
            // manager.
            View view = getRootView().findViewById(entry.viewId);
            if (view instanceof NavigationController) {
                ((NavigationController) view).setFragmentManager(fragmentManager);
            }

            if (titleProvide.shouldPrepareTab(entry)) {
                titleProvide.onTabShown(entry);
            }
        }
    }

    /**
     * Returns false when the visible tab consumed back, either through its top fragment's
     * onBackPressed or by popping one fragment. Returns true when the caller should handle it: the
     * container is at its root, the visible tab is the hamburger, or visibleIndex is out of range.
     * The non-hamburger container is cast without a check, so it must be a NavigationController.
     */
    public boolean onBackPressed() {
        ArrayList<TabEntry> entries = host.getTabs();
        if (visibleIndex >= 0 && visibleIndex < entries.size()) {
            TabEntry current = entries.get(visibleIndex);

            if (current.tabId != AppTypes.MenuSection.HAMBURGER) {
                View existingView = getRootView().findViewById(current.viewId);

                NavigationController controller = (NavigationController) existingView;

                if (controller.getTopFragment() != null) {
                    if (controller.getTopFragment().onBackPressed()) {
                        return false;
                    }
                }

                if (!controller.isRoot()) {
                    controller.popTopFragment();
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Resumes the top fragment of the container that is shown, if it is a NavigationController.
     */
    public void notifyResume() {
        ArrayList<TabEntry> entries = host.getTabs();
        if (visibleIndex >= 0 && visibleIndex < entries.size()) {
            int viewId = entries.get(visibleIndex).viewId;

            View view = getRootView().findViewById(viewId);
            if (view != null && view instanceof NavigationController) {
                ((NavigationController) view).resumeTopFragment();
            }
        }
    }

    /**
     * Used for taps and setIndexById: a switch with no screen or extras that counts as a
     * reselection only when the tab is already selected.
     */
    public void selectTab(int index) {
        switchToTab(index, null, null, false);
    }

    /**
     * Like switchToTab, but a reselection is reported only when the tab shares the visible view
     * and is already selected, and the screen event goes to the current container even for GAMES.
     * A HAMBURGER target leaves the current container visible and visibleIndex unchanged, yet is
     * still reported as switched.
     */
    public void switchTab(int index, AppTypes.Screen screenId, Bundle extras) {
        ArrayList<TabEntry> entries = host.getTabs();
        TabEntry current = entries.get(visibleIndex);
        TabEntry entry = entries.get(index);

        if (entry.viewId != current.viewId) {
            if (entry.tabId != AppTypes.MenuSection.HAMBURGER) {
                View existingView = getRootView().findViewById(current.viewId);

                if (existingView != null) {
                    existingView.setVisibility(GONE);
                    if (existingView instanceof NavigationController) {
                        NavigationController controller = (NavigationController) existingView;
                        controller.pauseTopFragment();
                    }
                }

                View newView = getRootView().findViewById(entry.viewId);
                if (newView != null) {
                    newView.setVisibility(VISIBLE);
                    if (newView instanceof NavigationController) {
                        ((NavigationController) newView).sendTopFragmentEvent(screenId, extras);
                    }
                }
                visibleIndex = index;
            }

            if (host != null) {
                deactivateTab(index);
                host.onTabSwitched(this, entry);
            }
        } else {
            if (host != null && selectedIndex == index) {
                activateTab(index);
                host.onTabReselected(this, entry);
            }

            View existingView = getRootView().findViewById(current.viewId);
            if (existingView != null && existingView instanceof NavigationController) {
                ((NavigationController) existingView).sendTopFragmentEvent(screenId, extras);
            }

            // Compares the previous selectedIndex with the HAMBURGER section's numeric value, so a
            // tab sharing the visible view is also reported as switched when those are equal.
            if(host != null && (selectedIndex == AppTypes.MenuSection.HAMBURGER.getValue())) {
                deactivateTab(index);
                host.onTabSwitched(this, entry);
            }
        }
        // The selection is updated last, so the comparisons above see the previous selection.
        selectedIndex = index;

        invalidate();
    }

    public AppTypes.MenuSection getVisibleId() {
        ArrayList<TabEntry> entries = host.getTabs();
        if (visibleIndex >= 0 && visibleIndex < entries.size()) {
            return entries.get(visibleIndex).tabId;
        } else {
            return null;
        }
    }

    /**
     * Shows the container of the target entry, pausing the old container's top fragment and
     * sending screenId and extras to the new one's. A HAMBURGER target only changes the selection:
     * the previous container stays visible and visibleIndex is kept, which lets syncSelection move
     * the highlight back later.
     */
    public void switchToTab(int index, AppTypes.Screen screenId, Bundle extras, boolean deselect) {
        ArrayList<TabEntry> entries = host.getTabs();
        TabEntry current = entries.get(visibleIndex);
        TabEntry entry = entries.get(index);

        if (entry.viewId != current.viewId) {
            if (entry.tabId != AppTypes.MenuSection.HAMBURGER) {
                View existingView = getRootView().findViewById(current.viewId);

                if (existingView != null) {
                    existingView.setVisibility(GONE);
                    if (existingView instanceof NavigationController) {
                        NavigationController controller = (NavigationController) existingView;
                        controller.pauseTopFragment();
                    }
                }

                View newView = getRootView().findViewById(entry.viewId);
                if (newView != null) {
                    newView.setVisibility(VISIBLE);
                    if (newView instanceof NavigationController) {
                        NavigationController controller = ((NavigationController) newView);
                        controller.sendTopFragmentEvent(screenId, extras);
                    }
                }
                visibleIndex = index;
            }
        } else {
            View existingView = getRootView().findViewById(current.viewId);
            // When the target shares the visible container, the screen event is sent there, except
            // for the GAMES tab.
            if (existingView != null && !entry.tabId.equals(AppTypes.MenuSection.GAMES) &&
                    existingView instanceof NavigationController) {
                NavigationController controller = (NavigationController) existingView;
                controller.sendTopFragmentEvent(screenId, extras);
            }
        }

        // Tapping the selected tab 2 again gives reselected = true; moving from tab 2 to tab 3
        // gives false unless deselect forces the reselect path.
        boolean reselected = selectedIndex == index || deselect;
        selectedIndex = index;

        if (host != null) {
            if (reselected) {
                activateTab(index);
                host.onTabReselected(this, entry);
            } else {
                deactivateTab(index);
                host.onTabSwitched(this, entry);
            }
        }

        invalidate();
    }

    /**
     * Clears every container's back stack and recycles every item, then drops the host. After
     * this, updateTabs and onTouchEvent skip all tab work, while the other public methods read
     * host directly and need setup first.
     */
    public void clearTabs() {
        ArrayList<TabEntry> entries = host.getTabs();
        for (int i = 0; i < entries.size(); i++) {
            TabEntry entry = entries.get(i);
            TabItem item = tabs.get(i);

            View activeView = getRootView().findViewById(entry.viewId);
            if (activeView instanceof NavigationController) {
                ((NavigationController) activeView).clearBackStack();
            }
            item.recycle();
        }
        host = null;
    }

    public void updateTabs() {
        if (host != null) {
            ArrayList<TabEntry> entries = host.getTabs();
            for (int i = 0; i < entries.size(); i++) {
                TabEntry entry = entries.get(i);
                TabItem item = tabs.get(i);

                // Disabled tabs draw at alpha 31 out of 255; enabled tabs draw fully opaque.
                item.setAlpha(entry.enabled ? 255 : 31);

                boolean badgeVisible = entry.badgeCount > 0;
                item.setBadgeVisible(badgeVisible);
                if (badgeVisible) {

                    // The colour's alpha replaces the alpha just set, so a visible badge keeps its
                    // own colour's opacity even on a disabled tab.
                    item.setBadgeColor(entry.badgeColor);
                    // Counts from 1 to 99 are shown as they are; 150, for example, shows "99+".
                    if(entry.badgeCount < 100){
                        item.setLabel(Integer.toString(entry.badgeCount));
                    }else{
                        item.setLabel("99+");
                    }

                }

                if (animationsEnabled) {
                    if (item instanceof HamburgerTabItem) {
                        HamburgerTabItem hamItem = (HamburgerTabItem) item;
                        hamItem.startTicker(TabBarControl.this);
                    } else if (item instanceof GamesTabItem) {
                        GamesTabItem gamesItem = (GamesTabItem) item;
                        gamesItem.startShimmer(TabBarControl.this);
                    } else if (item instanceof BankTabItem) {
                        BankTabItem bankItem = (BankTabItem) item;
                        bankItem.startPulse(TabBarControl.this);
                    } else if (item instanceof MailTabItem) {
                        FlaggedTabEntry entry1 = (FlaggedTabEntry) entry;
                        ((MailTabItem) item).setShowGift(entry1.hasGift);
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * Switches through switchTab to the first entry with this tabId; an id with no entry does
     * nothing.
     */
    public void switchToTabId(AppTypes.MenuSection id, AppTypes.Screen screenId, Bundle extras) {
        ArrayList<TabEntry> entries = host.getTabs();

        for (TabEntry entry : entries) {
            if (entry.tabId.equals(id)) {
                switchTab(entries.indexOf(entry), screenId, extras);
                break;
            }
        }
    }

    /**
     * Moves the highlight back to the tab whose container is shown.
     */
    public void syncSelection(){

        selectedIndex = visibleIndex;
        invalidate();
    }

    /**
     * Selection is refreshed from selectedIndex on every draw, so changing the index and
     * invalidating is enough to move the highlight.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final int tabCount = tabs.size();
        for (int i = 0; i < tabCount; ++i) {
            TabItem tab = tabs.get(i);
            tab.setSelected(selectedIndex == i);
            tab.draw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.measure2(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.getMeasuredWidth(), measurer.getMeasuredHeight());
    }

    /**
     * Splits the width into equal slots and gives each item a square one slot wide, centred at
     * 70.215% of the height. With w = 1080, h = 200 and 5 tabs, slots are 216 px, squares are
     * centred at y = 140, and the first spans x 0..216 and y 32..248. Any remainder of w after the
     * division stays unused on the right.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While not portrait no layout happens, and the items keep their old or empty bounds until
        // the next size change.
        if(!GameApplication.getInstance().isPortrait()) { return; }

        if (!tabs.isEmpty()) {
            final int centreHeight = (int) (h * 0.70215);

            final int tabCount = tabs.size();
            final int tabWidth = w / tabCount;
            final int tabRadius = tabWidth / 2;

            for (int i = 0; i < tabCount; ++i) {
                int centreWidth = tabWidth * i + tabRadius;
                TabItem item = tabs.get(i);
                item.layoutTab(centreWidth - tabRadius,
                        centreHeight - tabRadius,
                        centreWidth + tabRadius,
                        centreHeight + tabRadius);
            }
        }

    }

    /**
     * Only touches below the top 40.43% of the bar are handled; the rest, and all touches while
     * disabled or with no entries, go to View's handler. A tap selects only when down and up land
     * on the same tab; a disabled tab shows a localized toast instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ArrayList<TabEntry> tabEntries = new ArrayList<>();
        if (host != null) {
            tabEntries.addAll(host.getTabs());
        }

        if (isEnabled() && !tabEntries.isEmpty()  && event.getY() > 0.4043*getHeight()) {
            int index;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The tab is x divided by the slot width, clamped to the last tab: width 1082
                    // and 5 tabs give 216 px slots, so x = 1081 gives 5, clamped to 4.
                    index = Math.min((int) (event.getX() / (getWidth() / tabEntries.size())), tabEntries.size() - 1);
                    pressedIndex = index;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    return true;

                case MotionEvent.ACTION_UP:
                    index = Math.min((int) (event.getX() / (getWidth() / tabEntries.size())), tabEntries.size() - 1);
                    if (pressedIndex == index){
                        if(tabEntries.get(index).enabled){
                            selectTab(index);
                        } else {
                            DebugLogger.Companion.showShortToast(AppUtils.localize("in_construction"), Toast.LENGTH_SHORT);
                        }
                    }
                    // Cleared so a later up without a matching down selects nothing.
                    pressedIndex = -1;
                    return true;

                default:
                    return false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves only the highlight; no container is switched and the host gets no callback.
     */
    public void setCurrentIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    /**
     * Selects the first entry with this tabId through selectTab; an id with no entry changes
     * nothing.
     */
    public void setIndexById(AppTypes.MenuSection tabId){
        ArrayList<TabEntry> entries = host.getTabs();

        for (TabEntry entry : entries) {
            if (entry.tabId.equals(tabId)) {
                selectTab(entries.indexOf(entry));
                break;
            }
        }
    }

    /**
     * Draws a gift image over the icon and badge while showGift is set, placed 15dp right of and
     * 8dp below the tab centre. The flag changes only through updateTabs with animations enabled.
     */
    public static class MailTabItem extends TabItem {

        private Drawable giftIcon;
        private int giftOffsetX = AppUtils.dpToPxInt(15), giftOffsetY = AppUtils.dpToPxInt(8);
        private boolean showGift = false;
        public MailTabItem(String normalIconPath, String selectedIconPath) {
            super(normalIconPath, selectedIconPath);
            giftIcon = AssetManager.getInstance().getDrawableByName("images/vip_shop_icon_gift.png");
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if(showGift){
                giftIcon.draw(canvas);
            }
        }

        void setShowGift(boolean show) {
            showGift = show;
        }

        /**
         * The gift icon keeps its intrinsic size and is repositioned on every bounds change, so it
         * also follows the press animation.
         */
        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            final Rect bounds = new Rect(left, top, right, bottom);

            int iconLeft = bounds.centerX() - (giftIcon.getIntrinsicWidth() / 2) + giftOffsetX;
            int iconTop = bounds.centerY() - (giftIcon.getIntrinsicHeight() / 2) + giftOffsetY;

            giftIcon.setBounds(iconLeft, iconTop, iconLeft + giftIcon.getIntrinsicWidth(), iconTop + giftIcon.getIntrinsicHeight());
        }
    }
}
