/*
 * Keeps login-screen state: the remember flags, the remembered nick and password, a
 * nick-to-password map, the list of known nicks and a loading flag. Most fields can change through
 * setters. The map and list references are fixed, but their contents stay mutable and are shared
 * with anyone calling the getters. LoginViewModel reads and updates one instance and passes it out
 * in events, so every holder of the reference sees those changes. equals, hashCode and toString
 * cover every field except loading.
 */
package app.login;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginData {

    private boolean isNickRemembered;

    private boolean isPasswordRemembered;

    private String rememberedNick;

    private String rememberedPassword;

    /**
     * Not set by any constructor, so each new instance starts with false until setLoading is
     * called.
     */
    private boolean loading;

    private final HashMap<String, String> nicksMap;

    private final ArrayList<String> allNicks;

    public LoginData(boolean isNickRemembered,
                     boolean isPasswordRemembered,
                     String rememberedNick, String rememberedPassword,
                     HashMap<String, String> nicksMap, ArrayList<String> allNicks) {


        // All four reference arguments are checked before assignment, so a null throws, and the
        // caller must pass empty strings or collections instead.
        Intrinsics.checkNotNullParameter(rememberedNick, "rememberedNick");
        Intrinsics.checkNotNullParameter(rememberedPassword, "rememberedPassword");
        Intrinsics.checkNotNullParameter(nicksMap, "nicksMap");
        Intrinsics.checkNotNullParameter(allNicks, "allNicks");

        this.isNickRemembered = isNickRemembered;
        this.isPasswordRemembered = isPasswordRemembered;
        this.rememberedNick = rememberedNick;
        this.rememberedPassword = rememberedPassword;
        this.nicksMap = nicksMap;
        this.allNicks = allNicks;
    }

    public final ArrayList<String> getAllNicks() {
        return allNicks;
    }

    public final HashMap<String, String> getNicksMap() {
        return nicksMap;
    }

    public final boolean isNickRemembered() {
        return isNickRemembered;
    }


    public final boolean isPasswordRemembered() {
        return isPasswordRemembered;
    }


    public final String getRememberedNick() {
        return rememberedNick;
    }


    public final String getRememberedPassword() {
        return rememberedPassword;
    }


    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isRememberedNickKnown() {
        // True only when the map holds rememberedNick as a key. For map {"a" -> "x"}, nick "a"
        // gives true and nick "b" gives false, and an empty map gives false.
        return !this.nicksMap.isEmpty() && this.nicksMap.containsKey(this.rememberedNick);
    }

    public final void setNickRemembered(boolean isNickRemembered) {
        this.isNickRemembered = isNickRemembered;
    }

    public final void setPasswordRemembered(boolean isPasswordRemembered) {
        this.isPasswordRemembered = isPasswordRemembered;
    }

    public final void setRememberedNick(String rememberedNick) {
        // Null is rejected here as in the constructor, which keeps the non-null rule that hashCode
        // relies on when it calls rememberedNick.hashCode().
        Intrinsics.checkNotNullParameter(rememberedNick, "<set-?>");
        this.rememberedNick = rememberedNick;
    }

    public final void setRememberedPassword(String rememberedPassword) {
        Intrinsics.checkNotNullParameter(rememberedPassword, "<set-?>");
        this.rememberedPassword = rememberedPassword;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    // Bits 0x10 and 0x20 of mask replace nicksMap and allNicks with empty collections.
    public LoginData(boolean isNickRemembered, boolean isPasswordRemembered, String rememberedNick,
                     String rememberedPassword, HashMap nicksMap, ArrayList allNicks, int mask,
                     DefaultConstructorMarker marker) {
        // Bits outside 0x10 and 0x20 are ignored, and the nick and password still go through the
        // primary constructor's null checks; mask 0x30 yields two fresh empty collections.
        this(isNickRemembered, isPasswordRemembered, rememberedNick, rememberedPassword,
                (mask & 0x10) != 0 ? new HashMap() : nicksMap, (mask & 0x20) != 0 ? new ArrayList() : allNicks);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginData)) return false;
        LoginData login = (LoginData) other;
        if (isNickRemembered != login.isNickRemembered) return false;
        if (isPasswordRemembered != login.isPasswordRemembered) return false;
        if (!Intrinsics.areEqual(rememberedNick, login.rememberedNick)) return false;
        if (!Intrinsics.areEqual(rememberedPassword, login.rememberedPassword)) return false;
        if (!Intrinsics.areEqual(nicksMap, login.nicksMap)) return false;
        if (!Intrinsics.areEqual(allNicks, login.allNicks)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0; with both flags true, the first two steps give 1*31+1 = 32
        // before the string and collection hashes are folded in.
        int result = isNickRemembered ? 1 : 0;
        result = result * 31 + (isPasswordRemembered ? 1 : 0);
        result = result * 31 + rememberedNick.hashCode();
        result = result * 31 + rememberedPassword.hashCode();
        result = result * 31 + nicksMap.hashCode();
        result = result * 31 + allNicks.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoginData(isNickRemembered=" + isNickRemembered + ", isPasswordRemembered=" + isPasswordRemembered + ", rememberedNick=" + rememberedNick + ", rememberedPassword=" + rememberedPassword + ", nicksMap=" + nicksMap + ", allNicks=" + allNicks + ')';
    }
}
