/*
 * Turns a CreateTournamentData into a type-466 message, reading each of its getters once, in a
 * fixed order, after the sequence number.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;
import tournament2.CreateTournamentData;

public final class DataRequest extends Request {

	private final CreateTournamentData pData;

	public DataRequest(CreateTournamentData pData) {
		Intrinsics.checkNotNullParameter(pData, "pData");
		this.pData = pData;
		type = 466;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// No value carries a tag, so each one's meaning rests only on its position in this chain.
		// Reordering or inserting a call shifts every later field, from start prepare time through
		// to password.
		CreateTournamentData pData = this.pData;
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeUInt(pData.getStartPrepareTime())
				.writeVarLong(pData.getGid())
				.writeUInt(pData.getDurationTimeInSec())
				.writeVarLong(pData.getEntryFee())
				.writeVarLong(pData.getExtraPot())
				.writeByte(pData.getMinVipStatus())
				.writeByte(pData.getRoomStatus())
				.writeString(pData.getPassword())
				.flushFrame();
	}
}
