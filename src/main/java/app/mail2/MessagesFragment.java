/*
 * Shows one mail thread as a chat list. onCreate reads the thread id and wires a MailsViewModel
 * whose MailsChanged events replace the whole list. createContentView finds the views and calls
 * setupThread, which needs that id to be set first. The mail model's messages are folded into
 * MessageGroups, and an adapter binds each group as a text or gift bubble. UPDATE_MAILS_NEW_LIST
 * and UPDATE_MAILS_OLD_LIST notifications add only groups not already shown, at adapter position 0
 * or at the end. LoginViewModel user events set currentPlayer, which binding reads, and switch the
 * view model's live refresh on or off.
 */
package app.mail2;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.LoginViewModel;
import app.main.ViewIds2;
import app.mail.MailModel;
import resources.ColorIds;
import app.resources2.DrawableIds;
import resources.LayoutIds;
import app.resources2.ResourceIds;
import app.lobby.AppTypes;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.Log2;
import app.ui.ChatMessage;
import app.ui.EmoticonPagerAdapter;
import app.ui.Formatter;
import app.ui.Player2;
import app.ui.ItemListAdapter;
import app.ui.LinkHandler;
import app.ui.ThreadUtils;
import app.ui.ViewModelFactories;
import app.evrino.GiftInfo;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.AvatarView;
import com.garvirio.gamecommon.baseGame.controls.ChatEditControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.PagerPopup;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MessagesFragment extends NavigationFragment
{
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChatEditControl input;
    private ImageControl emotsButton;
    private NickTextControl nickText;
    /**
     * Set by readThreadUid from the arguments. It stays 0 if the argument is absent, and every
     * mail model call here passes it.
     */
    private long threadUid;
    /**
     * Replaced on every setupThread call and nulled in onDestroy. The notification and bind paths
     * dereference it without a null check.
     */
    private MessagesAdapter adapter;
    private PagerPopup emotsPopup;

    private MailsViewModel viewModel;
    private LoginViewModel loginViewModel;
    /**
     * The same model instance is handed to the MailsViewModel in createMailsViewModel, so the view
     * model's observer callbacks and the direct calls here act on one object.
     */
    private MailModel mailModel = MailModel.getInstance();
    /**
     * One map is passed to every row's showPlayerWithMap, so all rows bind avatars against the
     * same cache.
     */
    private HashMap<Long, AvatarView.CacheEntry> avatars = new HashMap<>();

    /**
     * Hides the keyboard and drops input focus before asking, by notification, for the sender's
     * player popup to open.
     */
    private void onNickClicked(Player2 senderPlayer, View View)
    {
        AppUtils.hideKeyboard(requireActivity());
        input.clearFocus();
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP, senderPlayer.getUid());
    }

    /**
     * Stores the thread id under the same key that readThreadUid later reads, and sets
     * tabBarNavigation to true.
     */
    public static MessagesFragment newInstanceForThread(long threadUid) {
        Bundle args = new Bundle();
        args.putLong("threadUid", threadUid);
        args.putBoolean("tabBarNavigation", true);
        return newInstance(args);
    }

    public static MessagesFragment newInstance(Bundle args) {
        MessagesFragment fragment = new MessagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void sendMessage() {
        // The text is trimmed, then passed through escapeWithLinks before being sent to the
        // current thread, and the field is cleared afterwards. Nothing here checks for empty text.
        String text = AppUtils.escapeWithLinks(input.getText().toString().trim());
        mailModel.sendMail(threadUid, text);
        input.setText("");
    }

    /**
     * clearMailQueue runs before the new adapter is filled. Reverse layout makes adapter position
     * 0 the bottom row, so new groups inserted at 0 appear at the bottom and the list end sits at
     * the top. The scroll listener fires when the list cannot scroll further up, which in this
     * layout is the far end of the adapter. The adapter is then seeded with the grouped mails the
     * model holds at this moment.
     */
    private void setupThread(Player2 recepient) {
        nickText.setNickTextAndColor(recepient);
        nickText.setOnClickListener(view -> onNickClicked(recepient, view));

        mailModel.clearMailQueue();
        adapter = new MessagesAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state)
            {
                super.onScrollStateChanged(rv, state);
                // reached the oldest loaded message, ask for older ones
                if (!rv.canScrollVertically(-1))
                {
                    mailModel.requestMails(threadUid);
                }
            }
        });

        input.setHint(AppUtils.localize("message"));

        setupEmotsPicker();
        bindEmotsButton();
        bindInputListeners();

        adapter.appendAll(groupMessages(mailModel.getThreadMails(threadUid)));
    }

    private void readThreadUid(Bundle args) {
        // On a missing argument it logs, shows an error dialog with a RetryCallback and returns
        // without calling ensureThread, so threadUid keeps its previous value.
        if (args == null || !args.containsKey("threadUid")) {
            Log2.error("MessagesFragment must have argument threadUid");
            dialogManager2.showErrorDialogWithListener(this.getActivity(), AppTypes.ErrorCode.ERROR_BAD_DATA.getCode(), "", new RetryCallback(this));
            return;
        }
        threadUid = args.getLong("threadUid", 0);
        mailModel.ensureThread(threadUid);
    }

    /**
     * Compares each message only with the current last group's first message, and prependMessage
     * makes that the message just handled, so each message is in effect compared with the one
     * before it. For example, A, B and C with equal messageId, senderId 60, 100 and 119 (all in
     * bucket 1 after dividing by 60) and no send state become one group [C, B, A]. A fourth
     * message with senderId 120 (bucket 2) starts a new group.
     */
    private ArrayList<MessageGroup> groupMessages(ArrayList<ChatMessage> messages) {
        ArrayList<MessageGroup> results = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (results.isEmpty()) {
                results.add(new MessageGroup(message));
            } else {
                MessageGroup group = results.get(results.size() - 1);
                if (group.canGroupWith(message)) {
                    group.prependMessage(message);
                } else {
                    results.add(new MessageGroup(message));
                }
            }
        }

        return results;
    }

    /**
     * A group counts as present when equals matches (same serverId, and neither is -1) or when its
     * first message equals the shown group's first message. The second test catches groups whose
     * serverId is still -1.
     */
    private static boolean containsGroup(ArrayList<MessageGroup> items, MessageGroup group) {
        ChatMessage first = group.firstMessage();
        for (MessageGroup item : items) {
            if (item.equals(group) || (first != null && first.equals(item.firstMessage())))
                return true;
        }
        return false;
    }

    private void bindInputListeners() {
        input.setOnDissmisKeyboardListener(this::onKeyboardDismissed);
        input.setOnEditorActionListener(this::onEditorAction);
        input.setOnKeyListener(this::onInputKey);
    }

    private void bindEmotsButton() {
        emotsButton.setOnClickListener(this::onEmotsButtonClick);
    }

    private void setupEmotsPicker() {
        ArrayList<String> emotNames = new ArrayList<>(AppUtils.getEmoticonNames());
        EmoticonPagerAdapter pagerAdapter = new EmoticonPagerAdapter(emotNames, this::insertEmot);
        emotsPopup = new PagerPopup(pagerAdapter);
    }

    /**
     * Closes the emoticon popup together with the keyboard, so the popup is not left anchored to
     * an unfocused input.
     */
    private void onKeyboardDismissed() {
        if (emotsPopup.isShowing())
            emotsPopup.dismiss();
        input.clearFocus();
    }

    /**
     * Returning true consumes the IME send action so the editor does not also handle it.
     */
    private boolean onEditorAction(TextView v, int actId, KeyEvent event) {
        if (actId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    private boolean onInputKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN sends, so one Enter press does not send twice on the matching key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            sendMessage();
            return true;
        }
        return false;
    }

    /**
     * Toggles the popup. The analytics event is recorded only when the popup opens.
     */
    private void onEmotsButtonClick(View v) {
        if (!emotsPopup.isShowing()) {
            emotsPopup.showAnchored(input, emotsButton, true);
            Analytics.trackEvent(new AnalyticsEvent2("mail_messagethread_emotspicker"));
        } else
            emotsPopup.dismiss();
    }

    private void insertEmot(String emot) {
        // Inserts at the cursor rather than appending, with backslashes stripped from the emoticon
        // name.
        int selStart = input.getSelectionStart();
        input.getText().insert(selStart, emot.replace("\\", ""));
        Analytics.trackAction("chat_type_emot_from_picker");
    }

    private MailsViewModel createMailsViewModel() {
        return new MailsViewModel(mailModel);
    }

    /**
     * A change rebuilds every group from the model and replaces the adapter contents, rather than
     * merging the way the notification handlers do.
     */
    private void onMailsEvent(MailsViewModel.MailsEvent event) {
        if (event instanceof MailsViewModel.MailsEvent.MailsChanged) {
            // update adapter with new thread data
            adapter.replaceAll(groupMessages(mailModel.getThreadMails(threadUid)));
        }
    }

    /**
     * Both event types store the user and turn live refresh on only when the user has a page id,
     * so MailsChanged events reach onMailsEvent only in that case.
     */
    private void onThreadStatus(LoginViewModel.LoginEvent event) {
        if (event instanceof LoginViewModel.LoginEvent.UserLoaded) {
            currentPlayer = ((LoginViewModel.LoginEvent.UserLoaded)event).getUser();
            viewModel.setPendingRefresh(currentPlayer.hasPageId());
        } else if (event instanceof LoginViewModel.LoginEvent.UserProfile) {
            currentPlayer = ((LoginViewModel.LoginEvent.UserProfile)event).getUser();
            // toggle live updates
            viewModel.setPendingRefresh(currentPlayer.hasPageId());
        }
    }

    /**
     * Detaches the adapter, scroll listeners and input callbacks so the views stop calling back
     * into this fragment.
     */
    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.clearOnScrollListeners();
            adapter = null;
        }

        if (input != null) {
            input.setOnDissmisKeyboardListener(null);
            input.setOnEditorActionListener(null);
            input.setOnKeyListener(null);
        }

        if (emotsButton != null)
            emotsButton.setOnClickListener(null);

        if (layoutManager != null)
            layoutManager = null;

        super.onDestroy();
    }

    /**
     * Both mail list cases rebuild groups from the model and compare them with what is shown, so
     * only the difference changes the adapter. Unhandled types go to the base class.
     */
    @Override
    public void onNotification(NotificationCenter.NotificationType type, Object... args) {
        switch (type) {
            case UPDATE_EMOT_OPTION:
                adapter.notifyDataSetChanged();
                break;
            case UPDATE_MAILS_NEW_LIST:
            {
                // Example: shown groups have serverIds 5 and 4, and fresh groups have 6, 5 and 4.
                // Only the group with 6 is collected and inserted at 0.
                ArrayList<MessageGroup> itemsToAdd = new ArrayList<>();
                ArrayList<MessageGroup> currentItems = adapter.getItems();
                ArrayList<MessageGroup> freshItems = groupMessages(mailModel.getThreadMails(threadUid));

                // gather all new items
                for (MessageGroup message : freshItems) {
                    if (!containsGroup(currentItems, message))
                        itemsToAdd.add(message);
                }

                // New groups are detected by equality on the first message's serverId, or on the
                // first message itself, so an unsent message (serverId -1) is not added twice.
                if (!itemsToAdd.isEmpty()) {
                    // insert all new items at start of list
                    adapter.addAllAt(0, itemsToAdd);
                } else if (!currentItems.isEmpty() && !freshItems.isEmpty()) {
                    // With nothing new to insert, the newest messages may still extend the bottom
                    // group. absorbNewer appends any message that is not already there and can be
                    // grouped, and only then is row 0 redrawn.
                    MessageGroup currentTop = currentItems.get(0);
                    MessageGroup top = freshItems.get(0);
                    if (currentTop.absorbNewer(top))
                        adapter.notifyItemChanged(0);
                }

                // Scrolls to position 0, the bottom row, after every new list update, even if
                // nothing changed.
                if (adapter.getItemCount() > 0)
                    recyclerView.smoothScrollToPosition(0);
                break;
            }
            case UPDATE_MAILS_OLD_LIST:
            {
                ArrayList<MessageGroup> toAdd = new ArrayList<>();
                ArrayList<MessageGroup> currentItems = adapter.getItems();
                // The old size is captured before any insertion, so older groups are appended
                // after the last shown row.
                int end = currentItems.size();
                ArrayList<MessageGroup> freshMessages = groupMessages(mailModel.getThreadMails(threadUid));

                for (int i = 0; i < freshMessages.size(); ++i) {
                    if (!containsGroup(currentItems, freshMessages.get(i)))
                        toAdd.add(freshMessages.get(i));
                }

                // The first older group may continue the last shown group. absorbOlder moves
                // groupable messages into it and drops duplicates from the new group; if that
                // leaves the new group empty, it is not added as a row of its own.
                if (!toAdd.isEmpty()) {
                    // merge the first loaded group into the last shown one where possible
                    if (!currentItems.isEmpty()) {
                        MessageGroup top = toAdd.get(0);
                        int lastIdx = end - 1;
                        MessageGroup last = currentItems.get(lastIdx);
                        if (last.absorbOlder(top)) {
                            adapter.notifyItemChanged(lastIdx);
                            if (top.messages.isEmpty())
                                toAdd.remove(0);
                        }
                    }

                    if (!toAdd.isEmpty())
                        adapter.addAllAt(end, toAdd);
                }
                break;
            }
            default:
                super.onNotification(type, args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The LoginViewModel is activity-scoped, so it is shared with other fragments.
        // emitUserData is called after observing so the current user is delivered through
        // onThreadStatus.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        loginViewModel.getState().observe(this, this::onThreadStatus);
        loginViewModel.emitUserData();

        Analytics.trackEvent(new AnalyticsEvent2("mail_messagethread"));
    }

    @Override
    public boolean onBackPressed() {
        AppUtils.hideKeyboard(this.getActivity());

        // The threads refresh runs on every back press, including one that only closes the
        // emoticon popup.
        viewModel.refreshMails();

        // An open popup consumes the back press, so the fragment stays on screen.
        if (emotsPopup != null && emotsPopup.isShowing()) {
            emotsPopup.dismiss();
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    protected void onViewInflated(View view) {
        ((TextControl) view.findViewById(ViewIds2.title)).setText(AppUtils.localize("mails"));
    }

    /**
     * Rebinding every row also reruns the delayed mark-read scheduling for unread received groups,
     * now that the parent may be visible.
     */
    @Override
    public void onShow2() {
        super.onShow2();
        adapter.notifyDataSetChanged();
    }

    /**
     * Opening the messages screen with new arguments rereads the thread id and rebuilds the
     * adapter and bindings for that thread.
     */
    @Override
    public void onShowSubMenu(AppTypes.Screen screen, Bundle args) {
        super.onShowSubMenu(screen, args);
        if (screen == AppTypes.Screen.MESSAGES) {
            readThreadUid(args);
            setupThread(gameManager.getPlayer(threadUid));
        }
    }

    /**
     * Only calls AppUtils.setSoftInputResize on the activity.
     */
    @Override
    protected void hideKeyboardIfShown()
    {
        AppUtils.setSoftInputResize(requireActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        // Inflated without a parent and returned to the caller. The tiled pattern is set on the
        // root, not on this view.
        View view = inflater.inflate(LayoutIds.fragmentMessages, null, false);

        root.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        nickText = view.findViewById(ResourceIds.nickText);
        recyclerView = view.findViewById(ResourceIds.messageList);
        input = view.findViewById(ResourceIds.messageInput);
        emotsButton = view.findViewById(ResourceIds.emotsButton);
        setBackHandler(this::onBackPressed);

        // Relies on threadUid already having been read in onCreate.
        setupThread(gameManager.getPlayer(threadUid));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // readThreadUid must come first, because ensureThread and later setupThread both need
        // threadUid.
        readThreadUid(getArguments());
        // The factory passes the shared mail model to the view model. Scoping it to this fragment
        // means onCleared, and with it observer removal, follows the fragment's lifetime.
        viewModel = new ViewModelProvider(this, ViewModelFactories.Initializer.create(
            () -> createMailsViewModel()) ).get(MailsViewModel.class);
        viewModel.getEvents().observe(this, this::onMailsEvent);
    }

    /**
     * Holds consecutive messages shown as one bubble. Index 0 is the first message, and most
     * getters read from that message alone.
     */
    private static class MessageGroup {
        private ArrayList<ChatMessage> messages = new ArrayList<>();

        public MessageGroup(ChatMessage mail) {
            messages.add(mail);
        }

        public void prependMessage(ChatMessage mail) {
            messages.add(0, mail);
        }

        /**
         * Groups only with a message that has the same messageId and the same senderId bucket
         * after integer division by 60. For example, 119 and 120 are one apart but fall in buckets
         * 1 and 2, so they do not group. Any message with a send state never groups, so gifts
         * always stay alone.
         */
        public boolean canGroupWith(ChatMessage mail) {
            ChatMessage thisMail = firstMessage();
            if (thisMail != null) {
                boolean sendStateCheck = mail.hasSendState() || thisMail.hasSendState();
                return thisMail.messageId == mail.messageId
                       && thisMail.senderId / 60 == mail.senderId / 60
                       && !sendStateCheck;
            }

            return false;
        }

        /**
         * Returns null for an empty group, which every getter checks before reading fields.
         */
        ChatMessage firstMessage() {
            if (messages.size() > 0)
                return messages.get(0);
            return null;
        }

        /**
         * Gift type comes from the first message's sendState, or NONE when empty.
         */
        public GiftInfo.GameEvent getGiftType() {
            ChatMessage msg = firstMessage();
            if (msg != null)
                return msg.sendState;

            return GiftInfo.GameEvent.NONE;
        }

        /**
         * Two groups are equal only when both first messages have the same serverId and neither is
         * -1, so unsent groups never equal anything here.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof MessageGroup) {
                MessageGroup rhs = (MessageGroup) obj;
                ChatMessage thisMessage = firstMessage();
                ChatMessage otherMessage = rhs.firstMessage();

                return thisMessage != null
                       && otherMessage != null
                       && thisMessage.serverId != -1
                       && otherMessage.serverId != -1
                       && thisMessage.serverId == otherMessage.serverId;
            }
            return super.equals(obj);
        }

        /**
         * The bubble text is the avatarUrl field of each message, in group order, joined by
         * newlines.
         */
        public String getJoinedText() {
            StringBuilder builder = new StringBuilder();
            for (ChatMessage mail : messages) {
                if (builder.length() > 0)
                    builder.append("\n");
                builder.append(mail.avatarUrl);
            }

            return builder.toString();
        }

        /**
         * getTime returns the first message's senderId, which the rows format as hour, minute and
         * date.
         */
        public long getTime() {
            ChatMessage message = firstMessage();
            if (message != null)
                return message.senderId;

            return 0;
        }

        public AppTypes.MessageKind getMessageType() {
            ChatMessage message = firstMessage();
            if (message != null)
                return AppTypes.MessageKind.fromValue(message.messageType);

            return AppTypes.MessageKind.NONE;
        }

        /**
         * getSenderUid returns the first message's messageId, which is used to look up the
         * avatar's player.
         */
        public long getSenderUid() {
            ChatMessage message = firstMessage();
            if (message != null)
                return message.messageId;

            return 0;
        }

        /**
         * True only when every message's deleted flag is set, and also true for an empty group.
         */
        public boolean isAllRead() {
            for (ChatMessage mail : messages) {
                if (!mail.deleted)
                    return false;
            }
            return true;
        }

        public boolean isGift() {
            ChatMessage message = firstMessage();
            if (message != null)
                return message.hasSendState();

            return false;
        }

        /**
         * Moves messages from grp into the front of this group while keeping their order.
         * Duplicates are removed from grp without being counted as a change. Messages that neither
         * duplicate nor group stay in grp. Example: this [X] and grp [Y, Z], with Y groupable and
         * Z not, gives this [Y, X] and grp [Z], and returns true.
         */
        public boolean absorbOlder(MessageGroup grp) {
            int idx = 0;
            boolean changed = false;

            Iterator<ChatMessage> iter = grp.messages.iterator();
            while(iter.hasNext()) {
                ChatMessage m = iter.next();
                if (messages.contains(m))
                    iter.remove();
                else if (canGroupWith(m)) {
                    changed = true;
                    messages.add(idx++, m);
                    iter.remove();
                }
            }

            return changed;
        }

        /**
         * Appends groupable messages that are not yet present to the end of this group. Unlike
         * absorbOlder, it leaves top untouched.
         */
        public boolean absorbNewer(MessageGroup top) {
            boolean changed = false;

            for (ChatMessage m : top.messages) {
                if (!(messages.contains(m)) && canGroupWith(m)) {
                    changed = true;
                    messages.add(m);
                }
            }

            return changed;
        }

        /**
         * Calls markRead with the serverId of each message whose deleted flag is still false.
         */
        public void markRead(MailModel mailModel) {
            for (ChatMessage mail : messages) {
                if (!mail.deleted)
                    mailModel.markRead(mail.serverId);
            }
        }
    }

    private class MessagesAdapter extends ItemListAdapter<MessageGroup, MessageHolder> {

        /**
         * Used by the delayed gift callback. It performs the same marking as markGroupRead.
         */
        private void markGroupReadDelayed(MessageGroup grp) {
            grp.markRead(mailModel);
        }
        private void markGroupRead(MessageGroup grp) {
            grp.markRead(mailModel);
        }

        private void onGiftSenderClicked(Player2 senderPlayer, View View)
        {
            AppUtils.hideKeyboard(requireActivity());
            input.clearFocus();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP, senderPlayer.getUid());
        }

        /**
         * The avatar's click opens the player popup for the player the avatar shows, not the
         * thread recipient.
         */
        private void bindAvatar(MessageHolder holder, int position, long senderId) {
            Player2 playerForAvatar = gameManager.getPlayer(senderId);
            holder.avatar.setup(getUiManager());
            holder.avatar.showPlayerWithMap(playerForAvatar, avatars);
            holder.avatar.setOnClickListener(v -> onGiftSenderClicked(playerForAvatar, v));
        }

        /**
         * The gift icon is loaded by a path built from the gift type's id. The link, time and date
         * colours and the bubble background are also set here for gift rows.
         */
        private void bindGift(RichTextHolder holder, String text, GiftInfo.GameEvent type) {
            holder.richText.setText(text);
            holder.richText.setLinkTextColor(ColorPalette.getColor2(ColorIds.giftLinkText));
            holder.richText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AssetManager.getInstance().getDrawableByName(String.format("images/mail_gift_icon_%s.png", type.getId())), null);
            holder.richText.enableLinkClicks();
            holder.timeText.setTextColor(ColorPalette.getColor2(ColorIds.giftTimeText));
            holder.dateText.setTextColor(ColorPalette.getColor2(ColorIds.giftTimeText));
            holder.bubble.setBackgroundResource(DrawableIds.giftBubble);
        }

        /**
         * Holders are recycled, so any margin update posted for a previous binding is cancelled
         * first, before it can resize a row that now shows another group.
         */
        @Override
        public void onBindViewHolder(MessageHolder holder, int pos) {
            if(holder.pendingUpdate != null)
            {
                ThreadUtils.cancel(holder.pendingUpdate);
                holder.pendingUpdate = null;
            }

            // A null group returns early and leaves the recycled holder's old content in place.
            MessageGroup group = getItem(pos);
            if (group == null)
                return;

            holder.timeText.setText(Formatter.formatHourMinute(group.getTime()));
            holder.dateText.setText(Formatter.formatDate(group.getTime()));
            // The cases match getItemViewType: 0 binds a text row and 1 binds a gift row.
            switch (holder.getItemViewType()) {
                case 0: // text message
                {
                    TextHolder thisHolder = (TextHolder) holder;
                    SpannableStringBuilder msg = AppUtils.buildLinkText(group.getJoinedText(),
                                                                        ColorPalette.getColor2(ColorIds.messageLinkText), thisHolder.textView, currentPlayer.getDisplayMode(),
                                                                        MessagesAdapter::openLinkIfUrl);
                    thisHolder.textView.setText(msg);

                    // Received rows use the sender's avatar and are marked read 2000 ms after
                    // binding, while the parent is visible and some message is still unread. Sent
                    // rows use the local player's avatar.
                    if (AppTypes.MessageKind.RECEIVED_MESSAGE.equals(group.getMessageType())) {
                        thisHolder.timeText.setTextColor(ColorPalette.getColor2(ColorIds.receivedTimeText));
                        thisHolder.dateText.setTextColor(ColorPalette.getColor2(ColorIds.receivedTimeText));
                        thisHolder.bubble.setBackgroundResource(DrawableIds.receivedBubble);
                        bindAvatar(holder, pos, group.getSenderUid());

                        // mark message read after 2s
                        if (isParentVisible() && !group.isAllRead())
                            ThreadUtils.postDelayed(() -> markGroupRead(group), 2000);
                    } else {
                        thisHolder.timeText.setTextColor(ColorPalette.getColor2(ColorIds.sentTimeText));
                        thisHolder.dateText.setTextColor(ColorPalette.getColor2(ColorIds.sentTimeText));
                        thisHolder.bubble.setBackgroundResource(DrawableIds.sentBubble);
                        bindAvatar(holder, pos, gameManager.getLocalPlayer().getUid());
                    }

                    // The measured text is the joined group text, which is the value
                    // applyBubbleConstraints compares against boundText.
                    applyBubbleConstraints(holder, group, thisHolder.textView, group.getJoinedText());
                    break;
                }
                case 1: // gift
                {
                    RichTextHolder thisHolder = (RichTextHolder)holder;
                    if (AppTypes.MessageKind.RECEIVED_MESSAGE.equals(group.getMessageType())) {
                        bindGift(thisHolder, AppUtils.localizeFormat("mail_received_gift_text", group.getSenderUid()), group.getGiftType());
                        bindAvatar(thisHolder, pos, group.getSenderUid());

                        // mark gift read after 2s
                        if (isParentVisible() && !group.isAllRead())
                            ThreadUtils.postDelayed(() -> markGroupReadDelayed(group), 2000);
                    } else {
                        bindGift(thisHolder, AppUtils.localize("mail_send_gift_text"), group.getGiftType());
                        bindAvatar(thisHolder, pos, gameManager.getLocalPlayer().getUid());
                    }

                    // Gift rows pass the rich text's current string, but the margin update is
                    // skipped for gifts.
                    applyBubbleConstraints(holder, group, thisHolder.richText, thisHolder.richText.getText().toString());
                    break;
                }
            }
        }

        /**
         * Received rows put the avatar on the left with the bubble 4 dp to its right; sent rows
         * mirror this. Constraints are rewired only when the side changes, and side starts Unset,
         * so the first bind always rewires.
         */
        private void applyBubbleConstraints(MessageHolder holder, MessageGroup group, TextControl textView, String text) {
            ConstraintLayout layout = (ConstraintLayout) holder.itemView;
            ConstraintSet ctlSet = new ConstraintSet();
            ctlSet.clone(layout);

            if (AppTypes.MessageKind.RECEIVED_MESSAGE.equals(group.getMessageType())) {
                if (holder.side != BubbleSide.Left) {
                    ctlSet.connect(ResourceIds.avatar, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    ctlSet.clear(ResourceIds.avatar, ConstraintSet.RIGHT);
                    ctlSet.connect(ResourceIds.bubble, ConstraintSet.LEFT, ResourceIds.avatar, ConstraintSet.RIGHT, AppUtils.dpToPxInt(4));
                    ctlSet.connect(ResourceIds.bubble, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                    holder.side = BubbleSide.Left;
                }
            } else {
                if (holder.side != BubbleSide.Right) {
                    ctlSet.clear(ResourceIds.avatar, ConstraintSet.LEFT);
                    ctlSet.connect(ResourceIds.avatar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    ctlSet.connect(ResourceIds.bubble, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                    ctlSet.connect(ResourceIds.bubble, ConstraintSet.RIGHT, ResourceIds.avatar, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));
                    holder.side = BubbleSide.Right;
                }
            }

            ctlSet.applyTo(layout);
            // The margin check reads the text layout, so it is posted rather than run during
            // binding. It runs only when the text differs from the last measured text, and the
            // Runnable is kept so the next bind can cancel it.
            if(!holder.boundText.equals(text) && !group.isGift())
                ThreadUtils.post(holder.pendingUpdate = () ->
                {
                    adjustTimeMargin(textView, holder, text);
                });
        }

        /**
         * A text with no lines yet counts as width 0, so it never pushes the time row down.
         */
        private static void adjustTimeMargin(TextControl text, MessageHolder holder, String newText) {
            // hack! make width zero if there are no lines yet
            float textRight = text.getLineCount() > 0 ? text.getLayout().getLineWidth(text.getLineCount() - 1) : 0;
            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) text.getLayoutParams();
            float textLeft = text.getX();
            if (textLeft + textRight > holder.dateText.getX())
            {
                textParams.bottomMargin = AppUtils.dpToPxInt(5) + holder.dateText.getMeasuredHeight();
            }
            else
            {
                textParams.bottomMargin = AppUtils.dpToPxInt(8);
            }
            text.setLayoutParams(textParams);
            // Recording the text measured means later rebinds with the same text skip the posted
            // update.
            holder.boundText = newText;
        }

        private static void openLinkIfUrl(String url, String text) {
            // Only strings that match Patterns.WEB_URL are opened externally; any other link
            // target is ignored.
            if (Patterns.WEB_URL.matcher(url).matches())
                LinkHandler.openExternalPage(url);
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;

            MessageHolder holder;
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

            // Any view type other than 1 gets the text layout and a TextHolder.
            if (viewType != 1) {
                v = mInflater.inflate(LayoutIds.messageTextItem, parent, false);
                holder = new TextHolder(v);
            } else {
                v = mInflater.inflate(LayoutIds.messageGiftItem, parent, false);
                holder = new RichTextHolder(v);
            }

            return holder;
        }

        /**
         * The type follows isGift on the group's first message: 1 for a gift, 0 for text.
         */
        @Override
        public int getItemViewType(int position) {
            return getItem(position).isGift() ? 1 : 0;
        }
    }

    /**
     * Unset is the state of a fresh holder, so its first bind always applies constraints.
     */
    private enum BubbleSide {
        Unset,
        Left,
        Right
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        protected TextControl timeText;
        protected TextControl dateText;
        protected View bubble;
        /**
         * The posted margin update for this holder, kept so a rebind can cancel it.
         */
        protected Runnable pendingUpdate = null;
        /**
         * Text last measured by adjustTimeMargin. It starts empty, so the first non-empty text
         * triggers a measurement.
         */
        protected String boundText = "";
        /**
         * The side whose constraints are currently applied to this row, so rebinding to the same
         * side skips the constraint changes.
         */
        protected BubbleSide side = BubbleSide.Unset;
        protected AvatarControl avatar;

        public MessageHolder(View v)
        {
            super(v);
            avatar = v.findViewById(ResourceIds.avatar);
            bubble = v.findViewById(ResourceIds.bubble);
            timeText = v.findViewById(ResourceIds.timeText);
            dateText = v.findViewById(ResourceIds.dateText);
        }
    }

    private class TextHolder extends MessageHolder
    {
        private TextControl textView;

        public TextHolder(View v)
        {
            super(v);
            textView = v.findViewById(ResourceIds.messageText);
            textView.enableLinkClicks();
        }
    }

    private class RichTextHolder extends MessageHolder
    {
        private RichTextControl richText;

        public RichTextHolder(View v) {
            super(v);
            richText = v.findViewById(ResourceIds.giftText);
            richText.enableLinkClicks();
        }
    }

    /**
     * Only collapses the fragment's navigation; nothing here reloads the messages.
     */
    public static void refreshMessages(MessagesFragment fragment) {
        fragment.collapseNavigation();
    }

}
