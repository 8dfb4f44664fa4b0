/*
 * Builds and drives a video poker board scene. It has a payout table of hand-rank panels, five
 * tappable hold cards, and a hidden play area holding a result panel, a card strip, six slot
 * sprites, a win meter, a big-win frame and a dimming overlay. Outcomes are read from the static
 * GameMath state and from VideoPokerModel, then turned into highlights, amounts, sounds, slide
 * animations and NotificationCenter posts. Progress goes to a weakly held BoardListener, mostly
 * through ThreadUtils posts. loadFont must run before initialize, which fills payoutPanels, the
 * slots and the cards; updateSymbols swaps between the payout table and the play area, and onStart
 * disposes the cards and strip and empties the collections.
 */
package com.garvirio.casinoGame;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;

import app.game.view.ReelScene;
import app.game.view.ReelText;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.Entity;
import com.garvirio.casinoGame.HandRankTable.HandRank;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.opengl.font.Font;
import org.andengine.engine.Engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the listener of every hold card, so card flips, deselections, taps and
 * select requests arrive through the SelectionListener methods below.
 */
public class VideoPokerBoard extends ReelScene implements SelectableTile.SelectionListener {

	/**
	 * Callbacks from the board to its owner. The board keeps only a weak reference to the
	 * implementation.
	 */
	public interface BoardListener {
		void onReset();
		void onDealFinished();
		void onRefresh();
		void onCollect();
		void onPlayFinished();
		void onHoldsCleared();
	}

	/**
	 * Hold cards in table order; slot h holds the card built with index h, so card.getIndex() can
	 * index this array and heldFlags. onStart sets the array to null.
	 */
	private SelectableTile[] holdCards = new SelectableTile[5];
	private Entity innerPanel;
	private Font titleFont;
	private Font smallFont;
	private Font mediumFont;
	private Font largeFont;
	private Font jackpotFont;
	private ReelText bravoLabel;
	/**
	 * One flag per hold card. applyHoldState sets a flag for a card that is face up but not held
	 * in GameMath, and onDeselected clears it. When all five are false, onHoldsCleared fires.
	 */
	private boolean[] heldFlags;
	/**
	 * Six card sprites laid out in a row across the play area, starting at the strip's x and
	 * stepping by slotSpacing. Their resting x positions are kept in slotBaseX.
	 */
	private TiledSprite[] symbolSlots;
	private Entity boardPanel;
	/**
	 * Card strip that sits over the slot for the current rank; it is moved, faded and enabled as
	 * the ladder advances.
	 */
	private BetPickerScene reelStrip;
	private VideoPokerModel model;
	/**
	 * Held as one Runnable instance so that ThreadUtils.cancel in onEnd and onStart can remove any
	 * copy that playCelebration has posted.
	 */
	private final Runnable idleCheck = () -> notifyPlayFinished();
	/**
	 * Horizontal step between slot sprites: 0.37 of the strip width, so neighbouring slots
	 * overlap.
	 */
	private float slotSpacing;
	private Rectangle glowFrame;
	private WinMeter winMeter;
	private HandWinDisplay selectedPanel;
	/**
	 * Payout row panels keyed by HandRank.rank. initialize puts 12 entries here: bonus, five left
	 * rows, five right rows and fives with jokers.
	 */
	private Map<Integer, HandWinDisplay> payoutPanels;
	/**
	 * Panel at the top of the play area that shows the current hand's label and win amount.
	 */
	private HandWinDisplay resultPanel;
	/**
	 * When false, onTapped ignores taps. initialize sets it to true and onEnd sets it to false.
	 */
	private boolean interactive;
	/**
	 * Black-tinted copy of the board background at 0.6 alpha, drawn over everything and toggled by
	 * setDrawVisible.
	 */
	private Sprite hintPanel;

	/**
	 * Every notify method calls get() without a check, so the listener must stay strongly
	 * referenced elsewhere for as long as the board can fire callbacks.
	 */
	private WeakReference<BoardListener> listenerRef;
	private VideoPoker2SoundPlayer view;

	// --- Lifecycle ---

	public VideoPokerBoard(final VideoPoker2SoundPlayer player, final VideoPokerModel model, final BoardListener listener) {
		super(model);
		payoutPanels = new HashMap<>();
		this.listenerRef = new WeakReference<>(listener);
		// No card starts flagged, so notifyIfNoneHeld would report onHoldsCleared straight away.
		this.heldFlags = new boolean[] { false, false, false, false, false };
		this.model = model;
		// Six slot sprites and their base x positions; both arrays are filled in initialize.
		this.symbolSlots = new TiledSprite[6];
		this.slotBaseX = new float[6];
		// Stays 0 until initialize sets the win meter's vertical centre.
		this.tableTop = 0;
		this.view = player;
	}

	/**
	 * Null checks cover calls made before initialize or before any hand has been highlighted.
	 */
	public void hideWinLabels() {
		if (this.selectedPanel != null)
			this.selectedPanel.setHighlighted(false);
		if (this.resultPanel != null)
			this.resultPanel.setHighlighted(false);
	}

	/**
	 * Completion action that playCelebration uses when the caller passes false.
	 */
	private static void noOp() {
	}

	/**
	 * Only called from ThreadUtils posts, so the listener hears about the refresh after the
	 * current call returns.
	 */
	private void notifyRefresh() {
		this.listenerRef.get().onRefresh();
	}

	private void notifyCollect() {
		this.listenerRef.get().onCollect();
	}

	/**
	 * Completion of spinReels. slotIndex is the 1-based wild rank, so it must be at least 1; slot
	 * slotIndex-1 gets the ladder card. Example: slotIndex 3 fills slot 2 and moves the strip onto
	 * slot 3's position. slotIndex 6 fills slot 5 and leaves the strip in place, because 6 is not
	 * below the slot count.
	 */
	private void chooseSlot(final int slotIndex) {
		if (this.symbolSlots == null)
			return;
		this.symbolSlots[slotIndex - 1].setCurrentTileIndex(this.model.getLadderResult());
		// On a win that is not a wild royal, the filled slot is revealed and the strip is
		// re-enabled for the next pick. A wild royal switches to the big-win frame instead.
		if (GameMath.hasWinnings()) {
			if (!GameMath.isWildRoyal()) {
				if (slotIndex < this.symbolSlots.length) {
					this.symbolSlots[slotIndex - 1].setVisible(true);
					this.reelStrip.setEnabledState(true);
					this.view.startOneCardSound();
					this.reelStrip.setPosition(this.symbolSlots[slotIndex].getX(), this.symbolSlots[slotIndex].getY());
					this.view.playChanceSound(slotIndex);
				}
			} else {
				this.setBigWinState(true);
			}
			// Writes the ladder card into the model at the same 0-based position, so a later
			// updateSymbols shows it there as well.
			this.model.setDrawnCard(this.model.getLadderResult(), slotIndex - 1);
			this.winMeter.highlightBars(GameMath.getWildRank());
		} else {
			this.view.playChanceLossSound();
		}
		// Collect is posted on both the win and the loss branch.
		ThreadUtils.post(() -> notifyCollect());
	}

	/**
	 * In the red-choice state, highlights exactly the cards GameMath reports as held and plays
	 * each held card's stop sound. In any other state, it removes every hold highlight.
	 */
	private void refreshHolds() {
		if (GameMath.isRedChoice()) {
			for (final SelectableTile card : this.holdCards) {
				final boolean held = GameMath.isHeld(card.getIndex());
				card.setHighlightVisible(held);
				if (held)
					this.view.playStopCardSound(card.getIndex());
			}
		} else {
			for (final SelectableTile card : this.holdCards) {
				card.setHighlightVisible(false);
			}
		}
	}

	/**
	 * Moves the highlight to the payout row that matches the model's draw index and writes that
	 * hand's amount and label into the result panel. skipAnim is passed on unchanged to
	 * playCelebration.
	 */
	private void updateWinTable(final Boolean skipAnim) {
		final HandRank currentHand = HandRank.fromValue(this.model.getDrawIndex());
		if (currentHand != HandRank.UNDEFINDED) {
			if (this.selectedPanel != null)
				this.selectedPanel.setHighlighted(false);
			// Relies on initialize having registered a panel for every defined rank that the model
			// can report.
			this.selectedPanel = this.payoutPanels.get(currentHand.rank);
			this.selectedPanel.setHighlighted(true);
			long winAmount = 0L;
			// Bonus uses the minibonus payout. If that is 0 while GameMath is in card choice, it
			// falls back to ten times the bet (bet 20 gives 200). The amount is also written to
			// the bonus row.
			if (currentHand == HandRank.BONUS) {
				winAmount = GameMath.getMinibonusPayout(this.model.getBet());
				if (winAmount == 0L && GameMath.isCardChoice())
					winAmount = this.model.getBet() * 10L;
				this.selectedPanel.setAmount(winAmount, this.model.getCurrency());
			} else {
				// Every other rank is priced by computeRankValue and cut to a whole number by the
				// long cast.
				winAmount = (long) GameMath.computeRankValue(currentHand, this.model.getBet());
			}
			this.resultPanel.setAmount(winAmount, this.model.getCurrency());
			this.resultPanel.setWinText(this.getRankLabel(currentHand));
			if (GameMath.isBlackChoice() && GameMath.hasHeldCards())
				this.view.playWinBeforeSound(null);
		}
		// The celebration runs only for a defined rank, and only when GameMath reports winnings or
		// is not in black choice. A bonus hand also blinks its row's amount first.
		if (GameMath.hasWinnings() || !GameMath.isBlackChoice())
			if (this.model.getDrawIndex() != HandRank.UNDEFINDED.rank) {
				if (this.model.getDrawIndex() == HandRank.BONUS.rank)
					this.payoutPanels.get(this.model.getDrawIndex()).blinkAmount();
				this.playCelebration(skipAnim);
			}
	}

	/**
	 * Refreshes the hold highlights first, then the payout table and celebration.
	 */
	public void refreshWins(final Boolean skipAnim) {
		this.refreshHolds();
		this.updateWinTable(skipAnim);
	}

	public void refreshBonusPayout() {
		this.updateBonusPayout(this.model.getBet());
	}

	/**
	 * Cancels any pending idleCheck so onPlayFinished cannot fire after the round has ended. It
	 * also blocks taps and removes highlights and holds.
	 */
	@Override
	public void onEnd() {
		super.onEnd();
		ThreadUtils.cancel(this.idleCheck);
		this.setInteractive(false);
		this.hideWinLabels();
		this.clearHolds();
	}

	/**
	 * Uses the same ten-times-bet fallback as updateWinTable, but only when the current draw is
	 * the bonus rank. The containsKey check covers the empty map before initialize and after
	 * onStart.
	 */
	public void updateBonusPayout(final long bet) {
		long amount = GameMath.getMinibonusPayout(bet);
		if (amount == 0L && GameMath.isCardChoice() && this.model.getDrawIndex() == HandRank.BONUS.rank)
			amount = bet * 10L;
		if (this.payoutPanels.containsKey(HandRank.BONUS.rank))
			this.payoutPanels.get(HandRank.BONUS.rank).setAmount(amount, this.model.getCurrency());
	}

	public void setInteractive(final boolean v) {
		this.interactive = v;
	}

	/**
	 * Replaces the sound player that every sound call in this class goes through.
	 */
	public void setView(final VideoPoker2SoundPlayer view) {
		this.view = view;
	}

	/**
	 * Writes bet-scaled amounts into every row except bonus and fives with jokers. The jackpot row
	 * gets a text instead, and the bonus row is refreshed last through updateBonusPayout.
	 */
	public void updatePayoutTexts(final long bet) {
		for (final Map.Entry<Integer, HandWinDisplay> entry : this.payoutPanels.entrySet()) {
			if (entry.getKey() != HandRank.FIVES_JOKERS.rank) {
				final HandWinDisplay panel = entry.getValue();
				if (entry.getKey() != HandRank.BONUS.rank)
					panel.setAmount((long) GameMath.computeRankValue(HandRank.fromValue(entry.getKey()), bet),
							this.model.getCurrency());
			}
		}
		final HandWinDisplay jackPanel = this.payoutPanels.get(HandRank.FIVES_JOKERS.rank);
		final double jackpotVal = GameMath.computeRankValue(HandRank.FIVES_JOKERS, bet);
		String jackpotStr;
		// Below 100 the value is shown as a percent: 0.5 gives "0.5" with one decimal, and 37.6
		// gives "38" with none. Exactly 100 uses a fixed label. Above 100 the label gets " x "
		// plus the whole multiple, so 250 gives (int) 2.5, which is 2.
		if (jackpotVal < 100.0) {
			final String pct = (jackpotVal < 1.0) ? String.format("%.1f", Double.valueOf(jackpotVal))
					: String.format("%.0f", Double.valueOf(jackpotVal));
			jackpotStr = AppUtils.localizeFormat("value_of_jackpot_percent", pct);
		} else if (jackpotVal == 100.0) {
			jackpotStr = AppUtils.localize("value_of_jackpot_percent_2");
		} else {
			final String mult = Formatter.formatDecimal((int) (jackpotVal / 100.0));
			jackpotStr = AppUtils.localize("value_of_jackpot_percent_2") + " x " + mult;
		}
		// String.format without a locale uses the default locale, which can produce a comma
		// decimal separator; this turns it into a dot.
		jackpotStr = jackpotStr.replace(",", ".");
		if (jackPanel != null)
			jackPanel.setAmountText(jackpotStr);
		this.updateBonusPayout(bet);
	}

	/**
	 * When GameMath reports all cards held, clearHolds runs, which can also reset the GameMath
	 * holds. Otherwise only the highlights are hidden. Each face-up card that is not held then
	 * gets its flag set and its highlight hidden, and the listener hears onHoldsCleared if no flag
	 * ended up set.
	 */
	public void applyHoldState() {
		// onStart sets holdCards to null, so this guard makes the call a no-op afterwards.
		if (this.holdCards == null)
			return;
		if (GameMath.isAllHeld())
			this.clearHolds();
		else
			for (final SelectableTile card : this.holdCards)
				card.setHighlightVisible(false);
		for (final SelectableTile card : this.holdCards) {
			if (!GameMath.isHeld(card.getIndex()) && card.isSelected()) {
				this.heldFlags[card.getIndex()] = true;
				card.hideHighlight();
			}
		}
		this.notifyIfNoneHeld();
	}

	/**
	 * The speed is forwarded to the strip's animation only while the strip accepts input.
	 */
	@Override
	public void setSpeed(final float speed) {
		super.setSpeed(speed);
		if (this.reelStrip.isInputEnabled())
			this.reelStrip.updateAnimation(speed);
	}

	/**
	 * Needs the fonts from loadFont, because they are passed into every panel. Sizes scale with
	 * the screen; for a 1280x720 screen, boardW is about 1209, cardSize about 201 and boardOffsetX
	 * 35.5.
	 */
	@Override
	public void initialize(final AssetManager textures, final float screenWidth, final float screenHeight, final VertexBufferObjectManager ctx,
			final Scene inputStage) {
		super.initialize(textures, screenWidth, screenHeight, ctx, inputStage);
		// Accepts taps from the start of play.
		this.interactive = true;
		// --- Board dimensions ---
		final float boardW = screenWidth * 0.94453126F;
		final float cardSize = boardW * 0.16629875F;
		final float boardOffsetX = (screenWidth - boardW) / 2.0F;
		// Anchored at its lower-left corner and shifted by boardOffsetX, so the board is centred
		// horizontally.
		final Entity boardBack = new Entity(boardOffsetX, 0.0f, boardW, screenHeight);
		boardBack.setAnchorCenter(0.0f, 0.0f);
		this.attachChild(boardBack);
		final Entity backImage = new Sprite(0.0f, 0.0f, boardW, screenHeight,
				textures.getLoadedTexture("images/vp2_back.png"), ctx);
		backImage.setAnchorCenter(0.0f, 0.0f);
		boardBack.attachChild(backImage);
		// The upper region is 58% of the height. innerY is its centre placed so that its top meets
		// the screen top: at 720, menuH is 417.6 and innerY is 511.2, so the region spans 302.4 to
		// 720.
		final float menuH = screenHeight * 0.58F;
		final float centerX = boardW * 0.5F;
		final float innerY = menuH * 0.5F + screenHeight - menuH;
		// Payout table in the upper region, hidden while the ladder is shown.
		backImage.attachChild(this.innerPanel = new Entity(centerX, innerY, boardW, menuH));
		// --- Payout panel dimensions ---
		final float panelW = boardW * 0.55923474F;
		final float rowW = boardW * 0.49448124F;
		// Row height is about 6.4% of the screen height, about 46 at 720.
		final float panelH = screenHeight * 0.06382979F;
		// Row 1: bonus
		final float row1Offset = panelH * 0.5f;  // half a row height
		final HandWinDisplay bonusPanel = new HandWinDisplay(this.titleFont, this.smallFont, centerX,
				row1Offset, panelW, panelH, ctx);
		bonusPanel.setBaseColor(ColorPalette.borderColor);
		bonusPanel.setWinColors(ColorPalette.iconColor);
		this.innerPanel.attachChild(bonusPanel);
		bonusPanel.setWinText(this.getRankLabel(HandRank.BONUS));
		this.payoutPanels.put(HandRank.BONUS.rank, bonusPanel);
		// Rows 2 to 6 start from 1.4 bonus-panel heights and are spaced 1.3 row heights apart
		// (offsets 0.5, 1.8, 3.1, 4.4, 5.7); about 60 apart at 720.
		final float row1End = bonusPanel.getHeight() + bonusPanel.getHeight() * 0.4F;  // gap below bonus panel
		// Vertical separator between the two columns
		final Entity bottomSep = new Rectangle(centerX, row1End + 0.15602838F * screenHeight,
				2.0F, 0.29078013F * screenHeight, ctx);
		bottomSep.setColor(ColorPalette.hintColor);
		this.innerPanel.attachChild(bottomSep);
		// Row 2: straight flush (left)
		final float row2Y = row1End + row1Offset;
		final float leftX = 0.25F * boardW;  // left column center (25%)
		final HandWinDisplay flushStPanel = new HandWinDisplay(this.titleFont, this.smallFont, leftX, row2Y,
				rowW, panelH, ctx);
		this.innerPanel.attachChild(flushStPanel);
		flushStPanel.setWinText(this.getRankLabel(HandRank.STRAIGHT_FLUSH));
		this.payoutPanels.put(HandRank.STRAIGHT_FLUSH.rank, flushStPanel);
		// Row 3: fives (left)
		final float row3  = row1End + 1.80F * panelH;
		final float row3Y = row3;
		final HandWinDisplay fivesPanel   = new HandWinDisplay(this.titleFont, this.smallFont, leftX, row3Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(fivesPanel);
		fivesPanel.setWinText(this.getRankLabel(HandRank.FIVES));
		this.payoutPanels.put(HandRank.FIVES.rank, fivesPanel);
		// Row 4: royal flush with joker (left)
		final float row4  = row1End + 3.10F * panelH;
		final float row4Y = row4;
		final HandWinDisplay fourJokerPanel = new HandWinDisplay(this.titleFont, this.smallFont, leftX, row4Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(fourJokerPanel);
		fourJokerPanel.setWinText(this.getRankLabel(HandRank.ROYAL_FLUSH_WITH_JOKER));
		this.payoutPanels.put(HandRank.ROYAL_FLUSH_WITH_JOKER.rank, fourJokerPanel);
		// Row 5: four of twos (left)
		final float row5  = row1End + 4.40F * panelH;
		final float row5Y = row5;
		final HandWinDisplay fourTwoPanel = new HandWinDisplay(this.titleFont, this.smallFont, leftX, row5Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(fourTwoPanel);
		fourTwoPanel.setWinText(this.getRankLabel(HandRank.FOUR_OF_TWOS));
		this.payoutPanels.put(HandRank.FOUR_OF_TWOS.rank, fourTwoPanel);
		// Row 6: royal flush without joker (left)
		final float row6  = row1End + 5.70F * panelH;
		final float row6Y = row6;
		final HandWinDisplay royalPanel = new HandWinDisplay(this.titleFont, this.smallFont, leftX, row6Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(royalPanel);
		royalPanel.setWinText(this.getRankLabel(HandRank.ROYAL_FLUSH_WITHOUT_JOKER));
		this.payoutPanels.put(HandRank.ROYAL_FLUSH_WITHOUT_JOKER.rank, royalPanel);
		// Right column
		final float rightX = 0.75F * boardW;  // right column center (75%)
		// Row 2: three of a kind (right)
		final HandWinDisplay threePanel = new HandWinDisplay(this.titleFont, this.smallFont, rightX,
				row2Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(threePanel);
		threePanel.setWinText(this.getRankLabel(HandRank.THREE_OF_KIND));
		this.payoutPanels.put(HandRank.THREE_OF_KIND.rank, threePanel);
		// Row 3: straight (right)
		final HandWinDisplay straightPanel = new HandWinDisplay(this.titleFont, this.smallFont, rightX,
				row3Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(straightPanel);
		straightPanel.setWinText(this.getRankLabel(HandRank.STRAIGHT));
		this.payoutPanels.put(HandRank.STRAIGHT.rank, straightPanel);
		// Row 4: flush (right)
		final HandWinDisplay stFlPanelWide = new HandWinDisplay(this.titleFont, this.smallFont, rightX,
				row4Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(stFlPanelWide);
		stFlPanelWide.setWinText(this.getRankLabel(HandRank.FLUSH));
		this.payoutPanels.put(HandRank.FLUSH.rank, stFlPanelWide);
		// Row 5: full house (right)
		final HandWinDisplay fullPanel = new HandWinDisplay(this.titleFont, this.smallFont, rightX,
				row5Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(fullPanel);
		fullPanel.setWinText(this.getRankLabel(HandRank.FULL_HOUSE));
		this.payoutPanels.put(HandRank.FULL_HOUSE.rank, fullPanel);
		// Row 6: four of a kind (right)
		final HandWinDisplay fourPanel = new HandWinDisplay(this.titleFont, this.smallFont, rightX,
				row6Y, rowW, panelH, ctx);
		this.innerPanel.attachChild(fourPanel);
		fourPanel.setWinText(this.getRankLabel(HandRank.FOUR_OF_KIND));
		this.payoutPanels.put(HandRank.FOUR_OF_KIND.rank, fourPanel);
		// Horizontal separator below both columns
		final float bottomSepY = row1End + 6.30F * panelH;
		final Entity bottomSep2 = new Rectangle(centerX, bottomSepY,
				rowW * 1.3F, 2.0F, ctx);
		bottomSep2.setColor(ColorPalette.hintColor);
		this.innerPanel.attachChild(bottomSep2);
		// FIVES + JOKERS — full width, below bottom separator
		final float fivesJokersW = 1.35F * rowW;
		final float fivesJokersY = row1End + 7.00F * panelH;
		final HandWinDisplay jackPanel = new HandWinDisplay(this.titleFont, this.smallFont, centerX,
				fivesJokersY, fivesJokersW, panelH, ctx);
		// The only panel whose winRank is assigned here.
		jackPanel.winRank = HandRank.FIVES_JOKERS;
		this.innerPanel.attachChild(jackPanel);
		jackPanel.setWinText(this.getRankLabel(HandRank.FIVES_JOKERS));
		this.payoutPanels.put(HandRank.FIVES_JOKERS.rank, jackPanel);
		// --- Gameplay area ---
		final float gameW = (boardW - cardSize * 5.0F) / 6.0F;
		float holdStartX = cardSize * 0.5F + gameW;
		// The play area is shrunk by this border so it sits just inside the payout region it
		// replaces.
		final float borderW = 0.00625F * screenWidth;  // border width ratio
		final float playAreaW = boardW - borderW;
		final float playAreaH = menuH - borderW;
		final float playAreaX = centerX - borderW / 2.0F;
		final float playAreaY = innerY - borderW / 2.0F;
		backImage.attachChild(this.boardPanel = new Entity(playAreaX, playAreaY, playAreaW, playAreaH));
		// Hidden until setBoardHighlight(true); updateSymbols shows it and hides innerPanel on a
		// win.
		this.boardPanel.setVisible(false);
		// Result area at top of play area
		this.resultPanel = new HandWinDisplay(this.titleFont, this.smallFont, centerX,
				row1Offset, panelW, panelH, ctx);
		this.boardPanel.attachChild(this.resultPanel);
		this.resultPanel.setBaseColor(ColorPalette.borderColor);
		this.resultPanel.setWinColors(ColorPalette.iconColor);
		this.resultPanel.setHighlighted(true);
		this.reelStrip = new BetPickerScene(cardSize, textures.getLoadedAtlas("images/vp2_cards.png"), ctx);
		// Puts the strip at the first card column and centres it vertically within the upper
		// region's height.
		this.reelStrip.setPosition(holdStartX,
				this.reelStrip.getHeight() * 0.5F + (menuH - this.reelStrip.getHeight()) * 0.5F);
		// The win meter's centre x places its right edge one card gap in from the play area's
		// right edge.
		final float gameMeterH = this.boardPanel.getHeight() - bonusPanel.getHeight() - 2.0F * gameW;
		final float meterW = this.boardPanel.getWidth() * 0.35F;  // meter width ratio
		this.tableTop = gameMeterH * 0.5F
				+ (menuH - gameMeterH + bonusPanel.getHeight()) * 0.5F;
		this.winMeter = new WinMeter(meterW * 0.5F + this.boardPanel.getWidth() - meterW - gameW,
				this.tableTop, meterW, this.boardPanel.getHeight() * 0.8F,
				 ctx, this.mediumFont, this.largeFont);
		this.boardPanel.attachChild(this.winMeter);
		// The six slots start at the strip's x and step right by slotSpacing. The start x of each
		// is stored so animateSlots can slide them back.
		float slotX = this.reelStrip.getX();
		this.slotSpacing = this.reelStrip.getWidth() * 0.37F;  // slot spacing width ratio
		for (int s = 0; s < 6; ++s) {
			this.slotBaseX[s] = slotX;
			final TiledSprite slotSprite = new TiledSprite(slotX,
					this.reelStrip.getY(), this.reelStrip.getWidth(),
					this.reelStrip.getHeight(), textures.getLoadedAtlas("images/vp2_cards.png"), ctx);
			this.boardPanel.attachChild(slotSprite);
			slotX += this.slotSpacing;
			this.symbolSlots[s] = slotSprite;
		}
		// Attached after the slots so the strip draws over them.
		this.boardPanel.attachChild(this.reelStrip);
		(this.glowFrame = new Rectangle(
				this.boardPanel.getWidth() * 0.275f,
				this.boardPanel.getHeight() * 0.55f,
				this.boardPanel.getWidth() * 0.5f,
				this.boardPanel.getHeight() * 0.8f,
				ctx)).setColor(ColorPalette.separatorColor);
		// Frame and label stay hidden until setBigWinState(true).
		this.glowFrame.setAlpha(0.8f);
		this.boardPanel.attachChild(this.glowFrame);
		this.bravoLabel = new ReelText(AppUtils.localize("bravo"), 32, this.jackpotFont, ctx);
		this.bravoLabel.setTextPosition(this.glowFrame.getX(), this.glowFrame.getY());
		this.bravoLabel.setTextOptions(new TextOptions(AutoWrap.WORDS, 0.0f,
				HorizontalAlign.LEFT, 0.0f));
		this.bravoLabel.setColor(1.0f, 0.8745098f, 0.5764706f);
		this.boardPanel.attachChild(this.bravoLabel);
		// Must follow creation of the meter, strip, frame and label, because it touches all of
		// them. With false it hides the slots and the play area and shows the payout table.
		this.updateSymbols(false);
		// Cards are built with indices 0 to 4, registered for touch on the input scene and placed
		// one card gap above the board bottom.
		for (int h = 0; h < this.holdCards.length; ++h) {
			final SelectableTile holdCard = new SelectableTile(h, cardSize, textures.getLoadedAtlas("images/vp2_cards.png"),
					textures.getLoadedTexture("images/vp2_hold.png"), ctx);
			holdCard.setListener(this);
			inputStage.registerTouchArea(holdCard);
			backImage.attachChild(holdCard);
			this.holdCards[h] = holdCard;
			this.holdCards[h].setPosition(holdStartX, holdCard.getHeight() * 0.5f + gameW);
			holdStartX += cardSize + gameW;
		}
		(this.hintPanel = new Sprite(centerX + boardOffsetX,
				screenHeight * 0.5F, boardW, screenHeight, textures.getLoadedTexture("images/vp2_back.png"), ctx)).setColor(Color.BLACK);
		// Attached last so it dims the whole board when setDrawVisible(true) shows it.
		this.hintPanel.setAlpha(0.6f);
		this.attachChild(this.hintPanel);
		this.hintPanel.setVisible(false);
	}

	/**
	 * Disposes the cards and strip and cancels idleCheck before the base start. After this,
	 * holdCards and symbolSlots are null and payoutPanels is empty, which the guards in
	 * chooseSlot, applyHoldState and updateBonusPayout allow for.
	 */
	@Override
	public void onStart() {
		for (final SelectableTile card : this.holdCards) {
			if (card != null)
				card.dispose();
		}
		this.holdCards = null;
		this.payoutPanels.clear();
		this.symbolSlots = null;
		if (this.reelStrip != null)
			this.reelStrip.dispose();
		if (this.winMeter != null)
			this.winMeter.clearBars();
		ThreadUtils.cancel(this.idleCheck);
		super.onStart();
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onUpdate() {
	}

	/**
	 * Registers the card atlas as a tiled texture shared by the strip, the slots and the hold
	 * cards. It loads the 9-point title and small fonts for the panels, 10 and 13 for the win
	 * meter, and 20 for the bravo label.
	 */
	@Override
	public void loadFont(final AssetManager tm, final Engine lc, final float screenWidth, final float screenHeight) {
		super.loadFont(tm, lc, screenWidth, screenHeight);
		tm.registerTiledTexture("images/vp2_cards.png", 8, 7);
		tm.registerTexture("images/vp2_hold.png");
		tm.registerTexture("images/vp2_back.png");
		this.titleFont = tm.loadTexture("fonts/verdanab.ttf", 9.0F, lc);
		this.smallFont = tm.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 9.0F, lc);
		this.mediumFont = tm.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 10.0F, lc);
		this.largeFont = tm.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 13.0F, lc);
		this.jackpotFont = tm.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 20.0F, lc);
	}

	/**
	 * Does nothing while any hold card is still animating. Each face-down card gets its dealt
	 * frame and a delayed flip; the delay grows by 115 ms for every card still unselected right
	 * after scheduling, so three face-down cards flip at 0, 115 and 230 ms.
	 */
	public void dealNewCards() {
		if (!this.allHoldsSet()) {
			ThreadUtils.post(() -> notifyRefresh());
			long order = 0L;
			for (final SelectableTile card : this.holdCards) {
				if (!card.isSelected()) {
					card.setFrame(GameMath.getDrawCard(card.getIndex()));
					ThreadUtils.postDelayed(() -> card.select(), order);
					order += card.isSelected() ? 0L : 115L;
				}
			}
		}
	}

	/**
	 * Same stagger as dealNewCards, but using the draw rank frames. If all five cards are already
	 * face up, it finishes the deal at once.
	 */
	public void drawReplacementCards() {
		if (!this.allHoldsSet()) {
			if (this.allCardsReady()) {
				this.finishDeal();
			} else {
				ThreadUtils.post(() -> notifyRefresh());
				long order = 0L;
				for (final SelectableTile card : this.holdCards) {
					if (!card.isSelected()) {
						card.setFrame(GameMath.getDrawCardRank(card.getIndex()));
						ThreadUtils.postDelayed(() -> card.select(), order);
						order += card.isSelected() ? 0L : 115L;
					}
				}
			}
		}
	}

	private boolean allCardsReady() {
		return this.holdCards[0].isSelected() && this.holdCards[1].isSelected() && this.holdCards[2].isSelected()
				&& this.holdCards[3].isSelected() && this.holdCards[4].isSelected();
	}

	/**
	 * Ignored while the base scene is started. onDealFinished is called directly, while onReset is
	 * posted.
	 */
	private void finishDeal() {
		if (this.isStarted())
			return;
		ThreadUtils.post(() -> notifyReset());
		this.listenerRef.get().onDealFinished();
	}

	/** The deal is over: the card strip stops and its sound with it. */
	public void stopReels() {
		this.reelStrip.setEnabledState(false);
		this.view.stopOneCardSound();
	}

	/**
	 * Exposes the base scene's started state.
	 */
	public boolean isRunning() {
		return this.isStarted();
	}

	/**
	 * Reads the wild rank before the fade starts, so chooseSlot receives the rank from spin time.
	 */
	public void spinReels() {
		final int winSlot = GameMath.getWildRank();
		this.reelStrip.fadeOutThenSelect(this.model.getLadderResult(), () -> this.chooseSlot(winSlot));
		this.view.stopOneCardSound();
	}

	/**
	 * Sets each slot's frame from the model's drawn cards, so drawn may hold at most six entries.
	 * It also refreshes the meter and prize labels. With win, the play area replaces the payout
	 * table; without it, the slots slide out and the table returns.
	 */
	public void updateSymbols(final boolean win) {
		final char[] drawn = this.model.getDrawnCards();
		for (int i = 0; i < drawn.length; ++i) {
			final char frame = drawn[i];
			if (this.symbolSlots != null && this.symbolSlots[i] != null)
				this.symbolSlots[i].setCurrentTileIndex(frame);
		}
		if (this.selectedPanel != null)
			this.selectedPanel.setHighlighted(false);
		final int payoutRank = GameMath.getRankMultiplier(HandRank.fromValue(this.model.getDrawIndex()));
		if (this.winMeter != null)
			this.winMeter.animateBars(win, payoutRank);
		this.refreshPrizes(this.model.getWinAmount());
		if (win) {
			final int winSlot = GameMath.getWildRank();
			// A non-royal win parks the active strip on the wild-rank slot's row, which requires a
			// rank below 6. A wild royal hides the strip and shows the big-win frame.
			if (!GameMath.isWildRoyal()) {
				this.reelStrip.setEnabledState(true);
				this.view.startOneCardSound();
				this.reelStrip.setVisible(true);
				this.reelStrip.setY(this.symbolSlots[winSlot].getY());
				this.setBigWinState(false);
			} else {
				this.reelStrip.setEnabledState(false);
				this.reelStrip.setVisible(false);
				this.setBigWinState(true);
			}
			// Only slots below the wild rank stay visible; rank 2 shows slots 0 and 1 and hides
			// slots 2 to 5.
			for (int s = 0; s < this.symbolSlots.length; ++s) {
				if (s >= winSlot)
					this.symbolSlots[s].setVisible(false);
				else
					this.symbolSlots[s].setVisible(true);
			}
			this.animateSlots(true);
		} else {
			for (int s = 0; s < this.symbolSlots.length; ++s) {
				this.symbolSlots[s].setVisible(false);
			}
			this.view.stopOneCardSound();
			this.setBigWinState(false);
			this.animateSlots(false);
		}
		this.winMeter.highlightBars(GameMath.getWildRank());
		this.setBoardHighlight(win);
		this.innerPanel.setVisible(!win);
	}

	/**
	 * Fills the six meter labels with computePayout for the current hand and the model's bet, one
	 * per ladder step i.
	 */
	private void refreshPrizes(final long bet) {
		for (int i = 0; i < 6; ++i) {
			final long prize = GameMath.computePayout(HandRank.fromValue(this.model.getDrawIndex()),
					this.model.getBet(), i);
			this.winMeter.setLabelAmount(prize, i, this.model.getCurrency());
		}
	}

	/**
	 * Turning on also highlights the result panel; turning off hides the board but leaves that
	 * highlight as it is.
	 */
	private void setBoardHighlight(final boolean enabled) {
		if (enabled && this.resultPanel != null)
			this.resultPanel.setHighlighted(true);
		if (this.boardPanel != null) {
			this.boardPanel.setVisible(enabled);
		}
	}

	/**
	 * Sliding in moves each slot from its current x to its stored base x and moves the strip to
	 * the wild-rank slot's base x; a rank of 6 or more leaves the strip where it is. Sliding out
	 * hides the slots and parks them and the strip one width left of x = 0, so the next slide-in
	 * starts from there.
	 */
	private void animateSlots(final boolean slideIn) {
		if (slideIn) {
			for (int s = 0; s < this.symbolSlots.length; ++s) {
				final float baseX = this.slotBaseX[s];
				this.animateSlideX(this.symbolSlots[s], baseX);
			}
			final int idx = GameMath.getWildRank();
			if (idx == 0) {
				this.animateSlideX(this.reelStrip, this.slotBaseX[idx]);
			} else if (idx < this.slotBaseX.length) {
				this.animateSlideX(this.reelStrip, this.slotBaseX[idx]);
			}
		} else {
			for (int s = 0; s < this.symbolSlots.length; ++s) {
				this.symbolSlots[s].setVisible(false);
				this.symbolSlots[s].setX(this.symbolSlots[s].getWidth() * -1.0F);
			}
			this.reelStrip.setX(this.reelStrip.getWidth() * -1.0F);
		}
	}

	private void animateSlideX(final IEntity actor, final float targetX) {
		this.animateSlide(actor, targetX, actor.getY());
	}

	/**
	 * A 250 ms ValueAnimator from 0 to 1; a null interpolator gives linear timing on Android. The
	 * start point is read when the call is made.
	 */
	private void animateSlide(final IEntity actor, final float targetX, final float targetY) {
		final float startX = actor.getX();
		final float startY = actor.getY();
		final ValueAnimator anim = new ValueAnimator();
		anim.setFloatValues(0.0f, 1.0f);
		anim.setDuration(250L);
		anim.setInterpolator(null);
		anim.addUpdateListener(a -> animateLerp(targetX, startX, targetY, startY, actor, a));
		anim.start();
	}

	/**
	 * Moves the entity by the animated fraction; start x 0, target 200 and fraction 0.25 give x =
	 * 50.
	 */
	private static void animateLerp(final float targetX, final float startX, final float targetY, final float startY, final IEntity entity, final ValueAnimator animator) {
		final float fraction = (Float) animator.getAnimatedValue();
		entity.setPosition(startX + (targetX - startX) * fraction,
				startY + (targetY - startY) * fraction);
	}

	/**
	 * Enabling stops every sound before the big-win sound and posts START_BIGWIN_CELEBRATION with
	 * the win amount. Disabling only hides the frame and label.
	 */
	private void setBigWinState(final boolean enabled) {
		this.glowFrame.setVisible(enabled);
		this.bravoLabel.setVisible(enabled);
		if (enabled) {
			this.view.stopAllSounds();
			this.view.playWinBigWin();
			NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, this.model.getWinAmount());
		}
	}

	/**
	 * Returns to the payout table, turns every card face down, removes highlights and zeroes the
	 * bonus row.
	 */
	@Override
	public void onReset() {
		super.onReset();
		this.updateSymbols(false);
		for (final SelectableTile card : this.holdCards) {
			card.deselect();
		}
		this.hideWinLabels();
		this.payoutPanels.get(HandRank.BONUS.rank).setAmount(0L, this.model.getCurrency());
	}

	@Override
	public void onSelected(final SelectableTile card) {
		if (this.allCardsReady()) {
			this.finishDeal();
		}
	}

	@Override
	public void onDeselected(final SelectableTile card) {
		this.heldFlags[card.getIndex()] = false;
		this.notifyIfNoneHeld();
	}

	@Override
	public void onTapped(final SelectableTile card) {
		if (this.isStarted() || !this.interactive)
			return;
		if (GameMath.isRedChoice() && card.isSelected() && !card.isAnimating()) {
			final boolean newHeld = !GameMath.isHeld(card.getIndex());
			GameMath.setHeld(newHeld, card.getIndex());
			card.setHighlightVisible(newHeld);
			this.view.playStopCardSound(card.getIndex());
		}
	}

	/**
	 * Always hides the highlights. Only when no hand is defined does it also reset the GameMath
	 * hold for indices 0 to 4; the index advances even for a null card.
	 */
	private void clearHolds() {
		if (this.model.getDrawIndex() != HandRank.UNDEFINDED.rank) {
			for (final SelectableTile card : this.holdCards) {
				if (card != null)
					card.setHighlightVisible(false);
			}
		} else {
			int i = 0;
			for (final SelectableTile card : this.holdCards) {
				if (card != null)
					card.setHighlightVisible(false);
				GameMath.setHeld(false, i++);
			}
		}
	}

	/**
	 * Showing the overlay is always allowed; hiding it is refused while the scene is started.
	 */
	public void setDrawVisible(final boolean visible) {
		if (!visible && this.isStarted())
			return;
		if (this.hintPanel != null)
			this.hintPanel.setVisible(visible);
	}

	private void notifyIfNoneHeld() {
		if (!this.heldFlags[0] && !this.heldFlags[1] && !this.heldFlags[2] && !this.heldFlags[3] && !this.heldFlags[4])
			this.listenerRef.get().onHoldsCleared();
	}

	/**
	 * enabled must not be null, since it is unboxed here. With true, idleCheck runs when the win
	 * sound reports completion. With false, a no-op runs then, and idleCheck is posted after
	 * getWinSoundDuration instead.
	 */
	private void playCelebration(final Boolean enabled) {
		final Runnable afterCelebration = (enabled) ? this.idleCheck : (() -> noOp());
		// Fives with jokers plays its sound without a callback, posts the jackpot celebration and
		// posts idleCheck at once, and the delayed post below is skipped.
		if (GameMath.isFivesJokers()) {
			this.view.playWinSoundForHand(HandRank.fromValue(this.model.getDrawIndex()), null);
			NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION,
					this.model.getWinAmount());
			ThreadUtils.post(this.idleCheck);
		} else if (GameMath.isRoyalHand()) {
			this.view.playWinSoundForHand(HandRank.fromValue(this.model.getDrawIndex()),
					mp -> runAfterWin(afterCelebration, mp));
			NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION,
					this.model.getWinAmount());
		} else if (this.model.getDrawIndex() == HandRank.BONUS.rank && GameMath.hasWinnings()) {
			this.view.playBonusOutSound(mp -> runAfterWin(afterCelebration, mp));
		} else {
			this.view.playWinSoundForHand(HandRank.fromValue(this.model.getDrawIndex()), mp -> runAfterPayout(afterCelebration, mp));
		}
		if (!GameMath.isFivesJokers() && !enabled)
			ThreadUtils.postDelayed(this.idleCheck, this.view.getWinSoundDuration());
	}

	/**
	 * Ignores the player and posts the action; runAfterWin does the same.
	 */
	private static void runAfterPayout(final Runnable r, final MediaPlayer mp) {
		ThreadUtils.post(r);
	}

	private static void runAfterWin(final Runnable r,final MediaPlayer mp) {
		ThreadUtils.post(r);
	}

	private void notifyReset() {
		this.listenerRef.get().onReset();
	}

	private void notifyPlayFinished() {
		this.listenerRef.get().onPlayFinished();
	}

	/**
	 * Localized upper-case label for each table rank; any other rank gets the literal "no_system".
	 */
	private String getRankLabel(final HandRank rank) {
		switch (rank) {
		case BONUS:
			return AppUtils.localizeUpperCase("vp_system_minibonus");
		case FIVES_JOKERS:
			return AppUtils.localizeUpperCase("vp_system_fives_jokers");
		case ROYAL_FLUSH_WITHOUT_JOKER:
			return AppUtils.localizeUpperCase("vp_system_royal_flush_short");
		case FOUR_OF_TWOS:
			return AppUtils.localizeUpperCase("vp_system_four_of_twos");
		case ROYAL_FLUSH_WITH_JOKER:
			return AppUtils.localizeUpperCase("vp_system_royal_flush_with_joker");
		case FIVES:
			return AppUtils.localizeUpperCase("vp_system_fives2");
		case STRAIGHT_FLUSH:
			return AppUtils.localizeUpperCase("vp_system_straight_flush");
		case FOUR_OF_KIND:
			return AppUtils.localizeUpperCase("vp_system_four_of_kind");
		case FULL_HOUSE:
			return AppUtils.localizeUpperCase("vp_system_full");
		case FLUSH:
			return AppUtils.localizeUpperCase("vp_system_flush");
		case STRAIGHT:
			return AppUtils.localizeUpperCase("vp_system_straight");
		case THREE_OF_KIND:
			return AppUtils.localizeUpperCase("vp_system_three_of_cards");
		default:
			return "no_system";
		}
	}

	/**
	 * True only when all five cards exist and at least one is animating. The deal methods use it
	 * to skip while a flip is under way.
	 */
	public boolean allHoldsSet() {
		return this.holdCards[0] != null && this.holdCards[1] != null && this.holdCards[2] != null && this.holdCards[3] != null
				&& this.holdCards[4] != null && (this.holdCards[0].isAnimating() || this.holdCards[1].isAnimating()
						|| this.holdCards[2].isAnimating() || this.holdCards[3].isAnimating()
						|| this.holdCards[4].isAnimating());
	}

	@Override
	public void onSelectRequested(final SelectableTile card) {
		this.view.playOneCardSound(card.getIndex());
	}

	/**
	 * Resting x of each slot, set in initialize; animateSlots slides the slots and the strip back
	 * to these.
	 */
	private float[] slotBaseX;
	/**
	 * Vertical centre of the win meter, computed in initialize.
	 */
	private float tableTop;
}
