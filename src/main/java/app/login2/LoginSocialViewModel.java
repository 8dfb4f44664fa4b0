/*
 * Screen logic for login and account creation that reports every outcome through one LiveData
 * stream of LoginEvent subclasses. login posts a success event and then a login request.
 * createAccount posts either validation failures or a create request, and checkPartnerCode reports
 * a partner-code validation result. Because setValue is used, these methods must run on the main
 * thread, and observers that are not active receive only the latest value.
 */
package app.login2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.text.InputValidator;
import app.text.Log2;

import app.lobby.CommentValidity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.login.LoginData;

public final class LoginSocialViewModel extends ViewModel {
	private final MutableLiveData<LoginEvent> events = new MutableLiveData<LoginEvent>();

	public final LiveData<LoginEvent> getEvents() {
		return this.events;
	}

	/**
	 * Does nothing when either string is empty. Otherwise LoginSucceeded is set before
	 * LoginRequest, so an active observer sees both in that order, while an inactive one sees only
	 * the request.
	 */
	public final void login(String nick, String password) {
		Intrinsics.checkNotNullParameter(nick, "nick");
		Intrinsics.checkNotNullParameter(password, "password");
		if (nick.length() > 0 && password.length() > 0) {
			LoginData loginData = new LoginData(true, true, nick, password, null, null, 48, null);
			this.events.setValue(new LoginEvent.LoginSucceeded(loginData));
			this.events.setValue(new LoginEvent.LoginRequest(nick, password));
			Log2.verbose("login->bind[%s]", nick);
		}
	}

	public final void createAccount(String nick, String partnerCode) {
		Intrinsics.checkNotNullParameter(nick, "nick");
		Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
		CommentValidity nickValidation = InputValidator.instance.validatePassword(nick);
		CommentValidity partnerCodeValidation = InputValidator.instance.validateRoomName(partnerCode);
		// A nick failure or an INVALID partner-code result posts both events, each carrying its
		// own result, so the screen can update both fields. Any partner-code result other than
		// INVALID is accepted.
		if (!nickValidation.isValid() || CommentValidity.INVALID == partnerCodeValidation) {
			this.events.setValue(new LoginEvent.NickInvalid(nickValidation));
			this.events.setValue(new LoginEvent.PartnerCodeInvalid(partnerCodeValidation));
			return;
		}
		MutableLiveData<LoginEvent> events = this.events;
		// Upper-cases the partner code with the default locale before the request is sent; the
		// nick is passed unchanged.
		String upperPartnerCode = partnerCode.toUpperCase();
		Intrinsics.checkNotNullExpressionValue(upperPartnerCode, "this as java.lang.String).toUpperCase()");
		events.setValue(new LoginEvent.CreateAccountRequest(nick, upperPartnerCode));
		Log2.verbose("login->create[%s]", nick);
	}

	/**
	 * Posts a PartnerCodeInvalid event for every result, valid ones included, so observers must
	 * inspect the result it carries.
	 */
	public final void checkPartnerCode(String partnerCode) {
		Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
		CommentValidity partnerCodeValidation = InputValidator.instance.validateRoomName(partnerCode);
		this.events.setValue(new LoginEvent.PartnerCodeInvalid(partnerCodeValidation));
	}

	/**
	 * Base type for the events. Each subclass carries the data one outcome needs and rejects null
	 * fields at construction.
	 */
	abstract public static class LoginEvent {
		private LoginEvent() {
		}

		public static final class LoginRequest extends LoginEvent {
			private final String nick;

			private final String password;

			public final String getNick() {
				return this.nick;
			}

			public final String getPassword() {
				return this.password;
			}

			public LoginRequest(String nick, String password) {
				super(null);
				Intrinsics.checkNotNullParameter(nick, "nick");
				Intrinsics.checkNotNullParameter(password, "password");
				this.nick = nick;
				this.password = password;
			}
		}

		public static final class LoginSucceeded extends LoginEvent {
			private final LoginData loginData;

			public final LoginData getLoginData() {
				return this.loginData;
			}

			public LoginSucceeded(LoginData loginData) {
				super(null);
				Intrinsics.checkNotNullParameter(loginData, "loginData");
				this.loginData = loginData;
			}
		}

		public static final class NickInvalid extends LoginEvent {
			private final CommentValidity nickValidation;

			public final CommentValidity getNickValidation() {
				return this.nickValidation;
			}

			public NickInvalid(CommentValidity nickValidation) {
				super(null);
				Intrinsics.checkNotNullParameter(nickValidation, "nickValidation");
				this.nickValidation = nickValidation;
			}
		}

		public static final class CreateAccountRequest extends LoginEvent {
			private final String nick;

			private final String partnerCode;

			public final String getNick() {
				return this.nick;
			}

			public final String getPartnerCode() {
				return this.partnerCode;
			}

			public CreateAccountRequest(String nick, String partnerCode) {
				super(null);
				Intrinsics.checkNotNullParameter(nick, "nick");
				Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
				this.nick = nick;
				this.partnerCode = partnerCode;
			}
		}

		public static final class PartnerCodeInvalid extends LoginEvent {
			private final CommentValidity partnerCodeValidation;

			public final CommentValidity getPartnerCodeValidation() {
				return this.partnerCodeValidation;
			}

			public PartnerCodeInvalid(CommentValidity partnerCode) {
				super(null);
				Intrinsics.checkNotNullParameter(partnerCode, "partnerCode");
				this.partnerCodeValidation = partnerCode;
			}
		}

		/**
		 * Used by the nested events with a null argument; the marker is ignored.
		 */
		public LoginEvent(DefaultConstructorMarker marker) {
			this();
		}
	}
}
