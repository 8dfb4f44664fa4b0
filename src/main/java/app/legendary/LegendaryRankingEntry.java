/*
 * Represents one ranking row. The ItemInfo superclass receives the player id, nick, a VipLevel
 * derived from the allianceTag short, the alliance id and the level, while this class adds points,
 * lots and the raw short. A no-argument constructor and a bit-mask constructor both funnel into
 * the full one.
 */
package app.legendary;

import app.lobby.AppTypes;
import app.ui.ItemInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LegendaryRankingEntry extends ItemInfo {

    private final long points;

    private final short typeCode;

    private final long lots;


    public LegendaryRankingEntry(long playerId,
                                 long points,
                                 String nick,
                                 short allianceTag,
                                 long allianceId,
                                 short level,
                                 long lots) {
        // The same allianceTag short is converted through AppTypes.VipLevel.fromValue for the
        // superclass and is also kept unconverted in typeCode.
        super(playerId, nick, AppTypes.VipLevel.fromValue(allianceTag), allianceId, level);

        Intrinsics.checkNotNullParameter(nick, "nick");
        this.points = points;
        this.typeCode = allianceTag;
        this.lots = lots;
    }

    public final short getTypeCode() {
        return this.typeCode;
    }

    public final long getPoints() {
        return this.points;
    }

    public final long getLots() {
        return this.lots;
    }

    public LegendaryRankingEntry() {
        this(0, 0, "", (short)0, 0, (short)0, 0);
    }


    // Each set bit of mask replaces the matching argument with its default value.
    public LegendaryRankingEntry(long playerId,
                                 long points,
                                 String nick,
                                 short allianceTag,
                                 long allianceId,
                                 short level,
                                 long lots,
                                 int mask,
                                 DefaultConstructorMarker marker) {
        // For example, mask 5 sets bits 1 and 4, giving playerId 0 and nick "" while the other
        // five arguments pass through unchanged.
        this((mask & 1) != 0 ? 0L : playerId, (mask & 2) != 0 ? 0L : points, (mask & 4) != 0 ? "" : nick, (mask & 8) != 0 ? 0 : allianceTag, (mask & 16) != 0 ? 0L : allianceId, (mask & 32) != 0 ? 0 : level, (mask & 64) != 0 ? 0L : lots);
    }
}
