package com.garvirio.gamecommon.baseGame.controls;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.ui.EmoticonPagerAdapter;

/**
 * Popup hosting a ViewPager of emoticon pages, shown next to an anchor view. The constructor wires
 * the adapter into the pager, getViewRect computes an anchor's on-screen bounds, and showAnchored
 * uses those bounds to place the popup above or below the anchor.
 */
public class PagerPopup extends BasePopup {
    public PagerPopup(EmoticonPagerAdapter adapter) {
        // The height is 128 dp converted to pixels for the current display.
        super(UiResourceIds.pagerPopupLayout, -1, AppUtils.dpToPxInt(128));

        ViewPager viewPager = (ViewPager) findView(ViewIds2.viewPager);

        // Keeps one page on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }


    public static Rect getViewRect(View anchor) {
        int[] location = new int[2];

        // Screen coordinates are used because the popup is positioned against the root view, not
        // the anchor's parent.
        anchor.getLocationOnScreen(location);

        Rect viewRect = new Rect();

        viewRect.left = location[0];
        viewRect.top = location[1];
        viewRect.right = viewRect.left + anchor.getWidth();
        viewRect.bottom = viewRect.top + anchor.getHeight();

        return viewRect;
    }

    public void refresh() {
        ViewPager viewPager = (ViewPager) findView(ViewIds2.viewPager);

        if(viewPager != null) {
            EmoticonPagerAdapter adapter = (EmoticonPagerAdapter) viewPager.getAdapter();

            // Clearing the adapter's contents rather than replacing it keeps the pager wiring from
            // the constructor.
            if(adapter != null)
                adapter.clear();
        }
    }


    public void showAnchored(View anchor, View focusView, boolean up) {
        if(anchor == null)
            return;

        // Both checks skip showing when there is no anchor or root to position against.
        if(anchor.getRootView() == null)
            return;

        this.anchorView = focusView;

        Rect rect = getViewRect(anchor);

        // Placing above uses the popup's own height; for example, anchor top 500 and height 384
        // give y 116, while placing below uses the anchor's bottom edge.
        showAtLocation(anchor.getRootView(), Gravity.START | Gravity.TOP, rect.left,up ? rect.top - getHeight() : rect.bottom);
    }
}
