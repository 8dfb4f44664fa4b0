/*
 * Support contact form screen. createContentView wires focus and click listeners plus two text
 * watchers and prefills the email. Leaving a field validates that field alone, and the send button
 * runs submitForm, which checks all three fields and either marks errors or calls sendRequest.
 * sendRequest disables the send button and passes a feedback request to the message client with
 * this fragment as its RequestListener. onComplete or onProgress then re-enables the button and
 * either shows a confirmation dialog or reports an error. onDestroyView detaches every listener
 * and watcher that createContentView attached.
 */
package app.stats;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextArea;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.dialog.DefaultDialog;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.main.R;
import app.network.HttpRequest;
import app.network.RequestListener;
import app.text.AppUtils;
import app.text.InputValidator;
import app.text.Log2;
import app.text.LocaleCountry;
import app.errors.ErrorHandlerImpl;
import app.ui.ChatUserState;

import app.analytics.Analytics;

import java.util.Locale;
import java.util.Objects;

public class SupportContactFragment extends NavigationFragment implements View.OnClickListener, View.OnFocusChangeListener, RequestListener {

    /**
     * The title must be 5 to 30 characters inclusive. The message must be longer than 2
     * characters, so at least 3.
     */
    private static final int TITLE_MIN_LENGTH = 5;
    private static final int TITLE_MAX_LENGTH = 30;
    private static final int MESSAGE_MIN_LENGTH = 2;

    private ChatUserState userInfo;
    private TextWatcher titleWatcher;
    private TextWatcher emailWatcher;

    /**
     * Country code read once when the fragment is created, then sent in the request metadata.
     */
    private int languageId = LocaleCountry.INSTANCE.getCountryCode();

    private EditControl emailField;
    private EditControl titleField;
    private TextArea messageField;
    private ButtonControl sendButton;
    private ButtonControl cancelButton;

    public SupportContactFragment() {
    }

    private void sendRequest(String email, String title, String message) {
        // The button stays disabled until onComplete or onProgress turns it back on.
        sendButton.setDisable(true);
        String userName = gameManager.getLocalPlayer().getDisplayName();
        // If building the JSON fails, the request is still sent with an empty metadata string.
        String requestData = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_version", GameApplication.getBugReportUrl());
            object.put("system", GameApplication.getUserKey());
            object.put("device", GameApplication.getAppKey());
            object.put("app_name", getString(R.string.app_name));
            object.put("language", languageId);
            object.put("locale", Locale.getDefault().getLanguage());

            requestData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.FeedbackRequest request = new HttpRequest.FeedbackRequest(userName, email, title, message, requestData, this);
        // Replies come back through this fragment's RequestListener methods onComplete and
        // onProgress.
        GameController.getInstance().getMessageClient().onResult(request);
    }

    public static SupportContactFragment newInstance() {
        return new SupportContactFragment();
    }

    private void submitForm() {
        String email = emailField.getText().toString();
        String title = titleField.getText().toString();
        String message = messageField.getText().toString();

        // Here, hasBlockedChars must return true for the title to pass. For example, a 4-character
        // title or a 2-character message makes the form invalid.
        boolean isInvalidForm = !InputValidator.isValidEmail(email)
                || !InputValidator.hasBlockedChars(title)
                || !(TITLE_MIN_LENGTH <= title.length()
                && title.length() <= TITLE_MAX_LENGTH)
                || !(message.length() > MESSAGE_MIN_LENGTH);

        if (isInvalidForm) {
            if (!InputValidator.isValidEmail(email))
                emailField.setInvalid(AppUtils.localize("sv_incorrect_email"));
            else emailField.clearError();

            // Length is checked before characters, so a short title with bad characters shows only
            // the length error.
            if (title.length() < TITLE_MIN_LENGTH
                    || TITLE_MAX_LENGTH < title.length())
                titleField.setInvalid(AppUtils.localizeFormat("sv_min_max_signs", TITLE_MIN_LENGTH, TITLE_MAX_LENGTH));
            else if (!InputValidator.hasBlockedChars(title))
                titleField.setInvalid(AppUtils.localize("sv_incorrect_contact_title"));
            else titleField.clearError();

            // The message field gets no error text. Which state call it receives depends only on
            // whether the message is long enough.
            if (message.length() <= MESSAGE_MIN_LENGTH) messageField.clearInvalid();
            else messageField.setFocusedState();
        } else {
            sendRequest(email, title, message);
            // The event is logged as soon as the request is handed off, before any reply arrives.
            Analytics.logEvent("menu_help_support_form_send");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listeners and watchers stops the views from calling into this fragment
        // after its view is gone.
        emailField.setOnFocusChangeListener(null);
        titleField.setOnFocusChangeListener(null);
        messageField.setOnFocusChangeListener(null);
        sendButton.setOnClickListener(null);
        cancelButton.setOnClickListener(null);
        emailField.removeTextChangedListener(emailWatcher);
        titleField.removeTextChangedListener(titleWatcher);
    }

    @Override
    public View createContentView(LayoutInflater inflater, View fragmentView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, null, false);
        fragmentView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));

        emailField = view.findViewById(R.id.e_support_email);
        emailField.setOnFocusChangeListener(this);
        // Input caps are 254 for email, 30 for title and 1000 for message. The title cap equals
        // TITLE_MAX_LENGTH, so typing cannot pass the upper bound.
        emailField.setMaxLenght(254);

        titleField = view.findViewById(R.id.e_support_title);
        titleField.setOnFocusChangeListener(this);
        titleField.setMaxLenght(30);

        messageField = view.findViewById(R.id.e_support_message);
        messageField.setOnFocusChangeListener(this);
        messageField.setMaxLenght(1000);

        sendButton = view.findViewById(R.id.b_support_send);
        sendButton.setOnClickListener(this);

        cancelButton = view.findViewById(R.id.b_support_cancel);
        cancelButton.setOnClickListener(this);

        userInfo = gameManager.getLocalPlayer();

        TextControl userNickName = view.findViewById(R.id.tc_support_user_nick);
        userNickName.setText(userInfo.getDisplayName());
        userNickName.setTextColor(userInfo.getVipLevelIndex());

        // The email field is prefilled from the player's getNickName() value when that value is
        // not empty.
        if (!userInfo.getNickName().isEmpty()) {
            String email = userInfo.getNickName();
            emailField.setText(email);
        }

        // Both watchers clear a field's error as soon as its text changes. The message field has
        // no watcher, so its state changes only on blur or submit.
        titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleField.resetError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };


        emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailField.resetError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        emailField.addTextChangedListener(emailWatcher);
        titleField.addTextChangedListener(titleWatcher);

        return view;
    }

    /**
     * The email is kept, the title and message are emptied, and the side menu is asked to switch
     * back. Both the cancel button and the confirmation dialog use this.
     */
    public void clearForm() {
        titleField.setText("");
        messageField.setText("");
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK);
    }

    @Override
    protected void onViewInflated(View view) {
        TextControl contactTitle = view.findViewById(R.id.tc_player_support_contact_title);
        contactTitle.setText(AppUtils.localizeUpperCase("support_contact"));
    }

    @Override
    public void onComplete(HttpRequest request) {
        sendButton.setDisable(false);
        // requireNonNull throws if the field returns null text rather than empty text.
        String email = Objects.requireNonNull(emailField.getText()).toString();
        // Only the dialog's primary button clears the form, and the secondary button leaves it as
        // it is.
        dialogManager2.showSupportContact(requireActivity(), email, new DefaultDialog.DefaultDialogListener() {
            @Override
            public void onPrimaryClicked() {
                Log2.warn("onResponse => %s", request.getUrl());
                clearForm();
            }

            @Override
            public void onSecondaryClicked() {
            }
        });
    }

    @Override
    public void onProgress(HttpRequest request, int errorCode) {
        // Failure path: the button is re-enabled and the error is reported with text such as
        // "errorCode:500", but the form keeps its contents.
        sendButton.setDisable(false);
        Log2.error("onResponseError => %s %s", request.getUrl(), errorCode);
        ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.SUPPORT_CONTACT_REQUEST_ERROR, String.format("errorCode:%s", errorCode));
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action.
        if (v.getId() == R.id.b_support_send) {
            submitForm();
        } else if (v.getId() == R.id.b_support_cancel) {
            clearForm();
        }
    }

    @Override
    public void onFocusChange(View view, boolean async) {
        // The second argument is the has-focus flag, so validation runs only when a field loses
        // focus. An empty field has its error reset rather than marked invalid.
        if (!async) {
            if (view == emailField) {
                String s = emailField.getText().toString();
                if (s.isEmpty()) {
                    emailField.resetError();
                } else if (!InputValidator.isValidEmail(s)) {
                    emailField.setInvalid(AppUtils.localize("sv_incorrect_email"));
                } else emailField.clearError();
            } else if (view == titleField) {
                String s = titleField.getText().toString();
                if (s.isEmpty()) {
                    titleField.resetError();
                } else if (s.length() < TITLE_MIN_LENGTH
                        || TITLE_MAX_LENGTH < s.length()) {
                    // Same order as submitForm: length is checked first, then characters.
                    titleField.setInvalid(AppUtils.localizeFormat("sv_min_max_signs", TITLE_MIN_LENGTH, TITLE_MAX_LENGTH));
                } else if (!InputValidator.hasBlockedChars(s)) {
                    titleField.setInvalid(AppUtils.localize("sv_incorrect_contact_title"));
                } else titleField.clearError();
            } else if (view == messageField) {
                String s = messageField.getText().toString();
                // For the message field, empty text gives the normal state, 1 or 2 characters call
                // clearInvalid, and longer text gives the focused state.
                if (s.isEmpty()) {
                    messageField.setNormalState();
                } else if (s.length() <= MESSAGE_MIN_LENGTH) messageField.clearInvalid();
                else messageField.setFocusedState();
            }
        }
    }
}
