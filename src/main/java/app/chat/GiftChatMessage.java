/*
 * Gift entry in a chat feed. Sender type, uid, nick, VIP color and gift type are fixed at
 * construction and are the only fields that equals and hashCode use. Send time, read time, message
 * text, visibility and the receiver and amount fields stay mutable and play no part in equality.
 * Updating them, for example marking the message read, therefore keeps a stored instance findable
 * in a hash set.
 */
package app.chat;

import app.lobby.AppTypes;

import kotlin.jvm.internal.Intrinsics;

public final class GiftChatMessage {
    private final SenderType senderType;
    
    private final long senderUid;
    
    private final  String senderNick;
    
    private final  AppTypes.VipLevel senderVipNickColor;
    
    private final  GiftType type;
    
    private long sendTime;
    /**
     * Message text stays null until setMessage is called.
     */
    private  String message;
    
    private long readTime;
    
    private  AppTypes.VipLevel visibility;
    
    public GiftChatMessage( final SenderType senderType, final long senderUid, final  String senderNick,  final AppTypes.VipLevel senderVipNickColor,  final GiftType type) {
        this.senderType = senderType;
        this.senderUid = senderUid;
        this.senderNick = senderNick;
        this.senderVipNickColor = senderVipNickColor;
        this.type = type;
        // -1 marks the send and read times as unset; isRead depends on the read-time sentinel.
        this.sendTime = -1L;
        this.readTime = -1L;
        // New messages start HIDDEN until setVisibility changes it.
        this.visibility = AppTypes.VipLevel.HIDDEN;
    }

    public final long getSendTime() { return sendTime; }
    public final String getMessage() { return message; }
    public final long getReadTime() { return readTime; }

    public final  AppTypes.VipLevel getVisibility() {
        return this.visibility;
    }
    
    public final  String getSenderNick() {
        return this.senderNick;
    }
    
    public final long getSenderUid() {
        return this.senderUid;
    }
    
    public final  AppTypes.VipLevel getSenderVipNickColor() {
        return this.senderVipNickColor;
    }
    
    public final  GiftType getType() {
        return this.type;
    }
    
    public final boolean isSenderAdmin() {
        // Only the ADMIN sender type counts; NONE and PLAYER both give false.
        return SenderType.ADMIN == this.senderType;
    }

    // -1 means the message has not been read yet
    public final boolean isRead() {
        // Any value other than -1, including 0, counts as read.
        return this.readTime != -1;
    }

    /** A sent gift carries its amount; a received one who it went to. */
    private long amount;
    /**
     * Receiver fields stay 0 or null until their setters run.
     */
    private long receiverId;
    private String receiverNick;
    private AppTypes.VipLevel receiverVipLevel;

    public final void setAmount(long amount) { this.amount = amount; }
    public final void setReceiverId(long receiverId) { this.receiverId = receiverId; }
    public final void setReceiverNick(String receiverNick) { this.receiverNick = receiverNick; }
    public final void setReceiverVipLevel(AppTypes.VipLevel receiverVipLevel) { this.receiverVipLevel = receiverVipLevel; }
    /**
     * A receiver id of 0, the field default, means no receiver has been set.
     */
    public final boolean hasReceiver() { return this.receiverId != 0L; }
    public final long getReceiverUid() { return receiverId; }
    public final String getReceiverName() { return receiverNick; }
    public final AppTypes.VipLevel getReceiverStatus() { return receiverVipLevel; }
    public final void setSendTime(long time) { this.sendTime = time; }
    public final void setMessage(String message) { this.message = message; }
    public final void setReadTime(long time) { this.readTime = time; }
    public final void setVisibility( final  AppTypes.VipLevel visibility) {
        this.visibility = visibility;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GiftChatMessage)) {
            return false;
        }
        final GiftChatMessage otherMessage = (GiftChatMessage)other;
        if (this.senderType != otherMessage.senderType) {
            return false;
        }
        if (this.senderUid != otherMessage.senderUid) {
            return false;
        }
        // Intrinsics.areEqual compares the nicks null-safely and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.senderNick, otherMessage.senderNick)) {
            return false;
        }
        if (this.senderVipNickColor != otherMessage.senderVipNickColor) {
            return false;
        }
        return this.type == otherMessage.type;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, in the same order, with the
        // 31-multiplier chain.
        int hc = this.senderType.hashCode();
        hc = 31 * hc + Long.hashCode(this.senderUid);
        hc = 31 * hc + this.senderNick.hashCode();
        hc = 31 * hc + this.senderVipNickColor.hashCode();
        hc = 31 * hc + this.type.hashCode();
        return hc;
    }
    
    @Override
    public String toString() {
        return "JalsaLiaGiftChatMessage(senderType=" + this.senderType + ", senderUid=" + this.senderUid + ", senderNick=" + this.senderNick + ", senderVipNickColor=" + this.senderVipNickColor + ", type=" + this.type + ")";
    }
}
