/*
 * Shows a loot box icon with a count badge that sits either at the top end or below the icon. The
 * constructor inflates the layout into this frame and then applies the XML attributes in this
 * order: icon size, badge size, badge text size, badge placement, then the rank image. Badge
 * placement is done through a ConstraintSet rebuilt on the root layout. The rank image is drawn by
 * the inner LootBoxImageControl at small size. Callers then use setCount, which writes the badge
 * label and switches between the active and zero styles; these differ in fade alpha, badge enabled
 * state and text color.
 */
package com.garvirio.gamecommon.baseGame.controls.rewards;

import android.util.TypedValue;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;
import app.text.ColorPalette;

import res.R;

import app.lobby.AppTypes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LootBoxCounterControl extends FrameLayout {

    private final ConstraintLayout rootLayout;
    private final LootBoxImageControl lootBoxImage;
    private final ImageControl badgeImage;
    private final TextControl badgeText;
    private final ImageControl lootBoxFade;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public enum BadgePosition {
        TOP_END(0),
        BOTTOM(1);

        public static final Companion Companion = new Companion();
        private final int value;

        BadgePosition(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static final class Companion {
            private Companion() {
            }

            // Unknown values fall back to TOP_END.
            public final BadgePosition fromValue(int value) {
                // Linear scan of both constants: 1 returns BOTTOM, while 7 matches nothing and
                // falls through to the default.
                for (BadgePosition badgePosition : BadgePosition.values()) {
                    if (badgePosition.getValue() == value) {
                        return badgePosition;
                    }
                }
                return BadgePosition.TOP_END;
            }
        }
    }

    public LootBoxCounterControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LootBoxCounterControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this frame, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.loot_box_counter_control, this, true);
        this.rootLayout = findViewById(R.id.rootLayout);
        this.lootBoxImage = findViewById(R.id.imageControl_lootBox);
        this.badgeImage = findViewById(R.id.imageControl_badge);
        this.badgeText = findViewById(R.id.textControl_badge);
        this.lootBoxFade = findViewById(R.id.imageControl_lootBox_fade);
        // In the layout editor or without XML attributes, styling stops here, so sizes, badge
        // placement and rank image stay as the inflated layout defines them.
        if (isInEditMode() || attributeSet == null) {
            return;
        }
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.LootBoxCounterControl, 0, 0);
        int lootBoxWidth = attributes.getDimensionPixelSize(R.styleable.LootBoxCounterControl_lootBoxWidth, 0);
        int lootBoxHeight = attributes.getDimensionPixelSize(R.styleable.LootBoxCounterControl_lootBoxHeight, 0);
        int badgeWidth = attributes.getDimensionPixelSize(R.styleable.LootBoxCounterControl_badgeWidth, 0);
        int badgeHeight = attributes.getDimensionPixelSize(R.styleable.LootBoxCounterControl_badgeHeight, 0);
        float badgeTextSize = attributes.getDimension(R.styleable.LootBoxCounterControl_badgeTextSize, 0.0f);
        // Each size is applied only when both dimensions are positive, so a missing or zero
        // attribute keeps the layout's own size.
        if (lootBoxWidth > 0 && lootBoxHeight > 0) {
            setLootBoxSize(lootBoxWidth, lootBoxHeight);
        }
        // Badge size must come before badge gravity: setBadgeSize installs fresh layout params
        // that carry no constraints, and setBadgeGravity then rebuilds the badge's constraints.
        if (badgeWidth > 0 && badgeHeight > 0) {
            setBadgeSize(badgeWidth, badgeHeight);
        }
        if (badgeTextSize > 0.0f) {
            // Pixels, matching getDimension, which already converts to px.
            this.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize);
        }
        // A missing badgeGravity reads as 0, which fromValue maps to TOP_END; a missing rankLevel
        // reads as 1.
        setBadgeGravity(attributes.getInteger(R.styleable.LootBoxCounterControl_badgeGravity, 0));
        setRankLevel(attributes.getInteger(R.styleable.LootBoxCounterControl_rankLevel, 1));
        // Returns the TypedArray to the system pool, so it has to follow the last attribute read.
        attributes.recycle();
    }

    /**
     * Label rules: 0 shows "-", 1 to 99 show their digits, and any other count shows "99+". For
     * example, 42 gives "42" and 150 gives "99+". Only zero selects the dimmed style, so 150 still
     * shows as active.
     */
    public final void setCount(int count) {
        String label;
        boolean inRange = false;
        if (count == 0) {
            label = "-";
        } else {
            if (1 <= count && count < 100) {
                inRange = true;
            }
            if (inRange) {
                label = String.valueOf(count);
            } else {
                label = "99+";
            }
        }
        this.badgeText.setText(label);
        if (count == 0) {
            applyZeroStyle();
        } else {
            applyActiveStyle();
        }
    }

    /**
     * Replaces the badge's layout params instead of editing them, which drops any constraints the
     * badge had; the constructor calls this before setBadgeGravity for that reason.
     */
    private final void setBadgeSize(int width, int height) {
        this.badgeImage.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
    }

    /**
     * Edits the existing params in place so the icon keeps its constraints from the layout; the
     * cast requires the icon to be a direct child of the ConstraintLayout.
     */
    private final void setLootBoxSize(int width, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.lootBoxImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.lootBoxImage.setLayoutParams(layoutParams);
    }

    private final void setBadgeGravity(int gravity) {
        setBadgeGravity(BadgePosition.Companion.fromValue(gravity));
    }

    /**
     * Copies the root layout's current constraints, rewires the badge and icon for the chosen
     * position, and writes the set back. Cloning first keeps the constraints of the views not
     * touched here.
     */
    private final void setBadgeGravity(BadgePosition badgePosition) {
        ImageView imageView = this.badgeImage;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.rootLayout);
        switch (badgePosition) {
            case TOP_END:
                // The badge sits at the parent's top end, and the icon's top hangs from the badge's
                // bottom.
                constraintSet.clear(imageView.getId(), ConstraintSet.TOP);
                constraintSet.clear(imageView.getId(), ConstraintSet.START);
                constraintSet.clear(this.lootBoxImage.getId(), ConstraintSet.BOTTOM);
                constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, this.lootBoxImage.getId(), ConstraintSet.TOP);
                constraintSet.connect(this.lootBoxImage.getId(), ConstraintSet.TOP, imageView.getId(), ConstraintSet.BOTTOM);
                break;
            case BOTTOM:
                // The icon stretches from the parent top down to the badge, and the badge is
                // pinned to the bottom and centered horizontally by its start and end links.
                constraintSet.clear(imageView.getId(), ConstraintSet.BOTTOM);
                constraintSet.clear(this.lootBoxImage.getId(), ConstraintSet.TOP);
                constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(this.lootBoxImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(this.lootBoxImage.getId(), ConstraintSet.BOTTOM, imageView.getId(), ConstraintSet.TOP);
                // The badge top also links back to the icon bottom with a 3 dp margin, so the two
                // form a vertical chain with a small gap.
                constraintSet.connect(imageView.getId(), ConstraintSet.TOP, this.lootBoxImage.getId(), ConstraintSet.BOTTOM, AppUtils.dpToPxInt(3));
                break;
            default:
                break;
        }
        constraintSet.applyTo(this.rootLayout);
        this.rootLayout.invalidate();
    }

    private final void setRankLevel(int level) {
        setRankLevel(AppTypes.LootboxType.fromValue(level));
    }

    private final void setRankLevel(AppTypes.LootboxType lootboxType) {
        // Always uses the small icon at scale 1.0, so the image loads by path rather than through
        // the scaled-drawable branch.
        this.lootBoxImage.setRankImage(lootboxType, LootBoxImageControl.IconSize.SMALL, 1.0f);
    }

    private final void applyActiveStyle() {
        // Alpha 0 hides the fade overlay, so the icon shows at full brightness.
        this.lootBoxFade.setAlpha(0.0f);
        this.badgeImage.setEnabled(true);
        this.badgeText.setTextColor(ColorPalette.getColor2(R.color.upgradeBadgeTextColor));
    }

    private final void applyZeroStyle() {
        // The fade overlay at 0.6 alpha dims the icon, while the badge image is disabled and its
        // text takes the disabled color.
        this.lootBoxFade.setAlpha(0.6f);
        this.badgeImage.setEnabled(false);
        this.badgeText.setTextColor(ColorPalette.getColor2(R.color.badgeDisabledColor));
    }
}
