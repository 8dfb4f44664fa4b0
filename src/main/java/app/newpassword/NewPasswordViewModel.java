/*
 * Validates a new password and its repeat, and publishes the outcome as PasswordState values
 * through LiveData. Error messages from elsewhere arrive through NicknameRequest. Observers read
 * getState, which exposes the mutable holder only as read-only LiveData. On success two states are
 * emitted back to back: PasswordChanged with the password, then Done.
 */
package app.newpassword;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.lobby.CommentValidity;
import app.text.InputValidator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewPasswordViewModel extends ViewModel {

	/**
	 * Holds no value until the first setValue, so observers receive nothing before changePassword
	 * or NicknameRequest runs.
	 */
	private final MutableLiveData<PasswordState> state = new MutableLiveData<>();

	public final LiveData<PasswordState> getState() {
		return this.state;
	}

	public static abstract class PasswordState {
		private PasswordState() {
		}

		public static final class PasswordChanged extends PasswordState {
			private final String password;

			public PasswordChanged(String newPassword) {
				super(null);
				Intrinsics.checkNotNullParameter(newPassword, "newPassword");
				this.password = newPassword;
			}

			public final String getPassword() {
				return this.password;
			}
		}

		public static final class Done extends PasswordState {
			/**
			 * Done carries no data, so this one shared instance serves every emission.
			 */
			public static final Done instance = new Done();

			private Done() {
				super(null);
			}
		}

		public static final class ErrorState extends PasswordState {
			private final String message;

			public ErrorState(String message) {
				super(null);
				this.message = message;
			}

			public final String getMessage() {
				return this.message;
			}
		}

		public static final class ValidationFailed extends PasswordState {
			private final CommentValidity newPasswordValidation;
			private final CommentValidity reNewPasswordValidation;

			public ValidationFailed(CommentValidity newPasswordValidation, CommentValidity reNewPasswordValidation) {
				super(null);
				Intrinsics.checkNotNullParameter(newPasswordValidation, "newPasswordValidation");
				Intrinsics.checkNotNullParameter(reNewPasswordValidation, "reNewPasswordValidation");
				this.newPasswordValidation = newPasswordValidation;
				this.reNewPasswordValidation = reNewPasswordValidation;
			}

			public final CommentValidity getNewPasswordValidation() {
				return this.newPasswordValidation;
			}

			public final CommentValidity getReNewPasswordValidation() {
				return this.reNewPasswordValidation;
			}
		}

		/**
		 * Subclasses call super(null), which selects this marker constructor, and it delegates to
		 * the private one.
		 */
		public /* synthetic */ PasswordState(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}

	public final void changePassword(String newPassword, String reNewPassword) {
		Intrinsics.checkNotNullParameter(newPassword, "newPassword");
		Intrinsics.checkNotNullParameter(reNewPassword, "reNewPassword");
		InputValidator inputValidator = InputValidator.instance;
		CommentValidity passwordValidation = inputValidator.validateDisplayName(newPassword);
		CommentValidity reNewPasswordValidation = inputValidator.validateOptionalMatch(newPassword, reNewPassword);
		// Both results are computed before the check, so a failure reports both fields at once.
		// For example, when only the repeat fails, ValidationFailed carries a valid first result
		// and an invalid second one.
		if (passwordValidation.isValid() && reNewPasswordValidation.isValid()) {
			// setValue must run on the main thread. Active observers receive PasswordChanged and
			// then Done synchronously, while an observer that is inactive at that moment later
			// sees only Done, the latest value.
			this.state.setValue(new PasswordState.PasswordChanged(newPassword));
			this.state.setValue(PasswordState.Done.instance);
		} else {
			this.state.setValue(new PasswordState.ValidationFailed(passwordValidation, reNewPasswordValidation));
		}
	}

	public final void NicknameRequest(String message) {
		// A null message is ignored and the current state stays as it was.
		if (message != null) {
			this.state.setValue(new PasswordState.ErrorState(message));
		}
	}
}
