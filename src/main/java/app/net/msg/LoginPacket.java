/*
 * Packs an account id, two byte-sized codes and a password string into a frame with type code 170.
 * Unlike most packets here, the account id comes before the sequence number. The getters return
 * each constructor argument unchanged.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class LoginPacket extends Request {
    private final long accountId;
    private final short typeCode;
    private final short version;
    private final String password;

    public LoginPacket(long accountId, short typeCode, short version, String password) {
        // A null password is rejected at construction, so execute always has a string to write.
        Intrinsics.checkNotNullParameter(password, "password");
        this.accountId = accountId;
        this.typeCode = typeCode;
        this.version = version;
        this.password = password;
        this.type = 170;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Order is fixed: type, account id, sequence, typeCode, version, then password. typeCode
        // and version are shorts but are written through writeByte.
        pMsgLib.writeLength(this.type).writeUInt(this.accountId).writeSequence(this.sequence)
            .writeByte(this.typeCode).writeByte(this.version).writeString(this.password)
            .flushFrame();
    }

    public final short getTypeCode() {
        return typeCode;
    }

    public final String getPassword() {
        return password;
    }

    public final short getVersion() {
        return version;
    }

    public final long getAccountId() {
        return accountId;
    }
}
