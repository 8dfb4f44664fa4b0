/*
 * Sends type 512 with the sequence, nick, a password string and an id written through writeLong.
 * The constructor rejects null strings, and getNick returns the stored nick.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class NickPasswordRequest extends Request {

	private final String nick;
	private final String passwordSha;
	private final long id;

	public NickPasswordRequest(String nick, String passwordSha, long id) {
		Intrinsics.checkNotNullParameter(nick, "nick");
		Intrinsics.checkNotNullParameter(passwordSha, "passwordSha");
		this.nick = nick;
		this.passwordSha = passwordSha;
		this.id = id;
		type = 512;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// SocialLoginRequest has the same shape under type 513: two strings, then a writeLong id.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeString(nick)
				.writeString(passwordSha)
				.writeLong(id)
				.flushFrame();
	}

	public final String getNick() {
		return nick;
	}
}
