/*
 * Drives a bank transfer form. It binds the form's controls from a root view, checks the recipient
 * nick, the amount and the comment as the user moves between fields, and hands a finished transfer
 * to a listener as a Bundle. Callers construct it, call bindViews, feed it limits, cash and the
 * current user through setTransferData, and report server results through onTargetUidChanged and
 * onTransferError. Handlers share state through fields: the bound views, the selected target uid,
 * the transfer limits and the user. Methods that touch controls skip their UI work while the views
 * are unbound, and after unbindViews the instance cannot be bound again.
 */
package app.bank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.AutocompleteControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.SwitchControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.AmountEditText;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.ColorPalette;
import app.text.AppUtils;
import app.text.InputValidator;

import app.main.GameController;
import app.main.DrawableIds;
import app.main.ResourceIds;
import app.main.ViewIds2;

import app.ui.ChatUserState;
import app.ui.Formatter;
import app.ui.Player2;
import app.ui.NickListAdapter;

import app.settings.AccountDatabase;

import java.util.ArrayList;
import java.util.Collection;

import app.lobby.AppTypes;
import app.lobby.TransferCommentError;

import app.text2.EditControlExtensionsKt;
import app.text2.StringExtensionsKt;
import app.text2.ViewUtilsKt;

import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.settings.SettingsDatabase;

/**
 * Registers itself as the listener of the interactive controls, so the handlers compare the
 * event's source with the bound controls before acting.
 */
public final class BankTransferController implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        View.OnFocusChangeListener,
        View.OnTouchListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener {

    private final Context context;
    /**
     * Nulled by unbindViews; bindViews does nothing once it is null.
     */
    private View rootView;

    /**
     * Null until bindViews finishes and null again after unbindViews. Methods copy it into a local
     * once, so a single call works on one consistent set of controls.
     */
    private BankTransferViews views;

    /**
     * Upper bound used by validateAmount; set only through setTransferData.
     */
    private long availableCash;
    /**
     * Starts true in the constructor and then follows the VIP check in setFormEnabled; it decides
     * whether the button and the inputs are enabled.
     */
    private boolean formEnabled;
    /**
     * 0 means no target is selected, which makes isNickOfTransferTarget fail and so blocks
     * confirmTransfer.
     */
    private long targetUid;

    /**
     * Receives form events; cleared by unbindViews so that no callback follows an unbind.
     */
    private BankTransferListener listener;

    /**
     * Supplies the sender's own nick, the VIP gate and the key for the nick suggestion store; null
     * until setTransferData.
     */
    private ChatUserState user;

    /**
     * While this is null, validateAmount accepts any non-empty amount.
     */
    private BankManager.TransfersInfo transferInfo;

    /**
     * Rebuilt by updateNickSuggestions; it may still be null when bindViews attaches it.
     */
    private NickListAdapter nickAdapter;

    /**
     * Only stores references and sets the scroll view background; the controls are not looked up
     * until bindViews.
     */
    public BankTransferController(Context context, View rootView, BankTransferListener listener) {
        super();
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
        this.formEnabled = true;

        // A null root view is tolerated here and leaves the background unset.
        ScrollView scrollView = this.rootView != null ? this.rootView.findViewById(ViewIds2.scrollView_bankTransfer) : null;
        if (scrollView != null) {
            scrollView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        }
    }

    /**
     * Callbacks that let the owner react to binding, to the remember switch, to a nick that passed
     * the local checks, and to a transfer that is ready to send.
     */
    public interface BankTransferListener {
        void onViewsBound();

        void onNickCheckChanged(boolean checked);

        /**
         * The bundle holds the keys userNick, uid, cash, comment and remember, filled in
         * confirmTransfer.
         */
        void onTransferConfirmed(Bundle transferData);

        /**
         * validateNick calls this with a well-formed nick that is not the user's own;
         * confirmTransfer also calls it with a well-formed nick that does not match the selected
         * target.
         */
        void onNickValidated(String nick);
    }

    /**
     * Plain holder for the controls found in bindViews, so the rest of the class reaches them
     * through one reference that can be nulled on unbind.
     */
    private static final class BankTransferViews {

        private final AmountTextView availableCashView;
        private final AmountTextView dailyVipLimitView;
        private final AmountTextView remainTodayView;
        private final AutocompleteControl nickEditControl;
        private final AmountEditText amountEditText;
        private final EditControl commentEditControl;
        private final ButtonControl transferButton;
        private final Group limitsGroup;
        private final SwitchControl nickCheckSwitch;

        private final TextControl amountControl;
        private final TextControl commentControl;
        private final TextControl commentOptionControl;
        private final TextControl nickControl;
        private final TextControl nickCheckBoxControl;
        private final TextControl higherVipInfoControl;

        public BankTransferViews(
                AmountTextView availableCashView,
                AmountTextView dailyVipLimitView,
                AmountTextView remainTodayView,
                TextControl higherVipInfoControl,
                TextControl nickControl,
                TextControl nickCheckBoxControl,
                SwitchControl nickCheckSwitch,
                AutocompleteControl nickEditControl,
                TextControl amountControl,
                AmountEditText amountEditText,
                TextControl commentControl,
                TextControl commentOptionControl,
                EditControl commentEditControl,
                ButtonControl transferButton,
                Group limitsGroup
        ) {
            super();
            this.availableCashView = availableCashView;
            this.dailyVipLimitView = dailyVipLimitView;
            this.remainTodayView = remainTodayView;
            this.higherVipInfoControl = higherVipInfoControl;
            this.nickControl = nickControl;
            this.nickCheckBoxControl = nickCheckBoxControl;
            this.nickCheckSwitch = nickCheckSwitch;
            this.nickEditControl = nickEditControl;
            this.amountControl = amountControl;
            this.amountEditText = amountEditText;
            this.commentControl = commentControl;
            this.commentOptionControl = commentOptionControl;
            this.commentEditControl = commentEditControl;
            this.transferButton = transferButton;
            this.limitsGroup = limitsGroup;
        }

        public final AmountEditText getAmountEditText() {
            return amountEditText;
        }
        public final AmountTextView getAvailableCashView() {
            return availableCashView;
        }

        public final AmountTextView getDailyVipLimitView() {
            return dailyVipLimitView;
        }

        public final AmountTextView getRemainTodayView() {
            return remainTodayView;
        }

        public final AutocompleteControl getNickEditControl() {
            return nickEditControl;
        }

        public final ButtonControl getTransferButton() {
            return transferButton;
        }

        public final EditControl getCommentEditControl() {
            return commentEditControl;
        }

        public final Group getLimitsGroup() {
            return limitsGroup;
        }

        public final SwitchControl getNickCheckSwitch() {
            return nickCheckSwitch;
        }

        public final TextControl getAmountControl() {
            return amountControl;
        }

        public final TextControl getCommentControl() {
            return commentControl;
        }

        public final TextControl getCommentOptionControl() {
            return commentOptionControl;
        }

        public final TextControl getNickControl() {
            return nickControl;
        }

        public final TextControl getNickCheckBoxControl() {
            return nickCheckBoxControl;
        }

        public final TextControl getHigherVipInfoControl() {
            return higherVipInfoControl;
        }

    }

    /**
     * Runs when the nick field loses focus and after fillNick. An empty field just returns to the
     * normal state. A nick equal to the user's own display name is rejected, matching case
     * exactly, unlike the case-insensitive check in isNickOfTransferTarget. A well-formed nick
     * goes to the listener without changing the field's state, and anything else gets the format
     * error.
     */
    private void validateNick() {
        BankTransferViews views = this.views;
        if (views != null) {
            String nick = views.getNickEditControl().getText().toString();

            if (nick.length() == 0) {
                views.getNickEditControl().setNormalState();
                return;
            }
            // areEqual tolerates a null user, in which case no nick counts as the user's own.
            if (Intrinsics.areEqual(this.user != null ? this.user.getDisplayName() : null, nick)) {
                views.getNickEditControl().setInvalid(AppUtils.localize("sv_nick_transfer_yourself"));
            } else if (InputValidator.instance.isValidNick(nick)) {
                BankTransferListener listener = this.listener;
                if (listener != null) {
                    listener.onNickValidated(nick);
                }
            } else {
                views.getNickEditControl().setInvalid(AppUtils.localize("nick_errortip"));
            }
        }
    }

    /**
     * Mirrors the registrations made in bindViews, so the controls stop calling back into this
     * instance after an unbind.
     */
    private void clearListeners() {
        BankTransferViews views = this.views;
        if (views != null) {
            AutocompleteControl nickEditControl = views.getNickEditControl();
            nickEditControl.setOnItemClickListener(null);
            nickEditControl.setOnTouchListener(null);
            nickEditControl.setOnEditorActionListener(null);
            nickEditControl.setOnFocusChangeListener(null);

            EditText amountEditText = views.getAmountEditText();
            amountEditText.setOnEditorActionListener(null);
            amountEditText.setOnFocusChangeListener(null);

            EditText commentEditControl = views.getCommentEditControl();
            commentEditControl.setOnEditorActionListener(null);
            commentEditControl.setOnFocusChangeListener(null);

            SwitchControl nickCheckSwitch = views.getNickCheckSwitch();
            nickCheckSwitch.setOnCheckedChangeListener(null);

            ButtonControl transferButton = views.getTransferButton();
            transferButton.setOnClickListener(null);
        }
    }

    /**
     * Builds the suggestion list from the settings store found for the given nick, the user's
     * display name. Each globally remembered nick is first copied into that store, and the adapter
     * shows the store's list. Deleting an entry through the adapter's callback removes it from the
     * shown list, refreshes the adapter and removes it from both stores, so the next rebuild does
     * not merge it back.
     */
    private void setupNickAdapter(String nick) {
        SettingsDatabase userDatabase = GameController.getInstance().find(nick);

        AccountDatabase globalDatabase = GameController.getInstance().getStore();

        // Merge the globally remembered transfer nicks into the user's own list
        Collection collection = globalDatabase.getTransferNicks();
        if (!collection.isEmpty()) {
            Iterable iterable = globalDatabase.getTransferNicks();

            for (String string: (Iterable<String>) iterable) {
                userDatabase.addTransferNick(string);
            }
        }

        ArrayList list = userDatabase.getTransferNicks();

        // The callback reads the nickAdapter field when it runs, so it refreshes whichever adapter
        // is current at that moment.
        nickAdapter = new NickListAdapter(context, list, (i, string) -> {
            list.remove(string);
            ArrayAdapter adapter = nickAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            userDatabase.removeTransferNick(string);
            globalDatabase.deleteTransferNick(string);
        });
    }

    // True when the entered nick matches the selected target player and is not the user's own nick
    private boolean isNickOfTransferTarget() {
        BankTransferViews views = this.views;

        String nick = String.valueOf(
                views != null ? views.getNickEditControl().getText() : null
        );
        long uid = this.targetUid;
        // With no target uid or a blank entry there is nothing to compare, so the check fails.
        if (uid == 0L || StringsKt.isBlank(nick)) {
            return false;
        }

        Player2 player = GameController.getInstance().getClock().getPlayer(this.targetUid);
        ChatUserState user = this.user;
        // A uid that the clock cannot resolve to a player also fails.
        if (user == null || player == null) {
            return false;
        }
        String targetNick = player.getDisplayName();
        // Ignores case: typing "bob" matches a target named "Bob", but if the user's own nick is
        // also "bob", the final comparison returns false.
        if (StringsKt.compareTo(nick, targetNick, true) != 0) {
            return false;
        }

        String ownNick = user.getDisplayName();
        return StringsKt.compareTo(nick, ownNick, true) != 0;
    }

    /**
     * Returns false for an empty field after clearing its error, and returns true when the views
     * or limits are missing. Otherwise the checks run in order and only the first failure is
     * shown. Example with availableCash 1000, incomingTotal 10, outgoingTotal 500 and dailyUsed
     * 300: 1200 fails on cash; 600 fails the range and the message shows 10 and 500; 400 fails the
     * daily check; 200 passes and resets the error.
     */
    private boolean validateAmount() {
        BankTransferViews views = this.views;
        if (views != null) {
            if (String.valueOf(views.getAmountEditText().getText()).length() == 0) {
                views.getAmountEditText().clearError();
                return false;
            }

            String minAmount;
            long cash = views.getAmountEditText().getCash();

            BankManager.TransfersInfo info = this.transferInfo;
            if (info != null) {
                boolean isValid = true;

                if (cash > this.availableCash) {
                    views.getAmountEditText().setInvalid(AppUtils.localize("sv_transfer_not_enough_cash"));

                    isValid = false;
                } else if (info.incomingTotal > cash || cash > info.outgoingTotal) {
                    // Both bounds are formatted as dollars and passed to the localized message in
                    // min, max order.
                    minAmount = Formatter.formatDollars(info.incomingTotal);
                    String maxAmount = Formatter.formatDollars(info.outgoingTotal);

                    views.getAmountEditText().setInvalid(AppUtils.localizeFormat(
                            "transfer_amount_errortip",
                            minAmount,
                            maxAmount
                    ));

                    isValid = false;
                } else if (cash > info.dailyUsed) {
                    views.getAmountEditText().setInvalid(AppUtils.localize("sv_transfer_daily_limit_exceeded"));
                    isValid = false;
                }

                // resetError runs only when every check passed; each failing branch replaces the
                // message instead.
                if (isValid) {
                    views.getAmountEditText().resetError();
                }

                return isValid;
            }
        }
        // Without views or transfer limits there is nothing to reject
        return true;
    }

    // A disabled form is dimmed and shows the higher VIP level hint instead of the limits
    private void setFormEnabled(boolean enabled) {
        int state;
        float alpha;

        this.formEnabled = enabled;
        BankTransferViews views = this.views;
        if (views != null) {
            // Enabled: the VIP hint is hidden, the limits are shown, and every label and input is
            // fully opaque.
            if (enabled) {
                state = View.GONE;
                views.getHigherVipInfoControl().setVisibility(state);
                Group limitsGroup = views.getLimitsGroup();
                state = View.VISIBLE;
                limitsGroup.setVisibility(state);
                // Followed by requestLayout so the next layout pass picks up the group's new
                // visibility.
                limitsGroup.requestLayout();
                views.getNickCheckBoxControl().setAlpha(1.0f);
                views.getNickControl().setAlpha(1.0f);
                views.getNickCheckSwitch().setAlpha(1.0f);
                views.getNickEditControl().setAlpha(1.0f);
                views.getAmountControl().setAlpha(1.0f);
                views.getAmountEditText().setAlpha(1.0f);
                views.getCommentOptionControl().setAlpha(1.0f);
                views.getCommentControl().setAlpha(1.0f);
                views.getCommentEditControl().setAlpha(1.0f);
            } else {

                state = View.VISIBLE;
                views.getHigherVipInfoControl().setVisibility(state);
                Group limitsGroup = views.getLimitsGroup();
                // INVISIBLE rather than GONE keeps the space of the limit rows.
                state = View.INVISIBLE;
                limitsGroup.setVisibility(state);
                limitsGroup.requestLayout();
                alpha = 0.4f;
                views.getNickCheckBoxControl().setAlpha(alpha);
                views.getNickControl().setAlpha(alpha);
                views.getNickCheckSwitch().setAlpha(alpha);
                views.getNickEditControl().setAlpha(alpha);
                views.getAmountControl().setAlpha(alpha);
                views.getAmountEditText().setAlpha(alpha);
                views.getCommentOptionControl().setAlpha(alpha);
                views.getCommentControl().setAlpha(alpha);
                views.getCommentEditControl().setAlpha(alpha);
            }

            // Labels are only dimmed; these five interactive controls are the ones that actually
            // stop accepting input.
            views.getTransferButton().setEnabled(this.formEnabled);
            views.getNickCheckSwitch().setEnabled(this.formEnabled);
            views.getNickEditControl().setEnabled(this.formEnabled);
            views.getAmountEditText().setEnabled(this.formEnabled);
            views.getCommentEditControl().setEnabled(this.formEnabled);
        }
    }

    /**
     * Clears focus and hides the keyboard on all three inputs before the listener gets the bundle.
     * Clearing focus also fires onFocusChange for the field that had focus, which runs that
     * field's check once more.
     */
    private void sendTransfer(Bundle bundle) {
        BankTransferViews views = this.views;
        if (views != null) {
            AutocompleteControl nickEditControl = views.getNickEditControl();
            nickEditControl.clearFocus();
            ViewUtilsKt.hideKeyboard(nickEditControl);

            AmountEditText amountEditText = views.getAmountEditText();
            amountEditText.clearFocus();
            ViewUtilsKt.hideKeyboard(amountEditText);

            EditControl commentEditControl = views.getCommentEditControl();
            commentEditControl.clearFocus();
            ViewUtilsKt.hideKeyboard(commentEditControl);
        }

        BankTransferListener listener = this.listener;
        if (listener != null) {
            listener.onTransferConfirmed(bundle);
        }
    }

    /**
     * Validates the trimmed nick, amount and comment together. The transfer goes ahead only when
     * nick and amount are non-blank, the nick matches the selected target and is not the user's
     * own, the amount passes validateAmount, and the comment type reports isNoComment. Otherwise
     * each field gets its own feedback, so the user sees every problem at once.
     */
    private void confirmTransfer() {
        BankTransferViews views = this.views;
        if (views != null) {
            String nick = StringsKt.trim(views.getNickEditControl().getText().toString()).toString();
            String amountText = StringsKt.trim(EditControlExtensionsKt.getTextOrEmpty(views.getAmountEditText())).toString();
            String commentText = StringsKt.trim(EditControlExtensionsKt.getTextOrEmpty(views.getCommentEditControl())).toString();

            InputValidator inputValidator = InputValidator.instance;

            TransferCommentError commentType = inputValidator.getCommentType(commentText);
            boolean nickBlank = StringsKt.isBlank(nick);

            // Short-circuiting can skip isNickOfTransferTarget and validateAmount here. The
            // failure branch below calls them again, so the feedback does not depend on which
            // condition failed first.
            if (nickBlank || StringsKt.isBlank(amountText) || !isNickOfTransferTarget() || !validateAmount() || !commentType.isNoComment()) {
                // A nick that is not the target is still passed to onNickValidated, with its error
                // cleared, when it is well formed; only a badly formed nick is marked invalid.
                if (!isNickOfTransferTarget()) {
                    if (InputValidator.instance.isValidNick(nick)) {
                        BankTransferListener listener = this.listener;
                        if (listener != null) {
                            listener.onNickValidated(nick);
                        }
                        views.getNickEditControl().setNormalState();
                    } else {
                        views.getNickEditControl().setInvalid(AppUtils.localize("nick_errortip"));
                    }
                }
                // Runs after the format check, so an empty nick ends in the normal state even if
                // it was just marked invalid.
                if (nick.length() == 0) {
                    views.getNickEditControl().setNormalState();
                }
                // Mirrors validateAmount: an empty field clears the error, otherwise
                // validateAmount sets the matching message.
                if (amountText.length() == 0) {
                    views.getAmountEditText().clearError();
                } else {
                    validateAmount();
                }
                if (!commentType.isNoComment()) {
                    views.getCommentEditControl().setInvalid(AppUtils.localize(commentType.getMessage()));
                }
            } else {

                // The bundle carries the untrimmed comment, while the checks above used the
                // trimmed one.
                String textOrEmpty = EditControlExtensionsKt.getTextOrEmpty(views.getCommentEditControl());
                long cash = views.getAmountEditText().getCash();
                long uid = this.targetUid;
                ChatUserState user = this.user;

                // With no user set, nothing is sent and no feedback is shown.
                if (user != null) {
                    Bundle bundle = new Bundle();
                    // userNick is the sender's own display name. The recipient is identified only
                    // by uid, the target resolved earlier, and not by the typed text.
                    bundle.putString("userNick", user.getDisplayName());
                    bundle.putLong("uid", uid);
                    bundle.putLong("cash", cash);
                    bundle.putString("comment", textOrEmpty);
                    // remember carries the switch state, which onItemClick turns on when a
                    // suggestion is picked.
                    bundle.putBoolean("remember", views.getNickCheckSwitch().isChecked());

                    sendTransfer(bundle);
                }
            }
        }
    }

    /**
     * Empties the three inputs and the adapter's items. Error states, targetUid and the switch
     * stay as they are.
     */
    public final void resetForm() {
        BankTransferViews views = this.views;
        if (views != null) {
            StringExtensionsKt.clearAutocompleteText(views.getNickEditControl());
            EditControlExtensionsKt.clearText(views.getAmountEditText());
            EditControlExtensionsKt.clearText(views.getCommentEditControl());

            ArrayAdapter arrayAdapter = this.nickAdapter;
            if (arrayAdapter != null) {
                arrayAdapter.clear();
            }
        }
    }

    /**
     * Does nothing once unbindViews has nulled the root view.
     */
    public final void bindViews() {
        View view = this.rootView;
        if (view != null) {
            BankTransferViews views = new BankTransferViews(
                    (AmountTextView) view.findViewById(ViewIds2.amountTextView_availableCash),
                    (AmountTextView) view.findViewById(ViewIds2.amountTextView_dailyVipLimitValue),
                    (AmountTextView) view.findViewById(ViewIds2.amountTextView_remainTodayValue),
                    (TextControl) view.findViewById(ViewIds2.textControl_higherVipRequiredInfo),
                    (TextControl) view.findViewById(ViewIds2.textControl_bankTransfer_nick),
                    (TextControl) view.findViewById(ViewIds2.textControl_bankTransfer_nickCheckBox),
                    (SwitchControl) view.findViewById(ViewIds2.switchControl_nickCheckBox),
                    (AutocompleteControl) view.findViewById(ViewIds2.autocompleteControl_nickEditText),
                    (TextControl) view.findViewById(ViewIds2.textControl_bankTransfer_amount),
                    (AmountEditText) view.findViewById(ViewIds2.amountEditText_bankTransfer_amount),
                    (TextControl) view.findViewById(ViewIds2.textControl_bankTransfer_comment),
                    (TextControl) view.findViewById(ViewIds2.textControl_bankTransfer_commentOption),
                    (EditControl) view.findViewById(ViewIds2.editControl_bankTransfer_comment),
                    (ButtonControl) view.findViewById(ViewIds2.buttonControl_transfer),
                    (Group) view.findViewById(ViewIds2.group_bankTransfer_limits)
            );

            // onViewsBound fires before this.views is assigned. Controller methods called from
            // inside it therefore still see the previous views, null on a first bind, and skip
            // their UI work.
            BankTransferListener listener = this.listener;
            if (listener != null) {
                listener.onViewsBound();
            }

            AutocompleteControl nickEditControl = views.getNickEditControl();
            // setMaxLenght caps the nick at 14 characters here and the comment at 20 below.
            nickEditControl.setMaxLenght(14);
            // nickAdapter may still be null at this point; updateNickSuggestions attaches a fresh
            // one later.
            nickEditControl.setAdapter(this.nickAdapter);
            nickEditControl.setThreshold(0);
            nickEditControl.setDropDownBackgroundResource(DrawableIds.dropdown_background);
            nickEditControl.setOnItemClickListener(this);
            nickEditControl.setOnTouchListener(this);
            nickEditControl.setOnEditorActionListener(this);
            nickEditControl.setOnFocusChangeListener(this);

            AmountEditText amountEditText = views.getAmountEditText();
            amountEditText.setOnEditorActionListener(this);
            amountEditText.setOnFocusChangeListener(this);

            EditControl commentEditControl = views.getCommentEditControl();
            commentEditControl.setMaxLenght(20);
            commentEditControl.setOnEditorActionListener(this);
            commentEditControl.setOnFocusChangeListener(this);

            views.getNickCheckSwitch().setOnCheckedChangeListener(this);
            views.getTransferButton().setOnClickListener(this);
            // Assigned last, once every listener is registered.
            this.views = views;
        }
    }

    /**
     * The order matters: clearListeners reads this.views, so the listeners must be cleared before
     * it is nulled. Nulling the root view means a later bindViews does nothing.
     */
    public final void unbindViews() {
        clearListeners();
        this.rootView = null;
        this.listener = null;
        this.views = null;
    }

    /**
     * The three nick errors mark the field invalid only when it holds text, so a field that was
     * already cleared is not flagged. S_CMD_TRANSFER_DISABLED clears every field and error,
     * refocuses the nick field and posts SIDE_MENU_SWITCH_BACK with TRUE. Other codes are ignored.
     */
    public final void onTransferError(AppTypes.ErrorCode errorCode) {
        AutocompleteControl nickEditControl;

        BankTransferViews views;

        switch (errorCode) {
            case S_CMD_TRANSFER_PLAYER_NOT_EXIST: {

                views = this.views;
                if (views != null && (nickEditControl = views.getNickEditControl()) != null) {
                    CharSequence text = nickEditControl.getText();
                    if (text.length() > 0) {
                        nickEditControl.setInvalid(AppUtils.localize("sv_nick_transfer_not_exists"));
                    }
                }
                break;
            }
            case S_CMD_TRANSFER_CHECK_NICK_ACCOUNT_BANNED: {
                views = this.views;
                if (views != null && (nickEditControl = views.getNickEditControl()) != null) {
                    CharSequence text2 = nickEditControl.getText();
                    if (text2.length() > 0) {
                        nickEditControl.setInvalid(AppUtils.localize("sv_nick_transfer_account_banned"));
                    }
                }
                break;
            }
            case S_CMD_TRANSFER_DISABLED:
                views = this.views;
                if (views != null) {

                    AutocompleteControl nickEditControl2 = views.getNickEditControl();
                    nickEditControl2.setNormalState();
                    nickEditControl2.setText("");
                    nickEditControl2.requestFocus();

                    AmountEditText amountEditText = views.getAmountEditText();
                    amountEditText.clearError();
                    amountEditText.setText("");

                    EditControl commentEditControl = views.getCommentEditControl();
                    commentEditControl.clearError();
                    commentEditControl.setText("");

                    // Posted only while the views are bound, because it sits inside the views
                    // check.
                    NotificationCenter.postNotification(
                            NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK,
                            Boolean.TRUE
                    );
                }
                break;
            case S_CMD_TRANSFER_CHECK_NICK_NOT_EXIST: {

                views = this.views;
                if (views != null && (nickEditControl = views.getNickEditControl()) != null) {
                    CharSequence text3 = nickEditControl.getText();
                    if (text3.length() > 0) {
                        nickEditControl.setInvalid(AppUtils.localize("nick_not_exist_errortip"));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores the uid first so that isNickOfTransferTarget sees it. The field is highlighted when
     * the target's display name differs from the user's, compared exactly with areEqual. When the
     * names are equal, the field is marked as a transfer to oneself. The uid is kept in both
     * cases, and the self check in isNickOfTransferTarget still blocks confirmation.
     */
    public final void onTargetUidChanged(long uid) {
        this.targetUid = uid;
        Player2 targetUser = GameController.getInstance().getClock().getPlayer(this.targetUid);
        Player2 user = this.user;

        if (!Intrinsics.areEqual(user != null ? user.getDisplayName() : null, targetUser.getDisplayName())) {
            BankTransferViews views = this.views;
            if (views != null) {
                AutocompleteControl nickEditControl = views.getNickEditControl();
                if (nickEditControl != null) {
                    nickEditControl.setHighlightState();
                }
            }
        } else {
            BankTransferViews views2 = this.views;
            if (views2 != null) {
                AutocompleteControl nickEditControl = views2.getNickEditControl();
                if (nickEditControl != null) {
                    nickEditControl.setInvalid(AppUtils.localize("sv_nick_transfer_yourself"));
                }
            }
        }
    }

    /**
     * After this, confirmTransfer fails the target check until onTargetUidChanged supplies a new
     * uid.
     */
    public final void clearTargetUid() {
        this.targetUid = 0L;
    }

    /**
     * Stores the limits, the cash and the user first, because validateAmount and the VIP gate read
     * those fields. The form is enabled only when the user's state contains VipLevel.CRYSTAL. The
     * remaining-today view displays dailyUsed. Finally the suggestion adapter is rebuilt for this
     * user.
     */
    public final void setTransferData(
            BankManager.TransfersInfo pTransferInfoData,
            long availableCash,
            ChatUserState pUser
    ) {
        this.transferInfo = pTransferInfoData;
        this.availableCash = availableCash;
        this.user = pUser;

        // Runs the amount check again, so an amount already typed is judged against the new
        // limits.
        validateAmount();
        ChatUserState chatUser = this.user;
        if (chatUser != null) {
            setFormEnabled(chatUser.stateContains(AppTypes.VipLevel.CRYSTAL));
        }

        BankTransferViews views = this.views;
        if (views != null) {
            // The remember switch is set from pUser.isMuted(). When this changes the switch's
            // state, onCheckedChanged and through it onNickCheckChanged fire as well.
            views.getNickCheckSwitch().setChecked(pUser.isMuted());
            views.getAvailableCashView().setCash(availableCash);
            views.getDailyVipLimitView().setCash(pTransferInfoData.dailyLimit);
            views.getRemainTodayView().setCash(pTransferInfoData.dailyUsed);
        }

        updateNickSuggestions();
    }

    /**
     * Hides the suggestions and returns every input to its neutral state without touching the
     * text.
     */
    public final void clearErrors() {
        BankTransferViews views = this.views;
        if (views != null) {
            views.getNickEditControl().dismissDropDown();
            views.getNickEditControl().setNormalState();
            views.getAmountEditText().clearError();
            views.getCommentEditControl().clearError();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BankTransferViews views = this.views;
        if (views != null && compoundButton == views.getNickCheckSwitch()) {
            if (isChecked) {
                views.getNickCheckBoxControl().setTextColor(ColorPalette.getColor2(ResourceIds.text_checked));
            } else {
                views.getNickCheckBoxControl().setTextColor(ColorPalette.getColor2(ResourceIds.text_unchecked));
            }

            BankTransferListener listener = this.listener;
            if (listener != null) {
                listener.onNickCheckChanged(isChecked);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds2.buttonControl_transfer) {
            confirmTransfer();
            Analytics.logEvent("menu_transfer_confirm");
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        BankTransferViews views = this.views;
        if (views != null) {
            if (textView == views.getNickEditControl() && actionId == EditorInfo.IME_ACTION_NEXT) {
                AppUtils.showKeyboard(views.getAmountEditText());

                return true;
            }
            if (textView == views.getAmountEditText() && actionId == EditorInfo.IME_ACTION_NEXT) {
                AppUtils.showKeyboard(views.getCommentEditControl());
                return true;
            }
            if (textView == views.getCommentEditControl() && actionId == EditorInfo.IME_ACTION_SEND) {
                confirmTransfer();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean gained) {
        BankTransferViews views = this.views;
        if (views != null) {
            if (Intrinsics.areEqual(view, views.getNickEditControl())) {
                if (!gained) {
                    validateNick();
                }
            } else if (Intrinsics.areEqual(view, views.getAmountEditText())) {
                if (gained) {
                    return;
                }
                AppCompatEditText amountEditText = views.getAmountEditText();
                CharSequence text = amountEditText.getText();
                if (text == null) {
                    text = "";
                }
                if (text.length() != 0) {
                    validateAmount();
                }
            } else if (Intrinsics.areEqual(view, views.getCommentEditControl())) {
                EditControl commentEditControl = views.getCommentEditControl();
                String textOrEmpty = EditControlExtensionsKt.getTextOrEmpty(commentEditControl);
                if (textOrEmpty.length() > 0) {
                    InputValidator inputValidator = InputValidator.instance;

                    TransferCommentError commentType = inputValidator.getCommentType(textOrEmpty);
                    if (commentType.isNoComment()) {
                        commentEditControl.resetError();
                    } else {
                        commentEditControl.setInvalid(AppUtils.localize(commentType.getMessage()));
                    }
                } else {
                    commentEditControl.clearError();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SwitchCompat nickCheckSwitch;
        BankTransferViews views = this.views;
        if (views != null) {
            nickCheckSwitch = views.getNickCheckSwitch();
        } else {
            nickCheckSwitch = null;
        }

        if (nickCheckSwitch != null) {
            nickCheckSwitch.setChecked(true);
        }
    }

    // Opens the nick suggestions when the nick field is touched inside its bounds
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        BankTransferViews views = this.views;
        // Strict comparisons mean a touch exactly on an edge or outside the view opens nothing.
        if (views != null && view == views.getNickEditControl() && 0.0f < motionEvent.getX() && motionEvent.getX() < view.getWidth() && 0.0f < motionEvent.getY() && motionEvent.getY() < view.getHeight()) {
            views.getNickEditControl().showDropDown();
        }
        // Not consuming the event lets the field still handle the touch itself.
        return false;
    }


    /**
     * Applies the VIP gate again and nothing else; only setTransferData updates the limit values
     * shown.
     */
    public final void refreshLimits() {
        ChatUserState chatUserState = this.user;
        if (chatUserState != null) {
            setFormEnabled(chatUserState.stateContains(AppTypes.VipLevel.CRYSTAL));
        }
    }

    /**
     * Puts a nick into the field and runs validateNick at once. A well-formed nick other than the
     * user's own reaches onNickValidated without waiting for a focus change.
     */
    public final void fillNick(String nick) {
        BankTransferViews views = this.views;
        if (views != null) {
            AutocompleteControl nickEditControl = views.getNickEditControl();
            if (nickEditControl != null) {
                nickEditControl.setText(nick);
            }
        }
        validateNick();
    }

    /**
     * Rebuilds the adapter from the user's display name even while the views are unbound; with no
     * user, nothing happens.
     */
    public final void updateNickSuggestions() {
        ChatUserState chatUserState = this.user;
        if (chatUserState != null) {
            String nick = chatUserState.getDisplayName();
            setupNickAdapter(nick);
            BankTransferViews views = this.views;
            if (views != null) {
                AutocompleteControl nickEditControl = views.getNickEditControl();
                // Detaches and then reattaches the adapter, so the field drops the old instance
                // and uses the one just built.
                nickEditControl.setAdapter(null);
                nickEditControl.setAdapter(this.nickAdapter);
            }
        }
    }
}
