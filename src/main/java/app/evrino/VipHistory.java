package app.evrino;

import java.util.ArrayList;

/**
 * The VIP shop's spades history (S_CMD_VIP_SHOP_HISTORY), newest entry first as the server sends it.
 */
public final class VipHistory {

    private final ArrayList<SpadesPlayer> items;

    public VipHistory(ArrayList<SpadesPlayer> items) {
        this.items = items;
    }

    public ArrayList<SpadesPlayer> getItems() {
        return items;
    }
}
