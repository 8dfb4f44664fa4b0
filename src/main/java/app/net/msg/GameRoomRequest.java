/*
 * Frames request type 805 for one id.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * id is written as an unsigned int.
 */
public class GameRoomRequest extends Request {

	private long id;

	public GameRoomRequest(long id)
	{
		this.type = 805;
		this.id = id;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib)
	{
		// Unlike GameRoomListRequest, the id is written with writeUInt rather than as a var-long.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(id)
				.flushFrame();
	}

	public long getId()
	{
		return id;
	}
}
