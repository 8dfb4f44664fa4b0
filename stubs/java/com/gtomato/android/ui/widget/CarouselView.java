// Stand-in for gtomato's CarouselView (the carousel library is served only from JitPack): a
// horizontal RecyclerView that snaps items to its centre, hands each child's offset from the
// centre (in item widths) to a ViewTransformer, reports the centred item to an
// OnItemSelectedListener and wraps scroll targets when infinite.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.manager.CarouselLayoutManager;

public class CarouselView extends RecyclerView {

    public enum DrawOrder { FirstBack, FirstFront, CenterFront, CenterBack }

    /** Places a child; position is its offset from the centre in item widths (0 = centred). */
    public interface ViewTransformer {
        void transform(View view, float position);

        void onAttach(CarouselLayoutManager layoutManager);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter);

        void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter);
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(CarouselView carouselView, int newState) {
        }
    }

    private final CarouselLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ViewTransformer transformer;
    private OnItemSelectedListener itemSelectedListener;
    private OnScrollListener carouselScrollListener;
    private boolean infinite;
    private boolean snapAttached;
    private int currentPosition = NO_POSITION;
    private int pendingPosition = NO_POSITION;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CarouselLayoutManager(context);
        setLayoutManager(layoutManager);
        setChildrenDrawingOrderEnabled(true);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentPosition();
                }
                if (carouselScrollListener != null) {
                    carouselScrollListener.onScrollStateChanged(CarouselView.this, newState);
                }
            }
        });
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        if (transformer != null) {
            transformer.onAttach(layoutManager);
        }
        applyTransformation();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.carouselScrollListener = listener;
    }

    /**
     * Infinite here only wraps scroll targets and long scroll distances; the items are laid out
     * once, so scrolling stops at the first and the last, unlike the library, whose infinite
     * carousel repeats its items without end.
     */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /** When set, a scroll always comes to rest with an item in the centre. */
    public void setScrollingAlignToViews(boolean align) {
        if (align && !snapAttached) {
            snapHelper.attachToRecyclerView(this);
            snapAttached = true;
        } else if (!align && snapAttached) {
            snapHelper.attachToRecyclerView(null);
            snapAttached = false;
        }
    }

    public int getCurrentPosition() {
        return currentPosition == NO_POSITION ? 0 : currentPosition;
    }

    /** Scrolls until the item is in the centre (also one already on screen beside it). */
    @Override
    public void smoothScrollToPosition(int position) {
        if (getChildCount() == 0) { // not laid out yet: the first layout centres it
            pendingPosition = normalize(position);
            requestLayout();
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(normalize(position));
        layoutManager.startSmoothScroll(scroller);
    }

    /** An infinite carousel goes round: a scroll of whole turns brings the same item back to the centre. */
    @Override
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator, int duration) {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
        if (infinite && first != null && first.getWidth() > 0 && count > 0) {
            dx %= count * first.getWidth();
        }
        super.smoothScrollBy(dx, dy, interpolator, duration);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(normalize(position));
        post(this::updateCurrentPosition);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding lets the first and last items reach the centre; a new one (or a pending scroll) lays the
        // item out again in the centre before it counts as the current one.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        boolean settled = true;
        if (first != null && first.getWidth() > 0) {
            int side = Math.max(0, (getWidth() - first.getWidth()) / 2);
            if (getPaddingLeft() != side || getPaddingRight() != side || pendingPosition != NO_POSITION) {
                setClipToPadding(false);
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                layoutManager.scrollToPositionWithOffset(pendingPosition != NO_POSITION ? pendingPosition
                        : getChildAdapterPosition(centredChild()), 0);
                pendingPosition = NO_POSITION;
                settled = false;
            }
        }
        applyTransformation();
        if (settled && getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentPosition();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        DrawOrder order = layoutManager.getDrawOrder();
        if (order == DrawOrder.FirstFront) {
            return childCount - 1 - drawingPosition;
        }
        if (order == DrawOrder.CenterFront || order == DrawOrder.CenterBack) {
            // Children sorted by distance from the centre: the nearest last (CenterFront) or first.
            Integer[] indexes = new Integer[childCount];
            for (int i = 0; i < childCount; i++) {
                indexes[i] = i;
            }
            final float center = getWidth() / 2f;
            java.util.Arrays.sort(indexes, (a, b) -> Float.compare(
                    Math.abs(childCenter(getChildAt(b)) - center), Math.abs(childCenter(getChildAt(a)) - center)));
            int index = order == DrawOrder.CenterFront ? drawingPosition : childCount - 1 - drawingPosition;
            return indexes[index];
        }
        return drawingPosition;
    }

    private int normalize(int position) {
        Adapter<?> adapter = getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count == 0) {
            return 0;
        }
        if (infinite) {
            return ((position % count) + count) % count;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    private float childCenter(View child) {
        return (child.getLeft() + child.getRight()) / 2f + child.getTranslationX();
    }

    private void applyTransformation() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getWidth();
            if (width == 0) {
                continue;
            }
            float offset = ((child.getLeft() + child.getRight()) / 2f - center) / width;
            transformer.transform(child, offset);
        }
        invalidate();
    }

    private View centredChild() {
        float center = getWidth() / 2f;
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void updateCurrentPosition() {
        View nearest = centredChild();
        if (nearest == null) {
            return;
        }
        int position = getChildAdapterPosition(nearest);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        if (itemSelectedListener != null) {
            if (old != NO_POSITION) {
                itemSelectedListener.onItemDeselected(this, old, old, getAdapter());
            }
            itemSelectedListener.onItemSelected(this, position, position, getAdapter());
        }
    }
}
