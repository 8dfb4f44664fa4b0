/*
 * Value record of one chat gift send: which GameId was sent, when, and the recipients' ItemInfo
 * list. Its equals, hashCode and toString cover all three fields, so records with the same gift,
 * time and recipient list compare equal. Every field has a setter, so changing one after the
 * record is placed in a hash-based collection changes its hash.
 */
package app.evrino;

import app.lobby.AppTypes;
import app.ui.ItemInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * JalsaLiaChatGifts - A chat gift record: the gift type, its send time and
 * the list of recipient players.
 */
final public class JalsaLiaChatGifts {

    private long sendTime;
    /** The gift type that was sent. */
    private AppTypes.GameId gid;
    /**
     * May be null, as the no-argument constructor passes; equals and hashCode both accept a null
     * list here.
     */
    private ArrayList<ItemInfo> arrayPlayerData;

    public JalsaLiaChatGifts(AppTypes.GameId gid, long sendTime, ArrayList<ItemInfo> arrayPlayerData) {

        this.gid = gid;

        this.sendTime = sendTime;

        this.arrayPlayerData = arrayPlayerData;
    }

    final public ArrayList<ItemInfo> getArrayPlayerData() {
        return arrayPlayerData;
    }

    final public AppTypes.GameId getGid() {
        return gid;
    }

    final public long getSendTime() {
        return sendTime;
    }

    final public void setArrayPlayerData(ArrayList<ItemInfo> list) {
        arrayPlayerData = list;
    }

    final public void setGid(AppTypes.GameId components) {
        gid = components;
    }

    final public void setSendTime(long time) {
        sendTime = time;
    }

    public JalsaLiaChatGifts() {

        // Defaults: gift NONE, send time 0 and no recipient list.
        this(AppTypes.GameId.NONE, 0, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JalsaLiaChatGifts)) return false;
        JalsaLiaChatGifts chatGifts = (JalsaLiaChatGifts) other;
        if (this.gid != chatGifts.gid) return false;
        if (this.sendTime != chatGifts.sendTime) return false;
        if (!Intrinsics.areEqual(this.arrayPlayerData, chatGifts.arrayPlayerData)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds gid, then sendTime, then the list with multiplier 31, as (g*31+t)*31+list, with a
        // null list counting as 0; gid must not be null here or hashCode throws
        // NullPointerException.
        int result = (this.gid.hashCode() * 31 + Long.hashCode(this.sendTime)) * 31;
        return result + (this.arrayPlayerData == null ? 0 : this.arrayPlayerData.hashCode());
    }

    @Override
    public String toString() {
        return "JalsaLiaChatGifts(gid=" + this.gid + ", sendTime=" + this.sendTime + ", arrayPlayerData=" + this.arrayPlayerData + ")";
    }
}
