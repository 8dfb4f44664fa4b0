/*
 * Shows the last-gifts list twelve per page, where one reply carries separate received and sent
 * counts. requestData resets paging through the base class and sends a LastGiftsRequest. The reply
 * in onS_CMD_VIP_SHOP_LAST_GIFTS sets each gift's lock info from the repository, then passes the
 * list to replaceItems, whose callback stores a JalsaLiaLastGiftsData. reloadOnGiftTypeChange
 * reads that snapshot for the chosen gift type and calls requestMoreData when that type may have
 * more. Unlike the base version, requestMoreData here advances the page with no check of its own,
 * so the more-data test is done by its caller.
 */
package app.lists;

import app.net.msg.LastGiftsRequest;

import app.evrino.JalsaLiaLastGift;
import app.ui.ItemInfo;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;

import app.network.MessageDispatcher;

import tournament2.TournamentService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JalsaLiaLastGiftsViewModel
        extends PagedListViewModel<JalsaLiaLastGift, JalsaLiaLastGiftsViewModel.JalsaLiaLastGiftsData> {

    public JalsaLiaLastGiftsViewModel(MessageDispatcher communicationManager,
                                     TournamentService repository) {
        super(communicationManager, repository);
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        Intrinsics.checkNotNullParameter(repository, "repository");

        // Twelve is also the step by which loadedCount grows per page.
        setPageSize((short)12);
        registerCommands(this, 438);
    }

    @Override
    public void requestData(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");

        super.requestData(filter);
        // Sent after super so it carries the reset page 1.
        getCommunicationManager().onCallback(new LastGiftsRequest(getPage(), getPageSize()));
    }

    @Override
    public boolean requestMoreData(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Advances without consulting lastData or super, and the filter argument is not stored.
        // Example: page 1 with loadedCount 12 becomes page 2 with loadedCount 24, and page 2 is
        // requested.
        setPage(getPage() + 1);
        setLoadedCount(
                getLoadedCount() + getPageSize()
        );

        // getMutableState returns the same LiveData the base class posts to, so observers see
        // Loading just as with the base requestMoreData.
        getMutableState().setValue(ListState.LoadingState.INSTANCE);
        getCommunicationManager().onCallback(new LastGiftsRequest(getPage(), getPageSize()));
        return true;
    }

    public final void reloadOnGiftTypeChange(JalsaLiaLastGift.GiftType lastGiftType) {
        Intrinsics.checkNotNullParameter(lastGiftType, "lastGiftType");
        JalsaLiaLastGiftsData lastGiftsData = getLastData();
        // Nothing happens before the first reply, while lastData is null. Example for RECEIVED:
        // totalReceiveCount 30, itemsOnPgReceive 12 and loadedCount 12 make hasMoreGifts true, so
        // page 2 is requested. With itemsOnPgReceive 7 it is false. A type other than RECEIVED or
        // SEND never triggers a request.
        if (lastGiftsData != null &&
                (JalsaLiaLastGift.GiftType.RECEIVED == lastGiftType &&
                        hasMoreGifts(lastGiftsData.getTotalReceiveCount(), lastGiftsData.getItemsOnPgReceive()) ||
                        JalsaLiaLastGift.GiftType.SEND == lastGiftType &&
                                hasMoreGifts(lastGiftsData.getTotalSendCount(), lastGiftsData.getItemsOnPgSend()))) {
            requestMoreData("");
        }
    }

    private boolean hasMoreGifts(long total,
                                 long itemsOnPage) {
        // A full page is the sign that more may follow, and the short page size is widened to long
        // for the comparison. loadedCount is shared by both types, so it grows on every page
        // whichever type triggered it.
        return itemsOnPage == getPageSize() &&
                getLoadedCount() < total;
    }

    @Override
    public void onS_CMD_VIP_SHOP_LAST_GIFTS(long totalReceiveCount,
                                            long totalSendCount,
                                            int itemsOnPgReceive,
                                            int itemsOnPgSend,
                                            ArrayList arrayListLastGifts) {
        Intrinsics.checkNotNullParameter(arrayListLastGifts, "arrayListLastGifts");
        // Gifts without player data keep their existing lock info. For the rest, lock info becomes
        // null once onCleared has cleared the repository.
        for (Iterator<JalsaLiaLastGift> iterator1 = arrayListLastGifts.iterator(); iterator1.hasNext(); ) {
            JalsaLiaLastGift lastGift = iterator1.next();
            ItemInfo playerData = lastGift.getPlayerData();
            if (playerData != null) {
                TournamentService repository = getRepository();
                lastGift.setLockInfo(
                        repository != null ? repository.getTournamentFor(playerData) : null
                );
            }
        }

        // Invoked synchronously by replaceItems with a copy of the list, before the list state is
        // posted, so getLastData already returns this reply's counts when observers react.
        final class LastGiftsCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onResult((ArrayList<JalsaLiaLastGift>)o);
                return Unit.INSTANCE;
            }

            public final void onResult(ArrayList<JalsaLiaLastGift> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                setLastData(
                        new JalsaLiaLastGiftsData(
                                totalReceiveCount,
                                itemsOnPgReceive,
                                totalSendCount,
                                itemsOnPgSend,
                                new ArrayList<>(it)
                        )
                );
            }

            LastGiftsCallback() {
                super(1);
            }
        }

        replaceItems(arrayListLastGifts, new LastGiftsCallback());
    }

    /**
     * The base CountPair receives the summed totals and the summed page counts. For example,
     * received 30 and sent 10 give first 40, and page counts 12 and 5 give second 17. The per-type
     * values stay available through the getters below, which reloadOnGiftTypeChange reads.
     */
    public static final class JalsaLiaLastGiftsData
            extends CountPair {

        private final ArrayList<JalsaLiaLastGift> jalsaLiaLastGifts;
        private final long totalReceiveCount;
        private final long itemsOnPgReceive;
        private final long totalSendCount;
        private final long itemsOnPgSend;

        public JalsaLiaLastGiftsData(long totalReceiveCount,
                                    long itemsOnPgReceive,
                                    long totalSendCount,
                                    long itemsOnPgSend,
                                    ArrayList<JalsaLiaLastGift> jalsaLiaLastGifts) {
            super(totalReceiveCount + totalSendCount, itemsOnPgReceive + itemsOnPgSend);
            Intrinsics.checkNotNullParameter(jalsaLiaLastGifts, "jalsaLiaLastGifts");
            this.totalReceiveCount = totalReceiveCount;
            this.itemsOnPgReceive = itemsOnPgReceive;
            this.totalSendCount = totalSendCount;
            this.itemsOnPgSend = itemsOnPgSend;
            this.jalsaLiaLastGifts = jalsaLiaLastGifts;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof JalsaLiaLastGiftsData)) {
                return false;
            }

            JalsaLiaLastGiftsData lastGiftsData =
                    (JalsaLiaLastGiftsData)other;
            if (this.totalReceiveCount != lastGiftsData.totalReceiveCount) {
                return false;
            }

            if (this.itemsOnPgReceive != lastGiftsData.itemsOnPgReceive) {
                return false;
            }

            if (this.totalSendCount != lastGiftsData.totalSendCount) {
                return false;
            }

            if (this.itemsOnPgSend != lastGiftsData.itemsOnPgSend) {
                return false;
            }

            if (!Intrinsics.areEqual(this.jalsaLiaLastGifts, lastGiftsData.jalsaLiaLastGifts)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(this.totalReceiveCount);

            // Equivalent to folding the four counts in constructor order with the usual
            // multiply-by-31 step and adding the list last, matching the fields that equals
            // compares.
            result = 31 * (31 * (31 * result + Long.hashCode(this.itemsOnPgReceive)) +
                            Long.hashCode(this.totalSendCount)) +
                    Long.hashCode(this.itemsOnPgSend);

            return result * 31 + this.jalsaLiaLastGifts.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("JalsaLiaLastGiftsData(totalReceiveCount=")
                    .append(this.totalReceiveCount)
                    .append(", itemsOnPgReceive=")
                    .append(this.itemsOnPgReceive);

            sb.append(", totalSendCount=")
                    .append(this.totalSendCount)
                    .append(", itemsOnPgSend=")
                    .append(this.itemsOnPgSend);

            return sb.append(", jalsaLiaLastGifts=")
                    .append(this.jalsaLiaLastGifts)
                    .append(")")
                    .toString();
        }

        public final long getItemsOnPgReceive() {
            return this.itemsOnPgReceive;
        }

        public final long getItemsOnPgSend() {
            return this.itemsOnPgSend;
        }

        public final long getTotalReceiveCount() {
            return this.totalReceiveCount;
        }

        public final long getTotalSendCount() {
            return this.totalSendCount;
        }
    }
}
