/*
 * Frames request type 437 with two small numbers after the sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same layout as CountRequest under a different type.
 */
public final class LastGiftsRequest extends Request {
	private final int count;
	private final short level;

	public LastGiftsRequest(int count, short level) {
		this.count = count;
		this.level = level;
		type = 437;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// count is an int but goes out as an unsigned short, which holds 0 to 65535. level goes
		// out through writeByte, so both wire fields are narrower than the Java fields.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUnsignedShort(count)
				.writeByte(level)
				.flushFrame();
	}
}
