package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import app.main.DrawableIds;
import app.main.ResourceIds;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.Animations;

import java.util.ArrayList;

/**
 * Tab strip drawn above a ViewPager; it draws nothing and consumes no touches until a TabsListener
 * is set, which supplies the tabs and the current item.
 */
public final class LobbyTabsIndicator extends View implements ViewPager.OnPageChangeListener {
    private final int indicatorColor;

    private final int selectedTextColor;

    private final int textColor;

    private final int lineColor;
    private final Paint linePaint;
    private final Rect lineRect;

    private final int badgeSize;
    private final Drawable badgeDrawable;

    private final Rect badgeRect;
    private TabsListener listener;
    private final Paint textPaint;

    private int selectedTab;

    private boolean dragging;

    private int scrollPosition;
    private float positionOffset;
    private float dragOffset;

    private float touchStartX;

    private int currentTextColor;
    /**
     * When true and there are more than three tabs, labels wrap around the strip; with three or
     * fewer tabs each tab takes an equal share of the width.
     */
    private boolean looping;

    public final void setIndicatorsLoop(boolean looping) {
        this.looping = looping;
    }

    public final void setLobbyTabsIndicatorListener(TabsListener listener) {
        this.listener = listener;
    }

    /**
     * Static so the scroll animation can write the drag offset while the field stays private.
     */
    public static final void setDragOffset(LobbyTabsIndicator indicator, float offset) {
        indicator.dragOffset = offset;
    }

    /**
     * Throws if pPosition is outside the listener's tab list; does nothing without a listener.
     */
    public final void setTabUnread(int pPosition, boolean unread) {
        if (listener != null) {
            listener.getTabs().get(pPosition).unread = unread;
            invalidate();
        }
    }

    /**
     * Tabs past the end of pUnreads are cleared, so an empty call marks every tab as read.
     */
    public final void setTabsUnread(boolean... pUnreads) {
        if (listener != null) {
            for (int i = 0; i < listener.getTabs().size(); i++)
                listener.getTabs().get(i).unread = i < pUnreads.length && pUnreads[i];
            invalidate();
        }
    }

    /**
     * Listener callbacks fire only on a real change, but the text fade runs even when the same tab
     * is reselected.
     */
    private final void selectTab(int newPosition) {
        if (selectedTab != newPosition) {
            if (listener != null) {
                listener.onTabUnselected(selectedTab);
            }
            selectedTab = newPosition;
            if (listener != null) {
                listener.onTabSelected(selectedTab);
            }
        }

        startAnimation(new Animations.ValueAnimation(150L, 0.3F, 1.0F, new Animations.EndListener() {
            @Override
            public final void onEnd() {
                currentTextColor = selectedTextColor;
                invalidate();
            }
        }) {
            @Override
            protected void applyValue(float pValue) {
                // fade the selected text colour in through its alpha channel
                currentTextColor = ((int) (255 * pValue) << 24) + (selectedTextColor & 0xFFFFFF);
                invalidate();
            }
        });
    }

    /**
     * True when the rounded current item is 0, or it is 1 while the scroll position is still 0
     * (the second page seen from the first).
     */
    private final boolean isAtFirstTab() {
        if ((listener.getCurrentItemRounded() != 1 || scrollPosition != 0) && listener.getCurrentItemRounded() != 0) {
            return false;
        }
        return true;
    }

    /**
     * True on the last page, or on the one before it while scrolling sits at either of the last
     * two positions.
     */
    private final boolean isAtLastTab() {
        if (listener.getCurrentItemRounded() == (listener.getTabs().size() - 2)) {
            if (scrollPosition == listener.getTabs().size() - 2) {

                return true;
            } else if (scrollPosition == listener.getTabs().size() - 1) {
                return true;
            }
        }
        else if(listener.getCurrentItemRounded() == listener.getTabs().size()-1) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            // The modulo maps adapter positions past the tab count back into the tab range, as a
            // looping pager may report them.
            scrollPosition = position % (listener.getTabsCount());
            this.positionOffset = positionOffset;
            invalidate();
        }
    }

    /**
     * requiredPosition is an x in pixels over a strip of three visible tabs; the middle third is
     * the current tab. Example: width 900, x 700 gives 700/300 - 1 = 1, one tab right.
     */
    private final void setCurrentItemByPosition(float requiredPosition) {
        float tabWidth = getMeasuredWidth() / 3.0F;

        long time = 100/*ms*/;

        int newPosition =(int)(requiredPosition / tabWidth) -1;

        // the cast truncates toward zero, so negative positions move one more tab to the left
        if (requiredPosition < 0)
            --newPosition;

        // Without looping, a move off either end is dropped, and the step is shifted by one
        // because the indicator no longer sits in the middle third there.
        if (!looping) {
            if (isAtLastTab() && listener.getCurrentItemRounded() == listener.getTabsCount() - 1) {
                if (newPosition == 1)
                    return;
                else
                    --newPosition;
            } else if (isAtFirstTab() && scrollPosition == 0) {
                if (newPosition == -1)
                    return;
                else
                    ++newPosition;
            }
        }

        // Duration grows by 100 ms for each tab moved; a zero move only animates the drag offset
        // back.
        if(newPosition != 0) {
            time*=Math.abs(newPosition);
            listener.setCurrentItem(listener.getCurrentItem() + newPosition);
        }


        // Eases the drag offset back to 0, then clears dragging so onDraw returns to the pager's
        // offset.
        startAnimation(new LobbyTabsIndicator$ScrollAnimation(time, this, dragOffset, new Animations.EndListener() {
            @Override
            public final void onEnd() {
                dragging = false;
                invalidate();
            }
        }));
    }

    public void onPageSelected(int position) {
        if (listener != null) {
            selectTab(position % listener.getTabsCount());
        }
    }

    public void onPageScrollStateChanged(int pNewState) {
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabWidth;
        int position;
        float textX;
        // With no listener or no tabs nothing is drawn, not even the divider line.
        if (this.listener != null && this.listener.getTabsCount() > 0) {

            // Centres the text baseline vertically: ascent is negative, so this moves the baseline
            // below the midline by half the glyph height.
            float textY = getMeasuredHeight() / 2.0F - (textPaint.descent() + textPaint.ascent()) / 2.0F;
            Rect rect = this.badgeRect;
            rect.top = (int) textY - this.badgeSize;
            rect.bottom = (int) textY;
            // One-pixel divider along the bottom edge; drawIndicator later reuses the same Rect
            // for a two-pixel bar.
            this.lineRect.top = this.getMeasuredHeight() - 1;
            this.lineRect.bottom = this.getMeasuredHeight();
            this.lineRect.left = 0;
            this.lineRect.right = this.getMeasuredWidth();

            this.linePaint.setColor(this.lineColor);
            canvas.drawRect(this.lineRect, this.linePaint);

            if (looping) {
                // More than three looping tabs: the indicator stays fixed on the middle third and
                // the labels scroll under it.
                if (this.listener.getTabsCount() > 3) {
                    tabWidth = getWidth() / 3;

                    this.drawIndicator(canvas, tabWidth, tabWidth);
                    int size = this.listener.getTabs().size();

                    for (int i = 0; i < size; i++) {

                        // Example: tab i equal to scrollPosition with zero offset sits at 1.5 tab
                        // widths, the middle of the strip.
                        textX = (i + 1.5F - (float) this.scrollPosition - this.positionOffset) * (float) tabWidth;
                        if (this.dragging) {
                            textX += (float) ((int) this.dragOffset);
                        }

                        this.drawTab(canvas, i, textX, textY, tabWidth);
                    }
                } else {
                    tabWidth = getWidth() / this.listener.getTabsCount();
                    int indicatorSize = (int) ((this.scrollPosition + this.positionOffset) * (float) tabWidth);
                    if (this.dragging) {
                        indicatorSize += (int) this.dragOffset;
                    }

                    this.drawIndicator(canvas, indicatorSize, tabWidth);
                    // When the indicator runs past the right edge, a second copy is drawn shifted
                    // one strip width left so it wraps.
                    if (indicatorSize - getWidth() + tabWidth > 0) {
                        this.drawIndicator(canvas, indicatorSize - getWidth(), tabWidth);
                    }

                    int size = this.listener.getTabs().size();


                    for (int i = 0; i < size; i++) {
                        textX = dragOffset + (i + 0.5F) * (float) tabWidth;
                        if (this.dragging) {
                            textX += (float) ((int) dragOffset);
                        }

                        this.drawTab(canvas, i, textX, textY, tabWidth);
                    }
                }
            } else {
                // Without looping, the first and last tabs move the indicator to the outer thirds
                // instead of scrolling the labels past the ends.
                tabWidth = getWidth() / 3;
                if (this.isAtLastTab()) {

                    int pos = scrollPosition;
                    boolean first = false, second = false;
                    if (scrollPosition == (listener.getTabs().size() - 1)) {
                        first = true;
                    }
                    if (scrollPosition == listener.getTabs().size() - 2) {
                        second = true;
                    }

                    int indicatorSize;
                    if (first) {

                        indicatorSize = (int) ((listener.getCurrentItemRounded() + positionOffset) * tabWidth / 2) - tabWidth;
                        pos--;
                    } else if (second) {

                        indicatorSize = (int) ((listener.getCurrentItemRounded() + positionOffset) * tabWidth / 2) - (int) (tabWidth * 1.5F);
                    } else {
                        indicatorSize = tabWidth;
                    }

                    drawIndicator(canvas, indicatorSize, tabWidth);

                    int size = this.listener.getTabs().size();

                    for (int i = 0; i < size; i++) {
                        textX = (i + 1.5F - pos) * tabWidth;
                        if (dragging) {
                            textX += (float) ((int) dragOffset);
                        }

                        drawTab(canvas, i, textX, textY, tabWidth);
                    }

                } else if (this.isAtFirstTab()) {
                    int indicatorSize = (int) ((this.listener.getCurrentItemRounded() + this.positionOffset) * (float) tabWidth / 2);

                    this.drawIndicator(canvas, indicatorSize, tabWidth);

                    // At the very first page the labels are held as if on page 1, so tab 0 stays
                    // in the left third.
                    position = this.scrollPosition == 0 ? this.scrollPosition + 1 : this.scrollPosition;

                    int size = this.listener.getTabs().size();

                    for (int i = 0; i < size; i++) {
                        textX = (i + 1.5F - position) * tabWidth;
                        if (dragging) {
                            textX += (float) (int) dragOffset;
                        }

                        this.drawTab(canvas, i, textX, textY, tabWidth);
                    }
                } else {
                    this.drawIndicator(canvas, tabWidth, tabWidth);

                    int size = this.listener.getTabs().size();

                    for (int i = 0; i < size; i++) {
                        textX = (i + 1.5F - this.scrollPosition - this.positionOffset) * tabWidth;
                        if (dragging) {
                            textX += (float) ((int) dragOffset);
                        }

                        this.drawTab(canvas, i, textX, textY, tabWidth);
                    }
                }
            }
        }
    }

    private final void drawIndicator(Canvas canvas, int left, int width) {
        this.lineRect.top = this.getMeasuredHeight() - 2;
        this.lineRect.bottom = this.getMeasuredHeight();
        Rect rect = this.lineRect;
        rect.left = left;
        rect.right = left + width;
        this.linePaint.setColor(this.indicatorColor);
        canvas.drawRect(this.lineRect, this.linePaint);
    }

    private final void drawTab(Canvas canvas, int pIndex, float pLeft, float pBaseline, int width) {

        if (looping) {
            // In looping mode, labels more than half a tab off either edge are moved one full
            // cycle so they reappear on the other side.
            if (pLeft < -width * 0.5F) {
                pLeft += this.listener.getTabsCount() * width;
            } else if (pLeft > getMeasuredWidth() + width * 0.5F) {
                pLeft -= this.listener.getTabsCount() * width;
            }
        }

        int currItem = this.listener.getCurrentItemRounded();
        // Only the current tab uses currentTextColor, which holds the fade set in selectTab.
        this.textPaint.setColor(pIndex == currItem ? this.currentTextColor : this.textColor);

        canvas.drawText(this.listener.getTabs().get(pIndex).label, pLeft, pBaseline, this.textPaint);

        if (this.listener.getTabs().get(pIndex).unread) {
            Rect rect = this.badgeRect;
            // Right edge of the badge is placed just short of half a tab width right of the text
            // centre.
            int badgeRight = (int) (pLeft + width * 0.48);
            int badgeLeft;
            int size;
            rect.left = badgeLeft = badgeRight - (size = this.badgeSize);
            rect.right = badgeLeft + size;
            Drawable badge = this.badgeDrawable;
            if (badge != null) {
                badge.setBounds(this.badgeRect);
            }

            badge = this.badgeDrawable;
            if (badge != null) {
                badge.draw(canvas);
            }
        }
    }

    public boolean onTouchEvent(MotionEvent pEvent) {
        if (listener != null) {
            Integer action;
            if (pEvent != null) {
                action = pEvent.getActionMasked();
            } else
                action = null;
            // Other actions still return true when a listener is set.
            if (action == null || action != MotionEvent.ACTION_DOWN) {
                if (action == null || action != MotionEvent.ACTION_UP) {
                    if (action != null && action == MotionEvent.ACTION_MOVE) {
                        if (this.dragging) {
                            this.dragOffset = pEvent.getX() - this.touchStartX;
                            this.invalidate();
                        } else if (Math.abs(pEvent.getX() - this.touchStartX) > (float) getMeasuredWidth() * 0.05F) {
                            if (this.listener.getTabsCount() > 3) {
                                this.dragging = true;
                            }
                        }

                        int currItem = this.listener.getCurrentItemRounded();
                        // Dragging is cancelled when pulling past the last tab or before the
                        // first, so the ends do not scroll.
                        if (currItem == this.listener.getTabsCount() - 1 && pEvent.getX() - this.touchStartX <= 0.0F) {
                            this.dragging = false;
                        }

                        currItem = this.listener.getCurrentItemRounded();
                        if (currItem == 0 && isAtFirstTab() && pEvent.getX() - this.touchStartX >= 0.0F) {
                            this.dragging = false;
                        }
                    }
                } else if (this.dragging) {
                    // The strip centre minus the drag offset is the x that ends up in the middle,
                    // which decides the target tab.
                    this.setCurrentItemByPosition((float) this.getMeasuredWidth() / 2.0F - this.dragOffset);
                } else {
                    if (this.listener.getTabsCount() > 3) {
                        this.setCurrentItemByPosition(pEvent.getX());
                    } else {
                        float x = pEvent.getX();
                        int measuredWidth = this.getMeasuredWidth();
                        // Three or fewer tabs: the tapped equal-width slot becomes the current
                        // item directly.
                        this.listener.setCurrentItemRounded((int) (x / (measuredWidth / this.listener.getTabsCount())));
                    }
                }
            } else {
                // Stops a running scroll animation so a new touch starts from the drawn state.
                this.touchStartX = pEvent.getX();
                if (this.dragging) {
                    this.clearAnimation();
                    this.dragging = false;
                }
            }

            return true;
        } else {
            return super.onTouchEvent(pEvent);
        }
    }

    public interface TabsListener {
        int getCurrentItem();

        int getCurrentItemRounded();

        ArrayList<LobbyTabsControl.TabItem> getTabs();

        int getTabsCount();

        void onTabSelected(int position);

        void onTabUnselected(int position);

        void setCurrentItem(int item);

        void setCurrentItemRounded(int item);
    }

    public LobbyTabsIndicator( Context context,  AttributeSet attributeSet, int pStyle) {
        super(context, attributeSet, pStyle);
        this.indicatorColor = ColorPalette.getColor2(ResourceIds.tabActive);
        this.selectedTextColor = ColorPalette.getColor2(ResourceIds.tabActive);
        this.textColor = ColorPalette.getColor2(ResourceIds.tabInactive);
        this.lineColor = ColorPalette.getColor2(ResourceIds.tabDivider);
        // Flag 1 enables anti-aliasing.
        this.linePaint = new Paint(1);
        this.lineRect = new Rect();
        this.badgeDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.unreadBadge, null);
        this.badgeSize = AppUtils.dpToPxInt(9);
        this.badgeRect = new Rect();
        this.textPaint = new Paint(1);
        this.currentTextColor = this.selectedTextColor;
        this.looping = true;

        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(AppUtils.dpToPx(16.0F));
        this.textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }

    public LobbyTabsIndicator( Context context,  AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
