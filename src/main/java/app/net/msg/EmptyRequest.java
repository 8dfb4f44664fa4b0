/*
 * Sends a type-2 frame holding only the type, with no sequence number or payload.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class EmptyRequest extends Request {

	public EmptyRequest()
	{
		this.type = 2;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib)
	{
		pMsgLib.writeLength(type).flushFrame();
	}
}
