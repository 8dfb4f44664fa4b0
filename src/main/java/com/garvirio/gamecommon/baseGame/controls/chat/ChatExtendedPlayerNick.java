/*
 * A chat-list nick cell that crossfades between the nick text and a message icon. It keeps its
 * list position, and updateItem changes alphas only when the given position matches that value, so
 * calls meant for other positions leave it untouched. Text phases show the nick at the given
 * progress alpha with the icon hidden, image phases do the reverse, and START shows the nick fully
 * with no icon.
 */
package com.garvirio.gamecommon.baseGame.controls.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.welromex.NickItemUpdater;
import app.main.LayoutIds;
import app.main.ViewIds2;
import app.stats.ChatNickColorData;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatExtendedPlayerNick extends ConstraintLayout implements NickItemUpdater {
    public Map<Integer, View> viewsById;
    private final TextControl nickText;
    /**
     * -1 until setPositionAtList is called.
     */
    private int positionAtList = -1;
    private final ImageControl messageIcon;

    /**
     * Phases of the crossfade; fromCode maps the numeric code back to a phase.
     */
    public static enum AnimationState {
        START(-1),
        HIDE_TEXT_CONTROL(0),
        SHOW_IMAGE_CONTROL(1),
        HIDE_IMAGE_CONTROL(2),
        SHOW_TEXT_CONTROL(3);

        private final int code;
        public static final ChatExtendedPlayerNick.AnimationState.Companion Companion = new ChatExtendedPlayerNick.AnimationState.Companion((DefaultConstructorMarker) null);

        public final int getCode() {
            return this.code;
        }

        private AnimationState(int code) {
            this.code = code;
        }

        public static final class Companion {
            /**
             * Linear scan over all phases. An unknown code such as 7 falls back to START, as does
             * START's own code of -1.
             */
            public final ChatExtendedPlayerNick.AnimationState fromCode(int code) {
                for (ChatExtendedPlayerNick.AnimationState state : ChatExtendedPlayerNick.AnimationState.values()) {
                    if (state.getCode() == code) {
                        return state;
                    }
                }
                return ChatExtendedPlayerNick.AnimationState.START;
            }

            private Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }

    /**
     * Resting state, the same alphas as the START branch of updateItem.
     */
    public final void resetAlphas() {
        this.nickText.setAlpha(1.0F);
        this.messageIcon.setAlpha(0.0F);
    }

    @Override
    public void updateItem(int position, ChatExtendedPlayerNick.AnimationState pCurrentAnimationState, float progress) {
        Intrinsics.checkNotNullParameter(pCurrentAnimationState, "pCurrentAnimationState");
        // Example: a cell at position 3 ignores an update for position 5.
        if(this.positionAtList == position) {
            switch(pCurrentAnimationState) {
                case HIDE_TEXT_CONTROL:
                case SHOW_TEXT_CONTROL:
                    this.messageIcon.setAlpha(0.0F);
                    // progress is used as the alpha directly, so whether this fades in or out
                    // depends on the progress values passed in.
                    this.nickText.setAlpha(progress);
                    break;
                case SHOW_IMAGE_CONTROL:
                case HIDE_IMAGE_CONTROL:
                    this.nickText.setAlpha(0.0F);
                    this.messageIcon.setAlpha(progress);
                    break;
                // The cases above cover four of the five phases, so only START reaches here.
                default:
                    this.nickText.setAlpha(1.0F);
                    this.messageIcon.setAlpha(0.0F);
                    break;
            }
        }

    }

    public final void setNick(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        this.nickText.setText(nick);
    }

    public final void setNickColor(ChatNickColorData chatNickColorData) {
        Intrinsics.checkNotNullParameter(chatNickColorData, "chatNickColorData");
        this.nickText.setTextColor(chatNickColorData.getNickColor());
        this.nickText.setBackgroundColor(chatNickColorData.getBackgroundColor());
    }

    /**
     * updateItem compares against this, so it has to follow the cell to whatever position it now
     * shows.
     */
    public final void setPositionAtList(int positionAtList) {
        this.positionAtList = positionAtList;
    }

    public ChatExtendedPlayerNick(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewsById = new LinkedHashMap();
        // Both lookups are checked to be non-null, so a layout missing either view throws a
        // NullPointerException here.
        View view = LayoutInflater.from(context).inflate(LayoutIds.chat_list_player_nick, this, true);
        View nickView = view.findViewById(ViewIds2.textControl_tournamentList_nick);
        Intrinsics.checkNotNullExpressionValue(nickView, "findViewById(R.id.textControl_tournamentList_nick)");
        this.nickText = (TextControl) nickView;
        View iconView = view.findViewById(ViewIds2.imageControl_messageIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(R.id.imageControl_messageIcon)");
        this.messageIcon = (ImageControl) iconView;
    }
}
