// Stand-in for the game server: each player's profile and settings, kept per account from what the
// app sends. 702 saves the profile (name, city, sex, country, favourite game, hours from-to,
// relationship, motto, about) -> 703; 635 asks for a player's profile -> 636 from the kept fields;
// 449 asks for the push topics -> 450, 451 keeps the changed topics; 772 keeps a setting -> 773;
// 682 keeps a new email -> 683 (41 when it is no address) and, standing in for the mail to it, writes the
// verification code (drawn by the seeded random) to this server's output; 694 with that code -> 695 (41 for
// another); 710 -> 711 the seconds until the avatar may change (this server sets no wait: 0); 516 makes a
// promo-game token per request -> 517. Its HTTP side keeps what the support form posts and the avatar an app uploads
// (its version counts the player's uploads; 636 and 651 carry it, 0 while none), serves it (avatar/get) and deletes it (avatar/del).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Profile {
    /** The push topics a new player has, all on for email and push (AppTypes.EmailNotificationMode 3). */
    private static final int[] TOPICS = {1, 2, 3, 4};
    private static final int ENABLED_FOR_ALL = 3;
    static final long EMAIL_INVALID = 68202;
    static final long EMAIL_WRONG_CODE = 69501;

    static final class Fields {
        String name = "";
        String city = "";
        long sex;
        long country;
        int favGame;
        int from;
        int to;
        int relationship;
        String motto = "";
        String about = "";
        boolean pushOn = true;
        final Map<Integer, Integer> topics = new LinkedHashMap<>();
        final Map<Integer, Boolean> settings = new HashMap<>();
        String email = "";
        /** The code mailed for the email last set, until it is confirmed. */
        String emailCode;
        String promoToken;
        byte[] avatar;
        /** The player's uploads so far: the avatar's version. */
        long avatarUploads;

        Fields() {
            for (int topic : TOPICS) {
                topics.put(topic, ENABLED_FOR_ALL);
            }
        }
    }

    private final Lobby lobby;
    private final Map<Long, Fields> players = new HashMap<>();
    /** The support messages posted, each as its form fields. */
    final List<Map<String, String>> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final java.util.Random codes = new java.util.Random(Long.getLong("stubserver.seed", 1L));

    /** The relation of one player to another (Social's), that a profile answer carries. */
    java.util.function.LongBinaryOperator relations = (uid, other) -> 0;

    Profile(Lobby lobby) {
        this.lobby = lobby;
    }

    synchronized Fields of(long accountId) {
        return players.computeIfAbsent(accountId, id -> new Fields());
    }

    boolean handle(Lobby.Account account, int command, Wire.Reader in, Consumer<Wire.Writer> send) {
        switch (command) {
            case 650: { // [seq][u32 uid] -> 651 [seq][vl avatar version][u8 VIP legend count]
                long seq = in.varint();
                long uid = in.u32();
                synchronized (this) {
                    Fields f = players.get(uid);
                    send.accept(new Wire.Writer(651).varint(seq).varint(avatarVersion(f)).u8(0));
                }
                return true;
            }
            case 702: { // [seq][str name][str city][u32 sex][u32 country][u8 game][i32 from][i32 to][u8][str motto][str about]
                long seq = in.varint();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                synchronized (this) {
                    Fields f = of(account.id);
                    f.name = in.string();
                    f.city = in.string();
                    f.sex = in.u32();
                    f.country = in.u32();
                    f.favGame = in.u8();
                    f.from = (int) in.u32();
                    f.to = (int) in.u32();
                    f.relationship = in.u8();
                    f.motto = in.string();
                    f.about = in.string();
                }
                send.accept(new Wire.Writer(703).varint(seq));
                return true;
            }
            case 635: { // [seq][u32 uid] -> 636 the kept profile and the player's standing
                long seq = in.varint();
                Lobby.Account player = lobby.findById(in.u32());
                if (player == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "No such player");
                synchronized (this) {
                    Fields f = of(player.id);
                    send.accept(new Wire.Writer(636).varint(seq).string(f.name).string(f.city).u32(f.sex).u32(f.country)
                            .u8(f.favGame).u32(f.from & 0xFFFFFFFFL).u32(f.to & 0xFFFFFFFFL).u8(f.relationship)
                            .string(f.motto).string(f.about).varint(avatarVersion(f)).u8(0)
                            .u32(account == null ? 0 : relations.applyAsLong(account.id, player.id)).u8(1)
                            .i16(0).u8(1).u8(0).u32(0));
                }
                return true;
            }
            case 449: { // [seq] -> 450 [seq][u8 global]{[u8 n] u8 topic, u8 enabled, u8 shown}
                long seq = in.varint();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                synchronized (this) {
                    Fields f = of(account.id);
                    Wire.Writer reply = new Wire.Writer(450).varint(seq).u8(f.pushOn ? 1 : 0).u8(f.topics.size());
                    f.topics.forEach((topic, level) -> reply.u8(topic).u8(level).u8(ENABLED_FOR_ALL));
                    send.accept(reply);
                }
                return true;
            }
            case 451: { // [u8 global][u8 n]{u8 topic, u8 level}: no answer
                if (account == null) return true;
                synchronized (this) {
                    Fields f = of(account.id);
                    f.pushOn = in.u8() == 1;
                    for (int n = in.u8(); n > 0; n--) {
                        int topic = in.u8();
                        f.topics.put(topic, in.u8());
                    }
                }
                return true;
            }
            case 772: { // [seq][u8 setting][u8 0 = on] -> 773 [seq]
                long seq = in.varint();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                int setting = in.u8();
                boolean on = in.u8() == 0;
                synchronized (this) {
                    of(account.id).settings.put(setting, on);
                }
                send.accept(new Wire.Writer(773).varint(seq));
                return true;
            }
            case 682: { // [seq][str email] -> 683 [seq], or 41 when it is no address
                long seq = in.varint();
                String email = in.string();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(send, seq, EMAIL_INVALID, "Invalid email");
                String code = String.format("%06d", codes.nextInt(1000000));
                synchronized (this) {
                    of(account.id).email = email;
                    of(account.id).emailCode = code;
                }
                System.out.println("stubserver: mail to " + email + ": your verification code is " + code);
                send.accept(new Wire.Writer(683).varint(seq));
                return true;
            }
            case 694: { // [seq][str code] -> 695 [seq], or 41 when it is not the code mailed
                long seq = in.varint();
                String code = in.string();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                synchronized (this) {
                    Fields f = of(account.id);
                    if (f.emailCode == null || !f.emailCode.equals(code)) return error(send, seq, EMAIL_WRONG_CODE, "Wrong code");
                    f.emailCode = null;
                }
                send.accept(new Wire.Writer(695).varint(seq));
                return true;
            }
            case 710: { // [seq] -> 711 [seq][u32 seconds until the avatar may change]: this server sets no wait
                long seq = in.varint();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                send.accept(new Wire.Writer(711).varint(seq).u32(0));
                return true;
            }
            case 516: { // [seq] -> 517 [seq][str token][u32 accountId]: a new token for each request
                long seq = in.varint();
                if (account == null) return error(send, seq, StubServer.ERROR_BAD_REQUEST, "Not logged in");
                String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
                synchronized (this) {
                    of(account.id).promoToken = token;
                }
                send.accept(new Wire.Writer(517).varint(seq).string(token).u32(account.id));
                return true;
            }
            default:
                return false;
        }
    }

    /** The version of the player's avatar: its uploads, 0 while it has none. */
    private static long avatarVersion(Fields f) {
        return f != null && f.avatar != null ? f.avatarUploads : 0;
    }

    private static boolean error(Consumer<Wire.Writer> send, long seq, long code, String text) {
        send.accept(new Wire.Writer(41).varint(seq).u32(code).u32(0).string(text));
        return true;
    }

    /** The support form's and the avatar's addresses on the HTTP side (the native-lib settings name them). */
    void addContexts(HttpServer http) {
        http.createContext("/support", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            parts(exchange).forEach((name, value) -> form.put(name, text(value)));
            synchronized (this) {
                feedback.add(form);
            }
            reply(exchange, 200);
        });
        http.createContext("/avatar/set", exchange -> {
            Matcher uid = Pattern.compile("uid=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            String file = parts(exchange).get("file");
            Lobby.Account account = uid.find() ? lobby.findById(Long.parseLong(uid.group(1))) : null;
            if (account == null || file == null) {
                reply(exchange, 404);
                return;
            }
            synchronized (this) {
                of(account.id).avatar = file.getBytes(StandardCharsets.ISO_8859_1);
                of(account.id).avatarUploads++;
            }
            reply(exchange, 200);
        });
        http.createContext("/avatar/get", exchange -> { // ?ticket=&uid=&version=: the uploaded bytes, 404 when none
            Matcher uid = Pattern.compile("uid=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            byte[] avatar;
            synchronized (this) {
                Fields f = uid.find() ? players.get(Long.parseLong(uid.group(1))) : null;
                avatar = f == null ? null : f.avatar;
            }
            System.out.println("stubserver: avatar/get " + exchange.getRequestURI().getQuery() + " -> " + (avatar == null ? 404 : 200));
            exchange.getRequestBody().readAllBytes();
            if (avatar == null) {
                reply(exchange, 404);
                return;
            }
            exchange.sendResponseHeaders(200, avatar.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(avatar);
            }
        });
        http.createContext("/avatar/del", exchange -> { // headers ticket, uid: the avatar deleted
            String uid = exchange.getRequestHeaders().getFirst("uid");
            Lobby.Account account = uid != null && uid.matches("\\d+") ? lobby.findById(Long.parseLong(uid)) : null;
            if (account == null) {
                reply(exchange, 404);
                return;
            }
            synchronized (this) {
                of(account.id).avatar = null;
            }
            System.out.println("stubserver: avatar/del uid=" + uid);
            reply(exchange, 200);
        });
    }

    /** The parts of a multipart form by name, each as its bytes read one char a byte (ISO-8859-1). */
    private static Map<String, String> parts(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> form = new LinkedHashMap<>();
        int eol = body.indexOf("\r\n");
        if (eol <= 0) return form;
        for (String part : body.split(Pattern.quote("\r\n" + body.substring(0, eol)))) {
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (name.find() && start >= 0) {
                form.put(name.group(1), part.substring(start + 4));
            }
        }
        return form;
    }

    private static String text(String isoBytes) {
        return new String(isoBytes.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void reply(HttpExchange exchange, int code) throws IOException {
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
