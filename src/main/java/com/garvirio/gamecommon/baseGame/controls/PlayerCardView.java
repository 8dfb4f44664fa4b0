package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.ui.ChatUserState;
import settings.Card;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card view that displays one card and turns a tap on its action button into an accept or reject
 * callback. The constructor inflates the layout and hooks the button; setCurrentData stores the
 * card and fills the name, subtitle and icon views. A tap accepts only when both a card and a user
 * state are set and the user's state contains the card's state; an accepted card first has its
 * balance set to its payment amount and is rebound before the listener hears of it. Child views
 * are looked up through a per-instance cache.
 */
public final class PlayerCardView extends FrameLayout {
    public PlayerCardView(Context pContext, AttributeSet pAttributeSet, int pVal) {
        super(pContext, pAttributeSet, pVal);

        PlayerCardView playerCard = this;
        Intrinsics.checkNotNullParameter(pContext,"context");
        this.viewCache = new LinkedHashMap<Integer, View>();
        inflate(pContext, UiResourceIds.playerCardLayout, this);
        this.findViewCached(ViewIds2.actionButton).
                setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Routed through a static helper that receives the outer view explicitly.
                handleClick(playerCard,view);
            }
        });
    }



    private static final void handleClick(PlayerCardView this_handleClick, View it) {
        Intrinsics.checkNotNullParameter(this_handleClick,"this$0");
        Card cardData = this_handleClick.currentData;
        // With no card set, a tap does nothing and no listener is called.
        if(cardData != null) {
            if(this_handleClick.canUserAct()) {
                // The card is changed in place before rebinding, so the listener receives the
                // updated card.
                cardData.setBalance(cardData.getPayment().getAmount());
                this_handleClick.bindData(cardData);
                OnCardActionListener actionListener = this_handleClick.actionListener;
                if(actionListener != null) {
                    actionListener.onAccept(cardData);
                }
            }
            else {
                // A card is rejected whenever the user state is missing or does not contain the
                // card's state.
                OnCardActionListener actionListener = this_handleClick.actionListener;
                if(actionListener != null) {
                    actionListener.onReject(cardData);
                }
            }
        }

    }

    public View findViewCached(int pResource) {
        Map map = this.viewCache;

        View target;
        Object res = map.get(pResource);

        target = (View) res;
        // Only successful lookups are cached; an id that finds nothing is searched again on the
        // next call.
        if(res == null) {
            res = this.findViewById(pResource);

            if(res != null) {
                map.put(pResource, res);
                target = (View) res;
            }
        }

        return target;
    }

    public PlayerCardView(Context pContext, AttributeSet pAttributeSet, int pVal, int pMask,
                          DefaultConstructorMarker pMarker) {
        // Bit 2 of the mask nulls the attributes and bit 4 zeroes the style.
        this(pContext, (pMask & 2) != 0 ? null : pAttributeSet, (pMask & 4) != 0 ? 0 : pVal);
    }

    public ConstraintLayout getContainer() {
        return this.container;
    }

    public Card getCurrentData() {
        return this.currentData;
    }

    public OnCardActionListener getOnActionClickListener() {
        return this.actionListener;
    }

    public ChatUserState getUser() {
        return this.user;
    }

    /**
     * Acts on the card container found by id, not on the view held in the container field.
     */
    public void setContainerBackground(int resId) {
        ((ConstraintLayout)this.findViewCached(ViewIds2.cardContainer)).setBackground(
                this.getResources().getDrawable(resId));
    }

    public void setContainer(ConstraintLayout container) {
        this.container = container;
    }

    public void setCurrentData(Card data) {
        this.currentData = data;
        // Passing null clears the stored card but leaves the displayed texts and icon as they
        // were.
        this.bindData(data);
    }

    public void setUser(ChatUserState user) {
        this.user = user;
    }

    public void setOnActionClickListener(
            OnCardActionListener onActionClickListener) {
        this.actionListener = onActionClickListener;
    }

    private boolean canUserAct() {
        Card cardData = this.currentData;
        if(cardData != null) {
            ChatUserState chatUserState = this.user;
            if(chatUserState != null) {
                // Accepting is allowed only when the user's state contains the card's state.
                return chatUserState.stateContains(cardData.getState());
            }
        }

        return false;
    }

    private void bindData(Card data) {
        if(data != null) {
            Card.CardInfo cardInfo;

            // Card info is used without a null check, so a bound card must carry it.
            cardInfo = data.getCardInfo();

            ((TextControl) this.findViewCached(ViewIds2.nameText)).setText(data.getName());
            ((TextControl) this.findViewCached(ViewIds2.subtitleText)).
                    setText(cardInfo.getSubtitle());

            ((ImageControl) this.findViewCached(ViewIds2.iconImage)).setImage(cardInfo.getIcon());
        }
    }

    public interface OnCardActionListener {
        void onReject(Card card);

        void onAccept(Card card);
    }

    public Map<Integer, View> viewCache;

    private ConstraintLayout container;

    private Card currentData;

    private OnCardActionListener actionListener;

    private ChatUserState user;
}
