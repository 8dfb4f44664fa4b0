/*
 * Turns a selected id and a confirmation flag, both set from outside, into BankState values on
 * stateLiveData. It also publishes the repository's getTimestamp result on balanceLiveData. A
 * selectedId of 0 means no selection and decides which state is emitted. setValue is used
 * throughout, so the updating methods must be called on the main thread.
 */
package app.bank;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tournament2.TournamentBase;

public final class BankSafeViewModel extends ViewModel {
    private final TournamentBase repository;
    private final MutableLiveData<BankState> stateLiveData;
    private final MutableLiveData<Long> balanceLiveData;
    /**
     * Defaults to 0, which isNoSelection treats as nothing selected.
     */
    private long selectedId;
    private boolean selectionConfirmed;
    /**
     * The private constructor limits subclasses to the nested ones. They reach it through the
     * DefaultConstructorMarker overload, passing null.
     */
    public abstract static class BankState {

        public static final class IdleState extends BankState {
            /**
             * Stateless, so one shared instance serves every emission.
             */
            public static final IdleState instance = new IdleState();
            private IdleState() {
                super(null);
            }
        }

        public static final class ButtonVisibleState extends BankState {
            private final boolean visible;
            public ButtonVisibleState(boolean visible) {
                super(null);
                this.visible = visible;
            }
            public final boolean isVisible() {
                return this.visible;
            }
        }

        public static final class ButtonHiddenState extends BankState {
            private final boolean hidden;
            public ButtonHiddenState(boolean hidden) {
                super(null);
                this.hidden = hidden;
            }
            public final boolean isHidden() {
                return this.hidden;
            }
        }

        public static final class PageState extends BankState {
            private final long pageId;
            private final boolean enabled;
            public PageState(boolean enabled, long pageId) {
                super(null);
                this.enabled = enabled;
                this.pageId = pageId;
            }
            public final long getPageId() {
                return pageId;
            }
            public final boolean isEnabled() {
                return enabled;
            }
        }

        private BankState() {
        }

        public BankState(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BankSafeViewModel(TournamentBase bankRepository) {
        Intrinsics.checkNotNullParameter(bankRepository, "bankRepository");
        this.repository = bankRepository;
        this.stateLiveData = new MutableLiveData<>();
        this.balanceLiveData = new MutableLiveData<>();
    }

    private final boolean isNoSelection() {
        return selectedId == 0L;
    }

    public final LiveData<Long> getBalanceLiveData() {
        return balanceLiveData;
    }

    public final LiveData<BankState> getStateLiveData() {
        return stateLiveData;
    }

    public final void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public final void setSelectionConfirmed(boolean selectionConfirmed) {
        this.selectionConfirmed = selectionConfirmed;
    }

    /**
     * Emits IdleState and then the button state. Active observers receive both in turn; inactive
     * ones get only the last. With selectedId 0 and confirmed true the result is
     * ButtonVisibleState(true); with selectedId 42 it is ButtonHiddenState(true).
     */
    public final void refreshState() {
        stateLiveData.setValue(BankState.IdleState.instance);
        stateLiveData.setValue(isNoSelection() ? new BankState.ButtonVisibleState(selectionConfirmed) : new BankState.ButtonHiddenState(selectionConfirmed));
    }

    public final void loadBalance() {
        long timestamp = repository.getTimestamp();
        balanceLiveData.setValue(timestamp);
    }

    /**
     * Refreshes the published value, then emits a PageState carrying selectedId. Id 7 gives
     * PageState(enabled true, page 7); id 0 gives PageState(false, 0).
     */
    public final void updateAfterPurchase() {
       long timestamp =  repository.getTimestamp();
       balanceLiveData.setValue(timestamp);
       boolean includesSelection = !isNoSelection();
       stateLiveData.setValue(new BankState.PageState(includesSelection, selectedId));
    }
}
