/*
 * Sends type 51 with two unsigned-int values and a char. The char starts at zero and the
 * constructor never sets it.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class PairRequest extends Request {

	long first;
	long second;
	char code = 0;


	public PairRequest(long first, long second)
	{
		this.type = 51;
		this.first = first;
		this.second = second;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type)
				.writeUInt(first)
				.writeUInt(second)
				.writeChar(code)
				.flushFrame();
	}
}
