// Stand-in for the game server: a small TCP server speaking the client's protocol
// (shared/survey/protocol.md; field order and widths as the client's PacketHandler reads them).
// It answers the login requests (512 nick and password, registering a new nick; 513 Facebook; 514
// device), the nick check and registration (553, 559), the password change (692), first statistics (861), the room list (602)
// and ping (1 and 2) from its own state (Lobby), and pushes the welcome (500) on connect. It keeps the
// push token a logged-in app submits (447). Beside it, HttpSide answers what the app fetches over HTTP.
// Use: new StubServer(0).start() returns the port; stop() ends it. main([port [settingsFile]])
// prints the port and, given a file, writes the native-lib settings that point the app at it.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {
    public static final int PROTOCOL_VERSION = 1;
    public static final long DEFAULT_GRANT = 100000;
    /** Error codes of the client's AppTypes.ErrorCode. */
    static final long ERROR_BAD_REQUEST = 400;
    static final long AUTH_WRONG_DATA = 50203;
    static final long CHANGE_PASSWORD_CURRENT_WRONG = 69302;
    static final long AUTH_FACEBOOK_USER_NOT_EXIST = 50215;
    static final long CHECK_NICK_TAKEN = 55402;
    static final long REG_NICK_TAKEN = 56004;

    private final int requestedPort;
    private final long pingIntervalMillis;
    private final Lobby lobby;
    private final Rankings rankings;
    private final Rewards rewards;
    private final Slots slots;
    private final Club club;
    private final Tables tables = new Tables(Long.getLong("stubserver.seed", 1L));
    private final HoldSpin holdSpin;
    private final UltraSpin ultraSpin;
    private final JacksReels jacksReels;
    private final JokerReels jokerReels;
    private final LadderCards ladderCards;
    private final GambleReels gambleReels;
    final Profile profile;
    private final Social social;
    private final Bank bank;
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicLong sessionIds = new AtomicLong();
    private final boolean verbose = Boolean.getBoolean("stubserver.verbose");
    private ServerSocket serverSocket;
    private ScheduledExecutorService pinger;
    private final HttpSide httpSide = new HttpSide(this);

    public StubServer(int port) {
        this(port, DEFAULT_GRANT, 15000);
    }

    /** port 0 takes a free port; a ping interval of 0 sends no pings. */
    public StubServer(int port, long initialGrant, long pingIntervalMillis) {
        this.requestedPort = port;
        this.pingIntervalMillis = pingIntervalMillis;
        this.lobby = new Lobby(initialGrant);
        this.rankings = new Rankings(lobby);
        this.tables.rankings = rankings;
        this.rewards = new Rewards(lobby, rankings, Long.getLong("stubserver.seed", 1L));
        this.slots = new Slots(lobby, Long.getLong("stubserver.seed", 1L));
        this.club = new Club(lobby);
        this.holdSpin = new HoldSpin(lobby, Long.getLong("stubserver.seed", 1L));
        this.ultraSpin = new UltraSpin(lobby, Long.getLong("stubserver.seed", 1L));
        this.jacksReels = new JacksReels(lobby, Long.getLong("stubserver.seed", 1L));
        this.jokerReels = new JokerReels(lobby, Long.getLong("stubserver.seed", 1L));
        this.ladderCards = new LadderCards(lobby, Long.getLong("stubserver.seed", 1L));
        this.gambleReels = new GambleReels(lobby, Long.getLong("stubserver.seed", 1L));
        this.profile = new Profile(lobby);
        this.social = new Social(lobby);
        this.profile.relations = social::relation;
        this.bank = new Bank(lobby);
    }

    /** Listens on 127.0.0.1 and returns the port. */
    public synchronized int start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        httpSide.start();
        Thread acceptor = new Thread(this::acceptLoop, "stubserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        if (pingIntervalMillis > 0) {
            pinger = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "stubserver-ping");
                thread.setDaemon(true);
                return thread;
            });
            pinger.scheduleAtFixedRate(() -> sessions.forEach(s -> s.send(new Wire.Writer(1))),
                    pingIntervalMillis, pingIntervalMillis, TimeUnit.MILLISECONDS);
        }
        return getPort();
    }

    public synchronized void stop() {
        if (pinger != null) {
            pinger.shutdownNow();
        }
        httpSide.stop();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        sessions.forEach(Session::close);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    InetAddress getHost() {
        return serverSocket.getInetAddress();
    }

    /**
     * An account as a player registered earlier would have; false when the nick is taken. The password is
     * kept as the client sends it: the lower-case hex SHA-1 of its UTF-8 text (LoginManager.hashPassword).
     */
    public boolean register(String nick, String password) {
        try {
            StringBuilder sha = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sha.append(String.format("%02x", b & 0xff));
            }
            return lobby.register(nick, sha.toString()) != null;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String paymentItems() {
        return bank.paymentItems();
    }

    /**
     * A test's own call on the server's paid state (as BillingClient.addPurchaseForTest is the store's): the
     * account's VIP points (its VIP level follows them), spades and wheel spins (lots); null leaves a value as
     * it is. The account's connections are told (600, 439). False when there is no such nick.
     */
    private boolean setPaidState(String nick, Long vipPoints, Long spades, Long lots) {
        Lobby.Account account = lobby.findByNick(nick);
        if (account == null) {
            return false;
        }
        synchronized (lobby) {
            if (lots != null) { // what a purchase of spins would bring
                account.lotsBought += Math.max(0, lots - account.lots);
                account.lots = lots;
            }
            bank.setPaidState(account, vipPoints, spades, frame -> sessions.stream()
                    .filter(s -> s.account == account).forEach(s -> s.send(frame)));
        }
        return true;
    }

    public boolean setVipPoints(String nick, long points) {
        return setPaidState(nick, points, null, null);
    }

    public boolean setSpades(String nick, long spades) {
        return setPaidState(nick, null, spades, null);
    }

    public boolean setLots(String nick, long lots) {
        return setPaidState(nick, null, null, lots);
    }

    /** A test's own premium code (a code is paid value: the server knows none of its own), used once for its cash and spades. */
    public void addPremiumCode(String code, long cash, long spades) {
        bank.addCode(code, cash, spades);
    }

    String checkPremiumCode(String code) {
        return bank.checkCode(code);
    }

    /** The code used by the account whose session (the ticket of its login answer, 502) is given; false when unknown. */
    boolean usePremiumCode(String ticket, String code) {
        Lobby.Account account = sessions.stream().filter(s -> String.valueOf(s.id).equals(ticket) && s.account != null)
                .map(s -> s.account).findFirst().orElse(null);
        return account != null && bank.useCode(account, code, frame -> sessions.stream()
                .filter(s -> s.account == account).forEach(s -> s.send(frame)));
    }

    /** What the app's support form posted, each message as its form fields (Profile). */
    public List<java.util.Map<String, String>> getFeedback() {
        return profile.feedback;
    }

    /**
     * The settings file of the stand-in native-lib (stubs/native-lib) pointing at this server: an address
     * is "host,primary url,other url", the HTTP ones at this server's HTTP side.
     */
    public void writeNativeLibSettings(String file) throws IOException {
        String host = getHost().getHostAddress();
        String http = host + "," + httpSide.baseUrl() + "," + httpSide.baseUrl();
        String settings = "serverAddress=" + host + "," + host + "," + host + "\nserverPort=" + getPort() + "\n"
                + "ftpAddress=" + http + "\n" + "webAddress=" + http + "\nsupportContactAddress=support\n"
                + "addressSuffixSetAvatar=avatar/set\naddressSuffixGetAvatar=avatar/get\naddressSuffixDelAvatar=avatar/del\ncheckGiftCode=gift-code/check\nuseGiftCode=gift-code/use\n"
                + "paymentItemsAddress=" + host + "," + httpSide.baseUrl()
                + "payment-items," + httpSide.baseUrl() + "payment-items\n";
        Files.write(Paths.get(file), settings.getBytes(StandardCharsets.UTF_8));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Session session = new Session(serverSocket.accept(), sessionIds.incrementAndGet());
                sessions.add(session);
                Thread thread = new Thread(session, "stubserver-session-" + session.id);
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void log(String text) {
        if (verbose) {
            System.err.println("stubserver: " + text);
        }
    }

    private final class Session implements Runnable {
        final Socket socket;
        final long id;
        final OutputStream out;
        volatile Lobby.Account account;
        /** Set while the server seats a room's creator: the join's 101 is not sent. */
        boolean seating;

        Session(Socket socket, long id) throws IOException {
            this.socket = socket;
            this.id = id;
            this.out = socket.getOutputStream();
            socket.setTcpNoDelay(true);
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                send(new Wire.Writer(500).u32(PROTOCOL_VERSION));
                Wire.Reader frame;
                while ((frame = Wire.readFrame(in)) != null) {
                    int command = (int) frame.varint();
                    log("session " + id + " <- " + command);
                    Lobby.Account account = this.account;
                    long game = command >= 70 && command <= 79 && account != null && frame.remaining() >= 4 ? frame.peekU32() >>> 22 : 0;
                    long cash = account == null ? 0 : account.cash;
                    handle(this, command, frame);
                    if (game > 0) {
                        lobby.played(account, game, command == 70 || command == 76, account.cash - cash);
                    }
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    log("session " + id + " ended: " + e);
                }
            } catch (RuntimeException e) {
                System.err.println("stubserver: session " + id + " closed on a malformed request: " + e);
            } finally {
                close();
            }
        }

        /** Sends the frames in one write, as the client's parser needs whole frames. */
        void send(Wire.Writer... frames) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (Wire.Writer frame : frames) {
                if (seating && frame.command == 101) {
                    continue;
                }
                byte[] framed = frame.frame();
                bytes.write(framed, 0, framed.length);
            }
            synchronized (out) {
                try {
                    out.write(bytes.toByteArray());
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Session session, int command, Wire.Reader in) {
        if (social.handle(session.account, command, in, session::send)) return;
        if (lobby.handle(command, in, session.account, session::send)) {
            Lobby.Room created = command == 104 ? lobby.takeCreated() : null;
            if (created != null) {
                seat(session, created);
            }
            return;
        }
        if (holdSpin.handle(command, in, session.account, session::send)) return;
        if (ultraSpin.handle(command, in, session.account, session::send)) return;
        if (jacksReels.handle(command, in, session.account, session::send)) return;
        if (jokerReels.handle(command, in, session.account, session::send)) return;
        if (ladderCards.handle(command, in, session.account, session::send)) return;
        if (gambleReels.handle(command, in, session.account, session::send)) return;
        List<Wire.Writer> table = tables.handle(session.account, command, in, session::send);
        if (table != null) {
            session.send(table.toArray(new Wire.Writer[0]));
            return;
        }
        if (slots.handle(command, in, session.account, session::send)) return;
        if (profile.handle(session.account, command, in, session::send)) return;
        if (rewards.handle(session.account, command, in, session::send)) return;
        switch (command) {
            case 1: // the client's ping: answered with 2
                session.send(new Wire.Writer(2));
                break;
            case 2: // the answer to this server's ping
                break;
            case 512: { // [seq][str nick][str password][i64 id]; a new nick registers
                long seq = in.varint();
                String nick = in.string();
                String password = in.string();
                in.i64();
                Lobby.Account account = lobby.findByNick(nick);
                if (account == null) {
                    account = lobby.register(nick, password);
                }
                if (account == null || !account.password.equals(password)) {
                    sendError(session, seq, AUTH_WRONG_DATA, "Wrong nick or password");
                } else {
                    logIn(session, seq, account);
                }
                break;
            }
            case 513: { // [seq][str fbUid][str accessToken][i64 userId]: no account is linked to Facebook
                long seq = in.varint();
                in.string();
                in.string();
                in.i64();
                sendError(session, seq, AUTH_FACEBOOK_USER_NOT_EXIST, "No account for this Facebook user");
                break;
            }
            case 514: { // [seq][str deviceId][i64 registrationId][str partnerCode]
                long seq = in.varint();
                String deviceId = in.string();
                in.i64();
                in.string();
                logIn(session, seq, lobby.deviceAccount(deviceId));
                break;
            }
            case 692: { // [seq][str current password][str new password] -> 693 [seq], or 41 when the current one is wrong;
                // a device's guest account has no password yet and takes its first one
                long seq = in.varint();
                String current = in.string();
                String next = in.string();
                synchronized (lobby) {
                    if (session.account == null || !(session.account.password.isEmpty() || session.account.password.equals(current))) {
                        sendError(session, seq, CHANGE_PASSWORD_CURRENT_WRONG, "Wrong current password");
                    } else {
                        session.account.password = next;
                        session.send(new Wire.Writer(693).varint(seq));
                    }
                }
                break;
            }
            case 553: { // [str nick] -> 554, or 40 when taken
                String nick = in.string();
                if (lobby.isNickFree(nick)) {
                    session.send(new Wire.Writer(554));
                } else {
                    sendNotice(session, CHECK_NICK_TAKEN, "Nick taken");
                }
                break;
            }
            case 559: { // [str nick][str password][vl][vl][str partnerCode] -> 560, or 40 when taken
                String nick = in.string();
                String password = in.string();
                if (lobby.register(nick, password) != null) {
                    session.send(new Wire.Writer(560));
                } else {
                    sendNotice(session, REG_NICK_TAKEN, "Nick taken");
                }
                break;
            }
            case 861: { // [seq][vl gameId] -> 862
                long seq = in.varint();
                long gameId = in.varint();
                if (session.account == null) {
                    sendError(session, seq, ERROR_BAD_REQUEST, "Not logged in");
                } else {
                    session.send(firstStatistics(session.account, seq, gameId));
                }
                break;
            }
            case 447: { // [seq][str token] -> 448 [seq]: the push token of the logged-in account
                long seq = in.varint();
                String token = in.string();
                if (session.account == null) {
                    sendError(session, seq, ERROR_BAD_REQUEST, "Not logged in");
                } else {
                    synchronized (lobby) {
                        session.account.fcmToken = token;
                    }
                    session.send(new Wire.Writer(448).varint(seq));
                }
                break;
            }
            case 602: { // [seq][vl gameId] -> 603 [seq][vl n]{ROOM}
                long seq = in.varint();
                long gameId = in.varint();
                Wire.Writer reply = new Wire.Writer(603).varint(seq);
                writeRooms(reply, gameId);
                session.send(reply);
                break;
            }
            case 108: { // [u32 gameId<<22][vl seq][u32 country] -> 109 [u32 wid][vl seq]: a room of the game with a free seat
                long game = in.u32() >>> 22;
                long seq = in.varint();
                Lobby.Room free = null;
                synchronized (lobby) {
                    for (Lobby.Room room : lobby.rooms(game)) {
                        if (free == null && room.players.size() < room.seats) {
                            free = room;
                        }
                    }
                }
                if (free == null) {
                    sendError(session, seq, 10901, "No free room");
                } else {
                    session.send(new Wire.Writer(109).u32(game << 22 | free.roomNo).varint(seq));
                }
                break;
            }
            case 803: { // [seq][vl userId] -> 804 [seq][str nick], or 41 for a player this server doesn't know
                long seq = in.varint();
                Lobby.Account player = lobby.findById(in.varint());
                if (player == null) {
                    sendError(session, seq, ERROR_BAD_REQUEST, "No such player");
                } else {
                    session.send(new Wire.Writer(804).varint(seq).string(player.nick));
                }
                break;
            }
            default:
                if (rankings.handle(session.account, command, in, session::send)) break;
                if (bank.handle(session.account, command, in, session::send)) break;
                if (!club.handle(command, in, session.account, frame -> session.send(frame)))
                log("session " + session.id + " no answer to " + command);
        }
    }

    /**
     * The creator of a room (104, answered by 105) is in it at once: the room is joined as a 100 is
     * (674, the game's table frames, the players list), without the join's 101, as the 104's seq is
     * answered by the 105.
     */
    private void seat(Session session, Lobby.Room room) {
        byte[] frame = new Wire.Writer(100).u32(room.wid()).varint(0).u32(session.account.id).string(room.password).frame();
        Wire.Reader join = new Wire.Reader(Arrays.copyOfRange(frame, 3, frame.length));
        join.varint();
        session.seating = true;
        try {
            handle(session, 100, join);
        } finally {
            session.seating = false;
        }
    }

    /** 502 [seq][u32 userId][str nick][u32 sessionId][i64 serverTime], then 21 [i64 cash][i64 bonus]. */
    private void logIn(Session session, long seq, Lobby.Account account) {
        session.account = account;
        Wire.Writer balance;
        synchronized (lobby) {
            balance = new Wire.Writer(21).i64(account.cash).i64(account.bonus);
        }
        Wire.Writer socialStats = social.stats(account.id);
        session.send(new Wire.Writer(502).varint(seq).u32(account.id).string(account.nick).u32(session.id)
                .i64(System.currentTimeMillis()), balance, socialStats, lobby.userProperties(account));
        if (account.lots > 0) {
            // 674 [vl gameId]: a wheel spin the account owns waits to be played (the client's current game type)
            session.send(new Wire.Writer(674).varint(Tables.PREMIUM_SPIN));
        }
    }

    /** 41 [seq][u32 errorCode][u32 gameId][str text]: the error answer to a tracked request. */
    private void sendError(Session session, long seq, long code, String text) {
        session.send(new Wire.Writer(41).varint(seq).u32(code).u32(0).string(text));
    }

    /** 40 [u32 errorCode][u32 gameId][str text]: an error for an untracked request. */
    private void sendNotice(Session session, long code, String text) {
        session.send(new Wire.Writer(40).u32(code).u32(0).string(text));
    }

    /**
     * 862 [seq][i64 cash][i64 money in games][i16 manager=0][vl the lobby box's online mode: 0, no player in it][vl players online][vl friends online, of those connected]
     * [vl rooms in all games][vl n]{ROOM}[vl n]{vl enabled gameId, vl jackpot, vl players}[vl restorable rooms=0][u8][u8][u32 registered at]
     * [u8][i16][u8][u8][i16][i32 free phone changes][u32].
     */
    private Wire.Writer firstStatistics(Lobby.Account account, long seq, long gameId) {
        long online = sessions.stream().filter(s -> s.account != null).count();
        Set<Long> friends = social.friends(account.id);
        long friendsOnline = sessions.stream().filter(s -> s.account != null && friends.contains(s.account.id))
                .map(s -> s.account.id).distinct().count();
        synchronized (lobby) {
            Wire.Writer reply = new Wire.Writer(862).varint(seq).i64(account.cash).i64(account.bonus).i16(0)
                    .varint(0).varint(online).varint(friendsOnline).varint(lobby.roomCount());
            writeRooms(reply, gameId);
            lobby.writeGames(reply, account);
            return reply.varint(0).u8(0).u8(0).u32(account.registeredAt).u8(0).i16(0).u8(0).u8(0).i16(0)
                    .u32(0).u32(0);
        }
    }

    /**
     * [vl n]{vl roomNo, vl minStake, str name, u8 seats, vl maxStake, vl players} and, for club games,
     * u8 clubLevel, u8 clubFlags, i16 tableType, u32 ownerId, i16 tableMode (+ u8 variant for mahjong).
     */
    private void writeRooms(Wire.Writer out, long gameId) {
        synchronized (lobby) {
            List<Lobby.Room> rooms = lobby.rooms(gameId);
            out.varint(rooms.size());
            for (Lobby.Room room : rooms) {
                out.varint(room.roomNo).varint(room.minStake).string(room.name).u8(room.seats).varint(room.maxStake)
                        .varint(room.players.size());
                if (room.isClub()) {
                    out.u8(0).u8(0).i16(0).u32(0).i16(0);
                    if (room.gameId == Lobby.MAHJONG) {
                        out.u8(0);
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        int port = server.start();
        if (args.length > 1) {
            server.writeNativeLibSettings(args[1]);
        }
        System.out.println("stub game server listening on 127.0.0.1:" + port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
