/*
 * Keeps a user's saved tournament filter settings and converts them to and from a JSON string. The
 * constructor starts from defaults and, when given a non-empty string, overwrites every setting
 * from it. Setters change single settings, and toJson writes all ten back into the same
 * JSONObject. The duration, status and state bit sets travel as binary strings of their first 64
 * bits.
 */
package tournament2;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.BitSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public class TournamentFilterOptions {

    private BitSet duration;
    private int currency;
    private long gameId;
    private int maxVip;
    private long maxEntryFee;
    private long extraPot;
    private long minEntryFee;
    private int minVip;
    private BitSet state;
    private BitSet status;

    /**
     * toJson reuses this object, so any extra keys in the loaded string are kept in the output
     * alongside the ten written there.
     */
    private JSONObject json = new JSONObject();
    private final String gameIdKey = "game_id";
    private final String durationIdKey = "duration_id";
    private final String minVipIdKey = "minvip_id";
    private final String maxVipIdKey = "maxvip_id";
    private final String statusIdKey = "status_id";
    private final String stateIdKey = "state_id";
    private final String minEntryFeeKey = "min_entryfee";
    private final String maxEntryFeeKey = "max_entryfee";
    private final String extraPotKey = "extrapot";
    private final String currencyKey = "currency";

    public TournamentFilterOptions(String savedOptions) throws JSONException {

        Intrinsics.checkNotNullParameter(savedOptions, "savedOptions");

        // Defaults: bits 0 to 3 are set in each bit set (binary 1111, value 15); the entry fee
        // bounds and currency start at -1; game id, VIP levels and extra pot stay at 0.
        this.duration = new BitSet();
        this.duration.set(0, 4, true);
        this.status = new BitSet();
        this.status.set(0, 4, true);
        this.state = new BitSet();
        this.state.set(0, 4, true);
        this.minEntryFee = -1;
        this.maxEntryFee = -1;
        this.currency = -1;

        // An empty string keeps the defaults. Otherwise all ten keys must be present with the
        // right types, since the JSONObject get methods throw JSONException instead of falling
        // back.
        if(savedOptions.length() > 0){
            this.json = new JSONObject(savedOptions);
            this.gameId = this.json.getLong(gameIdKey);
            this.duration = this.parseBitSet(this.json.getString(durationIdKey));
            this.minVip = this.json.getInt(minVipIdKey);
            this.maxVip = this.json.getInt(maxVipIdKey);
            this.status = this.parseBitSet(this.json.getString(statusIdKey));
            this.state = this.parseBitSet(this.json.getString(stateIdKey));
            this.minEntryFee = this.json.getLong(minEntryFeeKey);
            this.maxEntryFee = this.json.getLong(maxEntryFeeKey);
            this.extraPot = this.json.getLong(extraPotKey);
            this.currency = this.json.getInt(currencyKey);
        }
    }

    /**
     * Only the first long word is written, so bits at index 64 and above are dropped. For bits 0,
     * 1 and 3 the word is 11 and the string is 1011; an empty set has no words and gives 0.
     */
    private String toBinaryString(BitSet bitSet){
        String value = (bitSet.toLongArray().length == 0 ? "0" : Long.toString(bitSet.toLongArray()[0], CharsKt.checkRadix(2)));
        return value;
    }

    /**
     * Reverses toBinaryString: 1011 parses to 11, giving bits 0, 1 and 3, and 0 gives an empty
     * set. A string that is not binary makes Long.parseLong throw NumberFormatException.
     */
    private  BitSet parseBitSet(String s) {
        BitSet value = BitSet.valueOf(new long[]{Long.parseLong(s, CharsKt.checkRadix(2))});
        return value;
    }

    public final int getCurrency() {
        return this.currency;
    }

    /**
     * Returns the stored BitSet itself, so changing it changes these options directly.
     */
    public final BitSet getDuration() {
        return this.duration;
    }

    public final long getExtraPot() {
        return extraPot;
    }

    public final long getGameId() {
        return this.gameId;
    }

    /**
     * Each put replaces the value under its key, so repeated calls reflect the latest setter
     * values.
     */
    public String toJson() throws JSONException {

        this.json.put(this.gameIdKey, this.gameId);
        this.json.put(this.durationIdKey, this.toBinaryString(this.duration));
        this.json.put(this.minVipIdKey, this.minVip);
        this.json.put(this.maxVipIdKey, this.maxVip);
        this.json.put(this.statusIdKey, this.toBinaryString(this.status));
        this.json.put(this.stateIdKey, this.toBinaryString(this.state));
        this.json.put(this.minEntryFeeKey, this.minEntryFee);
        this.json.put(this.maxEntryFeeKey, this.maxEntryFee);
        this.json.put(this.extraPotKey, this.extraPot);
        this.json.put(this.currencyKey, this.currency);

        return this.json.toString();
    }

    public final long getMaxEntryFee() {
        return maxEntryFee;
    }

    public final int getMaxVip() {
        return this.maxVip;
    }

    public final long getMinEntryFee() {
        return this.minEntryFee;
    }

    public final int getMinVip() {
        return this.minVip;
    }

    public final BitSet getState() {
        return this.state;
    }

    public final BitSet getStatus() {
        return this.status;
    }

    public final void setCurrency(int value) {
        currency = value;
    }

    public final void setDuration(BitSet value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.duration = value;
    }

    public final void setExtraPot(long value) {
        extraPot = value;
    }

    public final void setGameId(long value) {
        gameId = value;
    }

    public final void setMaxEntryFee(long value) {
        maxEntryFee = value;
    }

    public final void setMaxVip(int value) {
        this.maxVip = value;
    }

    public final void setMinEntryFee(long value) {
        minEntryFee = value;
    }

    public final void setMinVip(int value) {
        this.minVip = value;
    }

    public final void setState(BitSet value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.state = value;
    }

    public final void setStatus(BitSet value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.status = value;
    }
}
