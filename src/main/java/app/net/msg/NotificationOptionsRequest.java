/*
 * Serializes a NotificationOptionsData into type 451: the global option flag, a one-byte count,
 * then a topic-id byte and a level byte for each entry. Unlike most requests here, it writes no
 * sequence number.
 */
package app.net.msg;

import com.garvirio.gamecommon.baseGame.managers.NotificationOptions;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;

import app.network.Request;
import protocol.MessageBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationOptionsRequest extends Request {
	private final NotificationOptionsData notificationsOptionsData;

	public NotificationOptionsRequest(NotificationOptionsData notificationsOptionsData) {
		Intrinsics.checkNotNullParameter(notificationsOptionsData, "notificationsOptionsData");
		this.notificationsOptionsData = notificationsOptionsData;
		type = 451;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
		NotificationOptionsData options = notificationsOptionsData;
		// The count and the loop read the same list, so the count matches the pairs that follow.
		// For example, two options produce: flag, 2, topic, level, topic, level.
		pMsgLib.writeLength(type).writeBoolean(options.getGlobalOption()).writeByte((short) options.getOptions().size());
		for (NotificationOptions iter : options.getOptions()) {
			pMsgLib.writeByte((short) iter.getNotificationTopicId()).writeByte(iter.getNotificationLevel());
		}
		pMsgLib.flushFrame();
	}
}
