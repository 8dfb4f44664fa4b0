/*
 * Sends type 868 carrying only the inherited sequence number, with no other payload.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class HeartbeatRequest extends Request {

	public HeartbeatRequest()
	{
		this.type = 868;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib)
	{
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.flushFrame();
	}
}
