/*
 * Keeps a user's tournament filter choices and converts them to and from a JSON string. The
 * constructor parses a saved string into fields, setters change the fields, and getJson writes
 * five of them back into the held JSONObject. minVipStatus, roomStatus and searchText are held
 * only in memory; neither the constructor nor getJson reads or writes them in the JSON.
 */
package tournament2;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public class TournamentOptions {

    private int duration;
    private long entryFee;
    private int extraPot;
    private long gameId;
    private int minVipStatus;
    private String searchText;
    private int startIn;
    private JSONObject json;
    private int roomStatus;
    private final String gameIdKey = "game_id";
    private final String durationIdKey = "duration_id";
    private final String startInIdKey = "startin_id";
    private final String minVipIdKey = "minvip_id";
    private final String statusIdKey = "status_id";
    private final String entryFeeKey = "entryfee";
    private final String extraPotIdKey = "extrapot_id";

    public TournamentOptions(String savedOptions) throws JSONException {
        Intrinsics.checkNotNullParameter((Object) savedOptions, "savedOptions");
        this.json = new JSONObject();
        this.startIn = 1;
        this.entryFee = -1;
        this.searchText = "";
        // An empty string keeps the defaults: startIn 1, entryFee -1, searchText empty and zero
        // for the other fields.
        if (savedOptions.length() > 0) {
            this.json = new JSONObject(savedOptions);
            // game_id, duration_id, startin_id and entryfee are required: getLong and getInt throw
            // JSONException when a key is missing or not numeric, and the constructor then fails.
            this.gameId = this.json.getLong(this.gameIdKey);
            this.duration = this.json.getInt(this.durationIdKey);
            this.startIn = this.json.getInt(this.startInIdKey);
            this.entryFee = this.json.getLong(this.entryFeeKey);
            // extrapot_id is optional; when it is absent the field keeps its default of 0.
            this.extraPot = this.json.optInt(this.extraPotIdKey, this.extraPot);
        }
    }

    public final int getDuration() {
        return this.duration;
    }

    public final long getEntryFee() {
        return this.entryFee;
    }

    public final int getExtraPot() {
        return this.extraPot;
    }

    public final long getGameId() {
        return this.gameId;
    }

    /**
     * Writes into the same JSONObject that was loaded, so keys from the saved string that are not
     * listed here survive the round trip.
     */
    public String getJson() throws JSONException {
        // Each call overwrites these five keys with the current field values, so a later call
        // reflects any setters used in between.
        this.json.put(this.gameIdKey, this.gameId);
        this.json.put(this.durationIdKey, this.duration);
        this.json.put(this.startInIdKey, this.startIn);
        // Written even when it is still -1, so an untouched default survives a save and reload.
        this.json.put(this.entryFeeKey, this.entryFee);
        this.json.put(this.extraPotIdKey, this.extraPot);
        String jsonObject = this.json.toString();
        Intrinsics.checkNotNullExpressionValue((Object) jsonObject, "json.toString()");
        return jsonObject;
    }

    public final int getMinVipStatus() {
        return this.minVipStatus;
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final int getStartIn() {
        return this.startIn;
    }

    public final int getRoomStatus() {
        return this.roomStatus;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setEntryFee(long entryFee) {
        this.entryFee = entryFee;
    }

    public final void setExtraPot(int extraPot) {
        this.extraPot = extraPot;
    }

    public final void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public final void setMinVipStatus(int minVipStatus) {
        this.minVipStatus = minVipStatus;
    }

    public final void setSearchText(String searchText) {
        Intrinsics.checkNotNullParameter((Object) searchText, "<set-?>");
        this.searchText = searchText;
    }

    public final void setStartIn(int startIn) {
        this.startIn = startIn;
    }

    public final void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }
}
