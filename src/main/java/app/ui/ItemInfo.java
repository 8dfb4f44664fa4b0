/*
 * Holds one item's id, label, status, rank and slot, with -1 and HIDDEN marking unset values, and
 * converts to and from Player2 records. Instances come from the builder, the full constructor or
 * fromRecord, and toRecord writes the same five fields back. Equality depends on itemId alone. The
 * nested subclasses add range fields and count and flag fields on top.
 */
package app.ui;

import app.lobby.AppTypes;

public class ItemInfo {
    /**
     * Unset builder fields keep Java defaults, 0 and null, not the -1 and HIDDEN defaults of the
     * no-argument constructor, so build() without withStatus yields a null status.
     */
    public static class ItemInfoBuilder {
        private long itemId;
        private String label;
        private AppTypes.VipLevel status;
        private long rank;
        private short slot;

        public ItemInfo build() {
            return new ItemInfo(itemId, label, status, rank, slot);
        }

        public ItemInfoBuilder withRank(long rank) {
            this.rank = rank;
            return this;
        }

        public ItemInfoBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public ItemInfoBuilder withItemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public ItemInfoBuilder withStatus(AppTypes.VipLevel status) {
            this.status = status;
            return this;
        }

        public ItemInfoBuilder withSlot(short slot) {
            this.slot = slot;
            return this;
        }
    }

    public long itemId = -1;

    public AppTypes.VipLevel status = AppTypes.VipLevel.HIDDEN;

    public long rank = -1;

    public short slot = -1;

    public String label;

    public ItemInfo() {}

    /**
     * Maps uid, displayName, vipLevel, limit and type onto itemId, label, status, rank and slot;
     * toRecord performs the reverse mapping.
     */
    public static ItemInfo fromRecord(Player2 player) {
        return new ItemInfoBuilder()
            .withItemId(player.uid)
            .withLabel(player.displayName)
            .withStatus(player.vipLevel)
            .withRank(player.limit)
            .withSlot(player.type)
            .build();
    }

    public boolean hasId() {
        return rank > -1;
    }

    /**
     * Null and empty labels both count as absent.
     */
    public boolean hasLabel() {
        return label != null && !label.isEmpty();
    }

    /**
     * Requires a non-null status, since equals is called on it.
     */
    public boolean isHidden() {
        return status.equals(AppTypes.VipLevel.HIDDEN);
    }

    /**
     * Zero is a valid slot; only negative values mean unset.
     */
    public boolean hasSlot() {
        return slot > -1;
    }

    /**
     * Gets item info equality based on {@link #itemId} value.
     *
     * @param o item info to compare
     * @return {@code true} if item info itemIds are equal and != -1, {@code false} otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemInfo) {
            final ItemInfo itemInfo = (ItemInfo) o;
            return itemId != -1 && itemInfo.itemId != -1 && itemId == itemInfo.itemId;
        }
        return super.equals(o);
    }

    @Deprecated
    public Player2 toRecord() {
        final Player2 out = new Player2();
        out.uid = itemId;
        out.displayName = label;
        out.vipLevel = status;
        out.limit = rank;
        out.type = slot;
        return out;
    }

    public ItemInfo(long itemId, String label, AppTypes.VipLevel status, long rank, short slot) {
        this.itemId = itemId;
        this.label = label;
        this.status = status;
        this.rank = rank;
        this.slot = slot;
    }

    /**
     * Uses the no-argument constructor, so instances start with the -1 and HIDDEN defaults.
     */
    public static class ItemInfoWithRange extends ItemInfo {
        public long start;
        public long end;
    }

    /**
     * enabled starts false and count starts at zero.
     */
    public static class ItemInfoWithFlag extends ItemInfo {
        public long count;
        public boolean enabled = false;
    }
}
