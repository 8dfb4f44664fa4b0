/*
 * Sends type 514 with the sequence, device id, registration id and partner code. The constructor
 * rejects null strings up front, so execute writes them as stored.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceRegistrationRequest extends Request {

	private final String deviceId;
	private final long registrationId;
	private final String partnerCode;

	public DeviceRegistrationRequest(String deviceId, long registrationId, String partnerCode) {
		Intrinsics.checkNotNullParameter(deviceId, "deviceId");
		Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
		this.deviceId = deviceId;
		this.registrationId = registrationId;
		this.partnerCode = partnerCode;
		type = 514;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		// registrationId goes out through writeLong rather than the writeUInt or writeVarLong used
		// for other numeric ids in these requests.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeString(deviceId)
				.writeLong(registrationId)
				.writeString(partnerCode)
				.flushFrame();
	}

	public final String getDeviceId() {
		return deviceId;
	}
}
