/*
 * The constructor installs the one checked-change listener, which re-picks the drawables on every
 * change and forwards to switchListener unless the silent flag is up. The overridden drawable
 * setters record the off-state track and thumb, which applyDrawables falls back to.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * On/off switch of the lobby screens. A change made by the user reaches the switch listener;
 * applyChecked sets the state silently. With active drawables set, the track and thumb swap to
 * them while the switch is on.
 */
public class LobbySwitchControl extends SwitchControl {

    public interface SwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    private SwitchListener switchListener;
    private boolean silent;
    private Drawable trackDrawable;
    private Drawable trackActiveDrawable;
    private Drawable thumbDrawable;
    private Drawable thumbActiveDrawable;

    public LobbySwitchControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fires for setChecked calls as well as user taps; applyChecked relies on the silent flag
        // to skip the listener.
        setOnCheckedChangeListener((button, checked) -> {
            applyDrawables();
            if (!silent && switchListener != null) {
                if (checked) {
                    switchListener.onSwitchOn();
                } else {
                    switchListener.onSwitchOff();
                }
            }
        });
    }

    public void setSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void applyChecked(boolean checked) {
        // The listener fires synchronously inside setChecked, so the flag must be raised before
        // the call and cleared after it.
        silent = true;
        setChecked(checked);
        silent = false;
        // setChecked fires nothing when the state does not change, so the drawables are re-picked
        // explicitly.
        applyDrawables();
    }

    public void release() {
        switchListener = null;
    }

    @Override
    public void setTrackDrawable(Drawable track) {
        // Stored as the off-state track so applyDrawables can restore it after showing the active
        // one.
        trackDrawable = track;
        super.setTrackDrawable(track);
    }

    @Override
    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        super.setThumbDrawable(thumb);
    }

    public void setTrackActiveDrawable(Drawable drawable) {
        trackActiveDrawable = drawable;
        applyDrawables();
    }

    public void setThumbActiveDrawable(Drawable drawable) {
        thumbActiveDrawable = drawable;
        applyDrawables();
    }

    private void applyDrawables() {
        // Uses the super setters so the stored off-state drawables are never replaced. For
        // example, checked with no active track keeps trackDrawable, and a null pick leaves the
        // current drawable as it is.
        Drawable track = isChecked() && trackActiveDrawable != null ? trackActiveDrawable : trackDrawable;
        Drawable thumb = isChecked() && thumbActiveDrawable != null ? thumbActiveDrawable : thumbDrawable;
        if (track != null) {
            super.setTrackDrawable(track);
        }
        if (thumb != null) {
            super.setThumbDrawable(thumb);
        }
    }
}
