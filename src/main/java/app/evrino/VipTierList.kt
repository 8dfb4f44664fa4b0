/*
 * Lists VIP-level options grouped by status, filters the groups against a user's effective and
 * primary states, and sums up their slot counts as a min–max text range. All members read one
 * items array. sort reorders that array in place, by status value and then each group's slots by
 * timeId, which changes the slot that selected picks for a given selectedIndex. visibility and
 * selectedIndex are mutable fields that only selected reads.
 */
package app.evrino

import app.lobby.AppTypes.VipLevel
import app.text.AppUtils
import app.ui.ChatUserState
import app.ui.Formatter

class VipTierList(private val items: Array<StatusWithItems>? = null) : SpadesOptionsBase<StatusWithItems>() {
    var visibility = VipLevel.HIDDEN
    var selectedIndex = 0

    init {
        mode = GiftInfo.GameEvent.HIGHER_VIP_LEVEL
        title = AppUtils.localize("status")
        subtitle = AppUtils.localize("status_vip:")
        rangeLabel = AppUtils.localize("time")
        footer = AppUtils.localize("time:")
    }

    override fun formatSpadesRange(user: ChatUserState?): String {
        // Starts min at Int.MAX_VALUE and max at 0; if nothing matches, an empty string is
        // returned.
        var min = Int.MAX_VALUE
        var max = 0

        if (null != user) {
            // There are three cases. A LEGEND user counts every slot. An INFINITE user, or a user
            // whose primaryState is hidden, counts only hidden-status groups. Any other user
            // counts non-hidden groups between primaryState and effectiveState. For example, for
            // that last user, matching counts 2 and 7 become Formatter.formatSpadesRange(2, 7).
            if (VipLevel.LEGEND == user.effectiveState) {
                items?.forEach {
                    it.items?.forEach {
                        // Throws ClassCastException if a slot is not a CountHolder.
                        it as CountHolder

                        if (min > it.count) {
                            min = it.count
                        }
                        if (max < it.count) {
                            max = it.count
                        }
                    }
                }
            } else if (user.effectiveState == VipLevel.INFINITE || user.primaryState.isHidden) {
                items?.forEach {
                    if (it.status.isHidden()) {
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
            } else {
                items?.forEach {
                    if (
                        it.status.isAtMost(user.effectiveState)
                        &&
                        it.status.isAtLeast(user.primaryState)
                        &&
                        !it.status.isHidden()
                    ) {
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
        }
        // Reached with min still Int.MAX_VALUE when no slot was visited, for example a null user
        // or null items.
        if (min > max) {
            return ""
        }
        return Formatter.formatSpadesRange(min, max)
    }

    override fun loadAvailableOptions(user: ChatUserState?): Array<StatusWithItems>? {
        if (null != user) {
            // Mirrors the second and third branches of formatSpadesRange. There is no separate
            // LEGEND case, so a LEGEND user goes through the range filter below.
            if (user.effectiveState == VipLevel.INFINITE || user.primaryState.isHidden) {
                return items?.filter {
                    it.status.isHidden()
                }?.toTypedArray()
            }

            return items?.filter {
                it.status.isAtMost(user.effectiveState)
                        &&
                        it.status.isAtLeast(user.primaryState)
                        &&
                        !it.status.isHidden()
            }?.toTypedArray()
        }
        return null
    }

    // first slot at the selected index among the groups with the current visibility
    val selected: TimeSlot?
        get() {
            // Returns the slot at selectedIndex in the first group, in array order, whose status
            // equals visibility and which has more than selectedIndex slots.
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
     * True whenever effectiveState is not hidden. No other user state is consulted.
     */
    fun isHidden(user: ChatUserState): Boolean {
        return !user.effectiveState.isHidden
    }

    fun sort() {
        // Sorts the constructor's array in place, and each group's inner slot array as well.
        if (null != items && items.size > 1) {
            items.sortWith(VipRangeComparator())
        }

        items?.forEach {
            if (null != it.items && it.items.size > 1) {
                it.items.sortWith(VipSlotComparator())
            }
        }
    }

    /**
     * Orders groups ascending by status.value.
     */
    class VipRangeComparator : Comparator<StatusWithItems> {
        override fun compare(o1: StatusWithItems, o2: StatusWithItems): Int {
            return compareValues(o1.status.value, o2.status.value)
        }
    }

    class VipSlotComparator : Comparator<TimeSlot> {
        override fun compare(o1: TimeSlot, o2: TimeSlot): Int {
            return compareValues(o1.timeId, o2.timeId)
        }
    }
}
