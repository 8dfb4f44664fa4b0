/*
 * Plays the slot game's sounds on top of ChanceSounds: two alternating background loops, a bonus
 * loop, five win tiers chosen by amount and a five-step scatter sequence. loadSounds fills the
 * clip fields and arrays, while onReset rebuilds the background and bonus loops. Until onReset has
 * run, the loop methods either do nothing or fail. onStart moves to the next background loop and
 * sets it to full volume. currentLoopIndex picks the active background loop, and scatterIndex
 * counts scatters across reel stops.
 */
package app.flow

import android.media.MediaPlayer
import app.sound.ChanceSounds
import app.sound.SoundClip

class SlotSoundPlayer : ChanceSounds() {

    private var reelSound: SoundClip? = null
    /**
     * Win clips by tier, indexed 0 to 4 in the order loadSounds fills them; playWinSound and
     * getWinSoundDuration choose the index by the same amount thresholds.
     */
    private val winSounds: Array<SoundClip?> = arrayOfNulls(5)
    private var stopDrumSound: SoundClip? = null
    private var bonusStartSound: SoundClip? = null
    private val scatterSounds: Array<SoundClip?> = arrayOfNulls(5)
    /**
     * Next scatter clip to use; it is reset when the reel index goes back and wraps modulo the
     * array size.
     */
    private var scatterIndex = 0
    private var bonusLoopSound: SoundClip? = null
    /**
     * Index into loopSounds, toggled between 0 and 1 by playNextLoop.
     */
    private var currentLoopIndex = 0
    private var callback: SoundCallback? = null
    private var bonusStopSound: SoundClip? = null
    private val loopSounds = mutableListOf<SoundClip>()

    interface SoundCallback

    override fun onStart() {
        super.onStart()
        playNextLoop()
        setLoopVolume(1f)
    }

    fun onCleanup() = Unit

    /**
     * Spreads loopSounds into the vararg so the background loops are the exceptions passed to
     * stopSoundsExcept.
     */
    override fun releaseAll() = stopSoundsExcept(*loopSounds.toTypedArray())
    fun stopWinSounds() {
        // Only detaches completion listeners and drops the callback; the clips themselves keep
        // playing.
        bonusStopSound?.setCompletionListener(null)
        winSounds.forEach { sound ->
            sound?.setCompletionListener(null)
        }
        callback = null
    }

    fun getBonusStartDuration() = bonusStartSound?.duration?.toLong() ?: 0L
    /**
     * An amount of 12.5 falls in the 10 to 20 tier and returns the duration of winSounds[2]. An
     * amount below 1, a NaN amount or a missing clip gives 0.
     */
    fun getWinSoundDuration(amount: Float): Long = when {
        amount < 1f -> 0L
        amount < 4f -> winSounds[0]?.duration?.toLong() ?: 0L
        amount < 10f -> winSounds[1]?.duration?.toLong() ?: 0L
        amount < 20f -> winSounds[2]?.duration?.toLong() ?: 0L
        amount < 30f -> winSounds[3]?.duration?.toLong() ?: 0L
        amount >= 30f -> winSounds[4]?.duration?.toLong() ?: 0L
        else -> 0L
    }

    fun isBonusLoopPlaying() = bonusLoopSound?.isPlaying ?: false

    override fun onReset() {
        super.onReset()
        // Each reset stops and drops the previous loops, so loopSounds holds exactly two entries.
        loopSounds.forEach { it.stopPlayback() }
        loopSounds.clear()
        loopSounds += loadLoopedSound("sounds/1_ME_loop_a.ogg")
        loopSounds += loadLoopedSound("sounds/1_ME_loop_b.ogg")
        bonusLoopSound = loadLoopedSound("sounds/5_ME_bonus_loop.ogg")
    }

    fun isAnyLoopPlaying() = loopSounds.count { it.isPlaying } > 0
    fun resetSounds() = Unit
    fun setBonusStopListener(listener: MediaPlayer.OnCompletionListener?) {
        // A null listener calls stop on the clip instead of playing it with a completion listener.
        if (listener != null) bonusStopSound?.playWithCompletion(listener) else bonusStopSound?.stop()
    }

    fun startBonusLoop() {
        // Restarts from stopped and at full volume, since setBonusVolume may have lowered the
        // volume.
        bonusLoopSound?.stopPlayback()
        bonusLoopSound?.setVolume(1f)
        bonusLoopSound?.playWithLoop(true)
    }

    override fun loadSounds() {
        super.loadSounds()
        winSounds[0] = loadPoolSound("sounds/7_ME_win_1.ogg")
        winSounds[1] = loadPoolSound("sounds/7_ME_win_4.ogg")
        winSounds[2] = loadPoolSound("sounds/7_ME_win_10.ogg")
        winSounds[3] = loadPoolOrMediaSound("sounds/7_ME_win_20.ogg", true)
        winSounds[4] = loadPoolOrMediaSound("sounds/7_ME_win_30_up.ogg", true)
        winBigWinSound = loadPoolOrMediaSound("sounds/7_ME_win_100_up_bw.ogg", true)
        stopDrumSound = loadPoolSound("sounds/2_ME_stop_drum_a.ogg")
        scatterSounds[0] = loadPoolSound("sounds/3_ME_stop_scatter1.ogg")
        scatterSounds[1] = loadPoolSound("sounds/3_ME_stop_scatter2.ogg")
        scatterSounds[2] = loadPoolSound("sounds/3_ME_stop_scatter3.ogg")
        scatterSounds[3] = loadPoolSound("sounds/3_ME_stop_scatter4.ogg")
        scatterSounds[4] = loadPoolSound("sounds/3_ME_stop_scatter5.ogg")
        reelSound = loadPoolSound("sounds/GS_reel.ogg")
        bonusStartSound = loadPoolSound("sounds/4_ME_bonus_start.ogg")
        bonusStopSound = loadPoolOrMediaSound("sounds/6_ME_bonus_stop.ogg", true)
    }

    fun stopBonusStart() {
        bonusStartSound?.stop()
    }

    fun playNextLoop() {
        // There is nothing to alternate before onReset has loaded the loops.
        if (loopSounds.isEmpty()) {
            return
        }
        if (!isAnyLoopPlaying()) {
            // With index 0 and no loop playing, the index becomes 1 and loopSounds[1] is used;
            // this toggle relies on there being exactly two loops. A loop that is already playing
            // is ducked instead of switched.
            currentLoopIndex = if (currentLoopIndex == 0) 1 else 0
            loopSounds[currentLoopIndex].stop()
        } else {
            loopSounds[currentLoopIndex].duck()
        }
    }

    fun playScatterSound(isScatter: Boolean, reelIndex: Int) {
        if (reelIndex < scatterIndex) {
            // reel index went back, restart the scatter sequence
            scatterIndex = 0
        }

        // scatter sound only while three scatters are still reachable on the remaining reels
        if (isScatter && (2 - scatterIndex <= 4 - reelIndex)) {
            // With no scatter counted yet, reels 0 to 2 qualify (2 <= 2 at reel 2) but reel 3 does
            // not (2 > 1); after one counted scatter, reel 3 qualifies (1 <= 1).
            scatterSounds[scatterIndex]?.stop()
            // The modulo makes a sixth qualifying scatter reuse clip 0.
            scatterIndex = (scatterIndex + 1) % scatterSounds.size
        } else {
            stopDrumSound?.stop()
        }
    }

    fun playWinSound(amount: Float) {
        // Amounts below 1 play no win sound, and getWinSoundDuration reports 0 for them.
        if (amount < 1f) {
            return
        }
        when {
            amount < 4f -> winSounds[0]?.stop()
            amount < 10f -> winSounds[1]?.stop()
            amount < 20f -> winSounds[2]?.stop()
            amount < 30f -> winSounds[3]?.stop()
            amount >= 30f -> winSounds[4]?.stop()
        }
    }

    fun setBonusVolume(volume: Float) {
        bonusLoopSound?.setVolume(volume)
    }

    /**
     * Unlike setLoopVolume and stopLoop, this has no empty check, so onReset must have filled
     * loopSounds first.
     */
    fun pauseLoop() = loopSounds[currentLoopIndex].unduck()
    fun setLoopVolume(volume: Float) {
        if (loopSounds.isNotEmpty()) {
            loopSounds[currentLoopIndex].setVolume(volume)
        }
    }

    fun setCallback(newCallback: SoundCallback?) {
        callback = newCallback
    }

    fun stopBonusStop() {
        bonusStopSound?.stopPlayback()
        bonusStopSound?.setCompletionListener(null)
    }

    fun stopBonusLoop() {
        bonusLoopSound?.stopPlayback()
    }

    fun stopLoop() {
        if (loopSounds.isNotEmpty()) {
            loopSounds[currentLoopIndex].stopPlayback()
        }
    }

    fun stopAll() {
        // Stops winJackSound, winBigWinSound and the tier clips, each only when playing, and
        // detaches the tier clips' listeners. The background and bonus loops are left untouched.
        with(winJackSound) {
            if (isPlaying) {
                stopPlayback()
            }
        }
        with(winBigWinSound) {
            if (isPlaying) {
                stopPlayback()
            }
        }
        winSounds.forEach { sound ->
            sound?.let {
                if (it.isPlaying) {
                    it.setCompletionListener(null)
                    it.stopPlayback()
                }
            }
        }
    }
}
