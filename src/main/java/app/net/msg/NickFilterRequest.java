/*
 * Sends type 435 laid out like CountRequest (sequence, count as unsigned short, level as byte),
 * followed by the nick filter string, which the constructor requires to be non-null.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class NickFilterRequest extends Request {
	private final int count;
	private final short level;
	private final String nickFilter;

	public NickFilterRequest(int count, short level, String nickFilter) {
		Intrinsics.checkNotNullParameter(nickFilter, "nickFilter");
		this.count = count;
		this.level = level;
		this.nickFilter = nickFilter;
		type = 435;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUnsignedShort(count)
				.writeByte(level)
				.writeString(nickFilter)
				.flushFrame();
	}
}
