/*
 * Sends an unsigned-int value followed by one char under type 71, with no sequence number, in the
 * same field order as CharIdRequest.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class CharLongRequest extends Request {

	private long value;
	private char code;

	public CharLongRequest(long value, char code)
	{
		this.type = 71;
		this.value = value;
		this.code = code;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type).writeUInt(value).writeChar(code).flushFrame();
	}
}
