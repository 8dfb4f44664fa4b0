package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * No sequence is written.
 */
public class LongRequest7 extends Request {

	private long value;

	public LongRequest7(long value)
	{
		this.type = 79;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type).writeUInt(value).flushFrame();
	}
}
