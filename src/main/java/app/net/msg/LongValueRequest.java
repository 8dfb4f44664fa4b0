/*
 * Sends type 768 with the sequence and one unsigned-int value, the same layout LongRequest uses
 * for type 442.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class LongValueRequest extends Request
{
	long value;

	public LongValueRequest(long value)
	{
		this.type = 768;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib)
	{
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(value)
				.flushFrame();
	}
}
