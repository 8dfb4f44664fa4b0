/*
 * Sends type 861 with the sequence and one var-long value, and getValue returns that value as
 * constructed.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class ValueRequest extends Request {

	private long value;

	public ValueRequest(long value)
	{
		this.type = 861;
		this.value = value;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib)
	{
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarLong(value)
				.flushFrame();
	}

	public long getValue()
	{
		return value;
	}
}
