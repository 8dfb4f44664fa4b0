/*
 * Sends six strings and two timestamps after type code 561, without a sequence field. The
 * constructor only stores its arguments. execute reads them back in the order nickname, bio,
 * location, website, timeStampA, timeStampB, avatarUrl, coverUrl.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class ProfileUpdatePacket extends Request {
    private String nickname;
    private String bio;
    private String location;
    private String website;
    private long timeStampA;
    private long timeStampB;
    private String avatarUrl;
    private String coverUrl;

    public ProfileUpdatePacket(
            String nickname,
            String bio,
            String location,
            String website,
            long timeStampA,
            long timeStampB,
            String avatarUrl,
            String coverUrl
    ) {
        type = 561;
        this.nickname = nickname;
        this.bio = bio;
        this.location = location;
        this.website = website;
        this.timeStampA = timeStampA;
        this.timeStampB = timeStampB;
        this.avatarUrl = avatarUrl;
        this.coverUrl = coverUrl;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // The two timestamps are variable-length longs placed between the fourth and fifth
        // strings, so moving any field shifts everything the receiver reads after it.
        pMsgLib.writeLength(type)
                .writeString(nickname)
                .writeString(bio)
                .writeString(location)
                .writeString(website)
                .writeVarLong(timeStampA)
                .writeVarLong(timeStampB)
                .writeString(avatarUrl)
                .writeString(coverUrl)
                .flushFrame();
    }

}
