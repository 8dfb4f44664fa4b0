/*
 * Follows BankManager's balances after each batch of packets ann sends. It then logs bob in again
 * and reads the same singleton, which now reports his balance.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.msg.NamedTimedPacket;
import app.net.msg.PacketSendLongValue;
import app.net.msg.SingleValuePacket;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import stubserver.StubServer;

/** The bank (J19) against the stand-in server: the safe opened with the PIN, gold in and out, a transfer credited to the other player. */
@RunWith(RobolectricTestRunner.class)
public class BankSafeTransferTest {

    @Test
    public void goldGoesIntoTheSafeAndBackAndATransferReachesTheOtherPlayer() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        BankManager bank = BankManager.getInstance();
        try {
            // bob must exist before the transfer names him, so he logs in and out once.
            new ServerLink(port).login("bob", "pw").close();
            try (ServerLink ann = new ServerLink(port).listen(bank, 21, 735, 741).login("ann", "pw")) {
                ann.send(new SingleValuePacket(1234), new PacketSendLongValue(400));
                assertEquals(400, bank.getSafeBalance());
                // The total leaves out the safe: 1000 - 400 = 600.
                assertEquals(600, bank.getTotalBalance());
                ann.send(new PacketSendLongValue(-150), new NamedTimedPacket(300, "bob", "for you", 1));
                assertEquals(250, bank.getSafeBalance());
                // Safe: 400 - 150 = 250. Total: 600 + 150 taken back - 300 sent = 450.
                assertEquals(450, bank.getTotalBalance());
                // The last frame ann received must be 747.
                assertEquals(747, (int) ann.frames.get(ann.frames.size() - 1));
            }
            try (ServerLink bob = new ServerLink(port).listen(bank, 21).login("bob", "pw")) {
                // bob's total is 1000 + 300 from ann = 1300.
                assertEquals(1300, bank.getTotalBalance());
            }
        } finally {
            server.stop();
        }
    }
}
