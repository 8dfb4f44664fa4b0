/*
 * Holds R.layout ids from resources.R for VIP shop product views, a messages fragment with gift
 * and text items, a games list and room list headers; they name layout files, not views.
 */
package resources;

/**
 * Layout ids (R.layout).
 */
public final class LayoutIds {
    public static final int control_vip_shop_product = R.layout.control_vip_shop_product;
    public static final int control_vip_shop_product_details = R.layout.control_vip_shop_product_details;
    public static final int fragmentMessages = R.layout.fragmentMessages;
    public static final int lobbyGames = R.layout.lobbyGames;
    public static final int mahjongRoomListHeader = R.layout.mahjongRoomListHeader;
    public static final int messageGiftItem = R.layout.messageGiftItem;
    public static final int messageTextItem = R.layout.messageTextItem;
    public static final int roomListHeader = R.layout.roomListHeader;
}
