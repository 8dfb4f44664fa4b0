/*
 * Adapts the shared game table layout for tournament games. The constructor restyles the game name
 * and subtitle, switches the amount field to points formatting and hides the jackpot, and the cash
 * and amount overrides write straight to that field. The only extra field, a
 * TournamentInfoControl, carries the tournament state: bindGameModel shows it with the model's
 * current round, applyLayout passes the reset flag on to it, and clearAvatar pauses its counters.
 * Callers drive the tournament phases through the timer methods, which set the info control's
 * state and then show or clear the amount field.
 */
package app.game.ui

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.GameModel
import app.game.TournamentGameModel
import app.main.DimenIds
import app.main.ResourceIds
import app.text.AppUtils
import app.text.ColorPalette
import app.text2.setInvisible
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.JackpotControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentInfoControl

class TournamentGameLayout(
    layoutContainer: ConstraintLayout,
    imageControlGameLogo: ImageControl,
    textControlGameName: TextControl,
    textControlGameSubName: TextControl,
    textControlNick: TextControl,
    avatarControl: AvatarControl,
    jackpotControl: JackpotControl,
    private val tournamentInfo: TournamentInfoControl,
    amountTextControl: AmountTextView,
    imageControlBtnLobbyBack: ImageControl
) : GameTableLayout(
    layoutContainer,
    imageControlGameLogo,
    textControlGameName,
    textControlGameSubName,
    textControlNick,
    avatarControl,
    jackpotControl,
    amountTextControl,
    imageControlBtnLobbyBack
) {
    /**
     * Sizes come from dimension resources, which resolve to pixels, so COMPLEX_UNIT_PX keeps them
     * from being scaled a second time.
     */
    init {
        textControlGameName.setTextColor(ColorPalette.getColor2(ResourceIds.gameNameColor))
        textControlGameName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textControlGameName.resources.getDimension(DimenIds.gameNameTextSize))
        textControlGameSubName.setFont("fonts/Roboto-Bold.ttf")
        textControlGameSubName.setTextColor(ColorPalette.getColor2(ResourceIds.gameSubNameColor))
        textControlGameSubName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textControlGameSubName.resources.getDimension(DimenIds.gameSubNameTextSize))
        amountTextControl.setPointsFormatter(true)

        (amountTextControl.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            AppUtils.dpToPxInt(2),
            AppUtils.dpToPxInt(2),
            AppUtils.dpToPxInt(10),
            AppUtils.dpToPxInt(2)
        )
        // Margins changed on the existing LayoutParams only take effect after a new layout pass,
        // hence the requestLayout.
        amountTextControl.requestLayout()

        // Nothing in this class makes the jackpot visible again.
        jackpotControl.setInvisible()
    }

    /**
     * Hiding also blanks the text, so a later setVisible shows an empty field until setCash or
     * setAmounts writes a value.
     */
    private fun setAmountVisible(visible: Boolean) {
        if (!visible) {
            amountText.setText("")
            amountText.setInvisible()
        } else {
            amountText.setVisible()
        }
    }

    /**
     * Pauses the tournament counters after the base clears the avatar; resetTournamentInfo resumes
     * them.
     */
    override fun clearAvatar() {
        super.clearAvatar()
        tournamentInfo.pauseCounters()
    }

    override fun setCash(cash: Long) {
        amountText.setAmount(cash)
    }

    override fun setAmounts(first: Long, second: Long, third: Long) {
        amountText.setAmounts(first, second, third)
    }

    /**
     * Only a TournamentGameModel makes the info control visible; for other models it keeps
     * whatever visibility it already had.
     */
    override fun bindGameModel(gameModel: GameModel) {
        super.bindGameModel(gameModel)
        when (gameModel) {
            is TournamentGameModel<*> -> {
                tournamentInfo.setVisible()
                tournamentInfo.setDrawsCount(gameModel.currentRound)
            }
        }
    }

    override fun applyLayout(resetElements: Boolean, invalidateGame: Boolean) {
        super.applyLayout(resetElements, invalidateGame)
        tournamentInfo.setStackedLayout(resetElements)
    }

    fun resetTournamentInfo() {
        tournamentInfo.resumeCounters()
    }

    fun hideTournamentInfo() {
        tournamentInfo.hideAll()
    }

    fun startTournamentTimer(hidePoints: Boolean, timeMils: Long, onTimerFinished: () -> Unit) {
        tournamentInfo.showTimeToStart(timeMils, onTimerFinished)
        // The hidePoints flag goes unchanged to setAmountVisible, so true leaves the amount shown
        // and false clears and hides it.
        setAmountVisible(hidePoints)
    }

    fun startTournamentCountdown(hidePoints: Boolean, timeMils: Long, round: Int, onTimerFinished: () -> Unit) {
        tournamentInfo.showTimer(hidePoints, timeMils, round, onTimerFinished)
        setAmountVisible(hidePoints)
    }

    fun resetTournamentTimer(showEndLabel: Boolean) {
        tournamentInfo.showFinished()
        setAmountVisible(showEndLabel)
    }

    /**
     * Mutates the passed model: its round is decremented before display, so a model at round 3
     * leaves the control showing 2.
     */
    fun updateFromGame(gameModel: TournamentGameModel<*>) {
        gameModel.decrementRound()
        tournamentInfo.setDrawsCount(gameModel.currentRound)
    }
}
