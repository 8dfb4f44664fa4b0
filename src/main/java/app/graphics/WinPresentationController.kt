package app.graphics

import app.settings.ItemOnReel
import tournament2.ItemsOnReelsPayout
import tournament2.Payout
import tournament2.ReelPayout
import tournament2.WinReelsPayout

/**
 * Presents payouts and winning items on reels step by step.
 * On every update the "current step" of presentation is chosen (based on the timer),
 * and callbacks are triggered accordingly for respective steps.
 */
class WinPresentationController(
    private val winDurationsBySound: WinDurationProvider,
    private val onNextPresentationStep: (reel: Int, row: Int, cash: Float, isFinalStep: Boolean, isFastAnim: Boolean) -> Unit,
    private val onWinPresented: ((payout: WinReelsPayout, cash: Float, isFinalStep: Boolean, isFastAnim: Boolean) -> Unit)? = null,
    private val onScattersPresentationStep: ((payout: ItemsOnReelsPayout) -> Unit),
    private val onScattersPresented: (title: String, dialogIndex: Int) -> Unit
) {

    /**
     * getDurationFor maps a cash ratio to a wait in milliseconds.
     */
    interface WinDurationProvider {
        fun getCurrentTime(): Long
        fun getDurationFor(cash: Float): Long
    }

    private var pendingSteps = 0

    private val isFinished: Boolean
        get() = pendingSteps <= 0

    private var running: Boolean = false
    private var winData: Array<Payout>? = null
    private var scattersToShow: Array<ItemOnReel>? = null
    private var currentIndex: Int = 0
    private var dialogIndex: Int = 0
    private var dialogTitle: String = ""
    private var hasScatters = false
    private var scattersPresented = false
    private var currentDelayMillis = 1000L
    private var defaultDelayMillis = 1000L
    private var lastTickMillis = 0L

    private var fastMode = false
    private var fastStartMillis = 0L
    private var fastDelayMillis = 0L


    /**
     * Starts analyzing winning data.
     * @param pArrayWinData Winning data, @cash in each element determines time delay before next step.
     * @param pArrayScattersToShow Winning scatters, if size equals 0, no scatters are shown.
     * @param pDialogTitle Title for possible dialog instance in case scatters presented.
     * @param pDialogIndex Index of possible dialog instance in case scatters presented.
     */
    fun start(
        pArrayWinData: Array<Payout>,
        pArrayScattersToShow: Array<ItemOnReel>,
        pDialogTitle: String,
        pDialogIndex: Int,
        pFastMode: Boolean,
        fastDelay: Long? = 0
    ) {

        winData = pArrayWinData
        scattersToShow = pArrayScattersToShow
        dialogTitle = pDialogTitle
        dialogIndex = pDialogIndex

        fastMode = pFastMode

        currentIndex = 0

        // hasScatters is set here on every start, from the scatters passed in.
        hasScatters = scattersToShow != null && scattersToShow?.isNotEmpty() == true

        lastTickMillis = System.currentTimeMillis()

        running = false

        // One step per payout, plus one extra when scatters were passed in; zero when there are no
        // payouts.
        pendingSteps = winData?.size?.plus(if (hasScatters) 1 else 0) ?: 0

        // fast mode handling
        if (pFastMode) {
            fastStartMillis = System.currentTimeMillis()
            fastDelayMillis = fastDelay ?: 0L
        }

        // The first step is shown at once, before running is set, so update cannot present it a
        // second time.
        presentNextStep()

        running = true
    }

    fun reset() {
        running = false
        scattersToShow = null
        winData = null

        hasScatters = false
        scattersPresented = false
        currentIndex = 0
    }

    fun update() {
        if (!running) return
        if (winData != null && isDelayElapsed(currentDelayMillis)) presentNextStep()
    }

    private fun presentScatters(step: ItemsOnReelsPayout) {
        // The first visit shows the scatter step; the next visit stops presentation and opens the
        // dialog.
        if (scattersPresented) {
            reset()
            onScattersPresented(dialogTitle, dialogIndex)
        } else {
            step.let(onScattersPresentationStep)
            scattersPresented = true
        }
    }

    private fun presentNextStep() {
        winData?.takeIf { it.isNotEmpty() }?.let { winData ->
            //  check for final step of sequence
            currentDelayMillis = if (!isFinished && !fastMode) {
                winDurationsBySound.getDurationFor(winData[currentIndex].cashRatio)
            } else {
                defaultDelayMillis
            }

            // How many steps are there?
            val checkItemsCount = winData.size
            // Set the current one
            val currentPayout = winData[currentIndex]
            if (currentPayout is ReelPayout) {
                onNextPresentationStep(
                    currentPayout.reelIndexAsInt,
                    currentPayout.stopIndexAsInt,
                    currentPayout.cashRatio,
                    isFinished,
                    fastMode
                )
                // Increase the index
                currentIndex = (currentIndex + 1) % checkItemsCount
            } else if (currentPayout is WinReelsPayout) {
                onWinPresented?.invoke( currentPayout, currentPayout.cashRatio, isFinished, fastMode )
                // Increase the index
                currentIndex = (currentIndex + 1) % checkItemsCount
            } else if (currentPayout is ItemsOnReelsPayout) {
                // Show scatters here
                currentDelayMillis = winDurationsBySound.getCurrentTime() - 1000L
                scattersToShow = currentPayout.itemsOnReels.toTypedArray()

                if ( fastMode ){
                    // present scatters only once the fast mode delay has elapsed
                    if (System.currentTimeMillis() - fastStartMillis > fastDelayMillis){
                        presentScatters(currentPayout)
                    }
                }
                else{
                    presentScatters(currentPayout)
                }
            }
        }
        // pendingSteps stops at zero, after which isFinished stays true and later steps are
        // reported as final.
        if (!isFinished) {
            pendingSteps--
        }
    }

    /**
     * A step fires only once strictly more than the delay has elapsed; the tick is then reset so
     * the next delay counts from now.
     */
    private fun isDelayElapsed(delay: Long): Boolean = if ((System.currentTimeMillis() - lastTickMillis) > delay) {
        lastTickMillis = System.currentTimeMillis()
        true
    } else {
        false
    }
}
