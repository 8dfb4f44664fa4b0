// Stand-in for the game server: its tournaments (protocol.md §4 "Tournaments"). It keeps the server's
// own tournaments (one a slot game, registration open until they start) and those players create (466:
// the extra pot is paid from the creator's cash, one open tournament a creator). Each tournament's state
// follows the clock: registration until its start, running for its duration, then finished; one that
// starts with fewer players than its minimum is cancelled and its entry fees are paid back, as when its
// creator cancels it (470). Registration (460) checks the state, the VIP level, the password of a
// private tournament and the cash for the entry fee, which goes to the pot; unregistering pays it back.
// Answers: 454 list -> 455, 456 details (prizes: half, a third and a sixth of the pot) -> 457, 460 ->
// 461, 462 history (the finished or cancelled tournaments the player was in) -> 463, 464 players -> 465,
// 466 -> 467, 470 -> 471; refusals are the error 41 with the client's codes.
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class Tournaments {
    /** TournamentState ids. */
    static final int REGISTER = 1, RUN = 3, END = 4, CANCEL = 5;
    /** CancelReason codes. */
    static final int NOT_ENOUGH_PLAYERS = 1, BY_ADMIN = 3;
    /** Client error codes (AppTypes.ErrorCode). */
    static final long DETAILS_NOT_EXISTS = 45701, REGISTER_NOT_ENOUGH_MONEY = 46001, REGISTER_TOO_LOW_VIP = 46002,
            REGISTER_ALREADY_REGISTERED = 46003, REGISTER_STARTED = 46004, REGISTER_NOT_EXISTS = 46008,
            REGISTER_WRONG_PASSWORD = 46009, UNREGISTER_NOT_REGISTERED = 46050, UNREGISTER_STARTED = 46051,
            CREATE_NOT_ENOUGH_MONEY = 46701, CREATE_ONLY_ONE = 46702, CREATE_START_TIME = 46703,
            CREATE_ENTRY_FEE = 46704, CREATE_MIN_VIP = 46707, CANCEL_NOT_ADMIN = 47101, CANCEL_IN_PROGRESS = 47102,
            CANCEL_NOT_EXIST = 47104;
    /** The server's own tournaments: game id, entry fee, extra pot, minutes from the server's start. */
    private static final long[][] SERVER_TOURNAMENTS = {{9, 100, 10000, 60}, {2, 1000, 50000, 120}};
    /** The first number of the tournaments players create (the client takes 1-999 for the server's own). */
    private static final long CREATED_FROM = 1000;

    static final class Tournament {
        final long wid;
        final long gameId;
        final Lobby.Account owner;
        final String name;
        final int visibility;
        final String password;
        final long startTime;
        final long duration;
        final long entryFee;
        final long extraPot;
        final int minVip;
        final int minPlayers = 2;
        final int maxPlayers = 50;
        final List<Lobby.Account> players = new ArrayList<>();
        int cancelReason;

        Tournament(long wid, Lobby.Account owner, String name, int visibility, String password, long startTime,
                long duration, long entryFee, long extraPot, int minVip) {
            this.wid = wid;
            this.gameId = wid >>> 22;
            this.owner = owner;
            this.name = name;
            this.visibility = visibility;
            this.password = password;
            this.startTime = startTime;
            this.duration = duration;
            this.entryFee = entryFee;
            this.extraPot = extraPot;
            this.minVip = minVip;
        }

        long pot() {
            return extraPot + entryFee * players.size();
        }
    }

    private final Lobby lobby;
    private final List<Tournament> tournaments = new ArrayList<>();
    private long nextCreated = CREATED_FROM;

    Tournaments(Lobby lobby) {
        this.lobby = lobby;
        long number = 1;
        for (long[] t : SERVER_TOURNAMENTS) {
            tournaments.add(new Tournament(t[0] << 22 | number, null, "Cup " + number++, 1, "", now() + t[3] * 60,
                    30 * 60, t[1], t[2], 0));
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The state by the clock; a tournament that starts short of players is cancelled and pays back. */
    private int state(Tournament t) {
        if (t.cancelReason == 0 && now() >= t.startTime && t.players.size() < t.minPlayers) {
            cancel(t, NOT_ENOUGH_PLAYERS);
        }
        if (t.cancelReason != 0) {
            return CANCEL;
        }
        return now() < t.startTime ? REGISTER : now() < t.startTime + t.duration ? RUN : END;
    }

    private void cancel(Tournament t, int reason) {
        t.cancelReason = reason;
        for (Lobby.Account player : t.players) {
            player.cash += t.entryFee;
        }
        if (t.owner != null) {
            t.owner.cash += t.extraPot;
        }
    }

    private Tournament find(long wid) {
        for (Tournament t : tournaments) {
            if (t.wid == wid) {
                return t;
            }
        }
        return null;
    }

    private static Wire.Writer error(long seq, long code, String text) {
        return new Wire.Writer(41).varint(seq).u32(code).u32(0).string(text);
    }

    private static Wire.Writer balance(Lobby.Account account) {
        return new Wire.Writer(21).i64(account.cash).i64(account.bonus);
    }

    /** Called under the lobby's lock; false for a command that is not a tournament's. */
    boolean handle(int command, Wire.Reader in, Lobby.Account account, Slots.Out out) {
        if (account == null || command < 454 || command > 470 || command % 2 == 1 || command == 458 || command == 468) {
            return false;
        }
        long seq = in.varint();
        switch (command) {
            case 454: { // -> 455 [seq][vl n]{u32 wid, u8 state, (u8 reason), u8 visibility, str name, u8 registered,
                // u32 registration, u32 start, u32 duration, u8 currency, vl fee, vl pot, u8 vip, u16 players,
                // u16 min, u16 max, u16 place}
                Wire.Writer list = new Wire.Writer(455).varint(seq).varint(tournaments.size());
                for (Tournament t : tournaments) {
                    int state = state(t);
                    list.u32(t.wid).u8(state);
                    if (state == CANCEL) {
                        list.u8(t.cancelReason);
                    }
                    int place = t.players.indexOf(account) + 1;
                    list.u8(t.visibility).string(t.name).u8(place > 0 ? 1 : 0).u32(t.startTime).u32(t.startTime)
                            .u32(t.duration).u8(0).varint(t.entryFee).varint(t.extraPot).u8(t.minVip)
                            .i16(t.players.size()).i16(t.minPlayers).i16(t.maxPlayers).i16(place);
                }
                out.send(list);
                return true;
            }
            case 456: { // [seq][u32 wid] -> 457 [seq][vl wid][vl pot][u16 places][u16 n]{u16 place, u16 source, vl prize}
                Tournament t = find(in.u32());
                if (t == null) {
                    out.send(error(seq, DETAILS_NOT_EXISTS, "No such tournament"));
                    return true;
                }
                long pot = t.pot();
                long[] prizes = {pot / 2, pot / 3, pot - pot / 2 - pot / 3};
                int places = Math.max(1, Math.min(prizes.length, t.players.size()));
                Wire.Writer details = new Wire.Writer(457).varint(seq).varint(t.wid).varint(pot).i16(places).i16(places);
                for (int i = 0; i < places; i++) {
                    details.i16(i + 1).i16(0).varint(places == 1 ? pot : prizes[i]);
                }
                out.send(details);
                return true;
            }
            case 460: { // [seq][u32 wid][u8 1 register, 0 unregister][str password] -> 461 [seq]
                Tournament t = find(in.u32());
                boolean register = in.u8() == 1;
                String password = in.string();
                int state = t == null ? CANCEL : state(t);
                boolean registered = t != null && t.players.contains(account);
                long code = t == null ? REGISTER_NOT_EXISTS
                        : state != REGISTER ? (register ? REGISTER_STARTED : UNREGISTER_STARTED)
                        : !register ? (registered ? 0 : UNREGISTER_NOT_REGISTERED)
                        : registered ? REGISTER_ALREADY_REGISTERED
                        : account.vip < t.minVip ? REGISTER_TOO_LOW_VIP
                        : t.visibility == 3 && !t.password.equals(password) ? REGISTER_WRONG_PASSWORD
                        : account.cash < t.entryFee ? REGISTER_NOT_ENOUGH_MONEY : 0;
                if (code != 0) {
                    out.send(error(seq, code, "Registration refused"));
                } else if (register) {
                    t.players.add(account);
                    account.cash -= t.entryFee;
                    out.send(new Wire.Writer(461).varint(seq), balance(account));
                } else {
                    t.players.remove(account);
                    account.cash += t.entryFee;
                    out.send(new Wire.Writer(461).varint(seq), balance(account));
                }
                return true;
            }
            case 462: { // -> 463 [seq][vl n]{vl id, u32 wid, u8 visibility, str name, u16 players, u16 max, u8 currency,
                // vl pot, vl own prize, u8 vip, vl gameId, u16 place, u32 start, u32 end}
                List<Tournament> history = new ArrayList<>();
                for (Tournament t : tournaments) {
                    if (t.players.contains(account) && state(t) >= END) {
                        history.add(t);
                    }
                }
                Wire.Writer reply = new Wire.Writer(463).varint(seq).varint(history.size());
                for (Tournament t : history) {
                    int place = t.players.indexOf(account) + 1;
                    reply.varint(t.wid).u32(t.wid).u8(t.visibility).string(t.name).i16(t.players.size()).i16(t.maxPlayers)
                            .u8(0).varint(t.pot()).varint(0).u8(t.minVip).varint(t.gameId)
                            .i16(t.cancelReason == 0 ? place : 0).u32(t.startTime).u32(t.startTime + t.duration);
                }
                out.send(reply);
                return true;
            }
            case 464: { // [seq][vl number][vl] -> 465 [seq][vl n]{str nick, u8 vip, vl points, vl win}
                Tournament t = find(in.varint());
                List<Lobby.Account> players = t == null ? List.of() : t.players;
                Wire.Writer reply = new Wire.Writer(465).varint(seq).varint(players.size());
                for (Lobby.Account player : players) {
                    reply.string(player.nick).u8(player.vip).varint(0).varint(0);
                }
                out.send(reply);
                return true;
            }
            case 466: { // [seq][u32 start time, epoch seconds][vl gameId][u32 duration][vl fee][vl pot][u8 vip][u8 visibility][str password]
                long start = in.u32();
                long gameId = in.varint();
                long duration = in.u32();
                long fee = in.varint();
                long pot = in.varint();
                int minVip = in.u8();
                int visibility = in.u8();
                String password = in.string();
                boolean open = false;
                for (Tournament t : tournaments) {
                    open |= t.owner == account && state(t) == REGISTER;
                }
                long code = open ? CREATE_ONLY_ONE : start <= now() ? CREATE_START_TIME
                        : fee < 0 || lobby.rooms(gameId).isEmpty() ? CREATE_ENTRY_FEE
                        : minVip > account.vip ? CREATE_MIN_VIP : account.cash < pot ? CREATE_NOT_ENOUGH_MONEY : 0;
                if (code != 0) {
                    out.send(error(seq, code, "Tournament not created"));
                    return true;
                }
                account.cash -= pot;
                tournaments.add(new Tournament(gameId << 22 | nextCreated++, account, account.nick, visibility,
                        visibility == 3 ? password : "", start, Math.max(60, duration), fee, pot, minVip));
                out.send(new Wire.Writer(467).varint(seq), balance(account));
                return true;
            }
            case 470: { // [seq][u32 wid] -> 471 [seq]: the creator cancels before the start
                Tournament t = find(in.u32());
                long code = t == null ? CANCEL_NOT_EXIST : t.owner != account ? CANCEL_NOT_ADMIN
                        : state(t) != REGISTER ? CANCEL_IN_PROGRESS : 0;
                if (code != 0) {
                    out.send(error(seq, code, "Tournament not cancelled"));
                } else {
                    cancel(t, BY_ADMIN);
                    out.send(new Wire.Writer(471).varint(seq), balance(account));
                }
                return true;
            }
            default:
                return false;
        }
    }
}
