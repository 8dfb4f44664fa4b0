/*
 * Sends type 52 with a timestamp as an unsigned int and a short value written as one byte, with no
 * sequence number.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class TimedShortRequest extends Request {

	private long timestamp;
	private short value;

	public TimedShortRequest(long timestamp, short value)
	{
		this.type = 52;
		this.timestamp = timestamp;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type).writeUInt(timestamp).writeByte(value).flushFrame();
	}
}
