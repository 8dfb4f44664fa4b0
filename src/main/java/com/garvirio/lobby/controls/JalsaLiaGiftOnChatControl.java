/*
 * Builds a compound view from an inflated layout that shows a game's icon and name, a buy button
 * with a spades price, and a lock countdown that takes the button's place while a lock is active.
 * The constructor collects the child views into a holder and wires the clicks: the buy button
 * reports onBuyClick, and the icon, name and change-game icon report onGiftOnChatClick, both to
 * one optional listener. setGid fills in the game and enables the buy button, and setSpades sets
 * the price text. setLockTime switches between the countdown and the buy state, and the
 * countdown's end switches back.
 */
package com.garvirio.lobby.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lobby.AppTypes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.main.DimenIds;
import app.text.AppUtils;
import app.text.FeatureFlags;
import app.text.TimeValidator;
import app.text2.ViewUtilsKt;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.CountdownLayout;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimeCounterColonFormatControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class JalsaLiaGiftOnChatControl extends ConstraintLayout implements
		View.OnClickListener {
	
	/**
	 * Immutable holder of the child views, looked up once in the constructor.
	 */
	private static final class GiftOnChatViews
	{
		private final ImageControl gameIcon;
		private final TextControl spadesValue;
		private final TextControl gameName;
		private final ImageControl changeGameIcon;
		private final ButtonControl buyButton;
		private final View timeContainer;
		private final TimeCounterColonFormatControl timeCounter;
		
		public GiftOnChatViews( ImageControl imageControlGameIcon, 
				TextControl textControlGameName, 
				ButtonControl buttonControlBuy,
				TextControl textControlSpadesValue,
				ImageControl imageControlChangeGame,
				View timeContainer,
				TimeCounterColonFormatControl timeControlCounter)
		{
			gameIcon = imageControlGameIcon;
			gameName = textControlGameName;
			buyButton = buttonControlBuy;
			spadesValue = textControlSpadesValue;
			changeGameIcon = imageControlChangeGame;
			this.timeContainer = timeContainer;
			timeCounter = timeControlCounter;
		}

		public ButtonControl getBuyButton()
		{
			return buyButton;
		}
		
		public ImageControl getChangeGameIcon()
		{
			return changeGameIcon;
		}
		
		public ImageControl getGameIcon()
		{
			return gameIcon;
		}
		
		public TextControl getGameName()
		{
			return gameName;
		}
		
		 
		public TextControl getSpadesValue()
		{
			return spadesValue;
		}
		
		public View getTimeContainer()
		{
			return timeContainer;
		}
		
		public TimeCounterColonFormatControl getTimeCounter()
		{
			return timeCounter;
		}
		
	}
	
	/**
	 * Null until setListener is called; both click paths check for null and drop the click in that
	 * case.
	 */
	private GiftOnChatControlListener listener;

	private void onLockTimeExpired() {
		resetLockState();
	}

	/**
	 * Restores the unlocked state: the countdown and its container are hidden, and the buy button
	 * and spades value are shown. Used both when the countdown ends and when setLockTime gets a
	 * time whose check does not pass.
	 */
	private void resetLockState() {
		
		if (views != null)
		{
			ViewUtilsKt.setInvisible(views.getTimeContainer());
			ViewUtilsKt.setInvisible(views.getTimeCounter());
			ViewUtilsKt.setVisible(views.getBuyButton());
			ViewUtilsKt.setVisible(views.getSpadesValue());
		}
	}

	public interface GiftOnChatControlListener {
		public void onBuyClick();

		public void onGiftOnChatClick();
	}

	/**
	 * Assigned as the constructor's last step, so it is null only before the constructor finishes.
	 */
	private GiftOnChatViews views;

	public JalsaLiaGiftOnChatControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
	}

	public JalsaLiaGiftOnChatControl(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
					
		LayoutInflater inflater = LayoutInflater.from(context);
			var root = inflater.inflate(LayoutIds.layoutGiftOnChat, this, true);
			
			GiftOnChatViews giftOnChatViews = new GiftOnChatViews( root.findViewById(ResourceIds.imageControl_jalsaLia_game),
					root.findViewById(ResourceIds.textControl_giftOnChat_gameName),
					root.findViewById(ResourceIds.buttonControl_jalsaLia_giftOnChat),
					root.findViewById(ResourceIds.textControl_jalsaLia_giftOnChat_spadesValue),
					root.findViewById(ResourceIds.imageControl_jalsaLia_changeGame),
					root.findViewById(ResourceIds.view_giftOnChat_timeContainer),
					root.findViewById(ResourceIds.timeCounterControl_giftOnChat));
		
		giftOnChatViews.getBuyButton().setStateDrawables(
				"images/jalsalia_buy_button_normal.png",
				"images/jalsalia_buy_button_pressed.png");
		
		// The buy button starts with focus and clicks turned off; setGid is what turns them on, so
		// no buy click is reported before a game is set.
		giftOnChatViews.getBuyButton().setFocusable(false);
		giftOnChatViews.getBuyButton().setClickable(false);
		giftOnChatViews.getBuyButton().setOnClickListener(v -> dispatchBuyClick(v));				
		
		giftOnChatViews.getTimeCounter().setTextSize(root.getResources().getDimension(
				DimenIds.giftTextSize));
		// All three game views share this class as their click handler, so they report the same
		// event.
		giftOnChatViews.getChangeGameIcon().setOnClickListener(this);
		giftOnChatViews.getGameIcon().setOnClickListener(this);
		giftOnChatViews.getGameName().setOnClickListener(this);
		views = giftOnChatViews;
			
						
	}

	private void dispatchBuyClick(View v) {
		if (listener != null) {
			listener.onBuyClick();
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onGiftOnChatClick();
		}
	}

	/**
	 * Shows the given game's tile image and localized name, then turns on focus and clicking for
	 * the buy button, which the constructor left off.
	 */
	public void setGid(AppTypes.GameId pGid) {

		if (views != null) {
		
			views.getGameIcon().setImage(AssetManager.getInstance().getGameTilePath(pGid));
			views.getGameName().setText(AppUtils.getGameLocalizedName(pGid));

			views.getBuyButton().setFocusable(true);
			views.getBuyButton().setClickable(true);
		}
	}

	public void setListener(GiftOnChatControlListener pGiftOnChatControlListener) {
		listener = pGiftOnChatControlListener;
	}

	public void setLockTime(long pLockTime) {
		// Scaled by 1000 before use, so an input of 90 becomes 90000 for both the isAfterElapsed
		// check and the countdown start.
		pLockTime = pLockTime * 1000;

		// When this check passes, the buy button and price are hidden and the countdown is shown;
		// otherwise the control returns to the unlocked state.
		if (FeatureFlags.FlagSet.isAfterElapsed(pLockTime)) {
			{
				if (views != null) {

					
					ViewUtilsKt.setInvisible(views.getBuyButton());
					ViewUtilsKt.setInvisible(views.getSpadesValue());
					ViewUtilsKt.setVisible(views.getTimeContainer());
					CountdownLayout controlCounter = views.getTimeCounter();
					ViewUtilsKt.setVisible(controlCounter);

					// A Kotlin no-argument function passed as the countdown's end callback; invoke
					// restores the unlocked state and returns Unit.INSTANCE, as a Unit-returning
					// Kotlin function must.
					class LockExpiredCallback extends Lambda implements Function0
					{

						LockExpiredCallback() {
							super(0);
						}

						@Override
						public Object invoke() {
							notifyExpired();
							return Unit.INSTANCE;
						}
						
						public void notifyExpired()
						{
							onLockTimeExpired();
						}
						
					}
					controlCounter.startCountdown(new TimeValidator(),pLockTime, 
							new LockExpiredCallback());
					controlCounter.resume();
					
				}
			}
		} else {
			resetLockState();
		}
	}

	
	public void setSpades(int pCount) {
		var spadesValue = views !=null ? views.getSpadesValue() : null;
		if (spadesValue != null) {
			// Formats the spade symbol followed by the count, so 250 gives the symbol then 250;
			// the one-element array serves as the varargs argument.
			var spadesText = String.format("\u2660%d", Arrays.copyOf(new Object[] {pCount}, 1));

			
			spadesValue.setText(spadesText);
		}
	}

}
