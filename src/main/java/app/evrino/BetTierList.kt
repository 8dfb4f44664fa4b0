/*
 * Lists bet options grouped by status, filters the groups against a user's states and sums up
 * their slot counts as a min–max text range. formatSpadesRange, loadAvailableOptions, selected and
 * sort all read the same items array. sort reorders that array in place by status value, and each
 * group's slots by timeId, so calling it changes which slot selected returns for a given
 * selectedIndex. visibility and selectedIndex are plain mutable fields, read only by selected.
 */
package app.evrino

import app.lobby.AppTypes.VipLevel
import app.text.AppUtils
import app.ui.ChatUserState
import app.ui.Formatter

class BetTierList(private val items: Array<StatusGroup>? = null) : SpadesOptionsBase<StatusGroup>() {
    var visibility = VipLevel.HIDDEN
    var selectedIndex = 0

    init {
        mode = GiftInfo.GameEvent.HIGHER_BETS
        title = AppUtils.localize("bets")
        subtitle = AppUtils.localize("bets:")
        rangeLabel = AppUtils.localize("time")
        footer = AppUtils.localize("time:")
    }

    override fun formatSpadesRange(user: ChatUserState?): String {
        // Starts min at Int.MAX_VALUE and max at 0 so the first count replaces both; with no user
        // or no matching slot they stay at these sentinels and an empty string is returned.
        var min = Int.MAX_VALUE
        var max = 0
        if (null != user) {
            // When isHidden holds, only groups whose status lies between sessionState and
            // activeState count; otherwise every group counts. For example, counts 3, 10 and 5
            // give min 3 and max 10, which are passed to Formatter.formatSpadesRange(3, 10).
            if (isHidden(user)) {
                items?.forEach {
                    if (
                        it.status.isAtMost(user.activeState)
                        &&
                        it.status.isAtLeast(user.sessionState)
                    ) {
                        it.items?.forEach {
                            // The cast throws ClassCastException if any slot is not a CountHolder.
                            it as CountHolder

                            if (min > it.count) {
                                min = it.count
                            }
                            if (max < it.count) {
                                max = it.count
                            }
                        }
                    }
                }
            } else {
                items?.forEach {
                    it.items?.forEach {
                        it as CountHolder

                        if (min > it.count) {
                            min = it.count
                        }
                        if (max < it.count) {
                            max = it.count
                        }
                    }
                }
            }
        }
        // This holds only when no slot was visited: a null user, null items, or no group in range.
        if (min > max) {
            return ""
        }
        return Formatter.formatSpadesRange(min, max)
    }

    override fun loadAvailableOptions(user: ChatUserState?): Array<StatusGroup>? {
        if (null != user) {
            // Uses the same status range as formatSpadesRange, and admits hidden-status groups
            // only for a user whose effectiveState is INFINITE. It gives an empty array when
            // nothing matches, and null when items is null.
            return items?.filter {
                it.status.isAtMost(user.activeState) &&
                        it.status.isAtLeast(user.sessionState) &&
                        (!it.status.isHidden() || user.effectiveState == VipLevel.INFINITE)
            }?.toTypedArray()
        }
        return null
    }

    // first slot at the selected index among the groups with the current visibility
    val selected: TimeSlot?
        get() {
            // Groups are checked in array order, and a matching group with too few slots is
            // skipped. For example, with selectedIndex 2, a first match holding 2 slots is passed
            // over for a later group with the same status.
            items?.forEach {
                if (it.status == visibility) {
                    val slots = it.items
                    if (slots != null && slots.size > selectedIndex) {
                        return slots[selectedIndex]
                    }
                }
            }
            return null
        }

    /**
     * True when activeState is not hidden and either effectiveState is not below INFINITE, or
     * primaryState is below INFINITE and sessionState is not hidden.
     */
    fun isHidden(user: ChatUserState): Boolean {
        return !user.activeState.isHidden
                &&
                (!user.effectiveState.isBelow(
                    VipLevel.INFINITE) ||
                        (!user.primaryState.isAtLeast(VipLevel.INFINITE) && !user.sessionState.isHidden))
    }

    fun sort() {
        // sortWith sorts in place, so the array handed to the constructor is reordered for its
        // caller as well.
        if (null != items && items.size > 1) {
            items.sortWith(BetRangeComparator())
        }

        items?.forEach {
            if (null != it.items && it.items.size > 1) {
                it.items.sortWith(BetSlotComparator())
            }
        }
    }

    /**
     * Orders groups ascending by status.value.
     */
    class BetRangeComparator : Comparator<StatusGroup> {
        override fun compare(o1: StatusGroup, o2: StatusGroup): Int {
            return compareValues(o1.status.value, o2.status.value)
        }
    }

    /**
     * Orders slots ascending by timeId.
     */
    class BetSlotComparator : Comparator<TimeSlot> {
        override fun compare(o1: TimeSlot, o2: TimeSlot): Int {
            return compareValues(o1.timeId, o2.timeId)
        }
    }
}
