/*
 * Frames request type 415 for one id. Unlike the other id requests here, it has no getter for that
 * id.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * id is written as a var-long.
 */
public class InvitationsRequest extends Request {

	private long id;

	public InvitationsRequest(long id)
	{
		this.type = 415;
		this.id = id;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarLong(id)
				.flushFrame();
	}
}
