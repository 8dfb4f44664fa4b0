/*
 * Hands out the selected boxes of one loot box draw, one at a time and in array order. drawBox
 * takes the first selected item that is not yet fixed, marks it fixed, and copies its value into
 * the template of the same class, which becomes currentBox. Because the flag is set on the items
 * themselves, repeated calls move through selectedBoxes until drawBox returns null, and
 * countUnused reports how many are left.
 */
package tournament2

import app.lobby.AppTypes

class LootBoxDraw(
    val lootBoxLevel: AppTypes.LootboxType,
    val selectedBoxes: Array<TournamentItem>,
    val remainingBoxes: Array<TournamentItem>
) {
    // One template per reward type; a drawn box's value is copied into the matching template.
    private var boxTemplates: List<TournamentItem> = listOf(
        TournamentItem.CashItem("0"),
        TournamentItem.SpadesItem("0"),
        TournamentItem.LeagueMultiplierItem("0"),
        TournamentItem.LsLotsItem("0"),
        TournamentItem.CrazyMissionItem("0"),
        TournamentItem.PsItem("0"),
        TournamentItem.RankBoxItem("0", AppTypes.LootboxType.UNDEFINED),
        TournamentItem.SpecialRewardItem("0")
    )
    /**
     * Only stored and read back through its accessors; nothing in this class checks it.
     */
    private var enabled = true
    /**
     * Points at a shared template rather than at the drawn item, so a later draw of the same type
     * overwrites its value.
     */
    var currentBox: TournamentItem? = null
        private set

    constructor() : this(AppTypes.LootboxType.UNDEFINED, arrayOf(), arrayOf())

    fun getEnabled() = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    private fun applyBox(box: TournamentItem) {
        box.isFixed = true

        // Matches on exact runtime class, so an item with no template is still marked fixed and
        // returned, but leaves currentBox unchanged.
        val existingBox = boxTemplates.firstOrNull { it.javaClass == box.javaClass }

        if (existingBox != null) {
            existingBox.value = box.value
            if (existingBox is TournamentItem.RankBoxItem) {
                // The cast holds because the two classes matched above.
                existingBox.lootBoxLevel = (box as TournamentItem.RankBoxItem).lootBoxLevel
            }
            currentBox = existingBox
        }
    }

    fun drawBox(): TournamentItem? {
        val box = selectedBoxes.firstOrNull { !it.isFixed }
        box?.let { applyBox(it) }
        return box
    }

    fun countUnused(): Int {
        return selectedBoxes.count { !it.isFixed }
    }
}
