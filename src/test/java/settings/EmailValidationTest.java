package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.GameController;
import app.network.MessageDispatcher;
import app.text.AppUtils;
import app.text.AssetUtils;

/** The settings' email change: a malformed address is refused with the app's own message. */
@RunWith(RobolectricTestRunner.class)
public class EmailValidationTest {
    @Test
    public void aMalformedEmailGetsTheIncorrectEmailMessage() {
        AssetUtils.copyAssetDirectory("strings"); // the strings tables, as the splash screen prepares them
        AppUtils.initializeManagers();
        GameSettingsViewModel settings =
                new GameSettingsViewModel(MessageDispatcher.getInstance(), GameController.getInstance().getClock());
        settings.validateEmail("ann@mail", "ann@mail");
        GameSettingsViewModel.SettingsState.EmailValidity state =
                (GameSettingsViewModel.SettingsState.EmailValidity) settings.getStateLiveData().getValue();
        assertFalse(state.getNewEmailValid().isValid());
        assertEquals("Incorrect email address", state.getEmailMessage());
    }
}
