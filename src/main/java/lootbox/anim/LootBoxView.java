/*
 * Inflates a loot box layout into itself and keeps five child controls: the closed box image, a
 * fade layer, the reward image and two reward value controls, of which only one is shown at a
 * time. setReward fills the reward controls and then, when the scale stored earlier by setScale is
 * below 1, shrinks them, reading image sizes in a posted callback. Alpha drives whether the reward
 * shows: onValue maps a value from 0 to 1000 onto alpha, reset sets it to zero and resetAlpha
 * restores fixed values. playOpenAnimation sets the reward, runs the person callback and hands
 * onValue to DelayedAnimations as its listener.
 */
package lootbox.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl;
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl.IconSize;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.lobby.AppTypes;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import animation.DelayedAnimations;
import tournament2.TournamentItem;

/**
 * Shows a closed loot box and, above a fade layer, the reward it contains.
 */
final public class LootBoxView extends FrameLayout implements LootBoxLevelView, DelayedAnimations.FloatListener {
    public Map<Integer, View> viewCache;
    private final ImageControl fadeImage;
    private final TextControl rewardValueText;
    private final LootBoxImageControl rewardValueImage;
    private final LootBoxImageControl closedImage;
    private final ImageControl rewardImage;

    /**
     * Set by setReward and setHasReward, and cleared by reset.
     */
    private boolean hasReward;
    /**
     * Defaults to 1, which leaves the reward controls at their laid-out size. setScale only stores
     * the value, which takes effect at the next setReward.
     */
    private float scale = 1.0f;
    /**
     * Holds the first recorded width and height of each resized image control, so later resizes
     * stay relative to that size and do not compound.
     */
    private final Map<ImageControl, int[]> baseSizes = new LinkedHashMap<>();

    public LootBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        viewCache = new LinkedHashMap<>();
        // Inflates with attachToRoot true, so root is this view itself and the children are added
        // under it.
        View root = LayoutInflater.from(context).inflate(UiResourceIds.loot_box_view, this, true);
        
        View closedImage = root.findViewById(ViewIds2.imageControl_lootbox_closed);
        // Each lookup is checked for null before the cast, so an id missing from the layout fails
        // here in the constructor.
        Intrinsics.checkNotNullExpressionValue(closedImage, "it.findViewById(R.id.imageControl_lootbox_closed)");
        this.closedImage = (LootBoxImageControl) closedImage;
        View fadeImage = root.findViewById(ViewIds2.imageControl_lootbox_fade);
        Intrinsics.checkNotNullExpressionValue(fadeImage, "it.findViewById(R.id.imageControl_lootbox_fade)");
        this.fadeImage = (ImageControl) fadeImage;
        View rewardImage = root.findViewById(ViewIds2.imageControl_lootbox_reward);
        Intrinsics.checkNotNullExpressionValue(rewardImage, "it.findViewById(R.id.imageControl_lootbox_reward)");
        this.rewardImage = (ImageControl) rewardImage;
        View rewardText = root.findViewById(ViewIds2.textControl_lootbox_reward_value);
        Intrinsics.checkNotNullExpressionValue(rewardText, "it.findViewById(R.id.tex…rol_lootbox_reward_value)");
        this.rewardValueText = (TextControl) rewardText;
        View rewardValueImage = root.findViewById(ViewIds2.imageControl_lootbox_reward_value);
        Intrinsics.checkNotNullExpressionValue(rewardValueImage, "it.findViewById(R.id.ima…rol_lootbox_reward_value)");
        this.rewardValueImage = (LootBoxImageControl) rewardValueImage;
        setClipChildren(false);
    }

    public LootBoxView(Context context) {
        this(context, null, 0);
    }

    public LootBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bit 2 of mask turns attrs into null and bit 4 turns defStyleAttr into 0. For example, mask 6
     * behaves like LootBoxView(context).
     */
    public LootBoxView(Context context, AttributeSet attrs, int defStyleAttr, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Scales the reward controls down when the scale is below 1.
     */
    private final void updateScale() {
        float scale = this.scale;
        // Only scales below 1 are applied. At 1 or above, the controls keep whatever size an
        // earlier call gave them.
        if (scale < 1.0f) {
            // Image controls are resized through their layout params, and the text only through
            // its draw scale.
            scaleControl(this.rewardImage, scale);
            TextControl text = this.rewardValueText;
            text.setScaleX(scale);
            text.setScaleY(scale);
            scaleControl(this.rewardValueImage, scale);
        }

    }

    private final void scaleControl(final ImageControl image, final float scale) {
        // The resize is deferred with post, so applyScale runs later on the UI thread and reads
        // the control's size at that time.
        image.post(() -> applyScale(image, scale));
        
    }

    private final void applyScale(ImageControl imageControl, float scale) {
        Intrinsics.checkNotNullParameter(imageControl, "$this_updateSizeByScale");
        int[] base = baseSizes.get(imageControl);
        // The first call for a control stores its current size as the base. A size of 0 read here
        // stays the base and scales to 0.
        if (base == null) {
            base = new int[]{imageControl.getWidth(), imageControl.getHeight()};
            baseSizes.put(imageControl, base);
        }
        ViewGroup.LayoutParams layoutParams = imageControl.getLayoutParams();
        // Resizes relative to the size first measured and truncates; for example, 201 wide at 0.5
        // gives 100. Repeated calls do not compound, as the text scale is set absolutely too.
        layoutParams.width = (int) (base[0] * scale);
        layoutParams.height = (int) (base[1] * scale);
        imageControl.setLayoutParams(layoutParams);
    }

    /**
     * Sets the level and size of the closed loot box image.
     */
    @Override
    public void setRewardLevel(AppTypes.LootboxType rankLevel, IconSize size) {
        Intrinsics.checkNotNullParameter(rankLevel, "rankLevel");
        Intrinsics.checkNotNullParameter(size, "size");
        // Only the closed box image changes here. The reward value image is set separately in
        // setReward.
        closedImage.setRankImage(rankLevel, size);
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void resetAlpha() {
        // These values match onValue at 600 for the fade layer and at 1000 for the reward
        // controls.
        fadeImage.setAlpha((float) 0.6);
        rewardImage.setAlpha((float) 1.0);
        rewardValueText.setAlpha((float) 1.0);
        rewardValueImage.setAlpha((float) 1.0);
    }

    public final boolean getHasReward() {
        return this.hasReward;
    }

    /**
     * Sets the alpha of the reward controls to value / 1000; the fade layer
     * follows only up to a value of 600.
     */
    @Override
    public void onValue(float value) {
        // A value of 300 gives alpha 0.3 on all four controls. At 800 the reward controls reach
        // 0.8, but the fade keeps whatever alpha it last had.
        if (value <= (float) 600) {
            fadeImage.setAlpha(value / 1000);
        }
        rewardImage.setAlpha(value / 1000);
        rewardValueText.setAlpha(value / 1000);
        rewardValueImage.setAlpha(value / 1000);
    }

    public final void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    public final void setReward(TournamentItem lootBox) {
        Intrinsics.checkNotNullParameter(lootBox, "lootBox");
        this.hasReward = true;
        this.rewardImage.setImage(lootBox.getImagePath());

        // Only one of the two value controls is set per call. The other is hidden.
        if (lootBox instanceof TournamentItem.RankBoxItem) {
            // A rank box shows its level as a small rank image, with 0.6 passed as given. Other
            // items show their display value as text.
            rewardValueImage.setRankImage(((TournamentItem.RankBoxItem) lootBox).getLootBoxLevel(), IconSize.SMALL, 0.6F);
            rewardValueImage.setVisibility(View.VISIBLE);
            rewardValueText.setVisibility(View.INVISIBLE);
        } else {
            rewardValueText.setText(lootBox.getDisplayValue());
            rewardValueText.setVisibility(View.VISIBLE);
            rewardValueImage.setVisibility(View.INVISIBLE);
        }
        // Applies the stored scale to the controls just filled. This does nothing when the scale
        // is 1 or more.
        updateScale();
    }

    /**
     * Closes the box again: no reward, the reward controls hidden.
     */
    public final void reset() {
        hasReward = false;
        // Value 0 sets all four controls, the fade included, to alpha 0, so the reward is hidden
        // by transparency and not by visibility.
        onValue(0.0f);
    }

    /**
     * Opens the box on the rank draw: the reward shows over the box, the person follows at once and
     * the pulse once the reward is shown. A null reward only runs the two callbacks.
     */
    public final void playOpenAnimation(TournamentItem lootBox, kotlin.jvm.functions.Function0<kotlin.Unit> startPulseAnimation,
                                        kotlin.jvm.functions.Function0<kotlin.Unit> updatePerson) {
        if (lootBox != null) {
            // A null reward leaves the previous reward controls and hasReward unchanged, yet the
            // animation still fades those controls in.
            setReward(lootBox);
        }
        // This runs before the animation is started.
        updatePerson.invoke();
        // The listener casts each animated value to Float and forwards it to onValue.
        // startPulseAnimation goes in as the last argument.
        DelayedAnimations.Companion.startEasedListeners(0.0f, 1000.0f, 0L, 300L,
                new kotlin.jvm.functions.Function1[]{value -> { onValue((Float) value); return kotlin.Unit.INSTANCE; }},
                null, null, startPulseAnimation);
    }
}
