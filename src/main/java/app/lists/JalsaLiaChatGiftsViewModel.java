/*
 * Shows the chat-gift list in pages of two through the shared PagedListViewModel flow. requestData
 * and requestMoreData let the base class update page and loadedCount first, then send a
 * CountRequest carrying the new page and size. The reply arrives in onS_CMD_VIP_SHOP_CHAT_GIFTS,
 * which looks up each gift's players in the repository and then hands the list to replaceItems.
 * Its callback stores a JalsaLiaLastChatGiftsData, and the next requestMoreData reads those counts
 * to decide whether another page exists.
 */
package app.lists;

import app.net.msg.CountRequest;

import app.evrino.JalsaLiaChatGifts;
import app.ui.ItemInfo;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;

import app.network.MessageDispatcher;

import tournament2.TournamentService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JalsaLiaChatGiftsViewModel
        extends PagedListViewModel<JalsaLiaChatGifts, JalsaLiaChatGiftsViewModel.JalsaLiaLastChatGiftsData> {

    public JalsaLiaChatGiftsViewModel(MessageDispatcher communicationManager,
                                     TournamentService repository) {
        super(communicationManager, repository);
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        Intrinsics.checkNotNullParameter(repository, "repository");

        // A page size of 2 replaces the base default of 20. The base paging test compares each
        // reply's item count with this value, so only a reply of exactly two items allows another
        // page.
        setPageSize((short)2);
        registerCommands(this, 441);
    }

    @Override
    public void requestData(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");

        super.requestData(filter);
        // Runs after super so the request carries page 1, which super.requestData has just set.
        getCommunicationManager().onCallback(new CountRequest(getPage(), getPageSize()));
    }

    @Override
    public boolean requestMoreData(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");

        // The base call returns true only when the last reply filled a whole page and loadedCount
        // is below the total, and it also advances page. Example: total 5, last reply 2 items,
        // loadedCount 2 gives page 2 and loadedCount 4, and a request for page 2 is sent. After a
        // later reply of 1 item it returns false and nothing is sent.
        if (super.requestMoreData(filter)) {
            getCommunicationManager().onCallback(new CountRequest(getPage(), getPageSize()));
            return true;
        }

        return false;
    }

    @Override
    public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long totalCount,
                                            ArrayList chatGifts) {
        Intrinsics.checkNotNullParameter(chatGifts, "chatGifts");
        // The raw ArrayList is iterated as JalsaLiaChatGifts. A gift with a null player list is
        // skipped, and once onCleared has cleared the repository no lookup is made.
        for (Iterator<JalsaLiaChatGifts> iterator = chatGifts.iterator(); iterator.hasNext(); ) {
            Iterable<ItemInfo> playersList = iterator.next().getArrayPlayerData();
            if (playersList != null) {
                for (Iterator<ItemInfo> iterator1 = playersList.iterator(); iterator1.hasNext(); ) {
                    ItemInfo playerData = iterator1.next();
                    TournamentService repository = getRepository();
                    if (repository != null) {
                        repository.getTournamentFor(playerData);
                    }
                }
            }
        }

        // replaceItems invokes this synchronously with a copy of the list before it posts the list
        // state, so lastData is already current when observers react. It captures totalCount and
        // chatGifts from the enclosing call.
        final class ChatGiftsCallback extends Lambda implements Function1 {
            public final void onResult(ArrayList<JalsaLiaChatGifts> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // itemsOnPg is the size of this reply, and it becomes CountPair.second for the
                // next requestMoreData check.
                setLastData(
                        new JalsaLiaLastChatGiftsData(
                                totalCount, chatGifts.size(), new ArrayList<>(it)
                        )
                );
            }

            @Override
            public Object invoke(Object o) {
                onResult((ArrayList<JalsaLiaChatGifts>)o);
                return Unit.INSTANCE;
            }

            ChatGiftsCallback() {
                super(1);
            }
        }

        replaceItems(chatGifts, new ChatGiftsCallback());
    }

    /**
     * Passes totalCount and itemsOnPg to CountPair as first and second. It keeps its own copies so
     * that equals, hashCode and toString cover them together with the list.
     */
    public static final class JalsaLiaLastChatGiftsData
            extends CountPair {

        private final ArrayList<JalsaLiaChatGifts> jalsaLiaLastGifts;
        private final long totalCount;
        private final long itemsOnPg;

        public JalsaLiaLastChatGiftsData(long totalCount,
                                        long itemsOnPg,
                                        ArrayList<JalsaLiaChatGifts> jalsaLiaLastGifts) {
            super(totalCount, itemsOnPg);
            Intrinsics.checkNotNullParameter(jalsaLiaLastGifts, "jalsaLiaLastGifts");
            this.totalCount = totalCount;
            this.itemsOnPg = itemsOnPg;
            this.jalsaLiaLastGifts = jalsaLiaLastGifts;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof JalsaLiaLastChatGiftsData)) {
                return false;
            }

            JalsaLiaLastChatGiftsData chatGiftsData =
                    (JalsaLiaLastChatGiftsData)other;
            if (totalCount != chatGiftsData.totalCount) {
                return false;
            }

            if (itemsOnPg != chatGiftsData.itemsOnPg) {
                return false;
            }

            if (!Intrinsics.areEqual(this.jalsaLiaLastGifts, chatGiftsData.jalsaLiaLastGifts)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(totalCount);
            result = 31 * result + Long.hashCode(itemsOnPg);
            result = 31 * result + jalsaLiaLastGifts.hashCode();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            return sb.append("JalsaLiaLastChatGiftsData(totalCount=")
                    .append(totalCount)
                    .append(", itemsOnPg=")
                    .append(itemsOnPg)
                    .append(", jalsaLiaLastGifts=")
                    .append(jalsaLiaLastGifts)
                    .append(")")
                    .toString();
        }
    }
}
