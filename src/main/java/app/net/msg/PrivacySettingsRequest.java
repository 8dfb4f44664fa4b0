/*
 * Sends type 852 with the sequence followed by sixteen bytes, one per PrivacySettings getter from
 * first to sixteenth, each taken from that setting's getValue.
 */
package app.net.msg;

import app.network.Request;
import app.ui.PrivacySettings;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacySettingsRequest extends Request {

	private final PrivacySettings privacySettings;

	public PrivacySettingsRequest(PrivacySettings privacySettings) {
		Intrinsics.checkNotNullParameter(privacySettings, "privacySettings");
		this.privacySettings = privacySettings;
		this.type = 852;
	}

	@Override // app.network.Request
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		PrivacySettings it = privacySettings;
		// Nothing separates or labels the sixteen bytes, so a setting is identified only by its
		// position. Inserting, removing or swapping a getter call shifts every later setting onto
		// the wrong slot.
		pMsgLib.writeLength(type)
				.writeVarLong(sequence)
				.writeByte(it.getFirstSetting().getValue())
				.writeByte(it.getSecondSetting().getValue())
				.writeByte(it.getThirdSetting().getValue())
				.writeByte(it.getFourthSetting().getValue())
				.writeByte(it.getFifthSetting().getValue())
				.writeByte(it.getSixthSetting().getValue())
				.writeByte(it.getSeventhSetting().getValue())
				.writeByte(it.getEighthSetting().getValue())
				.writeByte(it.getNinthSetting().getValue())
				.writeByte(it.getTenthSetting().getValue())
				.writeByte(it.getEleventhSetting().getValue())
				.writeByte(it.getTwelfthSetting().getValue())
				.writeByte(it.getThirteenthSetting().getValue())
				.writeByte(it.getFourteenthSetting().getValue())
				.writeByte(it.getFifteenthSetting().getValue())
				.writeByte(it.getSixteenthSetting().getValue())
				.flushFrame();
	}
}
