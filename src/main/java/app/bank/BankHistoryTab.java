/*
 * Displays bank transactions in a pull-to-refresh list and passes user actions back through a
 * BankHistoryTabListener. The constructor only paints a tiled background. setUpViews then finds
 * the SwipeRefreshLayout and RecyclerView, creates the adapter, and wires the refresh,
 * scroll-to-bottom and count callbacks to the listener. addItems and setItems load data into the
 * adapter and then report the adapter's item count through balanceListener. Call setUpViews before
 * the refreshing methods, because they use historySwipeRefresh without a null check. onDestroy
 * drops the view and adapter, so later data calls skip the list.
 */
package app.bank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.Formatter;
import app.ui.ItemListAdapter;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.ArrayList;

public final class BankHistoryTab {
    private final Context context;
    private View view;
    private final BankHistoryTabListener listener;
    private SwipeRefreshLayout historySwipeRefresh;
    /**
     * Created by setUpViews and cleared by onDestroy. Every use checks it for null, so data passed
     * while it is null is discarded.
     */
    private HistoryAdapter historyAdapter;
    /**
     * Forwards counts to listener.onBalanceChanged. It is set in setUpViews and, unlike the
     * adapter, is kept after onDestroy.
     */
    private BalanceListener balanceListener;

    public interface BalanceListener {
        void onAmountChanged(long balance);
    }

    public interface BankHistoryTabListener {
        void onRefresh();
        void onBalanceChanged(long balance);
        void onLoadMore(Integer lastItemId);
    }

    /**
     * Binds each BankManager.Transaction to a row. The amount's sign picks the colour and icon,
     * and whether detail is empty picks the row height.
     */
    private static final class HistoryAdapter extends ItemListAdapter<BankManager.Transaction, HistoryViewHolder> {
        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.bank_history_item, viewGroup, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder histViewHolder, int position) {
            BankManager.Transaction item = getItem(position);
            // The row layout's own params object is edited below and set back, so the new height
            // takes effect.
            ViewGroup.LayoutParams params = histViewHolder.getLayout().getLayoutParams();
            // The date line is formatted from the transaction id.
            histViewHolder.getDateText().setText(Formatter.formatDateMinute(item.id));
            histViewHolder.getAmountText().setText(Formatter.formatDollars(item.amount));
            // Zero counts as incoming: an amount of 0 gets the incoming colour and icon, while
            // -500 gets the outgoing ones.
            if (item.amount >= 0) {
                histViewHolder.getAmountText().setTextColor(ColorPalette.getColor2(ResourceIds.bankHistoryIncoming));
                histViewHolder.getIconControl().setImage("images/bank_history_incoming.png");
            } else {
                histViewHolder.getAmountText().setTextColor(ColorPalette.getColor2(ResourceIds.bankHistoryOutgoing));
                histViewHolder.getIconControl().setImage("images/bank_history_outgoing.png");
            }
            String titleText = item.title + item.subtitle;
            histViewHolder.getNameText().setText(titleText);
            // Both branches set visibility and height because recycled holders keep whatever the
            // previous row set. Without this, a row with detail bound after one without would stay
            // 45dp with its comment hidden.
            TextView commentText = histViewHolder.getCommentText();
            // Rows without a comment are drawn shorter
            if (TextUtils.isEmpty(item.detail)) {
                commentText.setVisibility(View.GONE);
                params.height = AppUtils.dpToPxInt(45);
                histViewHolder.getLayout().setLayoutParams(params);
            } else {
                commentText.setVisibility(View.VISIBLE);
                commentText.setText(item.detail);
                params.height = AppUtils.dpToPxInt(60);
                histViewHolder.getLayout().setLayoutParams(params);
            }
        }
    }

    /**
     * A null view is tolerated: no background is set, and setUpViews later does nothing.
     */
    public BankHistoryTab(Context context, View view, BankHistoryTabListener bankHistoryTabListener) {
        this.context = context;
        this.view = view;
        this.listener = bankHistoryTabListener;
        ConstraintLayout layoutFillFrame = view != null ? view.findViewById(ViewIds2.layoutBankHistoryTab) : null;
        if (layoutFillFrame != null) {
            Drawable drawable = AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png");
            layoutFillFrame.setBackground(drawable);
        }
    }
    /**
     * Builds the list machinery. It must run once, before any refreshing method, or those throw
     * NullPointerException on historySwipeRefresh. With a null view nothing is set up, and data
     * calls leave the list and listener untouched.
     */
    public void setUpViews() {
        if (view != null) {
            historySwipeRefresh = view.findViewById(ViewIds2.swipeRefreshBankHistory);
            // The lambda reads listener only when the user pulls to refresh.
            historySwipeRefresh.setOnRefreshListener(() -> listener.onRefresh());
            balanceListener = new BalanceListener() {
                @Override
                public void onAmountChanged(long balance) {
                    listener.onBalanceChanged(balance);
                }
            };
            historyAdapter = new HistoryAdapter();
            RecyclerView historyList = view.findViewById(ViewIds2.recyclerBankHistory);
            historyList.setAdapter(historyAdapter);
            historyList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // canScrollVertically(1) is false whenever the list cannot move further down,
            // including when all rows fit on screen. So every scroll-state change at the bottom
            // asks again, and callers must tolerate repeated onLoadMore calls.
            historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Reached the bottom of the list: ask for more entries
                    if (!recyclerView.canScrollVertically(1)) {
                        // The current row count is sent as the id: with 20 rows loaded this calls
                        // onLoadMore(20). After onDestroy the adapter is null, so null is sent.
                        listener.onLoadMore(historyAdapter != null ? historyAdapter.getItemCount() : null);
                    }
                }
            });
        }
    }

    /**
     * Only the view and adapter are released. balanceListener and historySwipeRefresh stay, so
     * afterwards addItems and setItems still report a count of 0.
     */
    public void onDestroy() {
        view = null;
        historyAdapter = null;
    }

    /**
     * Has the same effect as stopRefreshing; both clear the spinner started by a pull or by
     * showRefreshing.
     */
    public void hideRefreshing() {
        historySwipeRefresh.setRefreshing(false);
    }

    public void showRefreshing() {
        historySwipeRefresh.setRefreshing(true);
    }

    public void stopRefreshing() {
        historySwipeRefresh.setRefreshing(false);
    }

    /**
     * Hands the list to the adapter's replaceAll, then reports the adapter's row count. For
     * example, 15 transactions give onBalanceChanged(15).
     */
    public void addItems(ArrayList<BankManager.Transaction> historyTransactions) {
        if (historyAdapter != null) {
            historyAdapter.replaceAll(historyTransactions);
        }
        if (balanceListener != null) {
            long totalHistoryAmount = 0L;
            if (historyAdapter != null) {
                totalHistoryAmount = historyAdapter.getItemCount();
            }
            balanceListener.onAmountChanged(totalHistoryAmount);
        }
    }

    /**
     * Hands the list to the adapter's appendAll and reports the new total: 20 rows held plus 10
     * passed reports 30.
     */
    public void setItems(ArrayList<BankManager.Transaction> historyTransactions) {
        if (historyAdapter != null) {
            historyAdapter.appendAll(historyTransactions);
        }
        if (balanceListener != null) {
            long totalHistoryAmount = 0L;
            if (historyAdapter != null) {
                totalHistoryAmount = historyAdapter.getItemCount();
            }
            balanceListener.onAmountChanged(totalHistoryAmount);
        }
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder can reuse them on every
     * bind.
     */
    private final static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageControl iconControl;
        private final ConstraintLayout layout;
        private final TextControl amountText;
        private final TextControl commentText;
        private final TextControl dateText;
        private final TextControl nameText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(ViewIds2.textControlHistoryTransactionDate);
            this.amountText = itemView.findViewById(ViewIds2.textControlHistoryTransactionAmount);
            this.commentText = itemView.findViewById(ViewIds2.textControlHistoryTransactionComment);
            this.nameText = itemView.findViewById(ViewIds2.textControlHistoryTransactionName);
            this.iconControl = itemView.findViewById(ViewIds2.imageControlHistoryTransaction);
            // The row container whose height onBindViewHolder switches between 45 and 60 dp.
            this.layout = itemView.findViewById(ViewIds2.layoutBankHistory);
        }

        public final ImageControl getIconControl() {
            return this.iconControl;
        }

        public final ConstraintLayout getLayout() {
            return this.layout;
        }

        public final TextControl getAmountText() {
            return this.amountText;
        }

        public final TextControl getCommentText() {
            return this.commentText;
        }

        public final TextControl getDateText() {
            return this.dateText;
        }

        public final TextControl getNameText() {
            return this.nameText;
        }
    }
}
