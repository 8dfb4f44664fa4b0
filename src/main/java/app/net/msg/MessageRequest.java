/*
 * Sends type 738 with the sequence, a non-null message string and a code, and the getters return
 * both values as constructed.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class MessageRequest extends Request {
	private final String message;
	private final short code;

	public MessageRequest(String msg, short code) {
		Intrinsics.checkNotNullParameter(msg, "msg");
		this.message = msg;
		this.code = code;
		type = 738;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// code is held as a short but goes out through writeByte, like the other byte-sized fields
		// in these requests.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeString(message)
				.writeByte(code)
				.flushFrame();
	}

	public final String getMessage() {
		return message;
	}

	public final short getCode() {
		return code;
	}
}
