/*
 * Turns a BellaLix record into a LootBoxDraw by mapping each reward entry's type and string value
 * to the matching TournamentItem subtype, and by converting the numeric rank level to a
 * LootboxType. createDraw builds the selected and remaining arrays this way and passes them with
 * the level to the constructor.
 */
package tournament2

import app.lobby.AppTypes
import app.settings.BellaLix

object LootBoxFactory {
    private fun createBox(rewardType: AppTypes.BellaLixReward, value: String): TournamentItem {
        return when (rewardType) {
            AppTypes.BellaLixReward.CASH -> TournamentItem.CashItem(value)
            AppTypes.BellaLixReward.LEAGUE_MULTIPLIER -> TournamentItem.LeagueMultiplierItem(value)
            AppTypes.BellaLixReward.CRAZY_MISSION -> TournamentItem.CrazyMissionItem(value)
            AppTypes.BellaLixReward.PS -> TournamentItem.PsItem(value)
            AppTypes.BellaLixReward.SPADES -> TournamentItem.SpadesItem(value)
            AppTypes.BellaLixReward.LS_LOTS -> TournamentItem.LsLotsItem(value)
            AppTypes.BellaLixReward.RANK_BOX -> {
                // For rank boxes the value string is parsed as an Int to pick the box type, so a
                // non-numeric value makes toInt throw NumberFormatException; the item also keeps
                // the raw string.
                val boxType = AppTypes.LootboxType.fromValue(value.toInt())
                TournamentItem.RankBoxItem(value, boxType)
            }
            AppTypes.BellaLixReward.SPECIAL_REWARD -> TournamentItem.SpecialRewardItem(value)
            // NONE ignores the value and gives an EmptyItem, which has no matching template in
            // LootBoxDraw.
            AppTypes.BellaLixReward.NONE -> TournamentItem.EmptyItem()
        }
    }

    fun createDraw(bellaLixDao: BellaLix): LootBoxDraw {
        val level = AppTypes.LootboxType.fromValue(bellaLixDao.rankLevel)
        val selected = bellaLixDao.selected.map { createBox(it.type, it.value) }.toTypedArray()
        // Only the remaining list is passed through shuffled(); the selected list keeps its server
        // order, which drawBox relies on.
        val remaining = bellaLixDao.remaining.map { createBox(it.type, it.value) }.shuffled().toTypedArray()
        return LootBoxDraw(level, selected, remaining)
    }
}
