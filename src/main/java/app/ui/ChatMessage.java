package app.ui;

import app.lobby.AppTypes;
import app.evrino.GiftInfo;

/**
 * Equality is based on serverId. messageId plays no part in it.
 */
public class ChatMessage {
    public long messageId = -1;
    public String content = "";
    public AppTypes.VipLevel senderLevel = null;
    public long timestamp = 0;
    public short kind = 0;
    public boolean deleted = false;
    public long senderId = 0;
    public String senderName = "";
    public String avatarUrl = "";
    public long serverId = 0;
    public short messageType = 0;
    public boolean hidden = false;
    public boolean enabled = true;
    public GiftInfo.GameEvent sendState = GiftInfo.GameEvent.NONE;

    public boolean hasSendState() { return ((GiftInfo.GameEvent.NONE != this.sendState)); }
    public boolean isSentMessage() { return AppTypes.MessageKind.SENT_MESSAGE.equals(AppTypes.MessageKind.fromValue(this.messageType)); }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) other;
            // A serverId of -1 means unset, and distinct unset messages are never equal. The default
            // serverId is 0, though, so two default messages with no server id assigned do compare
            // equal.
            if (this.serverId != -1 && msg.serverId != -1 && this.serverId == msg.serverId) return true;
            return false;
        }
        return super.equals(other);
    }

    public int hashCode() {
        return (int) (this.serverId ^ (this.serverId >>> 32));
    }
}
