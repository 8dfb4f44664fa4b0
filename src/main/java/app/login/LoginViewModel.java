/*
 * Drives the login screen by turning user actions into LoginEvent objects posted on one
 * MutableLiveData, while reading and changing a shared LoginData instance. setLoginData must run
 * before any method that reads mLoginData, because that field starts null. Several methods post
 * events back to back with setValue. Active observers receive each event in order, but an inactive
 * observer sees only the last value, so the order of the calls matters. setValue also has to be
 * called on the main thread.
 */
package app.login;

import kotlin.text.StringsKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LoginViewModel extends ViewModel {
    /**
     * Each setValue replaces the previous event, so this holds only the most recent LoginEvent.
     */
    private final MutableLiveData<LoginEvent> state;
    /**
     * Null until setLoginData runs. The object is shared, not copied, so changes made here show up
     * wherever the same LoginData is held.
     */
    private LoginData mLoginData;

    public LoginViewModel() {
        state = new MutableLiveData<>();

    }

    public void setLoginData(LoginData data) {
        // Rejects null, so after the first successful call mLoginData stays non-null.
        Intrinsics.checkNotNullParameter(data, "loginData");
        mLoginData = data;
    }

    public LiveData<LoginEvent> getStateLiveData() {
        return state;
    }

    private void postNickChanged(String newNick) {
        state.setValue(new LoginEvent.NickSelected(newNick));
    }

    private void postRememberedCredentials(boolean nickRemembered, String rememberedPassword) {
        state.setValue(new LoginEvent.PasswordPrefilled(nickRemembered, rememberedPassword));
    }

    /**
     * Does nothing when the nick has no map entry. The flag in the event comes from StringsKt.isBlank applied
     * to the saved password.
     */
    public void onNickSelected(String newNick) {
        Intrinsics.checkNotNullParameter(newNick, "nick");
        // For example, with map {"bob" -> "h1"}, selecting "bob" posts PasswordPrefilled(true,
        // "h1"), and with {"bob" -> ""} it posts PasswordPrefilled(false, "").
        final String password = mLoginData.getNicksMap().get(newNick);

        if (password != null) {
            postRememberedCredentials(!StringsKt.isBlank(password), password);

        }
    }

    public void removeNick(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        LoginData loginData = mLoginData;
        // ArrayList.remove drops only the first matching entry and does nothing when the nick is
        // absent. nicksMap is left untouched, and all four events below are posted either way.
        loginData.getAllNicks().remove(nick);

        // Clearing the selected nick and the prefilled password comes before the list update.
        // Observers see the fields emptied, then receive NicksUpdated with the same, already
        // shortened list instance, followed by NickRemoved.
        postNickChanged("");
        postRememberedCredentials(false, "");

        state.setValue(new LoginEvent.NicksUpdated(loginData.getAllNicks()));
        state.setValue(new LoginEvent.NickRemoved(nick));
    }

    public void resetLoginState() {
        // Loading(false) is posted before ResetState, so an active observer sees the loading
        // indicator cleared first.
        state.setValue(new LoginEvent.Loading(false));
        state.setValue(LoginEvent.ResetState.INSTANCE);
    }

    /**
     * When StringsKt.isBlank gives false for hashedPassword, the hashed value replaces the typed password and
     * the loading flag in LoginData is set.
     */
    public void submitLogin(String nick, String password, String hashedPassword) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(hashedPassword, "hashedPassword");

        // For example, hashedPassword "  " is blank, so the typed password is kept and the loading
        // flag in LoginData stays as it was; hashedPassword "h" replaces the typed password and
        // sets the flag.
        String passwordToUse = password;

        if (!StringsKt.isBlank(hashedPassword)) {
            mLoginData.setLoading(true);
            passwordToUse = hashedPassword;
        }

        mLoginData.setRememberedNick(nick);
        mLoginData.setRememberedPassword(passwordToUse);

        // The Loading event always carries false here, whatever flag was just set in LoginData.
        // LoginDataUpdated carries the same mutable instance, and LoginSubmitted comes last with
        // the chosen password.
        state.setValue(new LoginEvent.Loading(false));
        state.setValue(new LoginEvent.LoginDataUpdated(mLoginData));
        state.setValue(new LoginEvent.LoginSubmitted(nick, passwordToUse));
    }

    public void checkNickRemembered(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        // Posts PasswordPrefilled with true when the map contains the nick as a key and false
        // otherwise, always with an empty password.
        final boolean ignoreNickChangedEvent = mLoginData.getNicksMap().containsKey(nick);
        postRememberedCredentials(ignoreNickChangedEvent, "");
    }

    public void setRememberNick(boolean rememberNick) {
        mLoginData.setNickRemembered(rememberNick);
    }

    public void loadInitialState() {
        // Publishes the nick list and both remember flags first. Then, only when the nick is
        // remembered, it posts the remembered nick followed by a password prefill.
        state.setValue(new LoginEvent.NicksUpdated(mLoginData.getAllNicks()));
        state.setValue(new LoginEvent.RememberFlagsChanged(mLoginData.isNickRemembered(), mLoginData.isPasswordRemembered()));

        if (mLoginData.isNickRemembered()) {
            postNickChanged(mLoginData.getRememberedNick());
            // For example, rememberedNick "bob" with map {"bob" -> "h1"} posts
            // PasswordPrefilled(true, "h1"); an unknown nick or a null map value posts
            // PasswordPrefilled(false, "").
            if (mLoginData.isRememberedNickKnown()) {
                String savedPassword = mLoginData.getNicksMap().get(mLoginData.getRememberedNick());
                if (savedPassword != null) {
                    postRememberedCredentials(!StringsKt.isBlank(savedPassword), savedPassword);
                } else {
                    postRememberedCredentials(false, "");
                }
            } else {
                postRememberedCredentials(false, "");
            }
        }
    }


    public void setRememberPassword(boolean rememberPassword) {
        mLoginData.setPasswordRemembered(rememberPassword);
    }

    public void showLoading() {
        state.setValue(new LoginEvent.Loading(true));
    }

    /**
     * The private constructor lets only classes declared inside LoginViewModel extend LoginEvent,
     * so observers can branch over this fixed set of subclasses.
     */
    public static abstract class LoginEvent {
        private LoginEvent() {
        }

        public static final class NickSelected extends LoginEvent {

            private final String nick;

            public NickSelected(String nick) {
                super();
                Intrinsics.checkNotNullParameter(nick, "nick");
                this.nick = nick;
            }

            public final String getNick() {
                return nick;
            }
        }

        public static final class PasswordPrefilled extends LoginEvent {
            private final boolean nickRemembered;

            private final String password;

            public PasswordPrefilled(boolean nickRemembered, String rememberedPassword) {
                super();
                Intrinsics.checkNotNullParameter(rememberedPassword, "rememberedPassword");
                this.nickRemembered = nickRemembered;
                this.password = rememberedPassword;
            }

            public final boolean isNickRemembered() {
                return nickRemembered;
            }

            public final String getPassword() {
                return password;
            }
        }

        public static final class Loading extends LoginEvent {
            private final boolean loading;

            public Loading(boolean loading) {
                super();
                this.loading = loading;
            }

            public final boolean isLoading() {
                return loading;
            }
        }


        public static final class LoginSubmitted extends LoginEvent {

            private final String nick;

            private final String password;

            public LoginSubmitted(String nick, String password) {
                super();
                Intrinsics.checkNotNullParameter(nick, "nick");
                Intrinsics.checkNotNullParameter(password, "password");
                this.nick = nick;
                this.password = password;
            }

            public final String getNick() {
                return nick;
            }

            public final String getPassword() {
                return password;
            }
        }

        public static final class NicksUpdated extends LoginEvent {

            private final ArrayList<String> nicks;

            public NicksUpdated(ArrayList<String> allNicks) {
                super();
                Intrinsics.checkNotNullParameter(allNicks, "allNicks");
                // Stores the list reference as given. removeNick passes the list it just edited,
                // so later edits to that list also show through getNicks.
                this.nicks = allNicks;
            }

            public final ArrayList<String> getNicks() {
                return nicks;
            }
        }

        public static final class LoginDataUpdated extends LoginEvent {

            private final LoginData loginData;

            public LoginDataUpdated(LoginData loginData) {
                super();
                Intrinsics.checkNotNullParameter(loginData, "loginData");
                this.loginData = loginData;
            }

            public final LoginData getLoginData() {
                return loginData;
            }
        }

        public static final class NickRemoved extends LoginEvent {

            private final String nick;

            public NickRemoved(String removedNick) {
                super();
                Intrinsics.checkNotNullParameter(removedNick, "nick");
                this.nick = removedNick;
            }

            public final String getNick() {
                return nick;
            }
        }

        public static final class RememberFlagsChanged extends LoginEvent {
            private final boolean nickRemembered;
            private final boolean passwordRemembered;

            public RememberFlagsChanged(boolean nickRemembered, boolean passwordRemembered) {
                super();
                this.nickRemembered = nickRemembered;
                this.passwordRemembered = passwordRemembered;
            }

            public final boolean isNickRemembered() {
                return nickRemembered;
            }

            public final boolean isPasswordRemembered() {
                return passwordRemembered;
            }
        }

        public static final class ResetState extends LoginEvent {
            /**
             * ResetState has no fields, so one shared INSTANCE serves every post, and observers
             * can test for it by identity.
             */
            public static final ResetState INSTANCE = new ResetState();

            private ResetState() {
                super();
            }
        }
    }
}
