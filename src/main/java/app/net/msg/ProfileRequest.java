/*
 * Sends type 413 with the sequence, an unsigned-int user id, var-int flags, a short country, a
 * byte language, a visibility boolean and the nickname string last.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class ProfileRequest extends Request {

	private long userId;
	private int flags;
	private short country;
	private short language;
	private boolean visible;
	private String nickname;

	public ProfileRequest(long userId, int flags, short country, short language, boolean visible, String nickname)
	{
		this.type = 413;
		this.userId = userId;
		this.flags = flags;
		this.country = country;
		this.language = language;
		this.visible = visible;
		this.nickname = nickname;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// nickname is written without the Intrinsics null check that other string-carrying
		// requests apply.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(userId)
				.writeVarInt(flags)
				.writeShort(country)
				.writeByte(language)
				.writeBoolean(visible)
				.writeString(nickname).flushFrame();
	}
}
