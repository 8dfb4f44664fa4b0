/*
 * Sends type 425 with the sequence, a var-int count, a short level, a byte mode and a boolean
 * flag, each taken unchanged from the constructor.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * Same layout as IgnoreListRequest; only the type differs.
 */
public class FlagRequest extends Request {

	private int count;
	private short level;
	private short mode;
	private boolean enabled;

	public FlagRequest(int count, short level, short mode, boolean enabled) {
		this.type = 425;
		this.count = count;
		this.level = level;
		this.mode = mode;
		this.enabled = enabled;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// The count is a var-int here, whereas CountRequest writes an unsigned short.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarInt(count)
				.writeShort(level)
				.writeByte(mode)
				.writeBoolean(enabled)
				.flushFrame();
	}
}
