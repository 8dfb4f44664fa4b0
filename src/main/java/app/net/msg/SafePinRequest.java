/*
 * Frames request type 736 for one id, checks the buffer for null and exposes the id through a
 * getter.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * id goes out as a var-long after the sequence.
 */
public final class SafePinRequest extends Request {
	/**
	 * Final, so getId always returns the id the constructor received.
	 */
	private final long id;

	public SafePinRequest(long id) {
		this.id = id;
		type = 736;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarLong(id)
				.flushFrame();
	}

	public final long getId() {
		return id;
	}
}
