/*
 * Sends type 442 with the sequence and one unsigned-int value. LongValueRequest writes the
 * identical layout under type 768.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class LongRequest extends Request {
	private final long value;

	public LongRequest(long value) {
		this.value = value;
		type = 442;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(value)
				.flushFrame();
	}
}
