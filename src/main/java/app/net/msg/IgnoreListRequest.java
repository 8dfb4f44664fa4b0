/*
 * Frames request type 427 with four untagged values, so the write order in execute is the whole
 * payload layout.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * Same layout as FlagRequest; only the type differs.
 */
public class IgnoreListRequest extends Request {

	private int count;
	private short level;
	private short mode;
	private boolean enabled;

	public IgnoreListRequest(int count, short level, short mode, boolean enabled) {
		this.type = 427;
		this.count = count;
		this.level = level;
		this.mode = mode;
		this.enabled = enabled;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		// count goes out as a var-int, level through writeShort, mode through writeByte and
		// enabled as a boolean. Keep this order whenever fields are added or changed.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarInt(count)
				.writeShort(level)
				.writeByte(mode)
				.writeBoolean(enabled)
				.flushFrame();
	}
}
