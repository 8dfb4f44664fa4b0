/*
 * Sends type 173 with the sequence, user and session ids as unsigned ints, a platform byte, the
 * version as an unsigned short, the timestamp, a flags byte, an optional password string and a
 * device type byte.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class SessionRequest extends Request {
	private final long userId;
	private final long sessionId;
	private final short platform;

	private final int version;
	private final long timestamp;

	private final short flags;
	private final String password;
	private final short deviceType;

	public SessionRequest(long userId, long sessionId, short platform, int version, long timestamp, short flags, String pPassword, short deviceType) {
		Intrinsics.checkNotNullParameter(pPassword, "pPassword");
		this.userId = userId;
		this.sessionId = sessionId;
		this.platform = platform;
		this.version = version;
		this.timestamp = timestamp;
		this.flags = flags;
		this.password = pPassword;
		this.deviceType = deviceType;
		type = 173;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// An empty password is left out of the message
		if (password.length() == 0) {
			// The two chains differ only in the writeString(password) call between flags and
			// deviceType. Any new field must be added to both chains, or the two layouts diverge
			// beyond that one string.
			pMsgLib.writeLength(type).writeVarLong(sequence).writeUInt(userId).writeUInt(sessionId).writeByte(platform).writeUnsignedShort(version).writeUInt(timestamp).writeByte(flags).writeByte(deviceType).flushFrame();
		} else {
			pMsgLib.writeLength(type).writeVarLong(sequence).writeUInt(userId).writeUInt(sessionId).writeByte(platform).writeUnsignedShort(version).writeUInt(timestamp).writeByte(flags).writeString(password).writeByte(deviceType).flushFrame();
		}
	}

	public final String getPassword() {
		return password;
	}
}
