/*
 * Sends type 440 with the sequence, count as an unsigned short and level as a byte.
 * NickFilterRequest writes this same prefix and then appends a string.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class CountRequest extends Request {
	private final int count;
	private final short level;

	public CountRequest(int count, short level) {
		this.count = count;
		this.level = level;
		type = 440;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUnsignedShort(count)
				.writeByte(level)
				.flushFrame();
	}
}
