/*
 * Copies the hold_spin_panel view ids from res.R.id under unchanged names, so renaming a resource
 * id means renaming the matching field here.
 */
package holdspin;

import res.R;

/**
 * View ids (R.id) of the hold_spin_panel win panel.
 */
public final class Ids {
    public static final int amount_view = R.id.amount_view;
    public static final int cash_amount = R.id.cash_amount;
    public static final int indicator_layout = R.id.indicator_layout;
    public static final int pay_in_button = R.id.pay_in_button;
    public static final int pay_in_layout = R.id.pay_in_layout;
    public static final int prize_label = R.id.prize_label;
    public static final int prize_text = R.id.prize_text;
    public static final int spin_left_text = R.id.spin_left_text;
    public static final int win_layout = R.id.win_layout;
}
