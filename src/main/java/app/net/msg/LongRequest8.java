/*
 * Sends type 179 with one unsigned-int value and no sequence number. The pMsgLib check at the
 * start of execute fails fast if the buffer is null.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class LongRequest8 extends Request {
	private final long value;

	public LongRequest8(long value) {
		this.value = value;
		type = 179;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeUInt(value)
				.flushFrame();
	}
}
