/*
 * Asks the user to confirm a cash transfer to another player and submits it. onCreate reads the
 * recipient uid, the amount, the comment, the remember flag and the sender's nick from the
 * arguments. createContentView then resolves the recipient and fills in the amount, nick and
 * avatar, and onViewInflated sets the texts. Yes disables both buttons and sends a
 * NamedTimedPacket; integer event 747 then updates the saved transfer nicks, leaves the screen and
 * shows a dialog. Cancel, back and the side-menu trigger each close the screen through a side-menu
 * switch-back notification.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import app.account.LoginViewModel;
import app.bank.BankViewModel;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.net.msg.NamedTimedPacket;
import app.settings.SettingsDatabase;
import app.text.AppUtils;
import app.ui.Player2;

public class TransferConfirmFragment extends NavigationFragment {
    private String userNick;
    private long uid;
    private long cash;
    private String comment;
    private boolean remember;
    private AvatarControl avatar;

    private ButtonControl yesButton;
    private ButtonControl noButton;
    private Player2 recipient;
    private BankViewModel transferViewModel;

    private void closeDialogAndReturn() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK,true);
        Analytics.trackAction("menu_transfer_confirm_cancel");
    }

    /**
     * Used as the side-menu gate. It closes the screen, and because it answers false, the base
     * class still runs openSideMenu afterwards.
     */
    private boolean onDialogBack() {
        onBackPressed();
        return false;
    }

    private void onConfirmClicked(View button) {
        submitTransfer();
    }

    private void onCancelClicked(View button) {
        closeDialogAndReturn();
    }

    /**
     * Both event kinds carry the user and refresh currentPlayer; other events are ignored.
     */
    private void onTransferStateChanged(LoginViewModel.LoginEvent event) {
        if(event instanceof LoginViewModel.LoginEvent.UserLoaded) {
            LoginViewModel.LoginEvent.UserLoaded userLoaded = (LoginViewModel.LoginEvent.UserLoaded) event;
            currentPlayer = userLoaded.getUser();
        } else if(event instanceof LoginViewModel.LoginEvent.UserProfile) {
            LoginViewModel.LoginEvent.UserProfile userProfile = (LoginViewModel.LoginEvent.UserProfile) event;
            currentPlayer = userProfile.getUser();
        }
    }

    public static TransferConfirmFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null bundle leaves the fragment without arguments, so onCreate keeps uid 0, cash 0, a null
     * nick and comment, and remember false.
     */
    public static TransferConfirmFragment newInstance(Bundle args) {
        TransferConfirmFragment fragment = new TransferConfirmFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Both buttons are disabled so a second tap cannot send the transfer twice; onShowed enables
     * them again. Without a resolved recipient, nothing is sent.
     */
    private void submitTransfer() {
        if (recipient != null) {
            yesButton.setDisable(true);
            noButton.setDisable(true);
            soundManager.onCallback(new NamedTimedPacket(cash, recipient.getDisplayName(), comment, uid));
            Analytics.trackAction("menu_transfer_confirm_ok");
        }
    }

    @Override
    public void onDestroy() {
        if (avatar != null) {
            avatar.releaseResources();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The login view model is shared with the activity. User data is requested after the
        // observer is registered, so the reply reaches onTransferStateChanged.
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onTransferStateChanged);
        viewModel.emitUserData();
    }

    @Override
    public boolean onBackPressed() {
        closeDialogAndReturn();
        return true;
    }

    @Override
    protected void onViewInflated(View v) {
        String transferText = AppUtils.localizeUpperCase("transfer_confirmation");
        ((TextControl)v.findViewById(ViewIds2.Rm)).setText(transferText);
        ((TextControl)v.findViewById(ViewIds2.Sb)).setText(AppUtils.localize("do_you_really_want_to_transfer"));
        ((TextControl)v.findViewById(ViewIds2.Tm)).setText(AppUtils.localize("to_player_with_nick:"));
        // yesButton and noButton are already set here, because the base onCreateView calls
        // createContentView before onViewInflated.
        yesButton.setText(AppUtils.localizeUpperCase("YES"));
        noButton.setText(AppUtils.localizeUpperCase("NO"));
    }

    @Override
    public void onIntEvent(int event) {
        // On this event, the remember flag decides whether the recipient's display name is added
        // to or removed from the saved nicks in the settings found for userNick. Then the screen
        // closes and the nick list is refreshed.
        if (event == 747) {
            SettingsDatabase settings = GameController.getInstance().find(userNick);
            if (remember) {
                settings.addTransferNick(String.valueOf(recipient.getDisplayName()));
            } else {
                settings.removeTransferNick(recipient.getDisplayName());
            }
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK,true);

            dialogManager2.showDefaultDialogWithOption(getActivity(), "lobby_transfer_dialogs", 3);
            transferViewModel.updateTransferNicksList();
        } else {
            super.onIntEvent(event);
        }
    }

    @Override
    public void onShow2() {
        super.onShow2();
        Analytics.track(new AnalyticsEvent2("bank_transfer_confirmtransfer"));
    }

    @Override
    public void onShowed() {
        super.onShowed();
        yesButton.setDisable(false);
        noButton.setDisable(false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, View contentContainer, Bundle savedInstanceState) {
        View root = inflater.inflate(UiResourceIds.A1, null, false);
        // The tiled pattern goes on the frame passed in as the container, not on the inflated
        // root.
        contentContainer.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));

        setSideMenuGate(this::onDialogBack);

        yesButton = root.findViewById(ViewIds2.kn);
        noButton = root.findViewById(ViewIds2.jn);
        avatar = root.findViewById(ViewIds2.gn);
        avatar.setup(getUiManager());

        AmountTextView transferAmount = root.findViewById(ViewIds2.hn);
        NickTextControl recipientNick = root.findViewById(ViewIds2.in);

        yesButton.setOnClickListener(this::onConfirmClicked);
        noButton.setOnClickListener(this::onCancelClicked);

        // uid is read in onCreate, which runs before the view is created, so it is valid here. A null
        // recipient leaves the amount and nick unset.
        recipient = gameManager.getPlayer(uid);
        if (recipient != null) {
            transferAmount.setCash(cash);
            recipientNick.setNickTextAndColor(recipient);
            avatar.showPlayer(recipient);
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userNick = args.getString("userNick", "");
            uid = args.getLong("uid", 0);
            cash = args.getLong("cash", 0);
            comment = args.getString("comment", "");
            remember = args.getBoolean("remember", false);
            // Registers the uid with the game manager before createContentView looks the recipient
            // up with getPlayer.
            gameManager.getOrCreatePlayer(uid);
        }
        // Scoped to this fragment, unlike the activity-wide login view model used in
        // onViewCreated.
        transferViewModel = new ViewModelProvider(this).get(BankViewModel.class);
    }
}
