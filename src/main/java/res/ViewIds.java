/*
 * Holds view ids read once from res.R at class load: numbered box ids, mission point and star
 * image ids, a pager id and win panel ids. amountView, payInButton, payInLayout, prizeLabel and
 * winLayout read the same entries as res.Ids, so those fields hold equal values in both classes.
 */
package res;

/**
 * View ids (R.id).
 */
public final class ViewIds {
    public static final int amountView = R.id.amountView;
    public static final int bonus_box = R.id.bonus_box;
    public static final int bonus_game_box = R.id.bonus_game_box;
    public static final int bw1_box = R.id.bw1_box;
    public static final int bw2_box = R.id.bw2_box;
    public static final int bw4_box = R.id.bw4_box;
    public static final int bw5_box = R.id.bw5_box;
    public static final int crazy_mission_completed_image = R.id.crazy_mission_completed_image;
    /**
     * The point image fields run in text order (1, 10, 2 … 9), so only their names, not their
     * order here, give their sequence.
     */
    public static final int crazy_mission_point_image_1 = R.id.crazy_mission_point_image_1;
    public static final int crazy_mission_point_image_10 = R.id.crazy_mission_point_image_10;
    public static final int crazy_mission_point_image_2 = R.id.crazy_mission_point_image_2;
    public static final int crazy_mission_point_image_3 = R.id.crazy_mission_point_image_3;
    public static final int crazy_mission_point_image_4 = R.id.crazy_mission_point_image_4;
    public static final int crazy_mission_point_image_5 = R.id.crazy_mission_point_image_5;
    public static final int crazy_mission_point_image_6 = R.id.crazy_mission_point_image_6;
    public static final int crazy_mission_point_image_7 = R.id.crazy_mission_point_image_7;
    public static final int crazy_mission_point_image_8 = R.id.crazy_mission_point_image_8;
    public static final int crazy_mission_point_image_9 = R.id.crazy_mission_point_image_9;
    public static final int jackpot_box = R.id.jackpot_box;
    public static final int jackpot_win_box = R.id.jackpot_win_box;
    public static final int payInButton = R.id.payInButton;
    public static final int payInLayout = R.id.payInLayout;
    public static final int pay_table_pager = R.id.pay_table_pager;
    public static final int points_text = R.id.points_text;
    public static final int prizeLabel = R.id.prizeLabel;
    /**
     * star_1 to star_4 are separate fields rather than an array, so code that wants the stars by
     * number has to list the four fields itself.
     */
    public static final int star_1 = R.id.star_1;
    public static final int star_2 = R.id.star_2;
    public static final int star_3 = R.id.star_3;
    public static final int star_4 = R.id.star_4;
    /**
     * The symbol boxes are named by number, with an extra box for symbol 1; each reads its own
     * R.id entry.
     */
    public static final int symbol_0_box = R.id.symbol_0_box;
    public static final int symbol_1_box = R.id.symbol_1_box;
    public static final int symbol_1_extra_box = R.id.symbol_1_extra_box;
    public static final int symbol_2_box = R.id.symbol_2_box;
    public static final int symbol_4_box = R.id.symbol_4_box;
    public static final int symbol_5_box = R.id.symbol_5_box;
    public static final int symbol_6_box = R.id.symbol_6_box;
    public static final int symbol_7_box = R.id.symbol_7_box;
    public static final int winLayout = R.id.winLayout;
    public static final int win_amount = R.id.win_amount;
    public static final int wins_box = R.id.wins_box;
}
