// Stand-in for the game server: chat, friends and mail (protocol.md §4 "Chat", "Friends", "Mail"),
// from its own state. It notes who joins (100) and leaves (51) a room, without answering: the
// room's players list (630) goes to the joiner with its next frame (after the game's join answer),
// the others get 10 and 11. Chat (50) goes to the room's players, a private line (58) to the one
// addressed, each unless the receiver ignores the sender; an empty line is not relayed; the players list's private
// chat first asks who may open one (857 -> 858: anyone, as no privacy setting is kept). Friends
// (807 invite, 811 accept or refuse, 809 remove) and ignores (824, 826) are kept per player and pushed
// to the other side when online (837, 815, 828); a call-admin report (663) is acknowledged. Mail (846) is kept for
// both sides until deleted (844 one, 842 a thread), marked read by 854; a new mail, an invitation
// and its answer are pushed as 848. Lists: 413 friends, 425 who ignores me, 427 whom I ignore,
// 905 the gallery, 415 invitations, 417 notifications, threads, one thread's mails, headers; the
// player card asks 712 cash, 768 VIP status and 656 the relation (its profile, 635, is Profile's, with this relation).
// The social stats (20: invitations to answer, unread mails, unread threads) go with the login and are pushed
// again when a mail comes or is read.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class Social {
    /** The client's AppTypes.MessageKind. */
    static final int SENT = 0;
    static final int RECEIVED = 100;
    static final int INVITATION = 200;
    static final int ACCEPTED = 201;
    static final int REFUSED = 202;
    /** The sender's VIP legend stars a mail carries (Player2.type): none, as Bank's legend progress (421) gives. */
    static final int LEGEND_STARS = 0;
    /** The client's AppTypes.InvitationResult. */
    static final int INVITED = 1;
    static final int NEW_FRIENDS = 3;
    static final int ALREADY_FRIENDS = 6;
    static final int ALREADY_INVITED = 7;
    static final int IGNORES_YOU = 8;
    static final int YOU_IGNORE = 9;
    /** The client's OtherPlayerSession.RelationType. */
    static final int NONE = 0;
    static final int INVITATION_SENT = 1;
    static final int INVITATION_RECEIVED = 2;
    static final int FRIENDS = 3;
    static final int IGNORING_YOU = 4;
    static final int IGNORE_BOTH = 5;
    static final int YOU_IGNORE_RELATION = 6;
    static final long ERROR_PLAYER_NOT_EXIST = 74707;

    static final class Mail {
        final long id;
        final long owner;
        final long other;
        final int kind;
        final String text;
        final long time;
        boolean read;

        Mail(long id, long owner, long other, int kind, String text, boolean read) {
            this.id = id;
            this.owner = owner;
            this.other = other;
            this.kind = kind;
            this.text = text;
            this.read = read;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private final Lobby lobby;
    private final Map<Long, Consumer<Wire.Writer>> online = new HashMap<>();
    private final Map<Long, Long> roomOf = new HashMap<>();
    private final Map<Long, Long> pendingList = new HashMap<>();
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    private final Map<Long, Set<Long>> invitedBy = new HashMap<>();
    private final Map<Long, Set<Long>> ignores = new HashMap<>();
    private final Map<Long, Mail> mails = new LinkedHashMap<>();
    private long nextMailId = 1;

    Social(Lobby lobby) {
        this.lobby = lobby;
    }

    private static Set<Long> of(Map<Long, Set<Long>> map, long id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** Answers the frames of chat, friends and mail; notes room joins and leaves, answering none of them. */
    synchronized boolean handle(Lobby.Account account, int command, Wire.Reader in, Consumer<Wire.Writer> out) {
        if (account == null) {
            return false;
        }
        online.put(account.id, out);
        Long joined = pendingList.remove(account.id);
        if (joined != null && command != 100) {
            out.accept(playersList(joined));
        }
        switch (command) {
            case 100: // [u32 wid]...: the join, answered by the game's own handler
                leave(account);
                long wid = in.peekU32();
                roomOf.put(account.id, wid);
                pendingList.put(account.id, wid);
                toRoom(wid, account.id, new Wire.Writer(10).u32(wid).u32(account.id).u8(0).u8(0).string(account.nick)
                        .u32(account.registeredAt).u8(0));
                return false;
            case 51: // [u32 wid][u32 accountId][u8]: the leave (73 [u32 wid][i64 amount] moves money, the player stays)
                leave(account);
                return false;
            case 50: { // [u32 wid][u32 senderId][str text] -> 50 [u32 wid][u32 uid][str] to the room
                long room = in.u32();
                in.u32();
                String text = in.string();
                if (!text.trim().isEmpty()) {
                    for (long uid : roomPlayers(room, account.id)) {
                        if (!of(ignores, uid).contains(account.id)) {
                            send(uid, new Wire.Writer(50).u32(room).u32(account.id).string(text));
                        }
                    }
                }
                return true;
            }
            case 58: { // [u32 wid][u32 toUid][u32 senderId][str] -> the same to the one addressed
                long room = in.u32();
                long to = in.u32();
                in.u32();
                String text = in.string();
                if (!text.trim().isEmpty() && !of(ignores, to).contains(account.id)) {
                    send(to, new Wire.Writer(58).u32(room).u32(to).u32(account.id).string(text));
                }
                return true;
            }
            case 857: { // [seq][u32 uid][i16 mode] -> 858 [seq][i16 privacy]: who may open a private chat with the
                // player; 0, anyone: this server keeps no privacy setting (the app sends none, 852)
                long seq = in.varint();
                out.accept(new Wire.Writer(858).varint(seq).i16(0));
                return true;
            }
            case 663: { // [seq][u32 wid][u8 reason][str nick] -> 664 [seq]: an admin is called (no admin here)
                long seq = in.varint();
                out.accept(new Wire.Writer(664).varint(seq));
                return true;
            }
            case 807: { // [seq][u32 uid][str text] -> 808 [seq][u8 result]; the invited gets 837 and a mail
                long seq = in.varint();
                long uid = in.u32();
                Lobby.Account other = lobby.findById(uid);
                if (other == null || uid == account.id) {
                    out.accept(error(seq, ERROR_PLAYER_NOT_EXIST, "No such player"));
                    return true;
                }
                out.accept(new Wire.Writer(808).varint(seq).u8(invite(account, other)));
                return true;
            }
            case 811: { // [seq][u32 uid][u8 refused] -> 812 [seq]: answers an invitation
                long seq = in.varint();
                long uid = in.u32();
                boolean accepted = in.u8() == 0;
                Lobby.Account other = lobby.findById(uid);
                if (other == null || !of(invitedBy, account.id).remove(uid)) {
                    out.accept(error(seq, ERROR_PLAYER_NOT_EXIST, "No invitation from this player"));
                    return true;
                }
                out.accept(new Wire.Writer(812).varint(seq));
                mail(other.id, account.id, accepted ? ACCEPTED : REFUSED, account.nick, false);
                if (accepted) {
                    befriend(account, other);
                }
                return true;
            }
            case 809: { // [seq][u32 uid] -> 810 [seq]: a friend removed, both told by 815
                long seq = in.varint();
                long uid = in.u32();
                out.accept(new Wire.Writer(810).varint(seq));
                unfriend(account.id, uid);
                return true;
            }
            case 824: { // [seq][u32 uid][str] -> 825 [seq]: ignores a player, who gets 828
                long seq = in.varint();
                long uid = in.u32();
                if (lobby.findById(uid) == null) {
                    out.accept(error(seq, ERROR_PLAYER_NOT_EXIST, "No such player"));
                    return true;
                }
                of(ignores, account.id).add(uid);
                unfriend(account.id, uid);
                out.accept(new Wire.Writer(825).varint(seq));
                send(uid, new Wire.Writer(828).u32(account.id).u8(1).u8(0));
                return true;
            }
            case 826: { // [seq][u32 uid] -> 827 [seq]: stops ignoring
                long seq = in.varint();
                long uid = in.u32();
                of(ignores, account.id).remove(uid);
                out.accept(new Wire.Writer(827).varint(seq));
                send(uid, new Wire.Writer(828).u32(account.id).u8(2).u8(0));
                return true;
            }
            case 413: { // [seq][u32 uid][vl page][i16 size][u8][u8][str nick] -> 414 friends
                long seq = in.varint();
                in.u32();
                long page = in.varint();
                in.u8();
                in.u8();
                in.u8();
                in.u8();
                String nick = in.string().toLowerCase(Locale.ROOT);
                List<Lobby.Account> list = new ArrayList<>();
                for (long uid : of(friends, account.id)) {
                    Lobby.Account friend = lobby.findById(uid);
                    if (friend != null && friend.nick.toLowerCase(Locale.ROOT).contains(nick)) {
                        list.add(friend);
                    }
                }
                Wire.Writer reply = new Wire.Writer(414).varint(seq).varint(list.size()).varint(page).varint(list.size());
                for (Lobby.Account friend : list) {
                    reply.u32(friend.id).string(friend.nick).u8(0).u8(online.containsKey(friend.id) ? 1 : 0)
                            .u32(friend.registeredAt).varint(0).u32(0).u32(0).u32(0).u32(0).i64(0).varint(0).u8(0);
                }
                out.accept(reply);
                return true;
            }
            case 425: // [seq][vl page][i16][u8][u8] -> 426 the players who ignore me
            case 427: { // -> 428 the players I ignore
                long seq = in.varint();
                List<Lobby.Account> list = new ArrayList<>();
                for (Lobby.Account other : lobby.accounts()) {
                    boolean listed = command == 425 ? of(ignores, other.id).contains(account.id)
                            : of(ignores, account.id).contains(other.id);
                    if (listed) {
                        list.add(other);
                    }
                }
                Wire.Writer reply = new Wire.Writer(command + 1).varint(seq).varint(list.size()).varint(list.size());
                for (Lobby.Account other : list) {
                    reply.u32(other.id).string(other.nick);
                    if (command == 427) {
                        reply.string("");
                    }
                    reply.u32(0).u8(0).u8(0).varint(0);
                }
                out.accept(reply);
                return true;
            }
            case 905: { // [seq][vl][i16 mode][str nick][u8 filtered]... -> 906 [seq][vl start][vl end][vl n]{player}
                long seq = in.varint();
                in.varint();
                in.u8();
                in.u8();
                String nick = in.string().toLowerCase(Locale.ROOT);
                List<Lobby.Account> list = new ArrayList<>();
                for (Lobby.Account other : lobby.accounts()) {
                    if (other.id != account.id && other.nick.toLowerCase(Locale.ROOT).contains(nick)) {
                        list.add(other);
                    }
                }
                list.sort((a, b) -> Long.compare(a.id, b.id));
                Wire.Writer reply = new Wire.Writer(906).varint(seq).varint(0).varint(list.size()).varint(list.size());
                for (Lobby.Account other : list) {
                    reply.u32(other.id).varint(0).varint(0).string(other.nick).u8(0).varint(0).u8(0);
                }
                out.accept(reply);
                return true;
            }
            case 415: { // [seq][vl offset] -> 416 [seq][vl total][vl n]{u32 uid, str nick, u8 vip, vl, u8}
                long seq = in.varint();
                Set<Long> from = of(invitedBy, account.id);
                Wire.Writer reply = new Wire.Writer(416).varint(seq).varint(from.size()).varint(from.size());
                for (long uid : from) {
                    reply.u32(uid).string(lobby.findById(uid).nick).u8(0).varint(0).u8(0);
                }
                out.accept(reply);
                return true;
            }
            case 417: { // [seq][u8 kind][vl offset][u32 uid] -> 418
                long seq = in.varint();
                int kind = in.u8();
                long offset = in.varint();
                long uid = in.u32();
                out.accept(mails(account, seq, kind, offset, uid));
                return true;
            }
            case 846: { // [seq][u32 to][str text] -> 847 [seq][vl mail id]; the addressed gets 848
                long seq = in.varint();
                long to = in.u32();
                String text = in.string();
                Lobby.Account other = lobby.findById(to);
                if (other == null || to == account.id) {
                    out.accept(error(seq, ERROR_PLAYER_NOT_EXIST, "No such player"));
                } else if (text.trim().isEmpty()) {
                    out.accept(error(seq, StubServer.ERROR_BAD_REQUEST, "Empty mail"));
                } else {
                    Mail sent = mail(account.id, to, SENT, text, true);
                    if (!of(ignores, to).contains(account.id)) {
                        mail(to, account.id, RECEIVED, text, false);
                    }
                    out.accept(new Wire.Writer(847).varint(seq).varint(sent.id));
                }
                return true;
            }
            case 844: { // [seq][vl id] -> 845 [seq]: deletes one mail
                long seq = in.varint();
                long id = in.varint();
                Mail mail = mails.get(id);
                if (mail != null && mail.owner == account.id) {
                    mails.remove(id);
                }
                out.accept(new Wire.Writer(845).varint(seq));
                return true;
            }
            case 842: { // [seq][u32 uid] -> 843 [seq]: deletes the thread with a player
                long seq = in.varint();
                long uid = in.u32();
                mails.values().removeIf(m -> m.owner == account.id && m.other == uid && m.kind <= RECEIVED);
                out.accept(new Wire.Writer(843).varint(seq));
                return true;
            }
            case 854: { // [seq][vl id][u8 all] -> 855 [seq]: marks a mail (or all) read
                long seq = in.varint();
                long id = in.varint();
                boolean all = in.u8() != 0;
                for (Mail mail : mails.values()) {
                    if (mail.owner == account.id && (all || mail.id == id || (mail.other == id && mail.kind <= RECEIVED))) {
                        mail.read = true;
                    }
                }
                out.accept(new Wire.Writer(855).varint(seq));
                out.accept(stats(account.id));
                return true;
            }
            case 712: { // [seq][u32 uid] -> 713 [seq][i64 cash]: a player card's balance
                long seq = in.varint();
                Lobby.Account other = lobby.findById(in.u32());
                out.accept(other == null ? error(seq, ERROR_PLAYER_NOT_EXIST, "No such player")
                        : new Wire.Writer(713).varint(seq).i64(other.cash));
                return true;
            }
            case 768: { // [seq][u32 uid] -> 769 [seq][u8 vip][u8 shown vip]
                long seq = in.varint();
                Lobby.Account other = lobby.findById(in.u32());
                int vip = other == null ? 0 : other.vip;
                out.accept(new Wire.Writer(769).varint(seq).u8(vip).u8(vip));
                return true;
            }
            case 656: { // [seq][u32 uid] -> 657 [seq][u8 relation][u8 flags: 1, the player takes invitations]
                long seq = in.varint();
                out.accept(new Wire.Writer(657).varint(seq).u8(relation(account.id, in.u32())).u8(1));
                return true;
            }
            default:
                return false;
        }
    }

    /** 630 [u32 wid][vl n]{u32 uid, u8 vip, u8 status, u32 regTime, str nick, u8 service}. */
    private Wire.Writer playersList(long wid) {
        List<Long> players = roomPlayers(wid, -1);
        Wire.Writer list = new Wire.Writer(630).u32(wid).varint(players.size());
        for (long uid : players) {
            Lobby.Account player = lobby.findById(uid);
            list.u32(uid).u8(0).u8(0).u32(player.registeredAt).string(player.nick).u8(0);
        }
        return list;
    }

    /** The players in a room; a lobby chat (game 0) reaches every player online. */
    private List<Long> roomPlayers(long wid, long self) {
        List<Long> players = new ArrayList<>();
        for (long uid : online.keySet()) {
            Long room = roomOf.get(uid);
            if (wid >>> 22 == 0 || (room != null && room == wid) || uid == self) {
                players.add(uid);
            }
        }
        return players;
    }

    private void leave(Lobby.Account account) {
        Long wid = roomOf.remove(account.id);
        pendingList.remove(account.id);
        if (wid != null) {
            toRoom(wid, account.id, new Wire.Writer(11).u32(wid).u32(account.id));
        }
    }

    private void toRoom(long wid, long except, Wire.Writer frame) {
        for (long uid : roomPlayers(wid, -1)) {
            if (uid != except) {
                send(uid, frame);
            }
        }
    }

    private void send(long uid, Wire.Writer frame) {
        Consumer<Wire.Writer> out = online.get(uid);
        if (out != null) {
            out.accept(frame);
        }
    }

    private static Wire.Writer error(long seq, long code, String text) {
        return new Wire.Writer(41).varint(seq).u32(code).u32(0).string(text);
    }

    private int invite(Lobby.Account account, Lobby.Account other) {
        if (of(friends, account.id).contains(other.id)) {
            return ALREADY_FRIENDS;
        } else if (of(ignores, other.id).contains(account.id)) {
            return IGNORES_YOU;
        } else if (of(ignores, account.id).contains(other.id)) {
            return YOU_IGNORE;
        } else if (of(invitedBy, account.id).remove(other.id)) {
            befriend(account, other);
            return NEW_FRIENDS;
        } else if (!of(invitedBy, other.id).add(account.id)) {
            return ALREADY_INVITED;
        }
        // 837 [u32 from][str nick][u8 vip][vl]: the invitation; and its notification mail
        send(other.id, new Wire.Writer(837).u32(account.id).string(account.nick).u8(0).varint(0));
        mail(other.id, account.id, INVITATION, account.nick, false);
        return INVITED;
    }

    private void befriend(Lobby.Account account, Lobby.Account other) {
        of(friends, account.id).add(other.id);
        of(friends, other.id).add(account.id);
        of(invitedBy, other.id).remove(account.id);
        // 815 [u32 id][u8 0 added, 1 removed][u8][str nick]
        send(account.id, new Wire.Writer(815).u32(other.id).u8(0).u8(0).string(other.nick));
        send(other.id, new Wire.Writer(815).u32(account.id).u8(0).u8(0).string(account.nick));
    }

    private void unfriend(long uid, long other) {
        if (of(friends, uid).remove(other) | of(friends, other).remove(uid)) {
            send(uid, new Wire.Writer(815).u32(other).u8(1).u8(0).string(nick(other)));
            send(other, new Wire.Writer(815).u32(uid).u8(1).u8(0).string(nick(uid)));
        }
    }

    int relation(long uid, long other) {
        boolean ignoring = of(ignores, uid).contains(other);
        boolean ignored = of(ignores, other).contains(uid);
        if (ignoring || ignored) {
            return ignoring && ignored ? IGNORE_BOTH : ignoring ? YOU_IGNORE_RELATION : IGNORING_YOU;
        }
        return of(friends, uid).contains(other) ? FRIENDS : of(invitedBy, other).contains(uid) ? INVITATION_SENT
                : of(invitedBy, uid).contains(other) ? INVITATION_RECEIVED : NONE;
    }

    /** Keeps a mail for its owner and pushes it (848) when the owner is online and it is not their own copy. */
    private Mail mail(long owner, long other, int kind, String text, boolean read) {
        Mail mail = new Mail(nextMailId++, owner, other, kind, text, read);
        mails.put(mail.id, mail);
        if (kind != SENT) {
            long unread = count(owner, kind, true);
            // 848 [i16 kind][u32 time][str nick][u8 vip][vl id][str title][str text][vl other][vl][vl][u8 stars]
            send(owner, new Wire.Writer(848).i16(kind).u32(mail.time).string(nick(other)).u8(0).varint(mail.id)
                    .string("").string(text).varint(other).varint(unread).varint(count(owner, kind, false))
                    .u8(LEGEND_STARS));
            send(owner, stats(owner));
        }
        return mail;
    }

    /**
     * 20 [vl friends to accept][vl unread mails][vl unread chats][u8 admin chat][u8 club offers]: the invitations
     * not yet answered, the unread mails in all (notifications and threads, as the mail screen counts them) and
     * the unread threads.
     */
    synchronized Wire.Writer stats(long uid) {
        long notes = select(uid, 0, 0).stream().filter(m -> !m.read).count();
        long threads = select(uid, 2, 0).stream().filter(m -> !m.read).count();
        return new Wire.Writer(20).varint(of(invitedBy, uid).size()).varint(notes + threads).varint(threads).u8(0).u8(0);
    }

    synchronized Set<Long> friends(long uid) {
        return new LinkedHashSet<>(of(friends, uid));
    }

    private String nick(long uid) {
        Lobby.Account account = lobby.findById(uid);
        return account == null ? "" : account.nick;
    }

    /** The owner's mails of a kind's group (notifications or conversation), all or unread. */
    private long count(long owner, int kind, boolean unread) {
        return select(owner, kind <= RECEIVED ? 2 : 0, 0).stream().filter(m -> !unread || !m.read).count();
    }

    /** Notifications (0), the latest mail of each thread (2), one thread's mails (3). */
    private List<Mail> select(long owner, int inbox, long other) {
        List<Mail> list = new ArrayList<>();
        Map<Long, Mail> latest = new LinkedHashMap<>();
        for (Mail mail : mails.values()) {
            if (mail.owner != owner) {
                continue;
            }
            boolean message = mail.kind <= RECEIVED;
            if (inbox == 0 && !message) {
                list.add(0, mail);
            } else if (inbox == 2 && message) {
                latest.remove(mail.other);
                latest.put(mail.other, mail);
            } else if (inbox == 3 && message && mail.other == other) {
                list.add(0, mail);
            }
        }
        if (inbox == 2) {
            list.addAll(latest.values());
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /**
     * 418 [seq][vl total][vl unread][vl invitations total][vl invitations unread][vl in this list]
     * [vl threads total][vl threads unread][vl n]{u32 time, str nick, u8 vip, vl id, u8 stars, u8 read,
     * u32 avatar, str title, str text, vl other, i16 kind}.
     */
    private Wire.Writer mails(Lobby.Account account, long seq, int inbox, long offset, long other) {
        List<Mail> notes = select(account.id, 0, 0);
        List<Mail> threads = select(account.id, 2, 0);
        List<Mail> list = inbox == 0 ? notes : inbox == 2 ? threads : inbox == 3 ? select(account.id, 3, other)
                : new ArrayList<>();
        int from = inbox == 2 ? (int) Math.max(0, offset - 1) * 9 : (int) offset;
        List<Mail> page = list.subList(Math.min(from, list.size()), list.size());
        long unreadThreads = threads.stream().filter(m -> !m.read).count();
        Wire.Writer reply = new Wire.Writer(418).varint(seq).varint(notes.size())
                .varint(notes.stream().filter(m -> !m.read).count()).varint(of(invitedBy, account.id).size())
                .varint(0).varint(list.size()).varint(threads.size()).varint(unreadThreads).varint(page.size());
        for (Mail mail : page) {
            reply.u32(mail.time).string(nick(mail.other)).u8(0).varint(mail.id).u8(LEGEND_STARS).u8(mail.read ? 1 : 0)
                    .u32(0).string("").string(mail.text).varint(mail.other).i16(mail.kind);
        }
        return reply;
    }
}
