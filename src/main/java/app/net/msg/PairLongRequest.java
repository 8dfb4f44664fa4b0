/*
 * Sends type 70 with first as an unsigned int and second through writeLong, with no sequence, so
 * the two numbers use different encodings.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class PairLongRequest extends Request {

	private long first;
	private long second;

	public PairLongRequest(long first, long second)
	{
		this.type = 70;
		this.first = first;
		this.second = second;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type)
				.writeUInt(first)
				.writeLong(second)
				.flushFrame();
	}
}
