/*
 * Sends type 50 carrying two unsigned-int values and a name, with no sequence number. The fields
 * are package-private and not null-checked.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class NamedRequest extends Request {

	long userId;
	long value;
	String name;

	public NamedRequest(long userId, long value, String name) {
		this.type = 50;
		this.userId = userId;
		this.value = value;
		this.name = name;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type)
				.writeUInt(userId)
				.writeUInt(value)
				.writeString(name)
				.flushFrame();
	}
}
