/*
 * Base window for popups inflated from a layout resource. The constructor inflates and measures
 * the content with no size limit, so its natural height is known before it is shown. It also lets
 * outside touches dismiss the popup over a transparent background, and sends BACK to dismiss(),
 * which subclasses override to animate. Subclasses set anchorView so that touches over the anchor
 * are screened by the interceptor.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.main.GameApplication;

public class BasePopup extends PopupWindow {

    protected View contentView;
    protected View anchorView;

    public BasePopup(int layoutRes, int width, int height) {
        super(width, height);

        contentView = LayoutInflater.from(GameApplication.getAppContext()).inflate(layoutRes, null);
        // UNSPECIFIED specs let getContentHeight report the full natural height, which subclasses
        // use as slide distance and vertical offset.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        setContentView(contentView);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnKeyListener(this::onBackKey);
        setTouchInterceptor(this::isTouchInAnchor);
    }

    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return true;
    }

    // Touches that land inside the anchor view are consumed here.
    private boolean isTouchInAnchor(View v, MotionEvent event) {
        // Bounds are strict, so a touch exactly on an edge counts as outside: an anchor at x 100
        // with width 50 accepts rawX 120 but not 100 or 150.
        if (anchorView == null) return false;

        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        return (anchorLocation[0] < event.getRawX()) && (event.getRawX() < (anchorLocation[0] + anchorView.getWidth()))
                && (anchorLocation[1] < event.getRawY()) && (event.getRawY() < (anchorLocation[1] + anchorView.getHeight()));
    }

    public final <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    public int getContentHeight() {
        return contentView != null ? contentView.getMeasuredHeight() : 0;
    }
}
