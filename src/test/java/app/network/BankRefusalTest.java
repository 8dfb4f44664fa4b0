/*
 * Sends ann's refused bank and mail requests over one ServerLink and records, in order, each
 * ErrorCode that reaches ErrorHandlerImpl's listener. It then checks that neither balance moved
 * and that the hint texts load from errors.xml.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.errors.ErrorHandlerImpl;
import app.files.ErrorStore;
import app.lobby.AppTypes.ErrorCode;
import app.net.msg.NamedTimedPacket;
import app.net.msg.PacketSendLongStringShort;
import app.net.msg.PacketSendLongValue;
import app.net.msg.SingleValuePacket;
import app.text.AssetUtils;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import stubserver.StubServer;

/**
 * Requests the server refuses (41): a wrong PIN and amounts above the balance reach the app's error handler with its
 * own messages, as does a mail addressed to no player.
 */
@RunWith(RobolectricTestRunner.class)
public class BankRefusalTest {

    @Test
    public void aWrongPinAnAmountAboveTheBalanceAndAMailToNoPlayerAreRefused() throws Exception {
        StubServer server = new StubServer(0, 1000, 0);
        int port = server.start();
        List<ErrorCode> errors = new ArrayList<>();
        // Errors are collected in arrival order, and the final assertion compares them as a list.
        ErrorHandlerImpl.getInstance().addListener((error, params) -> errors.add(error));
        BankManager bank = BankManager.getInstance();
        PacketSendLongStringShort mail = new PacketSendLongStringShort(99, "hello?", (short) 0);
        try (ServerLink ann = new ServerLink(port).listen(bank, 21, 735, 741).login("ann", "pw")) {
            // bob logs in once so that he exists as a player; the transfer to him then fails on
            // the amount, not on the name.
            new ServerLink(port).login("bob", "pw").close();
            // The five refusals go out in this order: PIN 4321, moving 1001 into the safe (above
            // 1000), moving -1 out of a safe that holds 0, sending 1001 to bob, and the mail to
            // 99. They match the five codes asserted below.
            ann.send(new SingleValuePacket(4321), new PacketSendLongValue(1001), new PacketSendLongValue(-1),
                    new NamedTimedPacket(1001, "bob", "", 2), mail);
            // Nothing moved: the total stays at the 1000 given to StubServer, and the safe stays
            // at 0.
            assertEquals(1000, bank.getTotalBalance());
            assertEquals(0, bank.getSafeBalance());
        } finally {
            server.stop();
        }
        assertEquals(List.of(ErrorCode.S_CMD_OPEN_SAFE_RESULT_INCORRECT_PIN, ErrorCode.S_CMD_SAFE_MONEY_MOVE_RESULT_NOT_ENOUGH_MONEY,
                ErrorCode.S_CMD_SAFE_MONEY_MOVE_RESULT_NOT_ENOUGH_MONEY, ErrorCode.S_CMD_TRANSFER_NOT_ENOUGH_CASH,
                ErrorCode.S_CMD_TRANSFER_PLAYER_NOT_EXIST), errors);
        // The asset is copied first so that ErrorStore.load can read it. The assertions then check
        // the hints stored under 73501 and 74101.
        AssetUtils.copyAssetFile("strings/errors.xml", "strings/errors.xml");
        ErrorStore messages = new ErrorStore();
        messages.load("826");
        assertEquals("Open safe result incorrect pin.", messages.getError(73501).hint);
        assertEquals("Safe money move result not enough money.", messages.getError(74101).hint);
    }
}
