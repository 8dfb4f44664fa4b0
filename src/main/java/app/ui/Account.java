/*
 * Holds one player's account data and exposes part of it through the PersonalOptions interface.
 * Instances come from the fluent PlayerAccountBuilder, whose setters mostly take strings and parse
 * the numeric fields, or from the full constructor. The no-argument and device-id constructors
 * instead go through the bit-mask constructor, which supplies defaults. Every route ends in the
 * full constructor, which rejects nulls, so each reference field is non-null; equals, hashCode and
 * toString depend on that when they read fields directly. The interface methods map onto stored
 * fields: the registration date, the nick and two short flags.
 */
package app.ui;

import app.lobby.AppTypes;

import settings.GameSettingsViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Account implements GameSettingsViewModel.PersonalOptions {

    /**
     * All fifteen fields are mutable through the setters below, and equals and hashCode read every
     * one of them. Changing any field therefore changes equality and the hash, so an Account used
     * as a key in a hash-based collection must not be modified while it is there.
     */
    private String deviceId;
    private String nick;
    private String password;
    private String uid;
    private String avatarVersion;
    private long lastLoggedTimestamp;
    private long registrationTimestamp;
    /**
     * These two flags are stored as shorts; the interface methods treat any non-zero value as
     * true.
     */
    private short isNickSet;
    private short isConnectWithFb;
    private ChatUserState.LoginType type;
    private String fbUid;
    private String authToken;
    private VipInfo vip;
    private AppTypes.VipLevel vipNick;
    private short vipLegendCount;

    /**
     * Collects values before building and starts with the same defaults as the mask constructor:
     * empty strings, zero numbers, LoginType.NONE, VipLevel.HIDDEN and a fresh VipInfo. Setters
     * return the builder for chaining. The numeric ones parse a decimal string and throw
     * NumberFormatException on text that is not a number or is out of range.
     */
    public static
    final class PlayerAccountBuilder {
        /**
         * Hands over the builder's current values by reference. The built Account holds the
         * builder's own VipInfo object, so later setVip or setVipExpireTime calls on the same
         * builder also change that Account's vip.
         */
        public
        final Account build() {
            return new Account(this, null);
        }

        public final PlayerAccountBuilder setAuthToken(String authToken) {
            Intrinsics.checkNotNullParameter(authToken, "authToken");
            this.authToken = authToken;
            return this;
        }

        public final PlayerAccountBuilder setAvatarVersion(String avatarVersion) {
            Intrinsics.checkNotNullParameter(avatarVersion, "avatarVersion");
            this.avatarVersion = avatarVersion;
            return this;
        }

        /**
         * Parses a decimal string into the short flag; for example "1" gives 1, while "40000" lies
         * outside -32768..32767 and throws NumberFormatException.
         */
        public final PlayerAccountBuilder setConnectWithFb(String isConnect) {
            Intrinsics.checkNotNullParameter(isConnect, "isConnect");
            this.isConnectWithFb = Short.parseShort(isConnect);
            return this;
        }

        public final PlayerAccountBuilder setDeviceId(String deviceId) {
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            this.deviceId = deviceId;
            return this;
        }

        public final PlayerAccountBuilder setFbUid(String fbUid) {
            Intrinsics.checkNotNullParameter(fbUid, "fbUid");
            this.fbUid = fbUid;
            return this;
        }

        /**
         * These getters let the private Account constructor read every pending value; each returns
         * the current field as it is.
         */
        public final String getAuthToken() {
            return this.authToken;
        }

        public final String getAvatarVersion() {
            return this.avatarVersion;
        }

        public final String getDeviceId() {
            return this.deviceId;
        }

        public final String getFbUid() {
            return this.fbUid;
        }

        public final long getLastLoggedTimestamp() {
            return this.lastLoggedTimestamp;
        }

        public final String getNick() {
            return this.nick;
        }

        public final String getPassword() {
            return this.password;
        }

        public final long getRegistrationTimestamp() {
            return this.registrationTimestamp;
        }

        public final ChatUserState.LoginType getType() {
            return this.type;
        }

        public final String getUid() {
            return this.uid;
        }

        public final VipInfo getVip() {
            return this.vip;
        }

        public final short getVipLegendCount() {
            return this.vipLegendCount;
        }

        public final AppTypes.VipLevel getVipNick() {
            return this.vipNick;
        }

        public final short getConnectWithFb() {
            return this.isConnectWithFb;
        }

        public final short getNickSet() {
            return this.isNickSet;
        }

        /**
         * Parses a decimal long and stores it as given, with no unit conversion here; only
         * getEmail scales the registration value later.
         */
        public final PlayerAccountBuilder setLastLoggedTimestamp(String lastLoggedTimestamp) {
            Intrinsics.checkNotNullParameter(lastLoggedTimestamp, "lastLoggedTimestamp");
            this.lastLoggedTimestamp = Long.parseLong(lastLoggedTimestamp);
            return this;
        }

        public final PlayerAccountBuilder setNick(String nick) {
            Intrinsics.checkNotNullParameter(nick, "nick");
            this.nick = nick;
            return this;
        }

        /**
         * Any non-zero parsed value later makes isEmailVerified return true, so "2" counts the
         * same as "1".
         */
        public final PlayerAccountBuilder setNickSet(String isSet) {
            Intrinsics.checkNotNullParameter(isSet, "isSet");
            this.isNickSet = Short.parseShort(isSet);
            return this;
        }

        public final PlayerAccountBuilder setPassword(String password) {
            Intrinsics.checkNotNullParameter(password, "password");
            this.password = password;
            return this;
        }

        public final PlayerAccountBuilder setRegistrationTimestamp(String registrationTimestamp) {
            Intrinsics.checkNotNullParameter(registrationTimestamp, "registrationTimestamp");
            this.registrationTimestamp = Long.parseLong(registrationTimestamp);
            return this;
        }

        public final PlayerAccountBuilder setType(ChatUserState.LoginType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
            return this;
        }

        /**
         * Narrows the int to a short before the lookup, which keeps only its low 16 bits, so 65537
         * becomes 1. The check below throws NullPointerException if fromCode returns null for that
         * code.
         */
        public final PlayerAccountBuilder setTypeValue(int typeValue) {
            ChatUserState.LoginType type = ChatUserState.LoginType.fromCode(
                    (short) typeValue
            );
            Intrinsics.checkNotNullExpressionValue(
                    type,
                    "fromValue(type.toShort())"
            );
            this.type = type;
            return this;
        }

        public final PlayerAccountBuilder setUid(String uid) {
            Intrinsics.checkNotNullParameter(uid, "uid");
            this.uid = uid;
            return this;
        }

        /**
         * Does not replace the VipInfo; it sets the level on the builder's existing instance, so
         * it combines with setVipExpireTime in either order. The string is parsed as a short and
         * mapped through VipLevel.fromValue, and a null result fails the check below.
         */
        public final PlayerAccountBuilder setVip(String vip) {
            Intrinsics.checkNotNullParameter(vip, "vip");
            VipInfo vipInfo = this.vip;
            AppTypes.VipLevel level = AppTypes.VipLevel.fromValue(
                    Short.parseShort(vip)
            );
            Intrinsics.checkNotNullExpressionValue(
                    level,
                    "fromValue(vip.toShort())"
            );
            vipInfo.setVipLevel(level);
            return this;
        }

        public final PlayerAccountBuilder setVipExpireTime(String vipExpireTime) {
            Intrinsics.checkNotNullParameter(
                    vipExpireTime,
                    "vipExpireTime"
            );
            this.vip.setExpireTime(Long.parseLong(vipExpireTime));
            return this;
        }

        public final PlayerAccountBuilder setVipLegendCount(String vipLegendCount) {
            Intrinsics.checkNotNullParameter(
                    vipLegendCount,
                    "vipLegendCount"
            );
            this.vipLegendCount = Short.parseShort(vipLegendCount);
            return this;
        }

        /**
         * Uses the same parse and lookup as setVip but stores the level in the separate vipNick
         * field rather than inside VipInfo.
         */
        public final PlayerAccountBuilder setVipNick(String vipNick) {
            Intrinsics.checkNotNullParameter(vipNick, "vipNick");
            AppTypes.VipLevel level = AppTypes.VipLevel.fromValue(
                    Short.parseShort(vipNick)
            );
            Intrinsics.checkNotNullExpressionValue(
                    level,
                    "fromValue(vipNick.toShort())"
            );
            this.vipNick = level;
            return this;
        }

        private long lastLoggedTimestamp;
        private long registrationTimestamp;
        private short isNickSet;
        private short isConnectWithFb;
        private short vipLegendCount;
        private String nick = "";
        private String password = "";
        private String uid = "";
        private String avatarVersion = "";
        private ChatUserState.LoginType type = ChatUserState.LoginType.NONE;
        private String fbUid = "";
        private String authToken = "";
        private String deviceId = "";
        /**
         * Each builder gets its own VipInfo, so two builders never share one through this default.
         */
        private VipInfo vip = new VipInfo(null, 0L, 3, null);
        private AppTypes.VipLevel vipNick = AppTypes.VipLevel.HIDDEN;
    }

    /**
     * Every other constructor ends here. The Kotlin null checks reject any null reference argument
     * before the fields are stored, which keeps them non-null for equals, hashCode and toString.
     */
    public Account(
            String nick,
            String password,
            String uid,
            String avatarVersion,
            long lastLoggedTimestamp,
            long registrationTimestamp,
            short isNickSet,
            short isConnectWithFb,
            ChatUserState.LoginType type,
            String fbUid,
            String authToken,
            String deviceId,
            VipInfo vip,
            AppTypes.VipLevel vipNick,
            short vipLegendCount
    ) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(avatarVersion, "avatarVersion");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(fbUid, "fbUid");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(vip, "vip");
        Intrinsics.checkNotNullParameter(vipNick, "vipNick");
        this.nick = nick;
        this.password = password;
        this.uid = uid;
        this.avatarVersion = avatarVersion;
        this.lastLoggedTimestamp = lastLoggedTimestamp;
        this.registrationTimestamp = registrationTimestamp;
        this.isNickSet = isNickSet;
        this.isConnectWithFb = isConnectWithFb;
        this.type = type;
        this.fbUid = fbUid;
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.vip = vip;
        this.vipNick = vipNick;
        this.vipLegendCount = vipLegendCount;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public Account(
            String nick,
            String password,
            String uid,
            String avatarVersion,
            long lastLoggedTimestamp,
            long registrationTimestamp,
            short isNickSet,
            short isConnectWithFb,
            ChatUserState.LoginType type,
            String fbUid,
            String authToken,
            String deviceId,
            VipInfo vip,
            AppTypes.VipLevel vipNick,
            short vipLegendCount,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bit i covers parameter i counted from zero, from 0x1 for nick up to 0x4000 for
        // vipLegendCount. For example, mask 0x801 passes "" for both nick and deviceId and keeps
        // the other arguments. An argument whose bit is set may be null, since it is never read.
        this(
                (mask & 1) != 0 ? "" : nick,
                (mask & 2) != 0 ? "" : password,
                (mask & 4) != 0 ? "" : uid,
                (mask & 8) != 0 ? "" : avatarVersion,
                (mask & 0x10) != 0 ? 0L : lastLoggedTimestamp,
                (mask & 0x20) != 0 ? 0L : registrationTimestamp,
                (mask & 0x40) != 0 ? (short) 0 : isNickSet,
                (mask & 0x80) != 0 ? (short) 0 : isConnectWithFb,
                (mask & 0x100) != 0 ? ChatUserState.LoginType.NONE : type,
                (mask & 0x200) != 0 ? "" : fbUid,
                (mask & 0x400) != 0 ? "" : authToken,
                (mask & 0x800) != 0 ? "" : deviceId,
                (mask & 0x1000) != 0 ? new VipInfo(null, 0L, 3, null) : vip,
                (mask & 0x2000) != 0 ? AppTypes.VipLevel.HIDDEN : vipNick,
                (mask & 0x4000) != 0 ? (short) 0 : vipLegendCount
        );
    }

    /**
     * 32767 is 0x7FFF, all fifteen mask bits, so every null passed here is replaced by its
     * default. deviceId is assigned after the chained call because Java requires this(...) to come
     * first. For the same reason its null check runs only after the defaults are built.
     */
    public Account(String deviceId) {
        this(
                null,
                null,
                null,
                null,
                0L,
                0L,
                (short) 0,
                (short) 0,
                null,
                null,
                null,
                null,
                null,
                null,
                (short) 0,
                32767,
                null
        );
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
    }

    /**
     * Reads each pending value from the builder through its getters.
     */
    private Account(PlayerAccountBuilder builder) {
        this(
                builder.getNick(),
                builder.getPassword(),
                builder.getUid(),
                builder.getAvatarVersion(),
                builder.getLastLoggedTimestamp(),
                builder.getRegistrationTimestamp(),
                builder.getNickSet(),
                builder.getConnectWithFb(),
                builder.getType(),
                builder.getFbUid(),
                builder.getAuthToken(),
                builder.getDeviceId(),
                builder.getVip(),
                builder.getVipNick(),
                builder.getVipLegendCount()
        );
    }

    /**
     * Takes the same all-defaults path as the device-id constructor, which leaves deviceId as an
     * empty string.
     */
    public Account() {
        this(
                null,
                null,
                null,
                null,
                0L,
                0L,
                (short) 0,
                (short) 0,
                null,
                null,
                null,
                null,
                null,
                null,
                (short) 0,
                32767,
                null
        );
    }

    /**
     * build calls this with a null marker; the marker only separates this public signature from
     * the private one, which receives the actual work.
     */
    public Account(PlayerAccountBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public final String getAccountNick() {
        return this.nick;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getAvatarVersion() {
        return this.avatarVersion;
    }

    public final long getLastLoggedTimestamp() {
        return this.lastLoggedTimestamp;
    }

    public final long getRegistrationTimestamp() {
        return this.registrationTimestamp;
    }

    public final short getNickSet() {
        return this.isNickSet;
    }

    public final short getConnectWithFb() {
        return this.isConnectWithFb;
    }

    public final ChatUserState.LoginType getType() {
        return this.type;
    }

    public final String getFbUid() {
        return this.fbUid;
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final VipInfo getVip() {
        return this.vip;
    }

    public final AppTypes.VipLevel getVipNick() {
        return this.vipNick;
    }

    public final short getVipLegendCount() {
        return this.vipLegendCount;
    }

    /**
     * Each setter replaces one field. The reference-typed ones reject null, while the short and
     * long setters accept any value, including negatives.
     */
    public final void setAuthToken(String authToken) {
        Intrinsics.checkNotNullParameter(authToken, "<set-?>");
        this.authToken = authToken;
    }

    public final void setAvatarVersion(String avatarVersion) {
        Intrinsics.checkNotNullParameter(avatarVersion, "<set-?>");
        this.avatarVersion = avatarVersion;
    }

    public final void setConnectWithFb(short isConnectWithFb) {
        this.isConnectWithFb = isConnectWithFb;
    }

    public final void setDeviceId(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setFbUid(String fbUid) {
        Intrinsics.checkNotNullParameter(fbUid, "<set-?>");
        this.fbUid = fbUid;
    }

    public final void setLastLoggedTimestamp(long lastLoggedTimestamp) {
        this.lastLoggedTimestamp = lastLoggedTimestamp;
    }

    public final void setNick(String nick) {
        Intrinsics.checkNotNullParameter(nick, "<set-?>");
        this.nick = nick;
    }

    public final void setNickSet(short isNickSet) {
        this.isNickSet = isNickSet;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setRegistrationTimestamp(long registrationTimestamp) {
        this.registrationTimestamp = registrationTimestamp;
    }

    public final void setType(ChatUserState.LoginType accountType) {
        Intrinsics.checkNotNullParameter(accountType, "<set-?>");
        this.type = accountType;
    }

    public final void setUid(String uid) {
        Intrinsics.checkNotNullParameter(uid, "<set-?>");
        this.uid = uid;
    }

    public final void setVip(VipInfo vipInfo) {
        Intrinsics.checkNotNullParameter(vipInfo, "<set-?>");
        this.vip = vipInfo;
    }

    public final void setVipLegendCount(short vipLegendCount) {
        this.vipLegendCount = vipLegendCount;
    }

    public final void setVipNick(AppTypes.VipLevel vipLevel) {
        Intrinsics.checkNotNullParameter(vipLevel, "<set-?>");
        this.vipNick = vipLevel;
    }

    /**
     * Answers the interface's email query with the registration date. registrationTimestamp is
     * scaled by 1000 and formatted as day.month.year, so a stored 86400 is passed on as 86400000.
     * The check throws if the formatter returns null.
     */
    @Override
    public String getEmail() {
        String date = Formatter.formatDateWithPattern(
                "dd.MM.yyyy",
                this.registrationTimestamp * 1000
        );
        Intrinsics.checkNotNullExpressionValue(
                date,
                "formatDate(\"dd.MM.yyyy\"\u2026strationTimestamp * 1000)"
        );
        return date;
    }

    /**
     * Supplies the account nick as the interface's phone value.
     */
    @Override
    public String getPhone() {
        return this.nick;
    }

    /**
     * True for any non-zero isNickSet, such as 1 or -1; zero, the default, gives false.
     */
    @Override
    public boolean isEmailVerified() {
        return this.isNickSet != 0;
    }

    /**
     * Applies the same non-zero rule to isConnectWithFb.
     */
    @Override
    public boolean isPlayerVerified() {
        return this.isConnectWithFb != 0;
    }

    /**
     * Compares all fifteen fields in order and stops at the first difference. Strings and vip go
     * through Intrinsics.areEqual, which is null-safe and delegates to equals, while type and
     * vipNick are compared by identity with !=. Whether two vip values match depends on
     * VipInfo.equals.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof Account)) {
            return false;
        } else {
            Account account = (Account)other;
            if(!Intrinsics.areEqual(this.nick, account.nick)) {
                return false;
            } else if(!Intrinsics.areEqual(this.password, account.password)) {
                return false;
            } else if(!Intrinsics.areEqual(this.uid, account.uid)) {
                return false;
            } else if(!Intrinsics.areEqual(this.avatarVersion, account.avatarVersion)) {
                return false;
            } else if(this.lastLoggedTimestamp != account.lastLoggedTimestamp) {
                return false;
            } else if(this.registrationTimestamp != account.registrationTimestamp) {
                return false;
            } else if(this.isNickSet != account.isNickSet) {
                return false;
            } else if(this.isConnectWithFb != account.isConnectWithFb) {
                return false;
            } else if(this.type != account.type) {
                return false;
            } else if(!Intrinsics.areEqual(this.fbUid, account.fbUid)) {
                return false;
            } else if(!Intrinsics.areEqual(this.authToken, account.authToken)) {
                return false;
            } else if(!Intrinsics.areEqual(this.deviceId, account.deviceId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.vip, account.vip)) {
                return false;
            } else if(this.vipNick != account.vipNick) {
                return false;
            } else {
                return this.vipLegendCount == account.vipLegendCount;
            }
        }
    }

    /**
     * Folds the same fifteen fields, in the same order as equals, into a polynomial with base 31,
     * so accounts that are equal get equal hashes. Shorts are added as their int values, and longs
     * go through Long.hashCode, which XORs their high and low 32 bits. Int overflow simply wraps.
     * Fields are dereferenced directly, which relies on the non-null rule kept by the constructors
     * and setters.
     */
    @Override
    public int hashCode() {
        return (((((((((((((this.nick.hashCode() * 31 + this.password.hashCode()) * 31
                + this.uid.hashCode()) * 31 + this.avatarVersion.hashCode()) * 31
                + Long.hashCode(this.lastLoggedTimestamp)) * 31 + Long.hashCode(this.registrationTimestamp)) * 31
                + this.isNickSet) * 31 + this.isConnectWithFb) * 31 + this.type.hashCode()) * 31
                + this.fbUid.hashCode()) * 31 + this.authToken.hashCode()) * 31 + this.deviceId.hashCode()) * 31
                + this.vip.hashCode()) * 31 + this.vipNick.hashCode()) * 31
                + this.vipLegendCount;
    }

    @Override
    public String toString() {
        return "PlayerAccount("
                + "nick="
                + this.nick
                + ", password="
                + this.password
                + ", uid="
                + this.uid
                + ", avatarVersion="
                + this.avatarVersion
                + ", lastLoggedTimestamp="
                + this.lastLoggedTimestamp
                + ", registrationTimestamp="
                + this.registrationTimestamp
                + ", isNickSet="
                + this.isNickSet
                + ", isConnectWithFb="
                + this.isConnectWithFb
                + ", type="
                + this.type
                + ", fbUid="
                + this.fbUid
                + ", authToken="
                + this.authToken
                + ", deviceId="
                + this.deviceId
                + ", vip="
                + this.vip
                + ", vipNick="
                + this.vipNick
                + ", vipLegendCount="
                + this.vipLegendCount
                + ")";
    }
}
