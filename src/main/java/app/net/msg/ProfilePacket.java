/*
 * Flattens a Profile into a frame under type code 702, writing ten values read through its getters
 * after the sequence. getProfile returns the same object that was serialized.
 */
package app.net.msg;

import app.network.Request;
import app.profile.Profile;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class ProfilePacket extends Request {
    private final Profile profile;
    
    public ProfilePacket(Profile profile) {
        // Null profiles are refused up front, so execute can call the getters directly.
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.profile = profile;
        this.type = 702;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Sex and country id go out as unsigned ints, favorite game and relationship as bytes, the
        // current range as two ints, and name, city, motto and about as strings.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeString(this.profile.getName()).writeString(this.profile.getCity()).writeUInt(this.profile.getSex()).writeUInt(this.profile.getCountryId()).writeByte(this.profile.getFavGame()).writeInt(this.profile.getCurrentFrom()).writeInt(this.profile.getCurrentTo()).writeByte(this.profile.getRelationship()).writeString(this.profile.getMotto()).writeString(this.profile.getAbout()).flushFrame();
    }

    public final Profile getProfile() {
        return profile;
    }
}
