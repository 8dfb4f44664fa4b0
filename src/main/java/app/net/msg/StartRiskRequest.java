/*
 * Frames request type 78, whose only payload is value written with writeUInt.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * No sequence is written.
 */
public class StartRiskRequest extends Request {

	/**
	 * Held as a long to cover the unsigned 32-bit range that writeUInt sends.
	 */
	private long value;

	public StartRiskRequest(long value)
	{
		this.type = 78;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type).writeUInt(value).flushFrame();
	}
}
