/*
 * Serializes a type-104 message: userId, then the inherited sequence, then gameId, a char code and
 * the text. getText exposes the stored text.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class CharRequest extends Request {

	private long userId;
	private long gameId;
	private char code;
	private String text;

	public CharRequest(long userId, long gameId, char code, String text)
	{
		this.type = 104;
		this.userId = userId;
		this.gameId = gameId;
		this.code = code;
		this.text = text;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// Here sequence comes after userId instead of directly after writeLong(type), so the
		// sequence is the second field written.
		pMsgLib.writeLength(type)
				.writeUInt(userId)
				.writeVarLong(sequence)
				.writeUInt(gameId)
				.writeChar(code)
				.writeString(text).flushFrame();
	}

	public String getText()
	{
		return text;
	}
}
