/*
 * Sends type 76 holding a single unsigned-int value and no sequence, the same layout LongRequest8
 * uses under type 179.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class LongRequest3 extends Request {

	private long value;

	public LongRequest3(long value)
	{
		this.type = 76;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type).writeUInt(value).flushFrame();
	}
}
