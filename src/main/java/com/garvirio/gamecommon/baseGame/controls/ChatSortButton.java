/*
 * Builds a tappable sort option from an inflated layout holding a label, a radio image and an
 * arrow image, and tracks its sort order. Taps move the order along, setSortState redraws the
 * three parts for the new order, and a registered SortStateListener hears about changes. Click
 * handling is wired to the view itself, so outside click listeners are not used.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.ColorPalette;
import app.text.AppUtils;
import app.text.Log2;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.main.DrawableIds;

import app.lobby.AppTypes;

public class ChatSortButton extends LinearLayout implements View.OnClickListener {
    private TextControl label;
    private Drawable radioOffIcon;
    private Drawable radioOnIcon;
    private ImageControl radioButton;
    private SortStateListener sortStateListener;
    /**
     * Set to Disable in the constructor before any click can arrive.
     */
    private AppTypes.SortOrder sortState;
    private Drawable sortUpIcon;
    private Drawable sortDownIcon;
    private ImageControl sortIcon;

    public interface SortStateListener {
        void onSortStateChanged(ChatSortButton sortButton, AppTypes.SortOrder sortOrder);
    }

    @Override
    public void onClick(View v) {
        // From Disable or SortDown the order moves to sortState.next(); SortUp goes back to
        // SortDown.
        if (v == this) {
            switch (sortState) {
                case Disable:
                case SortDown:
                    setSortState(sortState.next());
                    break;
                case SortUp:
                    setSortState(AppTypes.SortOrder.SortDown);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops outside listeners so clicks keep going to onClick.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        Log2.verbose("ChatSortButton.setOnClickListener -> empty");
    }

    public void setOnSortStateChanged(SortStateListener sortStateListener) {
        this.sortStateListener = sortStateListener;
    }

    public void setSortState(AppTypes.SortOrder sortState) {
        // Only a real change to SortUp or SortDown counts. Setting the same order again, or any
        // move to Disable, updates the view but does not notify the listener.
        boolean changed = this.sortState != sortState && sortState != AppTypes.SortOrder.Disable;
        this.sortState = sortState;
        switch (sortState) {
            case Disable:
                radioButton.setImage(radioOffIcon);
                // INVISIBLE rather than GONE keeps the arrow's space, so the label does not shift
                // when sorting turns on.
                sortIcon.setVisibility(View.INVISIBLE);
                label.setTextColor(ColorPalette.getColor2(ResourceIds.sort_button_text_disabled));
                setBackgroundResource(DrawableIds.sort_button_background_disabled);
                break;
            case SortUp:
                radioButton.setImage(radioOnIcon);
                sortIcon.setVisibility(View.VISIBLE);
                sortIcon.setImage(sortUpIcon);
                label.setTextColor(ColorPalette.getColor2(ResourceIds.sort_button_text_enabled));
                setBackgroundResource(DrawableIds.sort_button_background_enabled);
                break;
            case SortDown:
                radioButton.setImage(radioOnIcon);
                sortIcon.setVisibility(View.VISIBLE);
                sortIcon.setImage(sortDownIcon);
                label.setTextColor(ColorPalette.getColor2(ResourceIds.sort_button_text_enabled));
                setBackgroundResource(DrawableIds.sort_button_background_enabled);
                break;
            default:
                break;
        }
        // The listener is called only after the new images, colors and background are in place.
        if (changed && sortStateListener != null) {
            sortStateListener.onSortStateChanged(this, this.sortState);
        }
        invalidate();
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Icons are loaded before inflation, and the child views are looked up before the final
     * setSortState call, because that call needs both.
     */
    public ChatSortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        sortUpIcon = AssetManager.getInstance().getDrawableByName("images/sort_icon_up.png");
        sortDownIcon = AssetManager.getInstance().getDrawableByName("images/sort_icon_down.png");
        radioOnIcon = AssetManager.getInstance().getDrawableByName("images/radio_button_on.png");
        radioOffIcon = AssetManager.getInstance().getDrawableByName("images/radio_button_off.png");
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(UiResourceIds.chat_sort_button, this);
        label = (TextControl) findViewById(ViewIds2.sort_button_label);
        radioButton = (ImageControl) findViewById(ViewIds2.sort_button_radio);
        radioButton.setImage(radioOffIcon);
        sortIcon = (ImageControl) findViewById(ViewIds2.sort_button_icon);
        sortIcon.setImage(sortDownIcon);
        // Overrides the images set just above, turning the radio off and hiding the arrow. No
        // listener is called, since the new order is Disable and none is registered yet.
        setSortState(AppTypes.SortOrder.Disable);
        setPadding(AppUtils.dpToPxInt(2), 0, AppUtils.dpToPxInt(4), 0);
        // Registers through super, since the override above discards every listener.
        super.setOnClickListener(this);
    }
}
