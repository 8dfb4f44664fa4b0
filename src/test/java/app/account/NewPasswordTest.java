/*
 * Runs the app under Robolectric against a StubServer started once for the class. The test logs in
 * as Carol and opens the new-password screen through the activity's LoginViewModel. It checks
 * which field shows an error for a rejected pair and for a mismatched pair, then saves a matching
 * pair. Last, it switches account, clicks Carol's row and reads LoginManager's current account.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garvirio.gamecommon.baseGame.managers.LoginManager;

import app.lobby.AppTypes;
import app.main.GameController;
import app.ui.Account;
import app.main.ViewIds2;
import start.AppDriver;
import stubserver.StubServer;

/**
 * J4/J5: the new-password screen refuses two fields that differ, changes the password (692), and the
 * account switched back to after a logout logs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPasswordTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theChangedPasswordIsTheOneTheSwitchedAccountLogsInWith() throws Exception {
        AppDriver app = GuestLoginTest.launchToLogin();
        app.step("type autocompleteControlNick Carol");
        app.step("type editControlPassword first1");
        app.step("tap buttonControlLogin");
        // Taps away the OK and Skip prompts that follow the login, the same prompts GuestLoginTest
        // taps one by one.
        app.dismiss("OK", "Skip");
        // ViewModelProvider returns the LoginViewModel already held for this activity if there is
        // one, so navigate acts on the screen that is showing.
        LoginViewModel login = new ViewModelProvider((FragmentActivity) app.top()).get(LoginViewModel.class);
        login.navigate(AppTypes.LoginScreen.NEW_PASSWORD);
        app.settle();
        // Both fields are looked up once, and every later assertion reads their error state after
        // a save tap.
        EditText password = app.top().findViewById(ViewIds2.editControlNewPassword);
        EditText confirm = app.top().findViewById(ViewIds2.editControlReNewPassword);
        app.step("type editControlNewPassword second");
        app.step("type editControlReNewPassword second");
        app.step("tap buttonSaveNewPassword");
        // With "second" in both fields, only the new-password field gets an error and the confirm
        // field stays clear.
        assertTrue("too weak", password.getError() != null && confirm.getError() == null);
        app.step("type editControlNewPassword second22");
        app.step("type editControlReNewPassword second23");
        app.step("tap buttonSaveNewPassword");
        // Two different values that each pass the first check leave the error on the confirm field
        // only.
        assertTrue("fields differ", password.getError() == null && confirm.getError() != null);
        app.step("type editControlReNewPassword second22");
        app.step("tap buttonSaveNewPassword");
        app.step("print");
        // Success is read from the printed screen, which echoes the saved password.
        assertTrue(app.output(), app.output().contains("Your new password: second22"));
        app.step("tap OK");
        login.switchAccount();
        app.settle();
        app.step("print");
        assertTrue(app.output(), app.output().contains("switchAccountRow_nick: Carol"));
        LoginManager manager = GameController.getInstance().getMainModule();
        // This reference is kept so the check below can show that the row click replaces the
        // Account object rather than changing it in place.
        Account before = manager.getCurrentAccount();
        // the row takes the click (a tap at the nick's centre lands on the lobby's open side menu)
        ((View) app.top().findViewById(ViewIds2.switchAccountRow_nick).getParent().getParent()).performClick();
        app.settle();
        assertNotSame(before, manager.getCurrentAccount());
        // The new account must carry the password saved above, not the "first1" used to log in.
        assertEquals("second22", manager.getCurrentAccount().getPassword());
    }
}
