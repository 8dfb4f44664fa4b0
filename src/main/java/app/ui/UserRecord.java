/*
 * Holds a user's id, name, VIP level, gold and rank, with equality and hash based on userId alone;
 * an id of -1 marks an unset record that equals no other record.
 */
package app.ui;

import app.lobby.AppTypes;

public class UserRecord {
    public long userId = -1L;
    public String name = "";
    public AppTypes.VipLevel vipLevel = null;
    public long gold = 0L;
    public short rank = 0;

    public boolean equals(Object other) { if (other instanceof UserRecord) { UserRecord rec = (UserRecord) other; if (this.userId != -1L && rec.userId != -1L && this.userId == rec.userId) return true; return false; } return super.equals(other); }

    public int hashCode() { return (int) (this.userId ^ (this.userId >>> 32)); }
}
