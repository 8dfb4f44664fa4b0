/*
 * Sends type 460 with the sequence, an unsigned-int id, the action's value as a byte, and a
 * password string that the constructor requires to be non-null.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tournament2.RegistrationAction;

public final class OperationRequest extends Request {

	private final long id;
	private final RegistrationAction operationType;
	private final String password;

	public OperationRequest(long id, RegistrationAction operationType, String password) {
		Intrinsics.checkNotNullParameter(operationType, "operationType");
		Intrinsics.checkNotNullParameter(password, "password");
		this.id = id;
		this.operationType = operationType;
		this.password = password;
		type = 460;
	}

	public /* synthetic */ OperationRequest(long tournamentId, RegistrationAction operationType, String password, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bit value 4 in i marks the third parameter, password, as omitted. With i = 5, 5 & 4 = 4,
		// so "" is used; with i = 0 the given password passes through.
		this(tournamentId, operationType, (i & 4) != 0 ? "" : password);
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(id)
				.writeByte(operationType.getValue())
				.writeString(password)
				.flushFrame();
	}
}
