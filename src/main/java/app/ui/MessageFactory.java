/*
 * Builds the chat Message objects the UI shows for big wins, jackpots, bonus games, gifts, club
 * notices, ignore notices and ordinary player lines. All factories except bonusGameMessage and
 * giftMessage turn their arguments into localized text through AppUtils and pass it to
 * buildMessage, which truncates and censors the text and sets colors from the UserStatus badge
 * palette. bonusGameMessage and giftMessage fill their objects directly, so their text skips
 * truncation and censoring. playerMessage starts from a NORMAL message and then overrides its
 * colors from the player's chat state. IgnoreTarget maps short codes to the account, device or
 * game wording used in ignore notices.
 */
package app.ui;

import android.graphics.Color;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chat.GiftType;
import app.chat.PayoutType;
import app.lobby.AppTypes;
import app.text.AppUtils;
import app.text.ColorPalette;

import java.util.Objects;

/**
 * Holds only static factory methods; the only shared state is the constant highlight color,
 * alongside the nested types below.
 */
public class MessageFactory {

    /**
     * Parsed once when the class loads. playerMessage uses it for both text and outline whenever
     * the current player's highlight check passes, and it then wins over any VIP or default color.
     */
    private static final int highlightColor = Color.parseColor("#008081");

    /**
     * Picks a localized description for the big-win id, then wraps it in one of three sentence
     * templates that name the winner. multiplier is read only by the multiplier-based cases and
     * numberMultiplier only by the number case; value and isNoCashForTournament affect only the
     * wrapping template.
     */
    public static Message bigWinMessage(AppTypes.BigWinId bigWinId, String name,
                                        long value, int multiplier, int numberMultiplier, boolean isNoCashForTournament) {
        // Assigned on every path of the switch, including default, so it is definitely set before
        // the template step. Ids from different games can share one key: the cherry wall ids of
        // several games and BIG_WIN_ID_JBLC_WALL_WIS all resolve to cherry_wall_bigwin_msg, so
        // their descriptions read the same.
        String bigWinDescription;
        switch (bigWinId) {
            case BIG_WIN_ID_JBSH_CHERRY_WALL:
                bigWinDescription = AppUtils.localize("cherry_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_LEMON_WALL:
                bigWinDescription = AppUtils.localize("lemon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_PLUM_WALL:
                bigWinDescription = AppUtils.localize("plum_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_ORANGE_WALL:
                bigWinDescription = AppUtils.localize("orange_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_WATERMELON_WALL:
                bigWinDescription = AppUtils.localize("watermelon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_GRAPE_WALL:
                bigWinDescription = AppUtils.localize("grapes_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_1x5_WATERMELON:
                bigWinDescription = AppUtils.localize("1x5_watermelons_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_2x5_WATERMELON:
                bigWinDescription = AppUtils.localize("2x5_watermelons_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_3x5_WATERMELON:
                bigWinDescription = AppUtils.localize("3x5_watermelons_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_1x5_GRAPE:
                bigWinDescription = AppUtils.localize("1x5_grapes_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_2x5_GRAPE:
                bigWinDescription = AppUtils.localize("2x5_grapes_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_3x5_GRAPE:
                bigWinDescription = AppUtils.localize("3x5_grapes_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x5_WATERMELON:
                bigWinDescription = AppUtils.localize("4x5_watermelons_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x5_GRAPE:
                bigWinDescription = AppUtils.localize("4x5_grapes_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x_SEVEN:
                bigWinDescription = AppUtils.localize("4_sevens_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_BONUS_100:
                bigWinDescription = AppUtils.localize("bonus_bet_x_100_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_BONUS_200:
                bigWinDescription = AppUtils.localize("bonus_bet_x_200_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_BONUS_500:
                bigWinDescription = AppUtils.localize("bonus_bet_x_500_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_BONUS_1000:
                bigWinDescription = AppUtils.localize("bonus_bet_x_1000_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_3x5_CHERRY:
                bigWinDescription = AppUtils.localize("3x5_cherry_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x5_CHERRY:
                bigWinDescription = AppUtils.localize("4x5_cherry_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_3x5_LEMON:
                bigWinDescription = AppUtils.localize("3x5_lemons_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x5_LEMON:
                bigWinDescription = AppUtils.localize("4x5_lemons_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_3x5_PLUM:
                bigWinDescription = AppUtils.localize("3x5_plum_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x5_PLUM:
                bigWinDescription = AppUtils.localize("4x5_plum_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_3x5_ORANGE:
                bigWinDescription = AppUtils.localize("3x5_oranges_bigwin_msg");
                break;
            case BIG_WIN_ID_JBSH_4x5_ORANGE:
                bigWinDescription = AppUtils.localize("4x5_oranges_bigwin_msg");
                break;
            // These ids share one template that inserts the formatted multiplier, so the caller
            // must pass the real multiplier for them; for example multiplier 500 fills the
            // template with Formatter.formatInt(500).
            case BIG_WIN_ID_JBSH_BET_X_XXX:
            case BIG_WIN_ID_JBPJ_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBGB_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBGS_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBVC_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBGB_BONUS_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBGS_BONUS_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBVC_BONUS_BET_X_MULTIPLIER:
            case BIG_WIN_ID_JBLC_MULTI_90:
                bigWinDescription = AppUtils.localizeFormat(
                        "bet_x_multiplier_bigwin_msg", Formatter.formatInt(multiplier));
                break;
            case BIG_WIN_ID_JBHS_CHERRY_WALL:
                bigWinDescription = AppUtils.localize("cherry_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_LEMON_WALL:
                bigWinDescription = AppUtils.localize("lemon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_PLUM_WALL:
                bigWinDescription = AppUtils.localize("plum_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_ORANGE_WALL:
                bigWinDescription = AppUtils.localize("orange_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_WATERMELON_WALL:
                bigWinDescription = AppUtils.localize("watermelon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_GRAPES_WALL:
                bigWinDescription = AppUtils.localize("grapes_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_BELL_WALL:
                bigWinDescription = AppUtils.localize("bell_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_BAR_WALL:
                bigWinDescription = AppUtils.localize("bar_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_14_SEVENS:
                bigWinDescription = AppUtils.localize("14_sevens_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_13_STARS:
                bigWinDescription = AppUtils.localize("13_stars_bigwin_msg");
                break;
            case BIG_WIN_ID_JBHS_14_STARS:
                bigWinDescription = AppUtils.localize("14_stars_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_LEMON_WALL:
                bigWinDescription = AppUtils.localize("lemon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_PLUM_WALL:
                bigWinDescription = AppUtils.localize("plum_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_ORANGE_WALL:
                bigWinDescription = AppUtils.localize("orange_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_STRAWBERRY_WALL:
                bigWinDescription = AppUtils.localize("strawberry_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_BELL_WALL:
                bigWinDescription = AppUtils.localize("bell_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_BAR_WALL:
                bigWinDescription = AppUtils.localize("bar_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_BELLS:
                bigWinDescription = AppUtils.localize("5x4_bells_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_BARS:
                bigWinDescription = AppUtils.localize("5x4_barrs_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_SEVENS:
                bigWinDescription = AppUtils.localize("5x4_sevens_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_STRAWBERIES:
                bigWinDescription = AppUtils.localize("5x4_strawberies_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_ORANGES:
                bigWinDescription = AppUtils.localize("5x4_oranges_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_PLUMS:
                bigWinDescription = AppUtils.localize("5x4_plums_bigwin_msg");
                break;
            case BIG_WIN_ID_JBPJ_5x4_LEMONS:
                bigWinDescription = AppUtils.localize("5x4_lemons_bigwin_msg");
                break;

            // The only case that reads numberMultiplier. It goes through Formatter.formatInt,
            // while multiplier is handed to the template as a raw int.
            case BIG_WIN_ID_RT_ON_NUMBER:
                bigWinDescription = AppUtils.localizeFormat(
                        "bet_x_multiplier_number_bigwin_msg",
                        Formatter.formatInt(numberMultiplier),
                        multiplier
                );
                break;

            case BIG_WIN_ID_VP_ROYAL_FLUSH:
                bigWinDescription = AppUtils.localize("royal_flush_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_FIVES:
                bigWinDescription = AppUtils.localize("ladder_fives_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_STRAIGHT_FLUSH:
                bigWinDescription = AppUtils.localize("straight_flush_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_FOUR_OF_KIND:
                bigWinDescription = AppUtils.localize("four_of_kind_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_FULL_HOUSE:
                bigWinDescription = AppUtils.localize("full_house_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_BONUS:
                bigWinDescription = AppUtils.localize("minibonus_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_FLUSH:
                bigWinDescription = AppUtils.localize("flush_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_STRAIGHT:
                bigWinDescription = AppUtils.localize("straight_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_FIVES:
                bigWinDescription = AppUtils.localize("fives_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_STRAIGHT_FLUSH:
                bigWinDescription = AppUtils.localize("flush_straight_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_THREE_OF_KIND:
                bigWinDescription = AppUtils.localize("three_of_kind_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_TWO_PAIR:
                bigWinDescription = AppUtils.localize("two_pair_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_LADDER_ROYAL_FLUSH:
                bigWinDescription = AppUtils.localize("royal_flush_ladder_bigwin_msg");
                break;
            case BIG_WIN_ID_JBUT_CHERRY_WALL:
                bigWinDescription = AppUtils.localize("cherry_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBUT_LEMON_WALL:
                bigWinDescription = AppUtils.localize("lemon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBUT_PLUM_WALL:
                bigWinDescription = AppUtils.localize("plum_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBUT_ORANGE_WALL:
                bigWinDescription = AppUtils.localize("orange_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBUT_3x3_BELL:
                bigWinDescription = AppUtils.localize("3x3_bell_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_4x3_BELL:
                bigWinDescription = AppUtils.localize("4x3_bell_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_BELL_WALL:
                bigWinDescription = AppUtils.localize("bell_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_3x3_BAR:
                bigWinDescription = AppUtils.localize("3x3_bar_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_4x3_BAR:
                bigWinDescription = AppUtils.localize("4x3_bar_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_BAR_WALL:
                bigWinDescription = AppUtils.localize("bar_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_1x3_SEVEN_RED:
                bigWinDescription = AppUtils.localize("1x3_seven_bigwin_msg");
                break;
            case BIG_WIN_ID_VP_JBUT_2xREEL_SEVEN_BLUE:
                bigWinDescription = AppUtils.localize("2xreel_seven_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGB_5_COINS:
                bigWinDescription = AppUtils.localize("5_coins_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGB_DIAMOND_1x5:
                bigWinDescription = AppUtils.localize("diamond_1x5_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGB_HORSESHOE_1x5:
                bigWinDescription = AppUtils.localize("horseshoe_1x5_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGB_SCALES_1x4:
                bigWinDescription = AppUtils.localize("scales_1x4_seven_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_WIS:
                bigWinDescription = AppUtils.localize("cherry_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_CYT:
                bigWinDescription = AppUtils.localize("lemon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_POM:
                bigWinDescription = AppUtils.localize("orange_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_SLI:
                bigWinDescription = AppUtils.localize("plum_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_ARB:
                bigWinDescription = AppUtils.localize("watermelon_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_WIN:
                bigWinDescription = AppUtils.localize("grapes_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_WALL_SEVEN:
                bigWinDescription = AppUtils.localize("sevens_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_1LINE_CROWN:
                bigWinDescription = AppUtils.localize("crowns_line_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_2LINES_CROWN:
                bigWinDescription = AppUtils.localize("2x4_crowns_bigwin_msg");
                break;
            case BIG_WIN_ID_JBLC_2LINES_SEVEN:
                bigWinDescription = AppUtils.localize("2x4_sevens_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_ROYAL_FLUSH_WITHOUT_JOKER:
                bigWinDescription = AppUtils.localize("royal_flush_without_joker_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_VP_FOUR_OF_TWOS:
                bigWinDescription = AppUtils.localize("four_of_twos_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_ROYAL_FLUSH_WITH_JOKER:
                bigWinDescription = AppUtils.localize("royal_flush_with_joker_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_ROYAL_FLUSH_WITHOUT_JOKER:
                bigWinDescription = AppUtils.localize("ladder_royal_flush_without_joker_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_FOUR_OF_TWOS:
                bigWinDescription = AppUtils.localize("ladder_four_of_twos_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_ROYAL_FLUSH_WITH_JOKER:
                bigWinDescription = AppUtils.localize("ladder_royal_flush_with_jokers_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_FIVES:
                bigWinDescription = AppUtils.localize("fives2_ladder_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_STRAIGHT_FLUSH:
                bigWinDescription = AppUtils.localize("straight_flush_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_FOUR_OF_KIND:
                bigWinDescription = AppUtils.localize("four_of_kind_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_FULL_HOUSE:
                bigWinDescription = AppUtils.localize("full_house_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_FLUSH:
                bigWinDescription = AppUtils.localize("flush_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_STRAIGHT:
                bigWinDescription = AppUtils.localize("straight_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_THREE_OF_KIND:
                bigWinDescription = AppUtils.localize("three_of_kind_bigwin_msg");
                break;
            case BIG_WIN_ID_VP2_LADDER_BONUS:
                bigWinDescription = AppUtils.localize("minibonus_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_2x5:
                bigWinDescription = AppUtils.localize("2x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_3x5:
                bigWinDescription = AppUtils.localize("3x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_4x5:
                bigWinDescription = AppUtils.localize("4x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_5x5:
                bigWinDescription = AppUtils.localize("5x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_6x5:
                bigWinDescription = AppUtils.localize("6x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_7x5:
                bigWinDescription = AppUtils.localize("7x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_8x5:
                bigWinDescription = AppUtils.localize("8x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_9x5:
                bigWinDescription = AppUtils.localize("9x5_pyramids_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_PYRAMIDS_WALL:
                bigWinDescription = AppUtils.localize("pyramids_wall_bigwin_msg");
                break;
            case BIG_WIN_ID_JBGS_JACKPOT_1x4:
                bigWinDescription = AppUtils.localize("1x4_jackpots_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_1LINE_4JACKPOTS:
                bigWinDescription = AppUtils.localize("four_kings_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_1LINE_5WARRIOR:
                bigWinDescription = AppUtils.localize("warriors_line_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_1LINE_5QUEEN:
                bigWinDescription = AppUtils.localize("queens_line_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_BONUS_100:
                bigWinDescription = AppUtils.localize("bonus_bet_x_100_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_BONUS_250:
                bigWinDescription = AppUtils.localize("bonus_bet_x_250_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_BONUS_500:
                bigWinDescription = AppUtils.localize("bonus_bet_x_500_bigwin_msg");
                break;
            case BIG_WIN_ID_JBVC_BONUS_1000:
                bigWinDescription = AppUtils.localize("bonus_bet_x_1000_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_4REELS_YING:
                bigWinDescription = AppUtils.localize("four_reels_ying_bigwin_msg");
                break;
            // Fills the shared bet-times-multiplier template from the passed multiplier rather
            // than from a constant.
            case BIG_WIN_ID_JBME_BET_X_100:
                bigWinDescription = AppUtils.localizeFormat(
                        "bet_x_multiplier_bigwin_msg", Formatter.formatInt(multiplier));
                break;
            // Same pattern, using the bonus variant of the template filled from multiplier.
            case BIG_WIN_ID_JBME_BONUS_BET_X_100:
                bigWinDescription = AppUtils.localizeFormat(
                        "bonus_bet_x_multiplier_bigwin_msg", Formatter.formatInt(multiplier));
                break;
            case BIG_WIN_ID_JBME_3REELS_LADY:
                bigWinDescription = AppUtils.localize("three_reels_lady_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_4REELS_LADY:
                bigWinDescription = AppUtils.localize("four_reels_lady_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_1LINE_5SCATTERS:
                bigWinDescription = AppUtils.localize("line_five_scatters_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_2LINES_5YING:
                bigWinDescription = AppUtils.localize("two_lines_five_ying_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_2LINES_5GOLD:
                bigWinDescription = AppUtils.localize("two_lines_five_gold_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_4REELS_FAN:
                bigWinDescription = AppUtils.localize("four_reels_fan_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_5REELS_FAN:
                bigWinDescription = AppUtils.localize("five_reels_fan_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_4REELS_GOLD:
                bigWinDescription = AppUtils.localize("four_reels_gold_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_5REELS_GOLD:
                bigWinDescription = AppUtils.localize("five_reels_gold_bigwin_msg");
                break;
            case BIG_WIN_ID_JBME_5REELS_YING:
                bigWinDescription = AppUtils.localize("five_reels_ying_bigwin_msg");
                break;
            // Unlisted ids fall back to an unlocalized English string that carries the numeric id
            // from getId(), so a new id shows a visible placeholder text.
            default:
                bigWinDescription = String.format("undefined bigwin %d", bigWinId.getId());
        }

        // The tournament flag is checked first and wins whatever value holds. Otherwise a positive
        // value adds the amount through Formatter.formatDollars, and a zero or negative value uses
        // the no-cash template; for example value 0 with the flag false picks
        // biwin_message_no_cash with only the name and description.
        String text = isNoCashForTournament
                ? AppUtils.localizeFormat("biwin_message_no_cash_tournament", name, bigWinDescription)
                : value > 0
                ? AppUtils.localizeFormat(
                "bigwin_message", name, bigWinDescription, Formatter.formatDollars(value))
                : AppUtils.localizeFormat("biwin_message_no_cash", name, bigWinDescription);

        // The BIG_WIN type gives the message its badge color for text and outline. Because the
        // type is not NORMAL, the text may run up to 4000 characters before truncation.
        return buildMessage(text, "BIG WIN", AppTypes.UserStatus.BIG_WIN);
    }

    /**
     * Name-only big-win variant with no description or amount: it has its own title, "BIG WIN PS",
     * but the same BIG_WIN coloring.
     */
    public static Message psBigWinMessage(String name) {
        String text = AppUtils.localizeFormat("ps_bigwin_message", name);
        return buildMessage(text, "BIG WIN PS", AppTypes.UserStatus.BIG_WIN);
    }

    /**
     * Unlike bigWinMessage, the caller chooses the status, so the colors follow userStatus while
     * the title stays "BIG WIN". bonusId goes to the template as a raw int.
     */
    public static Message bigWinDrawRiskMessage(AppTypes.UserStatus userStatus, String name, int bonusId) {
        String text = AppUtils.localizeFormat("bigwin_draw_risk_message", name, bonusId);
        return buildMessage(text, "BIG WIN", userStatus);
    }

    /**
     * Builds the object by hand instead of through buildMessage, so the text is neither truncated
     * nor passed through censorBadWords, and the background stays transparent.
     */
    public static Message bonusGameMessage(BonusGameChatMessage bonusGameChatMessage) {
        String title = AppUtils.localize("bank_header_packet_2");

        // The numeric game id from the chat payload is mapped to a GameId before its display name
        // is looked up.
        String gameDisplayName = AppUtils.getGameDisplayName(
                AppTypes.GameId.fromId(bonusGameChatMessage.getGameId()));

        String amount = Formatter.formatInteger(bonusGameChatMessage.getValue());

        // SPADES payouts get their own template; any other payout type uses the general one.
        // Calling equals on the constant also sends a null type to the general template.
        String message = PayoutType.SPADES.equals(bonusGameChatMessage.getType())
                ? AppUtils.localizeFormat("bonus_game_chat_message_spades", gameDisplayName, amount)
                : AppUtils.localizeFormat("bonus_game_chat_message", gameDisplayName, amount);

        Message payload = new Message();
        payload.title = title;
        payload.text = message;
        // The assignment inside the call sets type to BONUS_GAME and passes that same value to
        // getBadgeColor, so the text color follows the bonus-game badge.
        payload.textColor = ColorPalette.getBadgeColor(payload.type = AppTypes.UserStatus.BONUS_GAME);
        // The outline comes from a separate status decoded from the payload's color character, so
        // text and outline colors can differ.
        payload.outlineColor = ColorPalette.getBadgeColor(
                AppTypes.UserStatus.fromChar(bonusGameChatMessage.getColor()));

        return payload;
    }

    /**
     * Shared tail of most factories: it sets the title, the truncated and censored text and the
     * type, then the colors. NORMAL keeps the defaults from Message (black text, transparent
     * background, black outline) for the caller to replace, as playerMessage does.
     */
    private static Message buildMessage(String text, String title, AppTypes.UserStatus type) {
        Message payload = new Message();
        payload.title = title;
        // truncateText must receive the final type, because the length limit depends on it.
        payload.text = truncateText(type, text);
        payload.type = type;

        if (type != AppTypes.UserStatus.NORMAL) {
            // INFINITE is the one status that colors the background as well as the outline; its
            // text keeps the default black.
            if (type == AppTypes.UserStatus.INFINITE) {
                payload.backgroundColor = ColorPalette.getBadgeColor(AppTypes.UserStatus.INFINITE);
                payload.outlineColor = ColorPalette.getBadgeColor(AppTypes.UserStatus.INFINITE);
            } else {
                // Every other non-NORMAL status colors both text and outline with its single badge
                // color and keeps the transparent background.
                payload.textColor = payload.outlineColor = ColorPalette.getBadgeColor(type);
            }
        }

        return payload;
    }

    /**
     * An empty title is replaced with "CLUB". The title must not be null, since isEmpty is called
     * on it.
     */
    public static Message typedMessage(AppTypes.UserStatus userStatus, String title, String text) {
        if (title.isEmpty()) {
            title = "CLUB";
        }
        return buildMessage(text, title, userStatus);
    }

    /**
     * The flag picks the enable or disable notice; both are shown as CLUB messages.
     */
    public static Message endgamesMessage(boolean isEndgame) {
        String text = isEndgame
                ? AppUtils.localize("endgames_enable_message")
                : AppUtils.localize("endgames_disable_message");
        return buildMessage(text, "CLUB", AppTypes.UserStatus.CLUB);
    }

    /**
     * time goes through Formatter.formatHourMinuteSecond before it fills the template.
     */
    public static Message floodLimitMessage(long time) {
        String text = AppUtils.localizeFormat("flood_limit_mesage", Formatter.formatHourMinuteSecond(time));
        return buildMessage(text, "CLUB", AppTypes.UserStatus.CLUB);
    }

    /**
     * targetCode is resolved through IgnoreTarget.fromCode, so an unknown code reaches the default
     * branch. For example, code 7 matches no constant, becomes NONE and shows "[UNKNOWN]".
     */
    public static Message ignoreMessage(short targetCode, long till) {
        IgnoreTarget target = IgnoreTarget.fromCode(targetCode);
        String targetName;

        switch (target) {
            case ACCOUNT:
                targetName = AppUtils.localize("account");
                break;
            case GID:
                targetName = AppUtils.localize("gamee");
                break;
            case CID:
                targetName = AppUtils.localize("device");
                break;
            default:
                targetName = "[UNKNOWN]";
                break;
        }
        // till is multiplied by 1000 before formatting, so a seconds value is handed on in
        // milliseconds; for example till 60 becomes 60000.
        String text = AppUtils.localizeFormat(
                "ignor_message", targetName, Formatter.formatDateWithPattern("yyyy-MM-dd k:mm:ss", till * 1000));

        return buildMessage(text, "CLUB", AppTypes.UserStatus.CLUB);
    }

    /**
     * Uses the same target wording as ignoreMessage, but the notice carries no end time.
     */
    public static Message ignoreElapsedMessage(short targetCode) {
        IgnoreTarget target = IgnoreTarget.fromCode(targetCode);
        String targetName;

        switch (target) {
            case ACCOUNT:
                targetName = AppUtils.localize("account");
                break;
            case GID:
                targetName = AppUtils.localize("gamee");
                break;
            case CID:
                targetName = AppUtils.localize("device");
                break;
            default:
                targetName = "[UNKNOWN]";
                break;
        }
        String text = AppUtils.localizeFormat("ignor_elapsed_message", targetName);

        return buildMessage(text, "CLUB", AppTypes.UserStatus.CLUB);
    }

    /**
     * Plain CLUB notice. The caller's text is cut at 4000 characters and censored like every other
     * buildMessage result.
     */
    public static Message clubMessage(String text) {
        return buildMessage(text, "CLUB", AppTypes.UserStatus.CLUB);
    }

    /**
     * value is always shown through Formatter.formatDollars. Unlike bigWinMessage, there is no
     * separate zero-value branch.
     */
    public static Message jackpotMessage(String name, long value) {
        String message = AppUtils.localizeFormat("jackpot_message", name, Formatter.formatDollars(value));
        return buildMessage(message, "JACKPOT", AppTypes.UserStatus.JACKPOT);
    }

    /**
     * Name-only jackpot variant with the title "JACKPOT PS".
     */
    public static Message psJackpotMessage(String name) {
        String message = AppUtils.localizeFormat("ps_jackpot_message", name);
        return buildMessage(message, "JACKPOT PS", AppTypes.UserStatus.JACKPOT);
    }

    /**
     * Tournament jackpot variant: the same "JACKPOT" title and coloring, but no amount.
     */
    public static Message jackpotTournamentMessage(String name) {
        String message = AppUtils.localizeFormat("jackpot_tournament_message", name);
        return buildMessage(message, "JACKPOT", AppTypes.UserStatus.JACKPOT);
    }

    /**
     * The localized template is chosen by the notification type's code and then filled according
     * to that type. The title stays "LEGENDARY SPIN" unless the player won.
     */
    public static Message belriTecMessage(GameNotification notification) {
        // The key is built by concatenation, so each type code needs its own resource entry.
        String text = AppUtils.localize("ls_chat_message_" + notification.type.getCode());
        String title = "LEGENDARY SPIN";

        // Types other than Drawn and PlayerWon keep the template text as it is, so any
        // placeholders in their templates would show as written.
        switch (notification.type) {
            case Drawn:
                // Drawn fills a single placeholder with notification.text.
                text = String.format(text, notification.text);
                break;
            case PlayerWon:
                // PlayerWon swaps in a localized title and fills two placeholders, the text and
                // then the formatted amount, in that order.
                title = AppUtils.localize("ls_chat_message_win");
                String win = Formatter.formatDollars(notification.amount);
                text = String.format(text, notification.text, win);
                break;
        }

        return buildMessage(text, title, AppTypes.UserStatus.LEGENDARY_SPIN);
    }

    /**
     * An empty title becomes "CLUB", and userStatus drives the colors through buildMessage.
     */
    public static Message typedTitleMessage(AppTypes.UserStatus userStatus, String title, String text) {
        if (title.isEmpty()) {
            title = "CLUB";
        }
        return buildMessage(text, title, userStatus);
    }

    /**
     * Builds a player's chat line with nick as its title. It then replaces the NORMAL default
     * colors using the current player's highlight and color settings and the sender's altVipLevel.
     */
    public static Message playerMessage(ChatUserState currentPlayer, Boolean screenOnChat, String nick, String message, int altVipLevel, int defaultColor) {
        // The NORMAL type limits the text to 300 characters and leaves colors at their defaults,
        // so each color set below overrides black or transparent.
        Message event = buildMessage(message, nick, AppTypes.UserStatus.NORMAL);

        // ChatUserState decides this from the nick and screenOnChat. When true, the highlight
        // color takes both text and outline.
        boolean nickInChat = currentPlayer.shouldHighlight(nick, screenOnChat);
        // The alt chat kind is upper-cased and parsed to a VipLevel, with BRONZE as the given
        // fallback. That level's palette color serves as the VIP color.
        int vipStatus = ColorPalette.getLevelColor(AppTypes.VipLevel.fromString(
                currentPlayer.getAltChatKind().toUpperCase(), AppTypes.VipLevel.BRONZE).getValue());

        // Text color priority: the highlight first, then the VIP color if the player uses chat
        // color, then defaultColor.
        int textColor = nickInChat
                ? highlightColor
                : currentPlayer.isChatColor()
                ? vipStatus
                : defaultColor;

        // The outline uses the same priority but tests hasColorType instead of isChatColor, so
        // text and outline can end up with different colors.
        int outlineColor = nickInChat
                ? highlightColor
                : currentPlayer.hasColorType()
                ? vipStatus
                : defaultColor;

        // Highlighted lines, and lines from players with chat color, put the color on the text
        // itself.
        if (nickInChat || currentPlayer.isChatColor()) {
            event.textColor = textColor;
        } else {
            // Otherwise the sender's altVipLevel decides where the color goes: below NOBLE it goes
            // to the text, and at NOBLE or above it fills the background while the text stays
            // black. For example, a non-highlighted line with no chat color from a NOBLE sender
            // gets defaultColor as its background.
            if (altVipLevel < AppTypes.VipLevel.NOBLE.getValue()) {
                event.textColor = textColor;
            } else {
                event.backgroundColor = textColor;
            }
        }

        // The outline is set on every path, after the text-or-background choice.
        event.outlineColor = outlineColor;
        return event;
    }

    /**
     * Fills a GiftMessage by hand, so the text is neither truncated nor censored; type GIFT drives
     * both colors.
     */
    public static Message giftMessage(GiftChatMessage message) {
        String title = AppUtils.localize("gift_on_chat");
        String text = switch (message.getType()) {
            // Only the sent-gift text gets the " <gift>" marker, appended after the service or
            // player template is chosen.
            case SENT_GIFT ->
                    (message.isSenderAdmin() ? AppUtils.localize("gift_on_chat_from_service")
                            : AppUtils.localizeFormat("gift_on_chat_from_player", message.getSenderNick())).concat(" <gift>");
            // Admin senders get service templates that carry no nick; the player templates add the
            // sender nick.
            case USED_GIFT -> message.isSenderAdmin() ? AppUtils.localize("gift_on_chat_used_info_service")
                    : AppUtils.localizeFormat("gift_on_chat_used_info", message.getSenderNick());
            // For received gifts, the message text fills the first placeholder and the sender
            // nick, for players, the second.
            case RECEIVED_GIFT -> message.isSenderAdmin() ? AppUtils.localizeFormat("gift_on_chat_received_info_service", message.getMessage())
                    : AppUtils.localizeFormat("gift_on_chat_received_info", message.getMessage(), message.getSenderNick());
            // Any other gift type yields empty text but still keeps the gift title and colors.
            default -> "";
        };
        GiftMessage payload = new GiftMessage();
        payload.title = title;
        payload.setText(text);
        // The assignment inside the call sets type once; the next line reuses it, so text and
        // outline share the GIFT badge color.
        payload.textColor = ColorPalette.getBadgeColor(payload.type = AppTypes.UserStatus.GIFT);
        payload.outlineColor = ColorPalette.getBadgeColor(payload.type);
        // Copies the gift type and two numeric payload fields; Message.equals and hashCode do not
        // look at them.
        payload.giftType = message.getType();
        payload.giftId = message.getSenderUid();
        payload.senderId = message.getSendTime();

        return payload;
    }

    /**
     * Cuts the text to the limit for its type and then runs censorBadWords on what remains, so
     * censoring sees only the kept part.
     */
    private static String truncateText(AppTypes.UserStatus type, String text) {
        // NORMAL player text is held to 300 characters and every other type to 4000; for example a
        // 350-character player line keeps its first 300.
        final int MAX_LENGTH = type == AppTypes.UserStatus.NORMAL ? 300 : 4000;

        // Only text strictly longer than the limit is cut; text exactly at the limit is kept
        // whole.
        if (text.length() > MAX_LENGTH) {
            return AppUtils.censorBadWords(text.substring(0, MAX_LENGTH));
        } else {
            return AppUtils.censorBadWords(text);
        }
    }

    /**
     * Mutable chat entry filled by the factories above. Its fields are public, except text and
     * subtitle, which are read through getText, getSubtitle and getDisplayText.
     */
    public static class Message {
        public String title;
        /**
         * Defaults used when a factory leaves a color unset: black text and outline on a
         * transparent background. NORMAL messages from buildMessage keep these until playerMessage
         * replaces them.
         */
        public int textColor = Color.BLACK,
                backgroundColor = Color.TRANSPARENT,
                outlineColor = Color.BLACK;
        /**
         * Stays NONE until a factory assigns a status.
         */
        public AppTypes.UserStatus type = AppTypes.UserStatus.NONE;
        /**
         * Private, yet buildMessage writes it directly, which Java's access rules allow for an
         * enclosing class; giftMessage uses setText.
         */
        private String text;
        /**
         * Empty by default, so getDisplayText falls back to text until a subtitle is set.
         */
        private String subtitle = "";

        /**
         * False by default; read and written only through its accessors here.
         */
        private boolean sticky = false;
        private boolean useSubtitle = false;

        public String getText() {
            return this.text;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        /**
         * Returns the subtitle only when it is enabled and non-empty; otherwise it returns the
         * main text, which is null if never set.
         */
        public String getDisplayText() {
            if (this.useSubtitle && !this.subtitle.isEmpty()) {
                return this.subtitle;
            } else {
                return this.text;
            }
        }

        public boolean isSticky() {
            return sticky;
        }

        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUseSubtitle(boolean value) {
            this.useSubtitle = value;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * Compares the three colors, the title, the text and the type; subtitle, sticky and
         * useSubtitle are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The exact class check means a GiftMessage never equals a plain Message, even with
            // identical fields, while two GiftMessages that differ only in gift fields are equal.
            if (o == null || getClass() != o.getClass()) return false;
            Message message = (Message) o;
            return textColor == message.textColor &&
                    backgroundColor == message.backgroundColor &&
                    outlineColor == message.outlineColor &&
                    Objects.equals(title, message.title) &&
                    Objects.equals(text, message.text) &&
                    type == message.type;
        }

        /**
         * Hashes the same six fields that equals compares, which keeps the two consistent for
         * hash-based collections.
         */
        @Override
        public int hashCode() {
            return Objects.hash(textColor, backgroundColor, outlineColor, title, text, type);
        }
    }

    /**
     * Message with gift details. The -1 and NONE defaults hold until giftMessage copies values
     * from the payload.
     */
    public static class GiftMessage extends Message {
        public GiftType giftType = GiftType.NONE;
        public Long senderId = -1L;
        public Long giftId = -1L;
    }

    /**
     * Maps the short codes of ignore events to a kind of target; NONE, with code -1, also stands
     * for any unmatched code.
     */
    public enum IgnoreTarget {
        NONE((short) -1),
        ACCOUNT((short) 0),
        CID((short) 1),
        GID((short) 2);

        short code;

        IgnoreTarget(short code) {
            this.code = code;
        }

        /**
         * Scans values() in order and returns the first constant whose code matches; for example
         * code 1 returns CID and code 9 returns NONE.
         */
        public static IgnoreTarget fromCode(short code) {
            // Starting from NONE means an unknown code and -1 itself both resolve to NONE.
            IgnoreTarget target = IgnoreTarget.NONE;
            for (IgnoreTarget candidate : IgnoreTarget.values()) {
                if (candidate.getCode() == code) {
                    target = candidate;
                    break;
                }
            }
            return target;
        }

        public short getCode() {
            return code;
        }
    }
}
