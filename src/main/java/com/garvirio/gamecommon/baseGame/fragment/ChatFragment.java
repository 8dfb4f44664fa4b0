/*
 * Runs a chat panel inside a game screen, made of an edit box, a message list, an emoticon picker
 * popup, a title and close and arrow buttons. Typed text goes through sendInput to the
 * CommandParser first, and anything it does not consume goes to sendMessage. sendMessage strips
 * emoticon codes for users whose highlight2 role is NONE, expands user definitions, and sends to
 * the shared session chat or a private chat depending on the context's bet amount. Definitions
 * live as one delimited string on the local player's GameController record and are rewritten whole
 * on every change; the parser callbacks report each outcome as a club message. Setup is spread
 * over the lifecycle: onCreateView binds the list, onViewCreated the view model and
 * onActivityCreated the edit box and picker, and later handlers assume these have run.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.controls.ChatEditControl;
import com.garvirio.gamecommon.baseGame.controls.ChatListControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.PagerPopup;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.chat.ChatPolicy;
import app.chatlist.GameManagerViewModel;
import app.game.GameModel;
import app.game.GameSession;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import main.R;
import app.main.ResourceIds;
import app.net.msg.NamedRequest;
import app.net.msg.TimedTextRequest;
import app.stats.TableActions;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.Log2;
import app.ui.ChatUserState;
import app.ui.CommandParser;
import app.ui.EmoticonPagerAdapter;
import app.ui.MessageFactory;
import app.ui.Player2;
import app.ui.ViewModelFactories;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFragment extends AnimatedFragment implements CommandParser.CommandHandler, ChatListControl.VisibleRangeListener {

    /**
     * Decides whether the current context may receive a message and builds the refusal messages;
     * sendMessage needs it set before the first send.
     */
    private ChatPolicy messageSender;

    /**
     * Whose getBetAmount picks the chat target: 0 means the shared session chat, any other value
     * is the player id used with gameManager.getPlayer.
     */
    private GameModel chatContext;

    private ChatEditControl chatEdit;
    private TextControl chatTitleView;

    private ImageControl emotButton;
    private PagerPopup emotPopup;
    private View arrowView;
    private ImageControl closeButton;
    private TextWatcher textWatcher;
    private ChatListControl chatList;
    private TableActions actionListener = null;

    /**
     * Set from onAnimatingChanged and read by the arrow rotation and the emoticon popup placement.
     */
    private boolean reversedLayout = false;
    private CommandParser defineManager;
    /**
     * Static, so the last sent text is shared by every instance and outlives a recreated fragment;
     * a long press on the edit box restores it.
     */
    private static String draftText = "";
    /**
     * Read once, when the fragment is constructed; every later check of highlight, chat position
     * or role uses this same object.
     */
    private ChatUserState personalSettings = gameManager.getLocalPlayer();
    private GameManagerViewModel viewModel4;

    public ChatFragment() {
        defineManager = new CommandParser(this);
    }

    public void clearInput() {
        draftText = "";
        chatEdit.setText("");
    }

    void setMessageSender(ChatPolicy messageSender) {
        this.messageSender = messageSender;
    }

    /**
     * The list is re-initialised only once it exists; before onCreateView the new context is
     * picked up by the init there instead.
     */
    public void setChatContext(GameModel value) {
        chatContext = value;
        if (chatList != null) {
            chatList.init(chatContext, gameManager, gameManager, this);
        }
    }

    @Override
    public void showDefinitions() {
        MessageFactory.Message msg;
        String def = buildDefinitionText();
        if (!def.isEmpty()) {
            msg = MessageFactory.clubMessage(AppUtils.localizeFormat("deflist_chat_msg", def));
        } else {
            msg = MessageFactory.clubMessage(AppUtils.localize("deflist_no_definition_chat_msg"));
        }
        chatContext.addMessage(msg);
        chatList.refresh();
    }

    void setActionListener(TableActions actionListener) {
        this.actionListener = actionListener;
    }

    private boolean onEnterKeyDown(View v, int key, KeyEvent ev) {
        // Checking ACTION_DOWN keeps a single Enter press from sending twice, since the release
        // arrives as a separate event; returning true stops further handling of the key.
        if (ev.getAction() == KeyEvent.ACTION_DOWN && key == KeyEvent.KEYCODE_ENTER) {
            sendInput();

            return true;
        }
        return false;
    }

    public void updateArrowRotation() {
        if (arrowView != null) {
            // With vibration on, the angle depends on whether the layout direction matches the
            // chat position; for example, reversedLayout false and chat not on top are equal,
            // giving 90, while chat on top gives -90. With vibration off only reversedLayout
            // counts.
            if (isVibrationOn()) {
                arrowView.setRotation(reversedLayout == personalSettings.isChatOnTop() ? 90 : -90);
            } else {
                arrowView.setRotation(reversedLayout ? -90 : 90);
            }
        }
    }


    @Override
    protected View createBackgroundView(Context parent) {
        // Looks views up through getView, so it only works once the fragment's view exists.
        chatTitleView = (TextControl) getView().findViewById(R.id.chatTitleId);
        arrowView = getView().findViewById(R.id.arrowViewId);
        arrowView.setOnClickListener(v -> onArrowClick(v));
        arrowView.setVisibility(View.VISIBLE);

        closeButton = (ImageControl) getView().findViewById(R.id.closeButtonId);
        closeButton.setBackgroundDrawable(dialogManager.getDrawableByName("images/button_circle_close.png"));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        updateChatTitle();
        return getView().findViewById(R.id.chatRootId);
    }

    private boolean onEditTouch(View v, MotionEvent event) {
        // Acts on ACTION_DOWN only and returns false, so the touch still reaches the edit box's
        // own handling (focus, cursor).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean portrait = false;
            // Resize mode is only turned on while the screen is portrait.
            if (GameApplication.getInstance().isPortrait()) {
                portrait = true;
            }
            if (portrait) {
                AppUtils.setSoftInputResize(getActivity());
            }
        }
        return false;
    }

    private void onKeyboardDismissed() {
        // Closing the keyboard also closes the picker and drops focus, so the two never stay open
        // apart.
        if (emotPopup.isShowing()) {
            emotPopup.dismiss();
        }
        chatEdit.clearFocus();
    }

    private boolean onEditLongClick(View v) {
        // Returns true in every case, which consumes the long press even when there is no draft to
        // restore.
        if (!draftText.isEmpty()) {
            chatEdit.setText(draftText);
        }

        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupEditControl() {
        chatEdit = (ChatEditControl) getView().findViewById(R.id.chatEditId);
        chatEdit.setOnTouchListener((view, motionEvent) -> onEditTouch(view, motionEvent));
        chatEdit.setOnDissmisKeyboardListener(() -> onKeyboardDismissed());
        chatEdit.setOnLongClickListener((view) -> onEditLongClick(view));
        chatEdit.setOnEditorActionListener((view, action, event) -> onEditorAction(view, action, event));
        chatEdit.setOnKeyListener((view, i, keyEvent) -> onEnterKeyDown(view, i, keyEvent));

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Color changes happen only when highlighting is on and the text is not empty;
                // text beginning with an apostrophe gets the command color, anything else the
                // normal text color. With highlighting off the color is left as it is.
                if (s.length() > 0) {
                    if (personalSettings.hasHighlight()) {
                        if (s.charAt(0) == '\'') {
                            chatEdit.setTextColor(ColorPalette.getColor2(ResourceIds.colorCommand));
                        } else {
                            chatEdit.setTextColor(ColorPalette.getColor2(ResourceIds.colorText));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        chatEdit.addTextChangedListener(textWatcher);
        chatEdit.setHint(AppUtils.localize("message"));
    }

    private boolean onEditorAction(TextView v, int action, KeyEvent ev) {
        if (action == EditorInfo.IME_ACTION_SEND) {
            sendInput();

            return true;
        }
        return false;
    }

    private void setupEmotButton() {
        emotButton = (ImageControl) getView().findViewById(R.id.emotButtonId);
        emotButton.setOnClickListener(view -> toggleEmotPicker(view));
    }

    private void toggleEmotPicker(View view) {
        if (!emotPopup.isShowing()) {
            // The last argument is false only when the chat is on top and the layout is not
            // reversed; every other combination passes true.
            emotPopup.showAnchored(chatEdit, emotButton, !personalSettings.isChatOnTop() || reversedLayout);
            Analytics.logEvent(new AnalyticsEvent2("game_emotspicker"));
        } else {
            emotPopup.dismiss();
        }
    }

    private void setupEmotPicker() {
        // Copies the emoticon names into a fresh list for the pager adapter; picking one calls
        // insertEmot.
        ArrayList<String> emotikonString = new ArrayList<>(AppUtils.getEmoticonNames());

        EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(emotikonString, (emot) -> insertEmot(emot));
        emotPopup = new PagerPopup(adapter);
    }

    private void insertEmot(String emot) {
        int position = chatEdit.getSelectionStart();
        // Removes every backslash from the picked name so the literal text, not its escaped form,
        // goes into the edit box at the cursor.
        String whiteSpaceEmot = emot.replace("\\", "");
        chatEdit.getText().insert(position, whiteSpaceEmot);
        Analytics.logEvent("chat_type_emot_from_picker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_layout, container, false);
        chatList = (ChatListControl) rootView.findViewById(R.id.chatListId);
        // Called here with whatever context was set beforehand; setChatContext repeats the init
        // later if the context changes.
        chatList.init(chatContext, gameManager, gameManager, this);

        // Runs updateChatTitle; chatList is already assigned above, which it needs, while its null
        // checks cover title and close views not yet found.
        onViewInflated(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches every listener and drops the popup, parser and action listener; the views here
        // are assumed to exist, so onActivityCreated and createBackgroundView must have run.
        arrowView.setOnClickListener(null);

        closeButton.setOnClickListener(null);

        emotButton.setOnClickListener(null);

        chatEdit.detachListeners();
        chatEdit.removeTextChangedListener(textWatcher);
        textWatcher = null;
        defineManager = null;
        emotPopup = null;
        actionListener = null;

        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.NotificationType type, Object... args) {
        // Display-related setting changes only need a redraw of the list, while a translation
        // change is passed to the view model instead.
        if (type.equals(NotificationCenter.NotificationType.UPDATE_EMOT_OPTION) || type.equals(NotificationCenter.NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_HIGHLIGHT)
                || type.equals(NotificationCenter.NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_COLOR_TYPE) ||
                type.equals(NotificationCenter.NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_COLOR)) {
            refreshChatList();
        } else if (type.equals(NotificationCenter.NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_TRANSLATION)) {
            viewModel4.setTranslateMessages(personalSettings.isChatTranslation());
        }
    }

    @Override
    public void onVisibleRangeChanged(long first, long last) {
        // Forwards the first and last visible range values from the list to gameManager unchanged.
        gameManager.sendJalsaLiaTakePlayersGift(first, last);
    }

    @Override
    public void onDestroyView() {
        if (emotPopup != null) {
            // Refreshes and then dismisses a showing popup so nothing stays attached to a window
            // whose view is going away.
            emotPopup.refresh();
            if (emotPopup.isShowing()) {
                emotPopup.dismiss();
            }
        }

        if (chatList != null) {
            chatList.clearItems();
        }


        // Returns the soft input mode to pan, undoing the resize mode set by onShowed and
        // onEditTouch.
        AppUtils.setSoftInputPan(getActivity());

        super.onDestroyView();
    }

    private HashMap<String, String> loadDefinitions() {
        HashMap<String, String> result = new HashMap<>();

        // Definitions use two separators: "▒" between entries and "▓" between key and value. An
        // empty string yields an empty map.
        String definitions = GameController.getInstance().find(personalSettings.getNickName()).getUserDefinitions();

        if (!definitions.isEmpty()) {
            String[] array = definitions.split("▒");
            for (String entry : array) {
                String[] inn = entry.split("▓");
                result.put(inn[0], inn[1]);
            }
        }
        return result;
    }

    private void clearDefinitions() {
        saveDefinitions(new HashMap<>());
    }

    private void removeDefinition(String key) {
        HashMap<String, String> definitions = loadDefinitions();
        definitions.remove(key);

        saveDefinitions(definitions);
    }

    /**
     * Rebuilds the whole stored string from the map; HashMap iteration order decides entry order,
     * so stored order is not stable. An empty map stores an empty string.
     */
    private void saveDefinitions(HashMap<String, String> definitions) {
        String result = "";

        for (Map.Entry<String, String> entry : definitions.entrySet()) {
            if (!result.isEmpty()) {
                result = result + ("▒");
            }
            result += String.format("%s▓%s", entry.getKey(), entry.getValue());
        }
        GameController.getInstance().find(personalSettings.getNickName()).setUserDefinitions(result);
    }

    private void sendMessage(String message) {
        // getBonus is sent as the first id of every request, while getBetAmount chooses between
        // the shared and private paths.
        long targetId = chatContext.getBonus();
        long senderId = personalSettings.getUid();

        // Users whose role is NONE have every emoticon code removed; the codes are used as regular
        // expressions by replaceAll. A message made only of codes becomes empty and is then
        // dropped without any feedback.
        if (personalSettings.getHighlight2() == AppTypes.AdminRole.NONE) {
            for (String emoticon : AppUtils.getEmoticonCodes()) {
                message = message.replaceAll(emoticon, "");
            }
        }

        if (!message.isEmpty()) {
            String realMessage = applyDefinitions(message);
            long chatWith = chatContext.getBetAmount();
            // A zero bet amount means the shared session chat, checked against the session lock
            // state; any other value is a private chat with that player, whose own message list
            // also gets the sent or refused message.
            if (chatWith == 0) {
                if (messageSender.isChatAllowed(chatContext, personalSettings, getLobbyData().getLockState())) {
                    soundManager.onCallback(new NamedRequest(targetId, senderId, realMessage));
                } else {
                    chatContext.addMessage(messageSender.createChatDisabledMessage(chatContext, gameManager));

                    chatList.refresh();
                }
            } else {
                if (messageSender.canSendMessage(chatContext, personalSettings, gameManager)) {
                    soundManager.onCallback(new TimedTextRequest(targetId, chatWith, senderId, realMessage));
                    gameManager.getPlayer(chatWith).addMessage(messageSender.createUserMessage(personalSettings, realMessage));
                } else {
                    gameManager.getPlayer(chatWith).addMessage(messageSender.createRestrictionMessage(chatContext, gameManager));
                }

                chatList.refresh();
            }

            // Captured here, before sendInput clears the box, so the untrimmed text can be
            // restored by a long press.
            draftText = chatEdit.getText().toString();

            chatList.enableAutoScroll();

            if (emotPopup.isShowing()) {
                emotPopup.dismiss();
            }
        }
    }

    private void onCloseClick(View v) {
        // Zeroes the context timeout, then rebuilds the title and close button from whatever
        // target the context now reports.
        chatContext.setTimeout(0);

        updateChatTitle();
    }

    private void sendInput() {
        // Trimmed text goes to the parser first; only text it does not handle is sent, and the box
        // is cleared in both cases.
        String typed = chatEdit.getText().toString().trim();
        if (!defineManager.handle(typed)) {
            sendMessage(typed);
        }
        chatEdit.setText("");
    }

    private void onArrowClick(View v) {
        if (actionListener != null) {
            actionListener.reset();
        }
    }

    public void insertText(String text) {
        int position = chatEdit.getSelectionStart();
        chatEdit.getText().insert(position, text);
    }

    public void setArrowRotation(Float angle) {
        if (arrowView != null) {
            arrowView.setRotation(angle);
            arrowView.requestLayout();
        }
    }

    public void refreshChatList() {
        if (chatList != null) {
            chatList.refresh();
        }
    }

    private void onViewStateChanged(GameManagerViewModel.ViewState state) {
        if (state instanceof GameManagerViewModel.ViewState.Ready) {
            refreshChatList();
        }
    }

    /**
     * Static factory given to ViewModelProvider; the provider keeps the created model in this
     * fragment's store, so the factory runs only when the store has none.
     */
    private static GameManagerViewModel createViewModel() {
        return new GameManagerViewModel(GameController.getGameModule());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel4 = new ViewModelProvider(ChatFragment.this, ViewModelFactories.Initializer.create(ChatFragment::createViewModel)).get(GameManagerViewModel.class);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed;
        // only the Ready state triggers a redraw.
        viewModel4.getState().observe(getViewLifecycleOwner(), state -> onViewStateChanged(state));
    }

    private static int compareByLengthDesc(String first, String second) {
        // Sorts longer keys first; for "gg" and "g" it returns 2-1=1 when "g" comes first, placing
        // "gg" ahead.
        return second.length() - first.length();
    }

    private String applyDefinitions(String message) {
        HashMap<String, String> chars = loadDefinitions();
        List<String> list = new ArrayList<>(chars.keySet());

        // Longest keys are tried first and the loop stops at the first key found, so only one
        // definition is ever applied per message. Every occurrence of that key is replaced, with
        // both key and value quoted so regex characters in them stay literal.
        Collections.sort(list , (first, second) -> compareByLengthDesc(first, second) );

        for (int i = 0; i < list.size(); i++) {
            if (message.contains(list.get(i))) {
                message = message.replaceAll(Pattern.quote(list.get(i)), Matcher.quoteReplacement(chars.get(list.get(i))));
                break;
            }
        }

        return message;
    }

    @Override
    public void showHelp() {
        MessageFactory.Message msg = MessageFactory.clubMessage(AppUtils.localize("defhelp_chat_msg"));
        chatContext.addMessage(msg);
        chatList.refresh();
    }

    @Override
    public void undefineAll() {
        // Stores an empty string through saveDefinitions, which loadDefinitions reads back as no
        // definitions.
        clearDefinitions();
        MessageFactory.Message msg = MessageFactory.clubMessage(AppUtils.localize("undefall_chat_msg"));
        chatContext.addMessage(msg);
        chatList.refresh();
        Analytics.logEvent("chat_defines_remove");
    }

    private String buildDefinitionText() {
        String result = "";
        HashMap<String, String> definitions = loadDefinitions();

        // Each entry starts with a newline, and entries after the first are also preceded by a
        // space.
        for (Map.Entry<String, String> entry : definitions.entrySet()) {
            if (!result.isEmpty()) {
                result += " ";
            }
            result += String.format("\n%s %s %s %s", AppUtils.localize("key:"), entry.getKey(), AppUtils.localize("value:"), entry.getValue());
        }

        return result;
    }

    private CommandParser.DefineResult addDefinition(String key, String value) {
        CommandParser.DefineResult result;
        HashMap<String, String> definitions = loadDefinitions();
        if (!definitions.containsKey(key)) {
            // At most 10 definitions are kept: with 10 stored, a new key returns TO_MUCH, while an
            // existing key returns ALREADY_ADDED without overwriting its value. The map is saved
            // in every case, even when unchanged.
            if (definitions.size() < 10) {
                definitions.put(key, value);
                result = CommandParser.DefineResult.JUST_ADDED;
            } else {
                result = CommandParser.DefineResult.TO_MUCH;
            }
        } else {
            result = CommandParser.DefineResult.ALREADY_ADDED;
        }

        saveDefinitions(definitions);

        return result;
    }

    @Override
    public void define(String key, String value) {
        MessageFactory.Message msg = null;

        // Every DefineResult value has a case below; the null check only skips adding when no case
        // set a message.
        CommandParser.DefineResult state = addDefinition(key, value);

        switch (state) {
            case JUST_ADDED:
                String entry = String.format("%s %s %s", key, AppUtils.localize("value:"), value);
                msg = MessageFactory.clubMessage(AppUtils.localizeFormat("def_chat_msg", entry));
                break;
            case ALREADY_ADDED:
                msg = MessageFactory.clubMessage(AppUtils.localizeFormat("def_already_defined", key));
                break;
            case TO_MUCH:
                msg = MessageFactory.clubMessage(AppUtils.localize("def_limit_chat_msg"));
                break;
        }

        if (msg != null) {
            chatContext.addMessage(msg);
            chatList.refresh();
        }

        Analytics.logEvent("chat_defines_add");
    }

    @Override
    public void undefine(String key) {
        // Reports the key as removed even when it was not defined.
        removeDefinition(key);
        MessageFactory.Message msg = MessageFactory.clubMessage(AppUtils.localizeFormat("undef_chat_msg", key));
        chatContext.addMessage(msg);
        chatList.refresh();
        Analytics.logEvent("chat_defines_remove");
    }

    public void updateChatTitle() {

        long targetId = chatContext.getBetAmount();
        // Shared chat titles the panel with the session name and hides the close button; a private
        // chat shows the player's label and the close button. The final list refresh needs
        // chatList already bound.
        if (targetId == 0L) {
            GameSession session = getLobbyData();
            if (session != null) {
                if (chatTitleView != null) {
                    chatTitleView.setText(AppUtils.localizeFormat("chat_name", session.getName()));
                }
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
        } else {
            Player2 player = gameManager.getPlayer(targetId);

            if (chatTitleView != null) {
                chatTitleView.setText(player.getLabel());
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
        chatList.refresh();
    }


    @Override
    public void onAnimatingChanged(boolean reversed) {
        // Stored before the parent handles the change, so any rotation or popup placement done
        // afterwards sees the new direction.
        reversedLayout = reversed;
        super.onAnimatingChanged(reversed);
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden on every back press; an open picker consumes the press, otherwise
        // the parent decides.
        AppUtils.hideKeyboard(getActivity());
        if (emotPopup != null && emotPopup.isShowing()) {
            emotPopup.dismiss();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    protected void onBackgroundTapped() {
        // The action listener is enabled only in a private chat, where the bet amount is above
        // zero; actionListener must have been set, as there is no null check.
        actionListener.setEnabled(chatContext.getBetAmount() > 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping focus on pause keeps the edit box from holding the keyboard while the screen is
        // paused.
        chatEdit.clearFocus();
    }

    @Override
    public void showError(String error) {
        Log2.error("%s", error);
    }

    @Override
    protected void onViewInflated(final View rootView) {
        updateChatTitle();
    }

    @Override
    public void onShowed() {
        // Resize mode is set once the panel is shown, so the keyboard shrinks the layout instead
        // of covering the edit box.
        AppUtils.setSoftInputResize(getActivity());
    }

    @Override
    public void onShow2() {
        super.onShow2();
        refreshChatList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Edit box, emoticon button and picker are set up here, after the view exists;
        // sendMessage, onDestroy and the back handling rely on them.
        setupEditControl();
        setupEmotButton();
        setupEmotPicker();
    }

    @Override
    public void onIntEvent(int type) {
        // events that can change the chat target update the title, the others only redraw the list
        switch (type) {
            // Events are compared as raw integers; anything not listed is ignored.
            case 15:
            case 101:
            case 603:
            case 806:
                updateChatTitle();
                break;

            case 50:
            case 58:
            case 61:
            case 171:
            case 172:
            case 444:
            case 590:
            case 591:
            case 592:
            case 605:
            case 607:
            case 608:
            case 1000:
            case 1001:
            case 1002:
            case 1013:
            case 1014:
            case 1015:
            case 1016:
                refreshChatList();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onOrientationChanged(View rootView, boolean isLandscape) {
        super.onOrientationChanged(rootView, isLandscape);
        // An open picker is dismissed on rotation, since its anchored position no longer matches
        // the new layout.
        if (emotPopup != null && emotPopup.isShowing()) {
            emotPopup.dismiss();
        }
    }

}
