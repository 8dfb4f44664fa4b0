/*
 * Frames one request of type 883 that carries a single number.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * value is written as an unsigned int after the sequence.
 */
public final class ActivateFreeSpinsRequest extends Request {
	/**
	 * A long covers the full unsigned 32-bit range that writeUInt sends, which an int could not
	 * hold.
	 */
	private final long value;

	public ActivateFreeSpinsRequest(long value) {
		this.value = value;
		type = 883;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// Throws on a null buffer before any byte of the frame is written.
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(value)
				.flushFrame();
	}
}
