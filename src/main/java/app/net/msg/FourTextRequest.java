/*
 * Sends type 996 with four strings in constructor order and no sequence number. None of the
 * strings is null-checked in this class.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class FourTextRequest extends Request {

	private String first;
	private String second;
	private String third;
	private String fourth;

	public FourTextRequest(String first, String second, String third, String fourth)
	{
		this.type = 996;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	protected void execute(MessageBuffer pMsgLib) {
		pMsgLib.writeLength(type)
				.writeString(first)
				.writeString(second)
				.writeString(third)
				.writeString(fourth)
				.flushFrame();
	}
}
