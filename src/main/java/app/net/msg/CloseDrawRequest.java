/*
 * Frames request type 405, which has nothing beyond the inherited header and sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Payload is only the sequence.
 */
public final class CloseDrawRequest extends Request {
	public CloseDrawRequest() {
		type = 405;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// A null buffer fails here, before the frame is opened.
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.flushFrame();
	}
}
