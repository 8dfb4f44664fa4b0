/*
 * Text label showing a verified or unverified state, each with its own left icon, text color and
 * localized text. setVerify stores the state and redraws. Every visibility change redraws again
 * from the stored state, which is unverified until setVerify is called.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.main.ResourceIds;

import app.text.AppUtils;

import app.ui.TextScaleDrawable;

public class SettingsVerifyTextControl extends TextControl {

    private boolean verified = false;

    public SettingsVerifyTextControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateIcon() {

        if (verified) {

            // Icons are scaled to a fixed dp height, 8 for the tick and 10 for the cross, and
            // placed on the left of the text.
            setCompoundDrawablesWithIntrinsicBounds(TextScaleDrawable.fromImageWithHeight("images/tick.png", AppUtils.dpToPxInt(8)), null, null, null);
            setTextColor(getResources().getColor(ResourceIds.verifiedText));
            setText(AppUtils.localize("verified"));

        } else {

            setCompoundDrawablesWithIntrinsicBounds(TextScaleDrawable.fromImageWithHeight("images/x_icon.png", AppUtils.dpToPxInt(10)), null, null, null);
            setTextColor(getResources().getColor(ResourceIds.unverifiedText));
            setText(AppUtils.localize("unverified"));
        }
    }

    public void setVerify(boolean verified) {

        this.verified = verified;
        updateIcon();
    }

    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
        updateIcon();
    }

}
