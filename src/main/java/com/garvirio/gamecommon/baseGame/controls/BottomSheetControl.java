/*
 * Wraps a Material BottomSheetBehavior around an inflated sheet layout with a header slot, a
 * content slot, two tappable text controls, a title and a divider. Setters such as
 * setSheetPeekHeight and setSheetDraggable only store their values until setup runs. setup then
 * looks up the behavior, applies those values and registers a SheetCallback that drives the
 * optional dimming view and forwards slide and state events to a ControlCallback. Before setup,
 * sheetBehavior is null, so collapse, expand, isExpanded and clearCallback do nothing or return
 * false. A tap on either text control collapses the sheet, then reports either the two stored
 * display values or a close to the same listener.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import main.ViewIds;
import app.text.ColorPalette;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class BottomSheetControl extends FrameLayout {

    private View rootView;
    private BottomSheetBehavior<View> sheetBehavior;
    private ControlCallback popupListener;

    private View dimmingView;

    private FrameLayout contentLayout;
    private FrameLayout headerLayout;
    private TextControl primaryText;
    private TextControl secondaryText;
    private View divider;
    private TextControl titleText;
    /**
     * These two values are not shown anywhere; they are only handed to onValuesChanged when the
     * secondary text is tapped.
     */
    private @NonNull String primaryDisplayValue = "";
    private @NonNull String secondaryDisplayValue = "";
    /**
     * Defaults to 0 until setSheetPeekHeight runs; collapse and setup re-apply whatever is stored
     * here.
     */
    private int sheetPeekHeight;
    /**
     * Upper bound for the dimming view's alpha while the sheet slides; SheetCallback reads it on
     * every slide.
     */
    private float maxAlpha = 0.5f;
    private boolean sheetDraggable = true;

    public Map<Integer, View> _$_findViewCache;

    /**
     * Field initializers run after super() and before the constructor body, so the inflated root
     * can be painted with this color.
     */
    private int customBackgroundColor = ColorPalette.getColor2(ResourceIds.bottomSheetBackground);

    public BottomSheetControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this._$_findViewCache = new LinkedHashMap();

        // With a parent and attachToRoot set to true, inflate returns that parent, so rootView is
        // this control itself and later background and height changes apply to the whole sheet.
        View rootView = LayoutInflater.from(context)
                .inflate(UiResourceIds.bottomSheetControl, this, true);

        this.contentLayout = (FrameLayout) rootView.findViewById(ViewIds.bottomSheetContent);
        this.headerLayout = (FrameLayout) rootView.findViewById(ViewIds.bottomSheetHeader);
        this.primaryText = (TextControl) rootView.findViewById(ViewIds.bottomSheetPrimaryText);
        this.secondaryText = (TextControl) rootView.findViewById(ViewIds.bottomSheetSecondaryText);
        this.titleText = (TextControl) rootView.findViewById(ViewIds.bottomSheetTitle);
        this.divider = rootView.findViewById(ViewIds.bottomSheetDivider);
        rootView.setBackgroundColor(customBackgroundColor);

        this.rootView = rootView;
    }

    /**
     * Binds the two text controls to one listener. Each tap collapses first and then notifies, and
     * a null listener still allows the collapse.
     */
    private final void setOnBottomSheetPopupListener(ControlCallback listener) {
        this.popupListener = listener;
        TextView textView = this.secondaryText;
        TextView button;
        if (textView != null) {
            button = textView;
            button.setOnClickListener((view) -> {
                BottomSheetControl.this.collapse();
                ControlCallback popupListener;
                if ((popupListener = BottomSheetControl.this.popupListener) != null) {
                    popupListener.onValuesChanged(BottomSheetControl.this.primaryDisplayValue,
                            BottomSheetControl.this.secondaryDisplayValue);
                }

            });
        }

        textView = this.primaryText;
        if (textView != null) {
            button = textView;
            button.setOnClickListener((view) -> {
                BottomSheetControl.this.collapse();
                ControlCallback popupListener;
                if ((popupListener = BottomSheetControl.this.popupListener) != null) {
                    popupListener.onClose();
                }

            });
        }

    }

    public final int getCustomBackgroundColor() {
        return this.customBackgroundColor;
    }

    @Nullable
    public View getDimmingView() {
        return this.dimmingView;
    }

    public final float getMaxAlpha() {
        return this.maxAlpha;
    }

    @NonNull
    public final String getPrimaryDisplayValue() {
        return this.primaryDisplayValue;
    }

    @NonNull
    public final String getSecondaryDisplayValue() {
        return this.secondaryDisplayValue;
    }

    public final boolean getSheetDraggable() {
        return this.sheetDraggable;
    }

    public final int getSheetPeekHeight() {
        return this.sheetPeekHeight;
    }

    /**
     * Passes null to the single-callback setter of the behavior; callbacks added with
     * addBottomSheetCallback go through a different method.
     */
    public final void clearCallback() {
        BottomSheetBehavior behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setBottomSheetCallback(null);
        }

    }

    /**
     * Re-applies the stored peek height before collapsing, so the collapsed sheet settles at the
     * current sheetPeekHeight.
     */
    public final void collapse() {
        BottomSheetBehavior behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setPeekHeight(this.sheetPeekHeight);
        }

        behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    /**
     * Registers a one-shot CollapseCallback after requesting the collapse; onComplete runs at the
     * next STATE_COLLAPSED report, and the callback then removes itself.
     */
    public final void collapseThen(@NonNull Function0<Unit> onComplete) {
        final BottomSheetBehavior<View> behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setPeekHeight(this.sheetPeekHeight);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            behavior.addBottomSheetCallback(new CollapseCallback(onComplete, behavior));
        }

    }

    public final boolean isExpanded() {
        BottomSheetBehavior behavior = this.sheetBehavior;
        return behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public final void expand() {
        BottomSheetBehavior behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    /**
     * Clears the slot before adding, so the content frame holds only the latest view.
     */
    public final void setContentView(@NonNull View view) {
        FrameLayout layout = this.contentLayout;
        if (layout != null) {
            layout.removeAllViews();
        }

        layout = this.contentLayout;
        if (layout != null) {
            layout.addView(view);
        }

    }

    public final void setCustomBackgroundColor(int color) {
        this.customBackgroundColor = color;
        View root = this.rootView;
        if (root != null) {
            root.setBackgroundColor(color);
        }

    }

    /**
     * Tapping the dimming view collapses the sheet; SheetCallback controls its visibility and
     * alpha during slides.
     */
    public void setDimmingView(@Nullable View dimmingView) {
        this.dimmingView = dimmingView;
        View dimming = this.dimmingView;
        if (dimming != null) {
            dimming.setOnClickListener((view) -> {
                this.collapse();
            });
        }

    }

    /**
     * Swapping in a custom header makes the header frame a tap-to-toggle area. The built-in texts
     * become INVISIBLE, which keeps their layout space, while the divider becomes GONE, which
     * frees its space.
     */
    public final void setHeaderView(@NonNull View view) {
        FrameLayout layout = this.headerLayout;
        if (layout != null) {
            layout.removeAllViews();
        }

        layout = this.headerLayout;
        if (layout != null) {
            layout.addView(view);
        }

        layout = this.headerLayout;
        if (layout != null) {
            layout.setOnClickListener((clickView) -> {
                this.onHeaderClick(this, clickView);
            });
        }

        TextView textView = this.primaryText;
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }

        textView = this.secondaryText;
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }

        textView = this.titleText;
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }

        View dividerView = this.divider;
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing while dragging is disabled. It expands only from STATE_COLLAPSED; any other
     * state, or a missing behavior, leads to collapse.
     */
    private static final void onHeaderClick(BottomSheetControl control, View view) {
        if (control.sheetDraggable) {
            BottomSheetBehavior behavior = control.sheetBehavior;
            boolean isCollapsed = behavior != null && behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
            boolean shouldExpand = false;
            if (isCollapsed) {
                shouldExpand = true;
            }

            if (shouldExpand) {
                control.expand();
            } else {
                control.collapse();
            }
        }

    }

    /**
     * Writing into the existing LayoutParams alone does not trigger a new layout; passing them
     * back through setLayoutParams does.
     */
    public final void setLayoutHeight(int heightPx) {
        View root = this.rootView;
        if (root != null) {
            root.getLayoutParams().height = heightPx;
            root.setLayoutParams(root.getLayoutParams());
        }
    }

    public final void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public final void setPrimaryDisplayValue(@NonNull String value) {
        this.primaryDisplayValue = value;
    }

    public final void setSecondaryDisplayValue(@NonNull String value) {
        this.secondaryDisplayValue = value;
    }

    /**
     * Stored so that setup can apply it later if the behavior does not exist yet.
     */
    public final void setSheetDraggable(boolean draggable) {
        this.sheetDraggable = draggable;
        BottomSheetBehavior behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setDraggable(draggable);
        }

    }

    public final void setSheetPeekHeight(int heightPx) {
        this.sheetPeekHeight = heightPx;
        BottomSheetBehavior behavior = this.sheetBehavior;
        if (behavior != null) {
            behavior.setPeekHeight(heightPx);
        }

    }

    public final void setTitle(@NonNull String title) {
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText(title);
        }

    }

    /**
     * BottomSheetBehavior.from throws unless this view's layout params are CoordinatorLayout
     * params carrying a BottomSheetBehavior, so call setup after the view is placed in such a
     * parent. Each call adds another SheetCallback.
     */
    public void setup(@Nullable final ControlCallback callback) {
        this.setOnBottomSheetPopupListener(callback);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(this);
        this.sheetBehavior = (BottomSheetBehavior<View>) behavior;
        BottomSheetBehavior currentBehavior = this.sheetBehavior;
        if (currentBehavior != null) {
            currentBehavior.setPeekHeight(this.sheetPeekHeight);
            currentBehavior.setDraggable(this.sheetDraggable);
            currentBehavior.addBottomSheetCallback(new SheetCallback(currentBehavior, this, callback));
        }

    }
}
