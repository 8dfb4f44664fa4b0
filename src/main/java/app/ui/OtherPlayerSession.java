/*
 * Collects what the client shows about another player. joinSession resolves the player through the
 * tournament service, sends up to four server requests and records each expected response id in
 * pendingRequests. Each response handler stores its data and removes its id, and when the list
 * empties the listener gets onReady once. Relation notifications and profile-change results update
 * state outside that readiness cycle. resetData empties the list and drops the player and
 * listener.
 */
package app.ui;

import com.garvirio.gamecommon.baseGame.managers.BaseGameManager;
import app.lobby.AppTypes;
import app.net.msg.DeletePacket;
import app.net.msg.FollowPacket;
import app.net.msg.LongValueRequest;
import app.net.msg.UserIdPacket;
import app.network.Request;
import app.network.ServerCommandListener;
import app.profile.ProfileInfo;
import tournament2.TournamentService;

import java.util.ArrayList;

public class OtherPlayerSession extends BaseGameManager {

    public interface SessionListener {
        void onRelationChanged();

        void onProfileLoaded();

        void onReady();
    }

    private ProfileInfo profile;

    private Player2 player;

    // command ids of the responses still awaited before the session is ready
    private ArrayList<Integer> pendingRequests = new ArrayList<>();

    /**
     * Returning early on an empty list keeps late or repeated responses from firing onReady again
     * after the session is ready or reset.
     */
    private void removePending(Integer requestId) {
        if (pendingRequests.isEmpty())
            return;
        if (pendingRequests.contains(requestId)) {
            // The argument is an Integer, so this removes the matching element rather than the
            // entry at that index.
            pendingRequests.remove(requestId);

            if (pendingRequests.isEmpty()) {
                listener.onReady();
            }
        }
    }

    public short cashDenied = 0;
    public long cash = 0;

    public short friendsDenied = 0;

    /**
     * Falls back to 0 until a player is resolved; the value is filled in by the profile response
     * when its uid matches.
     */
    public long getBalance() {
        return player != null ? player.limit : 0;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public short getVipLevel() {
        return player != null ? player.type : 0;
    }

    public AppTypes.VipLevel getVisibility() {
        return player != null ? player.getInfoVipLevel() : AppTypes.VipLevel.HIDDEN;
    }

    public enum RelationType {
        UNAVAILABLE(-1), NONE(0), INVITATION_SENT(1), INVITATION_RECEIVED(2),
        FRIENDS(3), IGNORING_YOU(4), IGNORE_BOTH(5), YOU_IGNORE(6),
        YOU_IGNORE_INVITATION_SENT(7),
        YOU_IGNORE_INVITATION_RECEIVED(8);

        final int code;

        RelationType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes with no matching constant give NONE, so fromCode(9) is NONE while fromCode(-1) is
         * UNAVAILABLE.
         */
        public static RelationType fromCode(int code) {
            for (RelationType rt: values()) {
                if (rt.getCode() == code)
                    return rt;
            }
            return NONE;
        }
    }

    /**
     * Stays UNAVAILABLE until a relation response or change notification arrives, which never
     * happens when viewing one's own profile.
     */
    public RelationType relation = RelationType.UNAVAILABLE;
    public short relationFlags = 0;

    public OtherPlayerSession(SessionListener listener) {
        this.listener = listener;
    }

    private SessionListener listener;

    public void joinSession(long localUid, ItemInfo itemInfo, TournamentService service) {
        player = service.getTournamentFor(itemInfo);
        communicationManager.sendCommand(new DeletePacket(player.uid), this);
        communicationManager.sendCommand(new LongValueRequest(player.uid), this);
        communicationManager.sendCommand(new FollowPacket(player.uid), this);
        pendingRequests.add(713);
        pendingRequests.add(769);
        pendingRequests.add(636);

        // The relation request is only sent for another player, so viewing yourself waits on three
        // ids instead of four.
        if (localUid != player.uid) {
            communicationManager.sendCommand(new UserIdPacket(player.uid), this);
            pendingRequests.add(657);
        }
    }

    public void unregisterRequests() {
        communicationManager.removeListener(this);
        communicationManager.removeListener(this);
    }

    @Override
    public void onS_CMD_VIP_STATUS(short clubLevel, short ref, Request request) {
        if (player != null) {
            player.setVipLevel(AppTypes.VipLevel.fromValue(clubLevel));
            player.setInfoVipLevel(AppTypes.VipLevel.fromValue(ref));
        }
        removePending(769);
    }

    @Override
    public void onN_CMD_PLAYER_RELATION_CHANGED(long uid, RelationType rel, short fl) {
        if (player != null && player.uid == uid) {
            relation = rel;
            relationFlags = fl;
            listener.onRelationChanged();
        }
    }

    @Override
    public void onS_CMD_CASH(long amount, Request request) {
        cash = amount;
        removePending(713);
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(final ProfileInfo profile) {
        this.profile = profile;
        // The profile is always stored, but the player's fields are only overwritten when the uid
        // matches.
        if (player != null && player.uid == profile.getUid()) {
            player.limit = profile.getAvatarVersion();
            player.type = profile.getVipLegendCount();
        }
        removePending(636);
    }

    @Override
    public void onS_CMD_PLAYER_RELATION(RelationType rel, short fl) {
        relation = rel;
        relationFlags = fl;
        removePending(657);
    }

    /**
     * A denial counts as the answer to the cash or VIP request so readiness is not blocked;
     * denials for any other request type leave pending ids untouched.
     */
    @Override
    public void onS_CMD_PROFILE_ACCESS_DENIED(short type, short clubLevel, Request request) {
        if (request instanceof DeletePacket) {
            cashDenied = clubLevel;
            removePending(713);
        } else if (request instanceof LongValueRequest) {
            friendsDenied = clubLevel;
            removePending(769);
        }

    }

    @Override
    public void resetData() {
        unregisterEvents();
        // Clearing the list before dropping the listener means any late response hits the
        // empty-list return in removePending.
        pendingRequests.clear();
        listener = null;
        player = null;
    }

    @Override
    public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
        if (player == null)
            return;
        // The refetched profile goes to a one-off listener, so it updates only the stored profile,
        // not the player's fields or the pending list.
        communicationManager.sendCommand(new FollowPacket(player.uid), new ServerCommandListener() {
            @Override
            public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
                OtherPlayerSession.this.profile = profileInfo;
                // The listener may already have been cleared by resetData by the time the response
                // arrives.
                if (OtherPlayerSession.this.listener != null)
                    OtherPlayerSession.this.listener.onProfileLoaded();
            }
        });
    }
}
