/*
 * Builds a type-77 message carrying a numeric id and a single char, with no sequence field.
 * CharLongRequest writes the same layout under type 71.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class CharIdRequest extends Request {
	private final long id;
	private final char code;

	public CharIdRequest(long id, char code) {
		type = 77;
		this.id = id;
		this.code = code;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeUInt(id)
				.writeChar(code)
				.flushFrame();
	}
}
