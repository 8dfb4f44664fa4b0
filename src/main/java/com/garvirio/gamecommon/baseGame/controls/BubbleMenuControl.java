/*
 * Shows a floating button that, when tapped, fans a list of labelled icon items out in one
 * direction over a dimming black overlay. The expanded flag is the shared state. setShowHideActive
 * sets it and snaps the overlay, the button color and the item positions to match. animateToggle
 * then plays the overlay fade, the button animations and an ExpandAnimation that moves items
 * between their start and end offsets. Item offsets are stored in units of itemSize and converted
 * to pixels while positioning, and the direction is picked from the free screen space around the
 * button.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.lobby.AppTypes;
import app.main.DimenIds;
import app.main.GameApplication;
import app.main.ResourceIds;
import app.text.ColorPalette;
import app.text.AppUtils;
import app.ui.Animations;
import app.ui.ThreadUtils;

import java.util.ArrayList;

public class BubbleMenuControl extends RelativeLayout implements View.OnClickListener {

    /**
     * Item size and gap in pixels, converted from dp once per process; each item needs itemSpacing
     * + itemSize of room along the expand direction.
     */
    private static final int itemSize = AppUtils.dpToPxInt(42);
    private static final int itemSpacing = AppUtils.dpToPxInt(26);
    private int activeColor = ColorPalette.getColor2(ResourceIds.bubbleMenuActive);
    private int inactiveColor = ColorPalette.getColor2(ResourceIds.bubbleMenuInactive);
    private boolean expanded = false;
    /**
     * List order defines the index passed to onItemSelected.
     */
    private ArrayList<MenuItem> items = new ArrayList<>();
    private FloatingButtonControl floatingButton;
    private View overlay;
    private Animations.ViewAnimation showAnimation;
    private Animations.ViewAnimation hideAnimation;
    private BubbleMenuListener listener;

    public BubbleMenuControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleMenuControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The overlay is added first, at index 0, and the button second, so the button draws above
        // the dim layer.
        overlay = new View(context);
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setOnTouchListener((v, event) -> onOverlayTouch(v, event));
        overlay.setAlpha(0f);
        addView(overlay);

        floatingButton = new FloatingButtonControl(context);
        floatingButton.refreshAppearance();
        floatingButton.setFabBackground(inactiveColor);
        floatingButton.setOnClickListener(this);
        addView(floatingButton);
    }

    private enum ExpandDirection {
        TOP, BOTTOM, LEFT, RIGHT, NONE
    }

    /**
     * The required length is (26dp + 42dp) per item. For example, three items need 204dp. TOP and
     * BOTTOM are only chosen while the screen is portrait. Screen size, not the
     * parent's size, bounds the space.
     */
    private ExpandDirection getExpandDirection() {
        float topSpace = floatingButton.getY();
        float bottomSpace = AppUtils.getScreenHeight(getContext()) -
                floatingButton.getY() - floatingButton.getHeight();
        float leftSpace = floatingButton.getX();
        float rightSpace = AppUtils.getScreenWidth(getContext()) -
                floatingButton.getX() - floatingButton.getWidth();
        float availableSpace = 0;
        for (MenuItem item : items) {
            availableSpace += Math.abs(itemSpacing + itemSize);
        }
        boolean topAvailable = availableSpace <= topSpace;
        boolean bottomAvailable = availableSpace <= bottomSpace;
        boolean leftAvailable = availableSpace <= leftSpace;
        boolean rightAvailable = availableSpace <= rightSpace;

        if (topAvailable && GameApplication.getInstance().isPortrait()) {
            return ExpandDirection.TOP;
        }
        if (bottomAvailable && GameApplication.getInstance().isPortrait()) {
            return ExpandDirection.BOTTOM;
        }
        if (leftAvailable) {
            return ExpandDirection.LEFT;
        }
        if (rightAvailable) {
            return ExpandDirection.RIGHT;
        }
        return ExpandDirection.NONE;
    }

    /**
     * Centers target horizontally on the button, then shifts it by x. For example, a button at
     * x=100 that is 60px wide, with a 40px label and x=0, gives 100+30-20 = 110.
     */
    private static float itemX(View target, View fabButton, float x) {
        return (fabButton.getX() + fabButton.getMeasuredWidth() / 2f
                + x - target.getMeasuredWidth() / 2f);
    }

    private static float itemY(View target, View fabButton, float y) {
        return fabButton.getY() + y;
    }

    private void hideMenu() {
        setShowHideActive(false);
        animateToggle();
    }

    /**
     * Returning expanded consumes touches only while the menu is open, so a collapsed menu lets
     * touches reach views below. The hide runs through ThreadUtils.post rather than inside touch
     * dispatch.
     */
    private boolean onOverlayTouch(View v, MotionEvent event) {
        if (expanded) {
            ThreadUtils.post(() -> hideMenu());
        }
        return expanded;
    }

    /**
     * Snaps items to their end state without animating. Item coordinates are multiples of itemSize
     * here, as in ExpandAnimation.
     */
    private void refreshItems() {
        for (MenuItem item : items) {
            float itemX = expanded ? item.endX : item.startX;
            float itemY = expanded ? item.endY : item.startY;
            positionItem(item, itemX * itemSize, itemY * itemSize);
            item.label.setAlpha(expanded ? 1f : 0f);
            item.label.setEnabled(expanded);
        }
    }

    /**
     * x and y arrive in pixels, and their sum is the single offset along the chosen axis. The
     * direction is recomputed on every call. With NONE, no case matches and the label keeps its
     * old position.
     */
    private void positionItem(MenuItem item, float x, float y) {
        ExpandDirection direction = getExpandDirection();
        switch (direction) {
            case TOP: {
                item.label.setX(itemX(item.label, floatingButton, 0));
                item.label.setY(itemY(item.label, floatingButton, x + y));
                break;
            }
            case BOTTOM: {
                item.label.setX(itemX(item.label, floatingButton, 0));
                item.label.setY(itemY(item.label, floatingButton, -(x + y)));
                break;
            }
            case LEFT: {
                item.label.setX(itemX(item.label, floatingButton, x + y));
                item.label.setY(itemY(item.label, floatingButton, 0));
                break;
            }
            case RIGHT: {
                item.label.setX(itemX(item.label, floatingButton, -(x + y)));
                item.label.setY(itemY(item.label, floatingButton, 0));
                break;
            }
        }
    }

    /**
     * Reads expanded as already updated, so callers must call setShowHideActive before this.
     * Expanding fades the overlay from 0 to 0.7 and colors the button as active; collapsing fades
     * the overlay out and colors it as inactive.
     */
    private void animateToggle() {
        if (expanded) {
            Animations.animateAlphaRange(overlay, 0, 0.7f, 200, null);
            floatingButton.setFabBackground(activeColor);
            if (showAnimation != null) {
                floatingButton.startAnimation(showAnimation);
            }
        } else {
            Animations.fadeOut(overlay, 0.7f, 200, null);
            floatingButton.setFabBackground(inactiveColor);
            if (hideAnimation != null) {
                floatingButton.startAnimation(hideAnimation);
            }
        }

        startFabAnimation();
        ExpandAnimation expandAnimation = new ExpandAnimation();
        startAnimation(expandAnimation);
    }

    /**
     * Copies expanded at construction, so a later toggle during the 200 ms run does not flip its
     * direction.
     */
    private class ExpandAnimation extends Animation {

        boolean wasExpanded;

        ExpandAnimation() {
            wasExpanded = expanded;
            setDuration(200);
            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float distance = itemSize;
            float labelAlphaStart = wasExpanded ? 0 : 1;
            float labelAlphaEnd = wasExpanded ? 1 : 0;
            // Label alpha goes linearly from 0 to 1 when opening and from 1 to 0 when closing.
            float labelAlphaInterpolate = labelAlphaStart + (labelAlphaEnd - labelAlphaStart) * interpolatedTime;
            for (MenuItem item : items) {
                item.label.setAlpha(labelAlphaInterpolate);
                float startX = wasExpanded ? item.startX : item.endX;
                float startY = wasExpanded ? item.startY : item.endY;
                float endX = wasExpanded ? item.endX : item.startX;
                float endY = wasExpanded ? item.endY : item.startY;
                // Interpolates in item units, then scales by itemSize. For example, endX=1 and
                // startX=0 at time 0.5 while opening gives 0.5 × 42dp, which is 21dp.
                float interpolateX = (startX + (endX - startX) * interpolatedTime) * distance;
                float interpolateY = (startY + (endY - startY) * interpolatedTime) * distance;
                positionItem(item, interpolateX, interpolateY);
            }
        }
    }

    public void addItem(MenuItem item) {
        items.add(item);
        // Index 1 puts the label above the overlay and below the button; later items also go in at
        // 1, so every label stays under the button.
        addView(item.label, 1);
        item.label.setAlpha(0f);
        item.label.setOnClickListener(this);
        item.label.setX(floatingButton.getX() + item.startX);
        item.label.setY(floatingButton.getY() + item.startY);
    }

    public void startFabAnimation() {
        Drawable drawable = floatingButton.getDrawable();
        // From API 25 on, only an AnimatedVectorDrawable is started; on older versions, any
        // Animatable drawable is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
        } else if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void resetFloatingButton() {
        floatingButton.releaseIcon();
    }

    /**
     * The animation built here plays on the button each time the menu opens in animateToggle.
     */
    public void setShowAnimation(float fromAlpha, float toAlpha, long duration,
                                 AppTypes.WidgetProperty property) {
        showAnimation = new Animations.ViewAnimation(floatingButton, fromAlpha, toAlpha,
                duration, property, null);
    }

    @Override
    public void onClick(View v) {
        if (v == overlay) {
            setShowHideActive(false);
            animateToggle();
        } else if (v == floatingButton) {
            setShowHideActive(!expanded);
            animateToggle();
            if (listener != null) {
                listener.onToggle();
            }
        } else if (expanded && listener != null) {
            for (MenuItem item : items) {
                if (v == item.label) {
                    listener.onItemSelected(items.indexOf(item));
                    setShowHideActive(false);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        overlay.setOnTouchListener(null);
        for (MenuItem item : items) {
            item.label.setOnClickListener(this);
        }
        floatingButton.releaseIcon();
        super.onDetachedFromWindow();
    }

    /**
     * Start and end offsets are in item units, not pixels; the short constructor starts an item at
     * 0,0.
     */
    public static class MenuItem {

        public TextControl label;
        public float startX;
        public float startY;
        public float endX;
        public float endY;

        public MenuItem(String label, Drawable icon, float endX, float endY) {
            this(label, icon, 0, 0, endX, endY);
        }

        public MenuItem(String label, Drawable icon,
                        float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;

            // The icon is sized to one itemSize square and drawn above the text; the padding of
            // -16 pulls the text up toward the icon.
            icon.setBounds(0, 0, itemSize, itemSize);

            this.label = new TextControl(GameApplication.getAppContext());
            this.label.setCompoundDrawables(null, icon, null, null);
            this.label.setCompoundDrawablePadding(-16);
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            this.label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            this.label.setText(label);
            this.label.setTextColor(ColorPalette.getColor2(ResourceIds.bubbleMenuItemText));
        }
    }

    public void setHideAnimation(float fromAlpha, float toAlpha, long duration,
                                 AppTypes.WidgetProperty property) {
        hideAnimation = new Animations.ViewAnimation(floatingButton, fromAlpha, toAlpha,
                duration, property, null);
    }

    /**
     * Puts the button's bottom-right corner one margin left of and above x,y. For example, x=1080
     * with a 150px button and a 16px margin gives 914.
     */
    public void moveTo(float x, float y) {
        setVisibility(VISIBLE);
        float margin = getResources().getDimension(DimenIds.bubbleMenuMargin);
        floatingButton.setX(x - floatingButton.getWidth() - margin);
        floatingButton.setY(y - floatingButton.getHeight() - margin);
    }

    public void setButtonIconFromAtlas(AssetManager textureManager, String regionName) {
        floatingButton.loadIcon(textureManager, regionName);
    }

    public interface BubbleMenuListener {
        void onToggle();
        void onItemSelected(int index);
    }

    public void setBubbleMenuControlListener(BubbleMenuListener listener) {
        this.listener = listener;
    }

    public void setButtonIconId(String iconId) {
        floatingButton.setIconId(iconId);
    }

    public void setButtonIconResourceId(int resourceId) {
        floatingButton.setIconResourceId(resourceId);
    }

    /**
     * Applies the new state at once, without animation. It cancels a button animation still in
     * progress, and it disables button dragging while the menu is open.
     */
    public void setShowHideActive(boolean active) {
        expanded = active;

        Animation animation = floatingButton.getAnimation();
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            floatingButton.clearAnimation();
        }

        overlay.setAlpha(expanded ? 0.7f : 0f);
        floatingButton.setDraggable(!expanded);
        floatingButton.setFabBackground(expanded ? activeColor : inactiveColor);
        refreshItems();
    }

    public void placeAt(float x, float y) {
        // reset the button's last position
        floatingButton.setLastX(-1);
        floatingButton.setLastY(-1);
        moveTo(x, y);
    }

    /**
     * The button is enabled and accessible only at exactly alpha 1. Any call collapses the menu.
     */
    public void setButtonState(float alpha) {
        floatingButton.setAlpha(alpha);
        floatingButton.setEnabled(alpha == 1);
        floatingButton.setAccessible(alpha == 1);
        setShowHideActive(false);
    }
}
