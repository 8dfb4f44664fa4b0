/*
 * Carries a room's player count, time and entry fee, and moves them to and from a JSON string. The
 * keys are "playersCount", "time" and "entryfee". One constructor takes the values directly. The
 * other parses a saved string, and an empty string leaves all three values at zero. Subclasses can
 * reach the underlying JSONObject through getJson.
 */
package tournament2;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public class RoomOptions {
    /**
     * Writes the three current values into the stored JSONObject and serializes it. The same
     * object is kept, so keys from a parsed string, or added through getJson, also appear in the
     * output.
     */
    public String toJsonString() throws JSONException {
        json.put(playersCountKey, playersCount);
        json.put(timeKey, time);
        json.put(entryFeeKey, entryFee);
        String jsonString = json.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "json.toString()");
        return jsonString;
    }

    public final int getPlayersCount() {
        return playersCount;
    }

    public final int getTime() {
        return time;
    }

    @NotNull
    protected final JSONObject getJson() { return json; }

    private JSONObject json;
    private final String playersCountKey;
    private final String timeKey;
    private final String entryFeeKey;
    private int playersCount;
    private int time;
    private long entryFee;

    public RoomOptions(int playersCount, int time, long entryFee) {
        json = new JSONObject();
        playersCountKey = "playersCount";
        timeKey = "time";
        entryFeeKey = "entryfee";

        this.playersCount = playersCount;
        this.time = time;
        this.entryFee = entryFee;
    }

    public RoomOptions(@NotNull String savedOptions) throws JSONException {
        Intrinsics.checkNotNullParameter(savedOptions, "savedOptions");
        this.json = new JSONObject();
        this.playersCountKey = "playersCount";
        this.timeKey = "time";
        this.entryFeeKey = "entryfee";

        // An empty string skips parsing. json stays a new empty object and playersCount, time and
        // entryFee keep their default 0.
        boolean hasSavedOptions = savedOptions.length() > 0;
        if (hasSavedOptions) {
            // A non-empty string must be valid JSON with all three keys. Otherwise the
            // JSONException from the constructor or from getInt or getLong propagates.
            json = new JSONObject(savedOptions);
            playersCount = json.getInt("playersCount");
            time = json.getInt("time");
            entryFee = json.getLong("entryfee");
        }
    }
}
