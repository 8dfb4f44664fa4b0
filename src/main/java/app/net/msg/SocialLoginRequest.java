/*
 * Sends type 513 with the sequence, the fbUid and access token strings, and a user id written
 * through writeLong. Both strings are rejected when null, and the getters return them unchanged.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class SocialLoginRequest extends Request {

	private final String fbUid;
	private final String accessToken;
	private final long userId;

	public SocialLoginRequest(String fbUid, String accessToken, long userId) {
		Intrinsics.checkNotNullParameter(fbUid, "fbUid");
		Intrinsics.checkNotNullParameter(accessToken, "accessToken");
		this.fbUid = fbUid;
		this.accessToken = accessToken;
		this.userId = userId;
		type = 513;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// Same shape as NickPasswordRequest under type 512: two strings, then a writeLong id.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeString(fbUid)
				.writeString(accessToken)
				.writeLong(userId)
				.flushFrame();
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final String getFbUid() {
		return fbUid;
	}
}
