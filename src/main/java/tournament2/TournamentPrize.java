/*
 * Mutable prize record made of a GameId, a value and a quantity; position starts at 0 and claimed
 * starts at false. The name and the type code are looked up through AppUtils from the game id.
 */
package tournament2;

import app.lobby.AppTypes;
import app.text.AppUtils;

public class TournamentPrize {
    public TournamentPrize(AppTypes.GameId prizeType, long value, int quantity) {
        this.prizeType = prizeType;
        this.value = value;
        this.quantity = quantity;

        claimed = false;
        position = 0;
    }

    public String getTypeName() {
        return AppUtils.getGameLocalizedName(prizeType);
    }

    public int getTypeCode() {
        // Returns the color resource id that AppUtils gives for the game id; no code is stored in
        // this class.
        return AppUtils.getGameColorRes(prizeType);
    }

    public AppTypes.GameId prizeType;
    public long value;
    public int quantity;

    public int position;
    public boolean claimed;

}
