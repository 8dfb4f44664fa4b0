/*
 * Base for paged list screens that request pages over a message dispatcher and publish results as
 * ListState values on LiveData. requestData starts over at page 1. requestMoreData decides from
 * the last stored snapshot, when it is a CountPair, whether a further page exists, and moves page
 * and loadedCount on; subclasses then send the request. When a reply comes, a subclass calls
 * replaceItems, which lets it store the new snapshot and then posts Refresh or Append followed by
 * Idle. onCleared drops the snapshot, the state and the repository.
 */
package app.lists;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseMessageHandler;
import app.network.MessageDispatcher;

import tournament2.TournamentService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public class PagedListViewModel<T, K>
        extends BaseMessageHandler {

    /**
     * Starts at 20, and subclasses replace it in their constructors.
     */
    private short pageSize;
    private K lastData;
    private TournamentService repository;
    private String filter;
    private int page;
    /**
     * Counts items asked for so far, not items received. It is set to one page by requestData and
     * grows by one page per further request.
     */
    private int loadedCount;
    private final MutableLiveData<ListState<T>> state;

    public PagedListViewModel(MessageDispatcher communicationManager,
                              TournamentService repository) {
        super(communicationManager);
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        // Not null-checked and cleared in onCleared, so users of getRepository test it for null.
        this.repository = repository;
        pageSize = 20;
        filter = "";
        page = 1;
        this.state = new MutableLiveData<>();
    }

    public final void replaceItems(List<T> items,
                                   Function1<? super ArrayList<T>, Unit> createData) {
        Intrinsics.checkNotNullParameter(createData, "createData");
        if (items != null) {
            // Called before any state is posted so the subclass snapshot is current when observers
            // see the items. Each posted state gets its own copy of items.
            createData.invoke(new ArrayList<>(items));
            if (page == 1) {
                state.setValue(new ListState.RefreshState<>(new ArrayList<>(items)));
            } else {
                state.setValue(new ListState.AppendState<>(new ArrayList<>(items)));
            }
        } else {
            createData.invoke(new ArrayList<>());
        }

        // Posted in every case, including a null list where no list state is posted. setValue must
        // run on the main thread, as LiveData requires.
        state.setValue(ListState.IdleState.INSTANCE);
    }

    public void requestData(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.filter = filter;
        page = 1;
        // Counts the first page as already loaded, so the first requestMoreData compares one page
        // against the total.
        loadedCount = pageSize;
    }

    public boolean requestMoreData(String filter) {
        K prevData = lastData;
        Intrinsics.checkNotNullParameter(filter, "filter");

        // Needs a stored snapshot, so before the first reply or after onCleared it returns false.
        // Example with page size 20: total 45, second 20 and loadedCount 20 give page 2 and
        // loadedCount 40. A next full page with 40 < 45 gives page 3 and loadedCount 60. A short
        // page of 5 then stops paging.
        if (prevData != null && prevData instanceof CountPair) {
            CountPair countPair = (CountPair) prevData;
            long firstVal = countPair.getSecond();

            if (firstVal == pageSize && loadedCount < countPair.getFirst()) {
                page = page + 1;
                this.filter = filter;
                loadedCount = loadedCount + pageSize;
                state.setValue(ListState.LoadingState.INSTANCE);
                return true;
            }
        }

        return false;
    }

    public final void setPageSize(short pageSize) {
        this.pageSize = pageSize;
    }

    public final void setLastData(K lastData) {
        this.lastData = lastData;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    @Override
    protected void onCleared() {
        // Clears the LiveData value, so an observer still attached receives null.
        state.setValue(null);
        lastData = null;
        repository = null;
        super.onCleared();
    }

    public final short getPageSize() {
        return pageSize;
    }

    public final K getLastData() {
        return lastData;
    }

    public final String getFilter() {
        return filter;
    }

    public final int getPage() {
        return page;
    }

    protected final MutableLiveData<ListState<T>> getMutableState() {
        return state;
    }

    public final TournamentService getRepository() {
        return repository;
    }

    public final int getLoadedCount() {
        return loadedCount;
    }

    public final LiveData<ListState<T>> getState() {
        return state;
    }

    /**
     * A snapshot type K must extend this for the base requestMoreData to find the counts through
     * its instanceof test.
     */
    public static class CountPair {
        private final long first;
        private final long second;

        public CountPair(long first,
                         long second) {
            this.first = first;
            this.second = second;
        }

        public final long getSecond() {
            return second;
        }

        public final long getFirst() {
            return first;
        }

        // function getFirst(): Long -> total count
        // function getSecond(): Long -> count per pg
    }

    public abstract static class ListState<T> {
        /**
         * Private, so only the nested states can extend ListState.
         */
        private ListState() { }

        public static final class RefreshState<T>
                extends ListState<T> {
            private final ArrayList<T> itemData;

            public RefreshState(ArrayList<T> itemData) {
                super();
                Intrinsics.checkNotNullParameter(itemData, "itemData");
                this.itemData = itemData;
            }

            public final ArrayList<T> getItemData() {
                return itemData;
            }
        }

        public static final class IdleState
                extends ListState {
            /**
             * Idle and Loading are raw-typed singletons, so the same instance is posted whatever
             * the item type.
             */
            public static final IdleState INSTANCE = new IdleState();
            private IdleState() {
                super();
            }
        }

        public static final class LoadingState
                extends ListState {
            public static final LoadingState INSTANCE = new LoadingState();
            private LoadingState() {
                super();
            }
        }

        public static final class AppendState<T>
                extends ListState<T> {
            private final ArrayList<T> itemData;

            public AppendState(ArrayList<T> itemData) {
                super();
                Intrinsics.checkNotNullParameter(itemData, "itemData");
                this.itemData = itemData;
            }

            public final ArrayList<T> getItemData() {
                return itemData;
            }
        }
    }
}
