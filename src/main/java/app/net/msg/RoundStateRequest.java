/*
 * Frames request type 79, whose only payload is value written with writeUInt.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * No sequence is written.
 */
public class RoundStateRequest extends Request {

	/**
	 * Held as a long to cover the unsigned 32-bit range that writeUInt sends.
	 */
	private long value;

	public RoundStateRequest(long value)
	{
		this.type = 79;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type).writeUInt(value).flushFrame();
	}
}
