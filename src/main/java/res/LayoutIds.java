/*
 * Holds R.layout ids, which name whole layout files rather than views inside them, for pay table
 * pages, a restore item, a ranking row and a win control.
 */
package res;

/**
 * Layout ids (R.layout).
 */
public final class LayoutIds {
    public static final int RESTORE_GAME_ITEM = R.layout.RESTORE_GAME_ITEM;
    public static final int pay_table_multipliers_page = R.layout.pay_table_multipliers_page;
    public static final int pay_table_summary_page = R.layout.pay_table_summary_page;
    public static final int pay_table_win_box_page = R.layout.pay_table_win_box_page;
    public static final int superCupRankingRow = R.layout.superCupRankingRow;
    public static final int winControl = R.layout.winControl;
}
