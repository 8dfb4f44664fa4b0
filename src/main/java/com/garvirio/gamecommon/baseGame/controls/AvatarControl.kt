/*
 * Shows a player's avatar as child 0 of a ConstraintLayout and adds VIP star images around it as
 * the later children, so `childCount - 1` is read everywhere as the number of stars shown. The
 * player data lives in an AvatarModel that is shared with an AvatarController, which `setup`
 * creates with this control as its AvatarCallback. `onUpdated` and `onInvalid` turn model changes
 * into frame colour, star and avatar image updates. `setup` must run before `showPlayer`,
 * `showPlayerWithMap`, `showPlayerData` or `updatePlayer` have any effect, since each does nothing
 * while the controller is null. `releaseResources` drops the controller again.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import app.main.ResourceIds
import app.main.StyleableAttrs
import app.text.ColorPalette
import app.text2.IntExtensionsKt.isEven
import app.ui.Player2
import app.ui.ItemInfo
import com.garvirio.gamecommon.baseGame.managers.AvatarManager
import com.garvirio.gamecommon.util.NotificationCenter
import kotlin.math.roundToInt

open class AvatarControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AvatarCallback {

    /**
     * Always the first child: `resetView` and `refreshAvatar` remove children from index 1 on, so
     * this view survives every star rebuild.
     */
    private val avatarView: AvatarView = AvatarView(context, attrs, defStyleAttr)
    /**
     * Handed to the AvatarController in `setup`, so the controller and this view read and write
     * the same player state.
     */
    private val playerState: AvatarModel = AvatarModel()
    private var controller: AvatarController? = null
    var avatarOnClickListener: MultiClickListener = MultiClickListener()
    /**
     * Turning this on registers `onAvatarClicked` with `avatarOnClickListener` and installs that
     * listener. While it is true, the `setOnClickListener` override swaps any other listener for
     * it.
     */
    protected var showPlayerPopupOnClick = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    setupClickListener()
                    setOnClickListener(this.avatarOnClickListener)
                }
            }
        }
    init {
        avatarView.setId(ViewCompat.generateViewId())
        addView(avatarView)
        // Styled attributes are skipped in the layout editor and when the view is created without
        // attributes, leaving the flag false.
        if (!this.isInEditMode && attrs != null) {
            val array = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.AvatarControl, 0, 0)
            // Assigning through the setter, not the field, registers the popup click handler.
            this.showPlayerPopupOnClick = array.getBoolean(StyleableAttrs.AvatarControl_showPlayerPopupOnClick, false)
            array.recycle()
        }
        if (this.showPlayerPopupOnClick) {
            setOnClickListener(this.avatarOnClickListener)
        }
    }

    /**
     * Sweeps the star's circle angle linearly from -180 to `endValue` over 500 ms. For example, an
     * end value of 45 turns the star through 225 degrees.
     */
    private fun createRotateAnimator(image: ImageControl, endValue: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(-180, endValue)
        animator.addUpdateListener { valueAnimator ->  rotateImage(image, valueAnimator) }
        animator.duration = 500
        animator.interpolator = LinearInterpolator()
        return animator
    }

    private fun rotateImage(image: ImageControl, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        // Assigning the layout params back makes ConstraintLayout lay the star out again at the
        // new `circleAngle`.
        val layoutParams = image.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.circleAngle = value.toFloat()
        image.layoutParams = layoutParams
    }

    private fun setupClickListener() {
        this.avatarOnClickListener.addListener { v -> onAvatarClicked(v) }
    }

    /**
     * No popup is requested while the model has no player.
     */
    private fun onAvatarClicked(v: View) {
        val gameState = this.playerState.player
        if (gameState != null) {
            NotificationCenter.postNotification(
                NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP,
                gameState.uid
            )
        }
    }

    private fun resetView() {
        // Keeps only `avatarView` at index 0. With no stars present, the count is 0 and nothing is
        // removed.
        this.removeViews(1, this.childCount - 1)
        this.avatarView.setFrameColor(ColorPalette.getColor2(ResourceIds.avatarFrame))
        if (!avatarView.emptyAvatar) {
            this.avatarView.clearAvatar()
        }
        this.avatarView.invalidate()
    }

    /**
     * Runs later through `post`, so it checks again that the player's type still equals `pLevel`
     * and that the star count differs. A stale or duplicate request then adds nothing.
     */
    private fun addVipStars(pLevel: Int) {
        val player = this.playerState.player
        if (player == null || player.type.toInt() != pLevel || this.childCount - 1 == pLevel) {
            return
        }
        for (i in 0 until pLevel) {
            val imageControl = ImageControl(this.context)
            // Each star is a square 16% of the avatar width, e.g. 32 px for a 200 px avatar. The
            // width is known because this runs after layout.
            imageControl.layoutParams = ConstraintLayout.LayoutParams(
                (this.avatarView.width * 0.16).toInt(),
                (this.avatarView.width * 0.16).toInt()
            )
            imageControl.id = ViewCompat.generateViewId()
            imageControl.setImage("images/star.png")
            this.addView(imageControl)
            // Stars reach outside the avatar bounds, so the ancestors must not clip them
            var group = imageControl.parent?.parent as? ViewGroup
            if (group != null) {
                group.clipChildren = false
            }
            group = imageControl.parent?.parent?.parent as? ViewGroup
            if (group != null) {
                group.clipChildren = false
            }
            // Each star sits on a circle around the avatar; its angle is animated into place
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // Pairs of stars share a radius step. With `pLevel` 4, `i` = 0..3 gives 0,0,1,1. With
            // `pLevel` 3, `roundToInt` turns 0.5 into 1 and gives 0,1,1.
            val top = if (isEven(pLevel)) {
                (i / 2.0f).toInt()
            } else {
                (i / 2.0f).roundToInt()
            }
            // For a 200 px avatar the radius is (200 - 24/2)/2 = 94 plus 4 px per step, so step 1
            // gives 98. The 45-degree angle is replaced at once by the rotate animator.
            constraintSet.constrainCircle(
                imageControl.id,
                this.avatarView.getId(),
                (this.avatarView.width - (this.avatarView.width * 0.12).toInt() / 2) / 2 + top * (this.avatarView.width * 0.02).toInt(),
                45f
            )
            constraintSet.applyTo(this)
            // The final angle of star `i` comes from the model's per-level table for `pLevel`.
            val createRotateAnimator = createRotateAnimator(imageControl, this.playerState.avatarsByLevel[pLevel]!![i])
            createRotateAnimator.start()
            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation.duration = 500
            imageControl.startAnimation(alphaAnimation)
        }
    }

    /**
     * Picks the VIP or plain frame colour from `vipLevel`. Stars are rebuilt only when the
     * player's type differs from the current star count.
     */
    private fun refreshAvatar() {
        val gameState = this.playerState.player
        if (gameState != null) {
            this.avatarView.frameColor = ColorPalette.getColor2(
                if (gameState.vipLevel.isVert()) ResourceIds.avatarFrameVip else ResourceIds.avatarFrame
            )
            this.avatarView.invalidate()
            if (gameState.type.toInt() != this.childCount - 1) {
                this.removeViews(1, this.childCount - 1)
                this.setupVipLegendView(gameState.type.toInt())
            }
        }
    }

    private fun setupVipLegendView(level: Int) {
        // Deferred with `post` so `avatarView` has its measured width by the time the stars are
        // sized and placed.
        this.avatarView.post { addVipStars(level) }
    }

    open fun reset() {
        this.playerState.clear()
        this.resetView()
    }

    @Suppress("unused")
    fun clearAvatar() {
        avatarView.clearText()
        avatarView.invalidate()
    }

    fun updatePlayer(player: Player2) {
        // Passes `true` as the third argument, where `showPlayerWithMap` and `showPlayerData` pass
        // `false`.
        controller?.applyPlayer(player, null, true)
    }

    /**
     * The avatar is synced before the controller unregisters. After this, `setup` needs a manager
     * again before any show method works.
     */
    open fun releaseResources() {
        controller?.syncAvatar()
        controller?.unregister()
        controller = null
        avatarOnClickListener.clearListeners()
        playerState.clear()
    }

    fun updateIfChanged(pPlayer: Player2) {
        // The frame and star checks compare the new player with what is on screen. `mergePlayer`
        // reports model changes separately, and any of the three triggers `refreshAvatar`.
        val shouldUpdateFrame = this.avatarView.frameColor != ColorPalette.getColor2(
            if (pPlayer.vipLevel.isVert()) ResourceIds.avatarFrameVip else ResourceIds.avatarFrame
        )
        val shouldUpdateVipLevel = pPlayer.type.toInt() != this.childCount - 1
        val shouldUpdate = this.playerState.mergePlayer(pPlayer)
        if (shouldUpdateFrame || shouldUpdateVipLevel || shouldUpdate) {
            this.refreshAvatar()
        }
    }

    fun showPlayer(player: Player2) {
        this.showPlayerWithMap(player, null)
    }

    fun showPlayerWithMap(player: Player2, rememberedAvatars: java.util.HashMap<Long, AvatarView.CacheEntry>?) {
        controller?.applyPlayer(player, rememberedAvatars, false)
    }

    fun showPlayerData(playerData: ItemInfo, rememberedAvatars: java.util.HashMap<Long, AvatarView.CacheEntry>?) {
        controller?.applyPlayerData(playerData, rememberedAvatars, false, true)
    }

    /**
     * Clears only the group part of the model through `resetGroup`, then strips stars and the
     * avatar image.
     */
    override fun onInvalid() {
        this.playerState.resetGroup()
        this.resetView()
    }

    /**
     * Refreshes the frame and stars, then loads the avatar image. When the model's group is unset,
     * it returns before invalidating this view and its parent.
     */
    override fun onUpdated() {
        val player = this.playerState.player
        if (player != null) {
            this.updateIfChanged(player)
            this.avatarView.loadAvatar(player, this.playerState.rememberedAvatars)
            if (this.playerState.isGroupUnset) {
                return
            }
            this.avatarView.invalidate()
            if (this.parent is View) {
                (this.parent as View).invalidate()
            }
        }
    }

    fun getBitmap(): Bitmap {
        return avatarView.avatarBitmap
    }

    override fun onDetachedFromWindow() {
        controller?.suspend()
        super.onDetachedFromWindow()
    }

    fun setAvatarText(pText: String) {
        avatarView.setAvatarText(pText)
        avatarView.invalidate()
    }

    fun setAvatarTextSize(size: Int) {
        avatarView.setAvatarTextSize(size)
    }

    /**
     * `final`, so subclasses cannot get around the rule that popup mode always keeps
     * `avatarOnClickListener` installed.
     */
    final override fun setOnClickListener(l: OnClickListener?) {
        if (this.showPlayerPopupOnClick) {
            super.setOnClickListener(avatarOnClickListener)
        } else {
            super.setOnClickListener(l)
        }
    }

    /**
     * The first call with a non-null manager creates the controller. Later calls, or a null
     * manager, only sync and re-register an existing controller, and do nothing if there is none.
     */
    fun setup(manager: AvatarManager?) {
        if (controller != null || manager==null) {
            controller?.syncAvatar()
            controller?.register()
        } else {
            controller = AvatarController(manager, playerState, this)
        }
    }
}
