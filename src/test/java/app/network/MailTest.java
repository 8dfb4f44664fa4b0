package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lobby.AppTypes;
import app.net.msg.IdRequest;
import app.net.msg.KindUserPacket;
import app.net.msg.PacketSendLongStringShort;
import app.ui.ChatMessage;
import stubserver.StubServer;

/** Mail (J27): a mail pushed to the addressed, kept in the thread until deleted. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
    private final List<String> seen = new ArrayList<>();

    @Test
    public void aMailIsPushedAndKeptUntilDeleted() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        ServerCommandListener listener = new ServerCommandListener() {
            // Here content holds the sender's nick and avatarUrl holds the text, as the expected
            // lines show.
            public void onN_CMD_NEW_MAIL(ChatMessage mail, long unread, long total) { seen.add("new from " + mail.content + ": " + mail.avatarUrl); }
            public void onS_CMD_MAILS(Request request, long a, long b, long c, long d, long e, long f, long g, ArrayList<ChatMessage> mails) {
                for (ChatMessage mail : mails) seen.add("kept " + mail.content + ": " + mail.avatarUrl);
                // An empty listing would add none, and the expected list never holds it.
                if (mails.isEmpty()) seen.add("none");
            }
        };
        short sent = AppTypes.MessageKind.SENT_MESSAGE.getValue();
        short threads = AppTypes.InboxType.MAIL_THREADS.getValue();
        try (ServerLink ann = ServerLink.player(port, "ann", listener, 848, 418);
             ServerLink bob = ServerLink.player(port, "bob", listener, 848, 418)) {
            ann.send(new PacketSendLongStringShort(2, "see you at the table", sent));
            // The receive call first reads the mail ann pushed. Bob then lists his mail threads
            // and sends his answer back.
            bob.receive().send(new KindUserPacket(threads, 1, 0), new PacketSendLongStringShort(1, "on my way", sent));
            ann.receive();
            // After IdRequest(2), the listing holds only the second mail, so the first mail is no
            // longer kept.
            bob.send(new IdRequest(2), new KindUserPacket(AppTypes.InboxType.MAILS.getValue(), 0, 1));
        } finally {
            server.stop();
        }
        assertEquals(List.of("new from ann: see you at the table", "kept ann: see you at the table",
                "new from bob: on my way", "kept ann: on my way"), seen);
    }
}
