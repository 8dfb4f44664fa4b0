/*
 * Hosts a chat panel and a players list in a ConstraintLayout that slides up and down over its
 * parent. setup inflates the layout, puts both fragments into their containers and registers this
 * view as their listener; updateGameModel, updateUnreadState and the layout methods then push game
 * state into those fragments. The expanded flag, the privateChat flag and the view's own y
 * position are the shared state: the three touch handlers move y and animate it to 0 or to a
 * height, and toggleExpanded keeps the flag, the fragments and the listener in step. setup must
 * run before any other method because both fragments are lateinit, and release detaches listeners
 * and callbacks at the end.
 */
package com.garvirio.gamecommon.baseGame.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import app.game.GameModel
import app.game.GameSession
import app.game.GameViewFactory
import app.main.GameApplication
import app.main.ResourceIds
import app.main.UiResourceIds
import app.main.ViewIds2
import app.stats.TableActions
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.setGone
import app.text2.setVisible
import app.ui.Animations
import app.ui.ThreadUtils
import com.garvirio.gamecommon.baseGame.controls.ChatEditControl
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame

/**
 * Serves as the TableActions callback for both fragments and as the touch listener for
 * chatDragLayer, so tab changes and drags from either source end up in the same state fields.
 */
class ChatLayoutContainer(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), TableActions, View.OnTouchListener {
    private lateinit var playersListFragment: PlayersListFragment
    private lateinit var chatFragment: ChatFragment
    private var layoutListener: ChatLayoutListener? = null
    private var expanded = false
    /**
     * Must be set before setup, because setup attaches the touch listener only to the view held
     * here at that moment.
     */
    var chatDragLayer: View? = null
    /**
     * Finger offset from the panel's top edge, recorded in onTouch on ACTION_DOWN; it is negative
     * when the drag starts in the bottom band.
     */
    private var dragStartY = 0f
    /**
     * Set once onInterceptTouchEvent takes over a downward drag, so every later MOVE is
     * intercepted without retesting until UP or CANCEL clears it.
     */
    private var dragging = false
    /**
     * Raw screen Y of the last ACTION_DOWN, shared by onInterceptTouchEvent and onTouchEvent to
     * measure how far the finger has travelled.
     */
    private var touchStartY = 0f
    /**
     * isEnabled returns this flag and isActive returns its negation, so setEnabled and cancel each
     * act only from the opposite state.
     */
    private var privateChat = false
    private var gameModel: GameModel? = null
    /**
     * finish posts this runnable again, so once finish runs it repeats every 2000 ms until release
     * cancels and clears it.
     */
    private var hideRunnable: Runnable? = Runnable { finish() }
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
    /**
     * Distance in pixels a finger must move before it counts as a drag rather than a tap.
     */
    private val touchSlop = viewConfiguration.scaledTouchSlop
    // Share of the height that acts as the drag handle area
    private var dragFraction: Float = if (
        GameApplication.getInstance().isTablet) 0.03f else 0.06f

    /**
     * Inflates into this view and attaches both fragments; updateChatVisibility at the end selects
     * the initial chat mode.
     */
    fun setup(pGameManager: BaseChatGame<*>, pFragmentManager: FragmentManager) {
        val rootView = LayoutInflater.from(context).inflate(UiResourceIds.layoutChatContainer, this)

        val playersListContainer = rootView.findViewById<FrameLayout>(ViewIds2.playersListContainer)

        val gameViewFactory = GameViewFactory

        playersListFragment = gameViewFactory
            .createPlayersListFragment(pGameManager.gameRoom)
        // The game model is handed over before the fragment is committed, so it is in place by the
        // time the fragment builds its views.
        playersListFragment.gameModel = pGameManager.gameModel

        attachFragment(playersListFragment, ViewIds2.playersListContainer, pFragmentManager)
        pFragmentManager
            .beginTransaction()
            .replace(ViewIds2.playersListContainer, playersListFragment)
            .commit()

        playersListFragment.chatTabsListener = this

        val chatContainer = rootView.findViewById<FrameLayout>(ViewIds2.chatContainer)

        chatFragment = ChatFragment()
        // Only the private chatFragment field can hold these settings, so they are applied before
        // it is attached and registered.
        chatFragment.setMessageSender(gameViewFactory.createPlaceholder())
        chatFragment.setChatContext(pGameManager.gameModel)
        attachFragment(chatFragment, ViewIds2.chatContainer, pFragmentManager)
        chatFragment.setActionListener(this)
        chatFragment.setArrowRotation(-90f)
        // Has no effect if chatDragLayer is still null at this point.
        chatDragLayer?.setOnTouchListener(this)

        gameModel = pGameManager.gameModel
        updateChatVisibility(pGameManager.gameRoom, pGameManager.gameModel)
    }

    /**
     * Passes true to updateUnreadState, which forwards it to refreshPlayers, so the players list
     * refreshes against the new model.
     */
    fun updateGameModel(pGameModel: GameModel) {
        gameModel = pGameModel
        playersListFragment.gameModel = pGameModel
        chatFragment.setChatContext(pGameModel)
        updateUnreadState(true)
    }

    private fun attachFragment(fragment: Fragment, layoutId: Int, fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .replace(layoutId, fragment)
            .commit()
    }

    /**
     * rootView here is View.getRootView, so the panel slides down by the full height of the
     * hierarchy root and onPanelCollapsed fires when the animation ends. The expanded flag is left
     * to the callers.
     */
    fun animateHeightToRoot() {
        val parentView = parent as View
        Animations.animateY(parentView, this,
            rootView.height) { layoutListener?.onPanelCollapsed() }
        parentView.requestLayout()
    }

    /**
     * Clears the flag directly instead of calling toggleExpanded, so no keyboard hide, no fragment
     * callbacks, no onStateChanged and no analytics event take place.
     */
    fun resetExpanded() {
        animateHeightToRoot()
        expanded = false
    }

    /**
     * True only when y is exactly 0, which the animations to 0 produce; a panel stopped mid-drag
     * counts as not at top.
     */
    fun isAtTop(): Boolean {
        return y == 0f
    }

    /**
     * Short-circuit order: the chat fragment handles the back press first, then the players list,
     * and only when both decline is the expanded panel collapsed.
     */
    fun consumeBackPress(): Boolean {
        return chatFragment.onBackPressed() ||
            playersListFragment.onBackPressed() || collapseIfExpanded()
    }

    /**
     * Returns false and does nothing when collapsed, so a back press there falls through to the
     * caller.
     */
    private fun collapseIfExpanded(): Boolean {
        if (expanded) {
            animateHeightToRoot()
            toggleExpanded()
            return true
        }
        return false
    }

    private fun hasGameModel(): Boolean {
        return gameModel != null
    }

    /**
     * True in portrait. The drag handlers work only when this is false, while setEnabled and
     * cancel change modes only when it is true.
     */
    private fun isChatAllowed(): Boolean {
        return GameApplication.getInstance().isPortrait
    }

    /**
     * Each call flips the flag, so calls must pair up with real expand and collapse transitions,
     * or the flag will disagree with where the panel is.
     */
    fun toggleExpanded() {
        expanded = !expanded
        // The keyboard is hidden on every toggle made while the chat is attached, so it never
        // stays open over a panel that is animating.
        chatFragment.activity?.let { AppUtils.hideKeyboard(it) }
        playersListFragment.onAnimatingChanged(expanded)
        chatFragment.onAnimatingChanged(expanded)
        layoutListener?.onStateChanged()
        Analytics.logEventName(if (expanded) "chat_change_to_expanded"
        else "chat_change_to_normal")
    }

    /**
     * Cancels the pending runnable before nulling it, so no further finish call runs after
     * release; the drag layer's listener is removed before the reference is dropped.
     */
    fun release() {
        ThreadUtils.cancel(hideRunnable)
        hideRunnable = null
        layoutListener = null
        playersListFragment.unregisterListeners()
        chatFragment.unregisterListeners()
        chatDragLayer?.setOnTouchListener(null)
        chatDragLayer = null
        gameModel = null
    }

    /**
     * Checks for the chat container first, and the edit control may still be missing, so either
     * absence leaves the hint unset.
     */
    fun updateHint() {
        if (findViewById<View?>(ViewIds2.chatContainer) != null) {
            val controlInput = findViewById<View>(ViewIds2.chatEditControl) as ChatEditControl? // the chat's view may come later
            controlInput?.setHint(AppUtils.localize("message"))
        }
    }

    /**
     * Watches touches aimed at child views and takes over the gesture only for a downward drag
     * that begins near the top of a panel resting at y 0.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.rawY
                false
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    return true
                }
                // Example: measured height 1000 on a phone gives a band of 1000 × 0.06 = 60, so a
                // DOWN at raw Y 40 followed by a move larger than touchSlop starts a drag; on a
                // tablet the band is 30.
                val intercept = event.rawY - touchStartY
                val effectiveHeight = measuredHeight.toFloat() * dragFraction
                if (!isChatAllowed() && isAtTop() && touchStartY < effectiveHeight
                    && intercept > touchSlop) {
                    dragging = true
                    return true
                }
                false
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                dragging = false
                touchStartY = 0f
                false
            }
            else -> false
        }
    }

    /**
     * Handles drags on chatDragLayer. From the top, a DOWN in the top band grabs the panel; from
     * below, a DOWN in the bottom band does. A DOWN anywhere else returns false.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (isChatAllowed()) {
            return false
        }
        if (layoutListener?.shouldIgnoreTouch(motionEvent) == true) {
            return false
        }
        val eventY = motionEvent.y
        val viewMeasuredHeight = view.measuredHeight.toFloat()
        val effectiveHeight = viewMeasuredHeight * dragFraction
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (isAtTop() && eventY < effectiveHeight) {
                    dragStartY = eventY
                    return true
                }
                // Example: height 1000 and band 60; a DOWN at 950 stores dragStartY = 950 − 1000 =
                // −50, so later moves place y relative to the panel's bottom edge.
                if (!isAtTop() && eventY > viewMeasuredHeight - effectiveHeight) {
                    dragStartY = eventY - viewMeasuredHeight
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A negative result keeps the current y, so the panel can never be dragged above
                // its resting position at 0.
                var resultY = eventY - dragStartY
                if (resultY < 0) {
                    resultY = y
                }
                y = resultY
                return true
            }
            MotionEvent.ACTION_UP -> {
                // When expanded, a pull down of more than one band collapses the panel to its
                // height and toggles; a shorter pull snaps it back to 0.
                if (expanded) {
                    // When not expanded, the panel expands to 0 unless the finger stays in the
                    // last band. Example: with dragStartY −50, a release at 700 gives 750 < 940,
                    // so it expands.
                    if (eventY - dragStartY > effectiveHeight) {
                        Animations.animateY(view, this, viewMeasuredHeight.toInt(),
                            true) {
                            layoutListener?.onPanelCollapsed()
                            toggleExpanded()
                        }
                    } else {
                        Animations.animateY(view, this, 0, true)
                    }
                } else if (eventY - dragStartY < viewMeasuredHeight - effectiveHeight) {
                    Animations.animateY(view, this, 0, true) {
                        layoutListener?.onPanelExpanded()
                        toggleExpanded()
                    }
                } else {
                    Animations.animateY(view, this, viewMeasuredHeight.toInt(), true)
                }
                return true
            }
        }
        return false
    }

    /**
     * Receives the gestures that onInterceptTouchEvent took over: y follows the raw finger
     * position, and on UP a travel larger than the band collapses the panel, otherwise it snaps
     * back to 0. Returning false still leaves the event unconsumed.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                y = motionEvent.rawY
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                val viewMeasuredHeight = measuredHeight.toFloat()
                val effectiveHeight = viewMeasuredHeight * dragFraction
                if (motionEvent.rawY - touchStartY > effectiveHeight) {
                    Animations.animateY(this, this, viewMeasuredHeight.toInt(),
                        true) {
                        layoutListener?.onPanelCollapsed()
                        toggleExpanded()
                    }
                } else {
                    Animations.animateY(this, this, 0, true)
                }
            }
        }
        return false
    }

    /**
     * Returns early without a game model. Otherwise it splits chat and players at a center anchor
     * biased to 0.66 across this whole view, shows the separator and parks the panel at the root
     * view's height.
     */
    fun applyExpandedLayout() {
        if (!hasGameModel()) {
            return
        }
        chatFragment.setArrowRotation(-90f)
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(ViewIds2.chatContainer,
            ConstraintSet.RIGHT, ViewIds2.centerAnchor, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds2.playersListContainer,
            ConstraintSet.LEFT, ViewIds2.centerAnchor, ConstraintSet.RIGHT)
        findViewById<View>(ViewIds2.chatTabBackground).setBackgroundColor(ColorPalette
            .getColor2(ResourceIds.panelBackground))
        findViewById<View>(ViewIds2.playersTabBackground).setBackgroundColor(ColorPalette
            .getColor2(ResourceIds.panelBackground))
        constraintSet.setHorizontalBias(ViewIds2.chatPanel, 0.66f)
        constraintSet.setHorizontalBias(ViewIds2.centerAnchor, 0.66f)
        findViewById<View>(ViewIds2.separator).visibility = View.VISIBLE
        constraintSet.applyTo(this)
        requestLayout()
        y = rootView.height.toFloat()
    }

    /**
     * Returns early without a game model. byRecipient shows a single full-width panel chosen by
     * privateChat; false restores the 0.66 split. Constraints are applied to the chat content
     * layout, not to this view.
     */
    fun applyChatLayout(byRecipient: Boolean) {
        if (!hasGameModel()) {
            return
        }
        chatFragment.updateArrowRotation()
        val root = findViewById<ConstraintLayout>(ViewIds2.chatContentLayout)
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        if (byRecipient) {
            // Constraint target 0 is ConstraintSet.PARENT_ID: the chat fills to the parent's right
            // edge and the players list starts past it, so only the chat shows and the players tab
            // gets the dark background.
            if (privateChat) {
                constraintSet.connect(ViewIds2.chatContainer,
                    ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT)
                constraintSet.connect(ViewIds2.playersListContainer,
                    ConstraintSet.LEFT, 0, ConstraintSet.RIGHT)
                findViewById<View>(ViewIds2.playersTabBackground).setBackgroundColor(ColorPalette
                    .getColor2(ResourceIds.panelBackgroundDark))
                findViewById<View>(ViewIds2.chatTabBackground).setBackgroundColor(ColorPalette
                    .getColor2(ResourceIds.panelBackground))
            } else {
                // Mirror of the private case: the chat ends at the parent's left edge, so only the
                // players list shows and the chat tab turns dark.
                constraintSet.connect(ViewIds2.chatContainer,
                    ConstraintSet.RIGHT, 0, ConstraintSet.LEFT)
                constraintSet.connect(ViewIds2.playersListContainer,
                    ConstraintSet.LEFT, 0, ConstraintSet.LEFT)
                findViewById<View>(ViewIds2.chatTabBackground).setBackgroundColor(
                    ColorPalette.getColor2(ResourceIds.panelBackgroundDark))
                findViewById<View>(ViewIds2.playersTabBackground).setBackgroundColor(
                    ColorPalette.getColor2(ResourceIds.panelBackground))
            }
            constraintSet.setHorizontalBias(ViewIds2.chatPanel, 0.5f)
            constraintSet.setHorizontalBias(ViewIds2.centerAnchor, 0.5f)
            findViewById<View>(ViewIds2.separator).setGone()
        } else {
            // Same split as applyExpandedLayout, but applied to the chat content layout.
            constraintSet.connect(ViewIds2.chatContainer,
                ConstraintSet.RIGHT, ViewIds2.centerAnchor, ConstraintSet.LEFT)
            constraintSet.connect(ViewIds2.playersListContainer,
                ConstraintSet.LEFT, ViewIds2.centerAnchor, ConstraintSet.RIGHT)
            findViewById<View>(ViewIds2.chatTabBackground).setBackgroundColor(ColorPalette
                .getColor2(ResourceIds.panelBackground))
            findViewById<View>(ViewIds2.playersTabBackground).setBackgroundColor(ColorPalette
                .getColor2(ResourceIds.panelBackground))
            constraintSet.setHorizontalBias(ViewIds2.chatPanel, 0.66f)
            constraintSet.setHorizontalBias(ViewIds2.centerAnchor, 0.66f)
            findViewById<View>(ViewIds2.separator).setVisible()
        }
        constraintSet.applyTo(root)
        requestLayout()
    }

    fun refreshChatFragment() {
        chatFragment.updateChatTitle()
    }

    fun refreshPlayers() {
        playersListFragment.startBlink()
    }

    fun refreshChat() {
        chatFragment.startBlink()
    }

    fun resetChatState() {
        playersListFragment.endBlink()
        chatFragment.clearInput()
    }

    override fun begin() {
        chatFragment.updateChatTitle()
    }

    /**
     * The players list refreshes only while its fragment is attached. Because hideRunnable calls
     * back into this method, the refresh and onChatInactive repeat every 2000 ms.
     */
    override fun finish() {
        if (!playersListFragment.isDetached()) {
            playersListFragment.refreshPlayers(false)
        }
        layoutListener?.onChatInactive()
        ThreadUtils.postDelayed(hideRunnable, 2000L)
    }

    /**
     * Collapses by whichever path matches the current position, then flips the expanded flag.
     */
    override fun reset() {
        if (isAtTop()) {
            animateHeightToRoot()
        } else {
            slideDown()
        }
        toggleExpanded()
    }

    /**
     * The ready state is the expanded state.
     */
    override fun isReady(): Boolean = isExpanded()

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Acts only in portrait and while not already private. The flag is set to true for either
     * argument, and the argument picks only the analytics event.
     */
    override fun setEnabled(isPrivateChat: Boolean) {
        if (isChatAllowed() && isActive()) {
            privateChat = true
            if (isPrivateChat) {
                Analytics.logEvent(AnalyticsEvent2("game_playerstab_privatechat"))
            } else {
                Analytics.logEvent(AnalyticsEvent2("game_gamechat"))
            }
            layoutListener?.onStateChanged()
        }
    }

    override fun isEnabled(): Boolean {
        return privateChat
    }

    /**
     * The reverse of setEnabled: it applies only in portrait when the flag is set, clears it and
     * notifies the listener.
     */
    override fun cancel() {
        if (isChatAllowed() && isEnabled()) {
            privateChat = false
            Analytics.logEvent(AnalyticsEvent2("game_playerstab"))
            layoutListener?.onStateChanged()
        }
    }

    /**
     * Refreshes both fragments, then reports unread messages if any player's counter is non-zero
     * and no unread otherwise; without a game model, no listener call is made.
     */
    fun updateUnreadState(override: Boolean = false) {
        playersListFragment.refreshPlayers(override)
        playersListFragment.updatePlayersCount()
        chatFragment.refreshChatList()
        gameModel?.let {
            var hasUnread = false
            for ((_, value) in it.players.entries) {
                if (value.counter != 0L) {
                    hasUnread = true
                }
            }
            if (hasUnread) {
                layoutListener?.onUnreadPresent()
            } else {
                layoutListener?.onNoUnread()
            }
        }
    }

    override fun isActive(): Boolean {
        return !privateChat
    }

    /**
     * A running session forces cancel; otherwise setEnabled receives whether the bet amount is
     * positive.
     */
    private fun updateChatVisibility(gameRoom: GameSession?, gameModel: GameModel) {
        if (gameRoom != null && gameRoom.isRunning) {
            cancel()
        } else {
            setEnabled(gameModel.betAmount > 0)
        }
    }

    /**
     * Sets expanded directly, unlike toggleExpanded, so no analytics event or onStateChanged
     * follows the slide.
     */
    fun expandPanel() {
        slideDown()
        expanded = true
    }

    /**
     * Animates the parent to y 0 with no end callback, so onPanelExpanded fires immediately
     * instead of when the animation finishes.
     */
    fun slideDown() {
        // Pan mode is switched on only when isAdded() is true, so the keyboard can push the input field
        // into view.
        if (chatFragment.isAdded()) {
            AppUtils.setSoftInputPan(chatFragment.requireActivity())
        }
        val parentView = parent as View
        Animations.animateY(parentView, this, 0)
        layoutListener?.onPanelExpanded()
        parentView.requestLayout()
    }

    fun setChatLayoutListener(pChatLayoutListener: ChatLayoutListener) {
        layoutListener = pChatLayoutListener
    }

    /**
     * Receives panel position, unread state and mode changes from this view; shouldIgnoreTouch
     * lets the host veto drags on chatDragLayer.
     */
    interface ChatLayoutListener {
        fun onPanelExpanded()
        fun onNoUnread()
        fun onPanelCollapsed()
        fun onUnreadPresent()
        fun onStateChanged()
        fun onChatInactive()
        /**
         * Returning true makes onTouch decline the event before any drag logic runs.
         */
        fun shouldIgnoreTouch(motionEvent: MotionEvent): Boolean
    }
}
