/*
 * Sends type 58 with user id, game id and timestamp as unsigned ints and the text last. Unlike
 * CharRequest, which carries similar ids, it writes no sequence number.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class TimedTextRequest extends Request {

	private long userId;
	private long gameId;
	private long timestamp;
	private String text;

	public TimedTextRequest(long userId, long gameId, long timestamp, String text)
	{
		this.type = 58;
		this.userId = userId;
		this.gameId = gameId;
		this.timestamp = timestamp;
		this.text = text;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type)
				.writeUInt(userId)
				.writeUInt(gameId)
				.writeUInt(timestamp)
				.writeString(text).flushFrame();
	}
}
