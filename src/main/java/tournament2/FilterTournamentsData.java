/*
 * Filters a list of tournaments against criteria held in this object. filterItems builds eight
 * predicates bound to this instance, one per criterion, and applyFilters keeps each tournament for
 * which every predicate returns true, in list order. Each criterion has its own public matches
 * method, where a NONE or null setting, an empty duration list or a fully selected state list lets
 * every tournament pass that criterion. The option lists are stored as passed in, so later changes
 * the caller makes to them affect later filtering.
 */
package tournament2;

import app.currency.TournamentFilter;
import app.currency.EntryFeeFilter;
import app.currency.TournamentStateFilter;
import app.currency.TournamentStatusFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.lobby.AppTypes;

public final class FilterTournamentsData implements ItemFilter {

    private final AppTypes.GameId gid;
    private final ArrayList<TournamentFilter.TournamentOption> durationFilters;
    private final AppTypes.VipLevel minVipStatus;
    private final AppTypes.VipLevel maxVipStatus;
    private final ArrayList<TournamentStatusFilter.StatusItem> statusFilters;
    private final ArrayList<TournamentStateFilter.StateItem> stateFilters;
    private final ArrayList<EntryFeeFilter.EntryFeeOption> entryFeeFilters;
    private final long minExtraPot;
    private final AppTypes.Currency currency;

    public FilterTournamentsData(AppTypes.GameId gid,
                                 ArrayList<TournamentFilter.TournamentOption> arrayDurationFilterData,
                                 AppTypes.VipLevel minVipStatus,
                                 AppTypes.VipLevel maxVipStatus,
                                 ArrayList<TournamentStatusFilter.StatusItem> arrayStatusFilterData,
                                 ArrayList<TournamentStateFilter.StateItem> arrayStateFilterData,
                                 ArrayList<EntryFeeFilter.EntryFeeOption> arrayEntryFeeFilterData,
                                 long minExtraPot,
                                 AppTypes.Currency currency) {
        super();

        // gid, the four option lists and currency are checked for null here. minVipStatus and
        // maxVipStatus may be null, which matchesVipStatus treats as no bound.
        Intrinsics.checkNotNullParameter(gid, "");
        Intrinsics.checkNotNullParameter(arrayDurationFilterData, "arrayDurationFilterData");
        Intrinsics.checkNotNullParameter(arrayStatusFilterData, "arrayStatusFilterData");
        Intrinsics.checkNotNullParameter(arrayStateFilterData, "arrayStateFilterData");
        Intrinsics.checkNotNullParameter(arrayEntryFeeFilterData, "arrayEntryFeeFilterData");
        Intrinsics.checkNotNullParameter(currency, "currency");
            this.gid = gid;
            this.durationFilters = arrayDurationFilterData;
            this.minVipStatus = minVipStatus;
            this.maxVipStatus = maxVipStatus;
            this.statusFilters = arrayStatusFilterData;
            this.stateFilters = arrayStateFilterData;
            this.entryFeeFilters = arrayEntryFeeFilterData;
            this.minExtraPot = minExtraPot;
            this.currency = currency;
    }

    /**
     * Keeps the items that satisfy every predicate, in their original order. Checking an item
     * stops at its first failing predicate, so later predicates are not run on it. With an empty
     * predicate list every item is kept.
     */
    private final <T> List<T> applyFilters(List<? extends T> list, List<? extends Function1<? super T, Boolean>> filters) {
        Collection<T> collection = new ArrayList<>();
        Iterator<? extends T> iterator = list.iterator();

        while(iterator.hasNext()) {
            T item = iterator.next();
            boolean matchesAll = true;

            for (Function1<? super T, Boolean> predicate : filters) {
                if (!predicate.invoke(item)) {
                    matchesAll = false;
                    break;
                }
            }
            if (matchesAll) {
                collection.add(item);
            }
        }

        return (List<T>) collection;
    }

    /**
     * Predicates run in this order: game, duration, VIP level, room status, state, entry fee,
     * extra pot, currency. Because applyFilters stops at the first false, a tournament rejected
     * earlier never reaches matchesEntryFee, which reads fixed list positions.
     */
    private final List<Function1<TournamentModel, Boolean>> buildPredicates(FilterTournamentsData filterData) {
        return kotlin.collections.CollectionsKt.listOf(
                (TournamentModel it) -> filterData.matchesGid(it.getGid()),
                (TournamentModel it) -> filterData.matchesDuration(it.getDuration()),
                (TournamentModel it) -> filterData.matchesVipStatus(it.getMinVipStatus()),
                (TournamentModel it) -> {
                    AppTypes.JalsaLiaVisibility roomStatus = it.getRoomStatus();
                    boolean isSystemRoom = it.isSystemRoom();
                    return filterData.matchesStatus(roomStatus, isSystemRoom);
                },
                (TournamentModel it) -> filterData.matchesState(it.getState()),
                (TournamentModel it) -> filterData.matchesEntryFee(it.getEntryFee()),
                (TournamentModel it) -> filterData.matchesExtraPot(it.getExtraPot()),
                (TournamentModel it) -> filterData.matchesCurrency(it.getCurrency())
        );
    }

    /**
     * Returns true when every state item is selected, including when the list is empty, and false
     * once an unselected item is found. The inner loop skips selected items; after an unselected
     * one, the outer condition is false for a non-null element, so control reaches return false.
     */
    private final boolean allStateFiltersEnabled() {
        Iterator stateIterator = stateFilters.iterator();
        Object element;

        do {
            boolean isSelected;
            do {
                if (!stateIterator.hasNext()) {
                    return true;
                }
                element = stateIterator.next();
                isSelected = ((TournamentStateFilter.StateItem) element).isSelected();

            } while(isSelected);

        } while (element == null);

        return false;
    }

    /**
     * The input list is only read; the matching items are copied into a new ArrayList that is
     * returned.
     */
    @Override
    public ArrayList<TournamentModel> filterItems(ArrayList<TournamentModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        ArrayList result = new ArrayList();
        List<Function1<TournamentModel, Boolean>> predicates = buildPredicates(this);

        List<TournamentModel> filtered = applyFilters(list, predicates);
        kotlin.collections.CollectionsKt.toCollection(filtered, result);
        return result;
    }

    /**
     * Currency NONE acts as a wildcard; otherwise the tournament's currency must be the same
     * constant.
     */
    public boolean matchesCurrency(AppTypes.Currency pCurrency){
        Intrinsics.checkNotNullParameter(pCurrency, "pCurrency");

        return this.currency == AppTypes.Currency.NONE || this.currency == pCurrency;
    }

    /**
     * An empty duration list accepts every duration. Otherwise the loop looks for an option that
     * is both selected and equal to the tournament's duration. If none is found, including when
     * options exist but none is selected, the tournament is rejected.
     */
    public boolean matchesDuration(TournamentDuration tournamentDuration) {
        Intrinsics.checkNotNullParameter(tournamentDuration, "tournamentDuration");

        if (!this.durationFilters.isEmpty()) {
            Iterator<TournamentFilter.TournamentOption> durationItem = this.durationFilters.iterator();

            TournamentFilter.TournamentOption item;
            do {
                if (!durationItem.hasNext()) {
                    item = null;
                    break;
                }

                item = durationItem.next();
            } while(!(item.isSelected() && item.getDuration() == tournamentDuration));

            if (item == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Entry 0 acts as a lower bound and entry 1 as an upper bound, each only while selected, and
     * both read getMinValue. With entry 0 selected at 100 and entry 1 selected at 500, a fee of
     * 300 passes and 600 fails; with entry 1 unselected, 600 passes. The list needs at least two
     * entries, or get throws IndexOutOfBoundsException.
     */
    public boolean matchesEntryFee(long entryFee) {

        return (!this.entryFeeFilters.get(0).isSelected() || entryFee >= this.entryFeeFilters.get(0).getMinValue()) && (!this.entryFeeFilters.get(1).isSelected() || entryFee <= this.entryFeeFilters.get(1).getMinValue());
    }

    public boolean matchesExtraPot(long extraPot) {
        // The bound is inclusive, so an extra pot equal to minExtraPot passes.
        return extraPot >= this.minExtraPot;
    }

    public boolean matchesGid(AppTypes.GameId tournamentGid) {
        Intrinsics.checkNotNullParameter(tournamentGid, "tournamentGid");
        // GameId NONE matches every game; otherwise only the identical constant passes.
        return this.gid == AppTypes.GameId.NONE || tournamentGid == this.gid;
    }

    public boolean matchesState(TournamentState tournamentState) {
        Intrinsics.checkNotNullParameter(tournamentState, "tournamentState");
        // When every state item is selected, or the list is empty, any state passes. Otherwise the
        // tournament needs a selected item whose state equals its own.
        if (!this.allStateFiltersEnabled()) {
            Iterator<TournamentStateFilter.StateItem> stateItem = this.stateFilters.iterator();

            TournamentStateFilter.StateItem item;
            do {
                if (!stateItem.hasNext()) {
                    item = null;
                    break;
                }

                item = stateItem.next();
            } while (!(item.isSelected() && item.getState() == tournamentState));

            if (item == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * System rooms ignore roomStatus and pass if any selected item has a club status. Other rooms
     * pass if any selected item's status matches roomStatus. With an empty status list, both
     * searches find nothing and the tournament is rejected.
     */
    public boolean matchesStatus(AppTypes.JalsaLiaVisibility roomStatus, boolean isSystemRoom) {
        Intrinsics.checkNotNullParameter(roomStatus, "roomStatus");

        boolean isFound = false;

        if (isSystemRoom) {
            Iterator<TournamentStatusFilter.StatusItem> statusItem = this.statusFilters.iterator();

            TournamentStatusFilter.StatusItem it;
            do {
                if (!statusItem.hasNext()) {
                    it = null;
                    break;
                }

                it = statusItem.next();
            } while(!(it.getStatus().isClub() && it.isSelected()));

            // The search loop leaves it null when it runs out of items, so non-null means a
            // selected club item was found.
            if (it != null) {
                isFound = true;
            } else {
                isFound = false;
            }
        } else {
            Iterator<TournamentStatusFilter.StatusItem> statusItem = this.statusFilters.iterator();

            TournamentStatusFilter.StatusItem it;

            do {
                if (!statusItem.hasNext()) {
                    it = null;
                    break;
                }

                it = statusItem.next();
            } while(!(it.isSelected() && it.getStatus().matchesRoomStatus(roomStatus)));

            if (it != null) {
                return true;
            }

        }

        return isFound;

    }

    /**
     * A null bound is ignored. A non-null minVipStatus rejects tournaments whose own minimum VIP
     * level isAbove it, and a non-null maxVipStatus rejects those whose level isBelow it. Both
     * conditions must hold for a match.
     */
    public boolean matchesVipStatus(AppTypes.VipLevel tournamentMinVip) {
        Intrinsics.checkNotNullParameter(tournamentMinVip, "tournamentMinVip");
        boolean matches;
        if ((this.minVipStatus == null || !tournamentMinVip.isAbove(this.minVipStatus)) && (this.maxVipStatus == null || !tournamentMinVip.isBelow(maxVipStatus))) {
            matches = true;
        } else {
            matches = false;
        }

        return matches;
    }

    /**
     * The four lists go through Intrinsics.areEqual, which uses ArrayList.equals and so compares
     * contents element by element. Enums and the nullable VIP levels are compared by identity.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FilterTournamentsData)) {
            return false;
        } else {
            FilterTournamentsData other = (FilterTournamentsData) obj;
            if (this.gid != other.gid) {
                return false;
            } else if (!Intrinsics.areEqual(this.durationFilters, other.durationFilters)) {
                return false;
            } else if (this.minVipStatus != other.minVipStatus) {
                return false;
            } else if (this.maxVipStatus != other.maxVipStatus) {
                return false;
            } else if (!Intrinsics.areEqual(this.statusFilters, other.statusFilters)) {
                return false;
            } else if (!Intrinsics.areEqual(this.stateFilters, other.stateFilters)) {
                return false;
            } else if (!Intrinsics.areEqual(this.entryFeeFilters, other.entryFeeFilters)) {
                return false;
            } else if (this.minExtraPot != other.minExtraPot) {
                return false;
            } else {
                return this.currency == other.currency;
            }
        }
    }

    /**
     * Absent VIP levels contribute 0, consistent with equals treating two nulls as equal. The
     * other fields follow the multiply-by-31 chain in the same order as equals. Long.hashCode
     * folds minExtraPot's two 32-bit halves into an int.
     */
    public int hashCode() {
        int hash = (this.gid.hashCode() * 31 + this.durationFilters.hashCode()) * 31;
        AppTypes.VipLevel vipStatus = this.minVipStatus;
        int maxVipHash = 0;
        hash = (hash + (vipStatus == null ? 0 : vipStatus.hashCode())) * 31;
        vipStatus = this.maxVipStatus;
        if (vipStatus != null) {
            maxVipHash = vipStatus.hashCode();
        }

        return (((((hash + maxVipHash) * 31 + this.statusFilters.hashCode()) * 31 + this.stateFilters.hashCode()) * 31 + this.entryFeeFilters.hashCode()) * 31 + Long.hashCode(this.minExtraPot)) * 31 + this.currency.hashCode();
    }

    public String toString() {
        // Lists are printed under their constructor parameter names, such as
        // arrayDurationFilterData, rather than their field names.
        return "FilterTournamentsData(gid=" + this.gid + ", arrayDurationFilterData=" + this.durationFilters + ", minVipStatus=" + this.minVipStatus + ", maxVipStatus=" + this.maxVipStatus + ", arrayStatusFilterData=" + this.statusFilters + ", arrayStateFilterData=" + this.stateFilters + ", arrayEntryFeeFilterData=" + this.entryFeeFilters + ", minExtraPot=" + this.minExtraPot + ", currency=" + this.currency + ')';
    }

}
