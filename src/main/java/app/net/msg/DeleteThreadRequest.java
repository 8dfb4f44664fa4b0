/*
 * Frames request type 842 for one id and exposes that id for later reads.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * id is written as an unsigned int.
 */
public class DeleteThreadRequest extends Request {

	private long id;

	public DeleteThreadRequest(long id)
	{
		this.type = 842;
		this.id = id;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib)
	{
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(id)
				.flushFrame();
	}

	/**
	 * Lets code holding this request read back the id it was built with.
	 */
	public long getId()
	{
		return id;
	}
}
