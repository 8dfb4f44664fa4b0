package mahjong.action

/** The mahjong table's assist buttons. */
sealed class MahjongAction {
    /** Show a matching pair (prompt). */
    object ShowRecordAction : MahjongAction()

    /** Shuffle the tiles left on the board. */
    object ShowRulesAction : MahjongAction()

    /** Take back the last matched pair (rollback). */
    object OpenRoomAction : MahjongAction()
}
