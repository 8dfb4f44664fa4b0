package mahjong.ui2

import com.brilevia.mahjong.view.MahjongBadgeActionButtonControl
import mahjong.action.MahjongAction

/** Receives a tap on one of the mahjong assist buttons, and each answered move's end. */
interface MahjongActionListener {
    fun onButtonAction(button: MahjongBadgeActionButtonControl, action: MahjongAction)
    fun onRoundEnded()
}
