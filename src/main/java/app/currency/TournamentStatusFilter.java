/*
 * Singleton filter with one selectable item per tournament visibility status (CLUB, PUBLIC,
 * FOR_FRIENDS and PRIVATE), all selected by default. It also defines the TournamentStatus enum,
 * which gives each status a server label, a localized name and a room-visibility match. The static
 * item list is created lazily by getItems. selectAll, isAllSelected and isNoneSelected read the
 * list only if it exists, so both checks return true before then. getStatusBits and setStatusBits
 * map item i to bit i, and copyItems returns a separate list with the same selections.
 */
package app.currency;

import app.lobby.AppTypes.JalsaLiaVisibility;
import app.text.AppUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import tournament2.TournamentModel;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public final class TournamentStatusFilter extends BaseFilter {
    public static final TournamentStatusFilter instance = new TournamentStatusFilter();
    /**
     * Null until getItems first runs. The order CLUB, PUBLIC, FOR_FRIENDS, PRIVATE fixes the bit
     * positions and follows the enum's declaration order.
     */
    private static ArrayList<StatusItem> items;

    /**
     * Pairs a fixed status with FilterItem's selection flag.
     */
    public static final class StatusItem extends FilterItem {
        private final TournamentStatus status;

        public StatusItem(TournamentStatus tournamentStatusType, boolean selected) {
            super(selected);
            Intrinsics.checkNotNullParameter(tournamentStatusType, "tournamentStatusType");
            this.status = tournamentStatusType;
        }

        public final TournamentStatus getStatus() {
            return this.status;
        }
    }

    /**
     * Declared in the same order as the default items, so in the default list each status's
     * ordinal equals its item index and its bit index.
     */
    public enum TournamentStatus {
        CLUB,
        PUBLIC,
        FOR_FRIENDS,
        PRIVATE;

        /**
         * Each call formats a label through TournamentModel.formatter. CLUB passes visibility NONE
         * with true; the other three pass their own visibility with false. The default branch is
         * only reached by a constant none of these cases covers, and it throws
         * NoWhenBranchMatchedException.
         */
        public final String getServerLabel() {
            String serverLabel;
            switch (this) {
                case CLUB:
                    serverLabel = TournamentModel.formatter.formatStatusIconPath(JalsaLiaVisibility.NONE, true);
                    break;
                case PUBLIC:
                    serverLabel = TournamentModel.formatter.formatStatusIconPath(JalsaLiaVisibility.PUBLIC, false);
                    break;
                case FOR_FRIENDS:
                    serverLabel = TournamentModel.formatter.formatStatusIconPath(JalsaLiaVisibility.FRIENDS, false);
                    break;
                case PRIVATE:
                    serverLabel = TournamentModel.formatter.formatStatusIconPath(JalsaLiaVisibility.PRIVATE, false);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return serverLabel;
        }

        /**
         * Looks up a localization key per status on every call. CLUB uses "club_tournament" and
         * FOR_FRIENDS uses "vip_store_for_friends"; any other constant throws
         * NoWhenBranchMatchedException.
         */
        public final String getDisplayName() {
            String displayName;
            switch (this) {
                case CLUB:
                    displayName = AppUtils.localize("club_tournament");
                    Intrinsics.checkNotNullExpressionValue(displayName, "LS(\"club_tournament\")");
                    break;
                case PUBLIC:
                    displayName = AppUtils.localize("public");
                    Intrinsics.checkNotNullExpressionValue(displayName, "LS(\"public\")");
                    break;
                case FOR_FRIENDS:
                    displayName = AppUtils.localize("vip_store_for_friends");
                    Intrinsics.checkNotNullExpressionValue(displayName, "LS(\"vip_store_for_friends\")");
                    break;
                case PRIVATE:
                    displayName = AppUtils.localize("private");
                    Intrinsics.checkNotNullExpressionValue(displayName, "LS(\"private\")");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return displayName;
        }

        /**
         * PUBLIC, FOR_FRIENDS and PRIVATE each match only their own visibility, so PUBLIC with
         * FRIENDS gives false. CLUB falls into the default branch and never matches any
         * visibility; isClub is the test for it. A null roomStatus is rejected before the switch.
         */
        public final boolean matchesRoomStatus(JalsaLiaVisibility roomStatus) {
            boolean matches;
            Intrinsics.checkNotNullParameter(roomStatus, "roomStatus");
            switch (this) {
                case PUBLIC:
                    if (JalsaLiaVisibility.PUBLIC == roomStatus) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    break;
                case FOR_FRIENDS:
                    if (JalsaLiaVisibility.FRIENDS == roomStatus) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    break;
                case PRIVATE:
                    if (JalsaLiaVisibility.PRIVATE == roomStatus) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    break;
                default:
                    matches = false;
                    break;
            }
            return matches;
        }

        public final boolean isClub() {
            // Only CLUB answers true.
            return this == CLUB;
        }
    }

    private TournamentStatusFilter() {
    }

    /**
     * Creates new items on every call, so the list copyItems returns does not share objects with
     * the live list.
     */
    private final ArrayList<StatusItem> createDefaultItems() {
        return CollectionsKt.arrayListOf(new StatusItem(TournamentStatus.CLUB, true), new StatusItem(TournamentStatus.PUBLIC, true), new StatusItem(TournamentStatus.FOR_FRIENDS, true), new StatusItem(TournamentStatus.PRIVATE, true));
    }

    /**
     * Does nothing before getItems has run; the defaults it would create are already fully
     * selected.
     */
    public void selectAll() {
        ArrayList<StatusItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StatusItem> it = currentItems.iterator();
            while (it.hasNext()) {
                it.next().setSelected(true);
            }
        }
    }

    /**
     * The first call stores the default list, and later calls return that same list, so changes
     * made through it persist in the filter.
     */
    public final ArrayList<StatusItem> getItems() {
        ArrayList<StatusItem> currentItems = items;
        if (currentItems != null) {
            return currentItems;
        }
        ArrayList<StatusItem> defaultItems = instance.createDefaultItems();
        items = defaultItems;
        return defaultItems;
    }

    /**
     * Starts from a fully selected fresh list and copies each live flag to the same position; with
     * no live list the result stays fully selected.
     */
    public final ArrayList<StatusItem> copyItems() {
        ArrayList<StatusItem> copyItems = createDefaultItems();
        ArrayList<StatusItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StatusItem> it = currentItems.iterator();
            int i = 0;
            while (it.hasNext()) {
                StatusItem filterItem = it.next();
                int index = i + 1;
                // i becomes negative only after an int overflow of the counter, in which case
                // throwIndexOverflow raises an error.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                copyItems.get(i).setSelected(filterItem.isSelected());
                i = index;
            }
        }
        return copyItems;
    }

    /**
     * Creates the list if needed. Example: only CLUB and PRIVATE selected gives bits 0 and 3 set,
     * and bits 1 and 2 clear.
     */
    public final BitSet getStatusBits() {
        BitSet ret = new BitSet(4);
        int i = 0;
        Iterator<StatusItem> it = getItems().iterator();
        while (it.hasNext()) {
            StatusItem filterItem = it.next();
            int index = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ret.set(i, filterItem.isSelected());
            i = index;
        }
        return ret;
    }

    /**
     * False at the first unselected item; true when the list is absent or every item is selected.
     */
    public final boolean isAllSelected() {
        ArrayList<StatusItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StatusItem> it = currentItems.iterator();
            while (it.hasNext()) {
                if (!it.next().isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * False at the first selected item; true when the list is absent or no item is selected.
     */
    public final boolean isNoneSelected() {
        ArrayList<StatusItem> currentItems = items;
        if (currentItems != null) {
            Iterator<StatusItem> it = currentItems.iterator();
            while (it.hasNext()) {
                if (it.next().isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates the list if needed, then sets item i from bit i for every i below bitSet.size().
     * Because size() is the allocated capacity, usually at least 64, each of the four items is
     * normally assigned, and a clear bit deselects its item.
     */
    public final void setStatusBits(BitSet bitSet) {
        Intrinsics.checkNotNullParameter(bitSet, "bitSet");
        int i = 0;
        Iterator<StatusItem> it = getItems().iterator();
        while (it.hasNext()) {
            StatusItem filterItem = it.next();
            int index = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (bitSet.size() > i) {
                filterItem.setSelected(bitSet.get(i));
            }
            i = index;
        }
    }

    /**
     * Returns no options; the selection is held in the items.
     */
    @Override
    public String[] getOptions() {
        return new String[0];
    }
}
