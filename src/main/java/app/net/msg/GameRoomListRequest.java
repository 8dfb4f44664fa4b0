/*
 * Frames request type 602 for one id.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * id is written as a var-long.
 */
public class GameRoomListRequest extends Request {

	private long id;

	public GameRoomListRequest(long id)
	{
		this.type = 602;
		this.id = id;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// Unlike GameRoomRequest, the id goes out as a var-long, the same form as the sequence.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarLong(id)
				.flushFrame();
	}

	/**
	 * Returns the constructor's id unchanged.
	 */
	public long getId()
	{
		return id;
	}
}
