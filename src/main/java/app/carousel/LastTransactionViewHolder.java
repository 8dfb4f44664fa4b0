/*
 * Fills the last-transaction card with four strings supplied by the caller.
 */
package app.carousel;

import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.resources2.R;

public final class LastTransactionViewHolder extends BaseViewHolder {
    private TextControl titleText;
    private TextControl nameText;
    private TextControl nickText;
    private AmountTextView valueText;

    public LastTransactionViewHolder(View view) {
        super(view);
        this.titleText = view.findViewById(R.id.last_transaction);
        this.nameText = view.findViewById(R.id.last_transaction_name);
        this.nickText = view.findViewById(R.id.last_transaction_nick);
        this.valueText = view.findViewById(R.id.last_transaction_value);
    }

    /**
     * Every value, including the amount, is set as plain text through setText rather than setCash.
     * No formatting happens here, so callers pass each string ready to display.
     */
    public final void bind(String lastTransaction, String lastTransactionName, String lastTransactionNick, String lastTransactionValue) {
        this.titleText.setText(lastTransaction);
        this.nameText.setText(lastTransactionName);
        this.nickText.setText(lastTransactionNick);
        this.valueText.setText(lastTransactionValue);
    }
}
