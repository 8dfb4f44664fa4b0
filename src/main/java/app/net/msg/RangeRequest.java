/*
 * Sends type 870 with the sequence, two var-long values and a fixed trailer. getFirst and
 * getSecond return the two values as constructed.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RangeRequest extends Request {
	/**
	 * placeholder is built through the marker constructor with null, which delegates to the
	 * private no-argument constructor. Placeholder declares no other members.
	 */
	public static final Placeholder placeholder = new Placeholder(null);
	private final long first;
	private final long second;

	public RangeRequest(long first, long second) {
		this.first = first;
		this.second = second;
		type = 870;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// The short 30 and the bytes 0 and 1 are written on every call, whatever first and second
		// are.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeVarLong(first)
				.writeVarLong(second)
				.writeShort((short)30)
				.writeByte((short)0)
				.writeByte((short)1)
				.flushFrame();
	}

	public final long getFirst() {
		return this.first;
	}

	public final long getSecond() {
		return this.second;
	}

	public static final class Placeholder {
		private Placeholder() {
		}

		public /* synthetic */ Placeholder(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
