/*
 * Drives a five-card bonus round in which HoldSymbolReel cards, payline bars and a sliding board
 * panel are drawn from JbshGameModel state. The board holds win labels, red and gray draw buttons,
 * the card being drawn and a row of past cards. loadFont must run before initialize, because
 * initialize uses the textures and fonts it registers, and most methods index handCards 0–4 once
 * initialize has filled it. A draw goes startDealAnimation → onMoveStarted → onMoveAnimationEnd,
 * and the drawn card is then replaced by spawnDrawnCard. Sounds go through the presenter, and
 * events go out to a weakly held GameplayListener, often posted through ThreadUtils or
 * postToUpdateThread.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;
import android.media.MediaPlayer;

import app.game.view.AnimatedSprite;
import app.game.view.ButtonSprite;
import app.game.view.CashCounter;
import app.game.view.ReelScene;
import app.game.view.ReelText;

import app.net.msg.CharIdRequest;
import app.network.MessageDispatcher;
import app.text.AppUtils;
import app.ui.Animations;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class JacksBonusScreen extends ReelScene
    implements HoldSymbolReel.HoldListener, ButtonSprite.ButtonListener, AnimatedSprite.AnimatedSpriteListener {

  /**
   * Layout fractions: CARD_SCALE_RATIO and BUTTON_WIDTH_RATIO scale the scene width, while each
   * *_Y_RATIO multiplies the scene height to place a board element vertically.
   */
  private static float CARD_SCALE_RATIO = 0.18F;
  private static float BUTTON_WIDTH_RATIO = 0.15F;
  private static float WIN_LABEL_Y_RATIO = 0.9F;
  private static float WIN_VALUE_Y_RATIO = 0.8F;
  private static float BOARD_LOWER_RATIO = 0.7F;
  private static float LADDER_Y_RATIO = 0.5F;
  private static float BUTTON_Y_RATIO = 0.39999998F;
  private static float CONGRATS_Y_RATIO = 0.3F;
  private static float TIP_Y_RATIO = 0.100000024F;
  private org.andengine.opengl.font.Font fontLarge;
  private org.andengine.opengl.font.Font fontSmall;
  private org.andengine.opengl.font.Font fontRegular;
  private org.andengine.opengl.font.Font fontTitle;
  private AnimatedSprite drawnCard;
  private ButtonSprite redButton;
  private ButtonSprite grayButton;
  private ReelText currentWinLabel;
  private ReelText currentWinValue;
  private ReelText playOnLabel;
  private ReelText playOnValue;
  private ReelText lastCardsLabel;
  private ReelText maxLadderLabel;
  private ReelText congratulationsLabel;
  private ReelText drawCardsTipLabel;
  private Animations.FloatAnimator panelAnimator;
  private org.andengine.entity.Entity handLayer;
  private org.andengine.entity.Entity boardLayer;
  private ArrayList<HoldSymbolReel> handCards;
  private ArrayList<CashCounter> paylineBars;
  /**
   * Set true only when fadeBoard brings the board in and false when slidePanel takes it away;
   * slidePanel does nothing while it is false.
   */
  private boolean panelShown;
  /**
   * Set by startDealAnimation and cleared by resetDrawFlag; onMoveStarted plays the win-counter
   * sound only while it is true.
   */
  private boolean dealPending;
  /**
   * Sprites of earlier draws, oldest first; onMoveStarted fades out index 0 once the list reaches
   * seven.
   */
  private ArrayList<AnimatedSprite> discardedCards;
  private WeakReference<GameplayListener> listenerRef;
  private JbshSoundManager presenter;
  private JbshGameModel gameState;
  /**
   * One Runnable instance, so that the exact task posted by scheduleRefresh can be removed again
   * by ThreadUtils.cancel in onReset.
   */
  private final Runnable refreshTask;

  public JacksBonusScreen(JbshSoundManager soundManager, JbshGameModel gameState,
      GameplayListener listener) {
    super(gameState);
    this.refreshTask = () -> this.forwardRefresh();
    this.handCards = new ArrayList<>(5);
    this.paylineBars = new ArrayList<>(5);
    this.panelShown = false;
    this.dealPending = false;
    this.discardedCards = new ArrayList<>();
    this.listenerRef = new WeakReference<>(listener);
    this.gameState = gameState;
    this.presenter = soundManager;
  }

  private void notifyCardSelected(HoldSymbolReel cell) {
    if (this.presenter != null) {
      // indexOf gives the card's position 0–4, which the sound manager receives as the reel index.
      this.presenter.playStopDrum(cell, this.handCards.indexOf(cell));
    }
  }

  private void showCardFace(HoldSymbolReel cell) {
    // The card is stopped on the face at its own position in getReelsPos.
    cell.updateCells(this.gameState.getReelsPos()[this.handCards.indexOf(cell)]);
  }

  private void notifyLastCardSelected(HoldSymbolReel cell) {
    if (this.presenter != null) {
      this.presenter.playStopDrum(cell, this.handCards.indexOf(cell));
      this.presenter.stopGameSound();
    }
  }

  private void scheduleRefresh() {
    ThreadUtils.post(this.refreshTask);
  }

  private void forwardRefresh() {
    this.listenerRef.get().onRefresh();
  }

  private void forwardDealDone() {
    this.listenerRef.get().onDealCompleted();
  }

  private void onPlayerFinished(MediaPlayer player) {
    // The MediaPlayer argument is ignored, and the listener is always told true.
    this.listenerRef.get().onWinSoundFinished(true);
  }

  private void removeFromBoard(AnimatedSprite card) {
    this.boardLayer.detachChild(card);
  }

  private void animatePanelIn() {
    this.slidePanel(true);
  }

  private void notifyButtonClicked(ButtonSprite button) {
    // Only the red and gray buttons register this screen, so true means red and false means gray.
    this.listenerRef.get().onButtonEnabled(this.redButton == button);
  }

  private void removeDiscardedCard(AnimatedSprite card) {
    this.boardLayer.detachChild(card);
  }

  private void refreshHandFaces() {
    char[][] strips = this.gameState.getReelStrips();
    for (int i = 0; i < 5; ++i) {
      this.handCards.get(i).setSymbols(strips[i]);
    }
  }

  /**
   * The previous drawn card is not detached; it joins discardedCards and so becomes part of the
   * row of past cards. The new card starts hidden at the board centre at button height, and
   * updateLadderState shows it.
   */
  public void spawnDrawnCard() {
    if (this.drawnCard != null) {
      this.discardedCards.add(this.drawnCard);
    }
    this.drawnCard =
        new AnimatedSprite(CARD_SCALE_RATIO * this.getReelWidth(), this.resourceManager
            .getLoadedAtlas("images/cards.png"), this.vertexBufferObjectManager);
    this.drawnCard.placeAt(this.getReelWidth() * 0.5F, this.getReelHeight() * BUTTON_Y_RATIO);
    this.drawnCard.setListener(this);
    this.drawnCard.setVisible(false);
    this.boardLayer.attachChild(this.drawnCard);
  }

  @Override
  public void onFadeOutFinished(AnimatedSprite sprite) {
    // The sprite leaves the list at once, but its detach from boardLayer is posted to the update
    // thread so the scene graph changes there.
    this.discardedCards.remove(sprite);
    this.listenerRef.get().postToUpdateThread(() -> this.removeFromBoard(sprite));
  }

  /**
   * Returns true when every card reports a resolved cell, and also when handCards is empty.
   */
  public boolean allCardsFinished() {
    for (HoldSymbolReel card : this.handCards) {
      if (!card.hasResolvedCell()) {
        return false;
      }
    }
    return true;
  }

  public void resetDrawFlag() {
    this.dealPending = false;
  }

  public void setAllCardsEnabled(boolean enabled) {
    for (HoldSymbolReel card : this.handCards) {
      card.setStripesVisible(enabled);
    }
  }

  public void setCardHighlight(boolean lock) {
    for (int i = 0; i < this.handCards.size(); ++i) {
      this.handCards.get(i).setHeldCellsLocked(lock);
    }
  }

  /**
   * keepIndex is a char compared with the int position, so a card is addressed by its numeric
   * position 0–4.
   */
  public void disableOtherButtons(char keepIndex) {
    for (int i = 0; i < this.handCards.size(); ++i) {
      if (i != keepIndex) {
        this.handCards.get(i).releaseHeldCells(false);
      }
    }
  }

  public void hideAllPaylines() {
    for (CashCounter bar : this.paylineBars) {
      bar.setVisible(false);
    }
  }

  public boolean isPanelShown() {
    return this.panelShown;
  }

  @Override
  public void onButtonClicked(ButtonSprite button) {
    // Clicks while the board is hidden are ignored.
    if (this.boardLayer.isVisible()) {
      // Both buttons are disabled first so a second click cannot start another draw before the
      // result is handled.
      this.setButtonsVisible(false);
      this.presenter.stopOneCard();
      // The listener learns which button was pressed on the next ThreadUtils pass, not inside the
      // touch callback.
      ThreadUtils.post(() -> this.notifyButtonClicked(button));
      Analytics.logEvent("gameplay_draw");
    }
  }

  @Override
  public void onStart() {
    if (this.redButton != null) {
      this.redButton.clearListener();
    }
    if (this.grayButton != null) {
      this.grayButton.clearListener();
    }
    if (this.handCards != null) {
      for (HoldSymbolReel card : this.handCards) {
        card.release();
      }
      this.handCards.clear();
    }
    if (this.discardedCards != null) {
      for (AnimatedSprite card : this.discardedCards) {
        card.clearListener();
      }
      this.discardedCards.clear();
    }
    if (this.drawnCard != null) {
      this.drawnCard.clearListener();
    }
    super.onStart();
  }

  public void applyPaylineHighlight(int index) {
    int lastHighlighted = 0;
    JbshGameModel.WinData[] wins = this.gameState.getWinsData();
    switch (wins[index].line) {
      case 0:
        for (int i = 0; i < wins[index].count; ++i) {
          this.handCards.get(i).setStripeVisibility(true, false, true);
        }
        lastHighlighted = wins[index].count;
        break;
      case 1:
        for (int i = 0; i < wins[index].count; ++i) {
          this.handCards.get(i).setStripeVisibility(true, true, false);
        }
        lastHighlighted = wins[index].count;
        break;
      case 2:
        for (int i = 0; i < wins[index].count; ++i) {
          this.handCards.get(i).setStripeVisibility(false, true, true);
        }
        lastHighlighted = wins[index].count;
        break;
      case 3:
        for (int i = 0; i < wins[index].count; ++i) {
          this.handCards.get(i).setStripeVisibility(i != 2, i != 1 && i != 3, i != 0 && i != 4);
        }
        lastHighlighted = wins[index].count;
        break;
      case 4:
        for (int i = 0; i < wins[index].count; ++i) {
          this.handCards.get(i).setStripeVisibility(i != 0 && i != 4, i != 1 && i != 3, i != 2);
        }
        lastHighlighted = wins[index].count;
        break;
    }
    // For a line outside 0–4, lastHighlighted stays 0, so this loop restores the stripes on every
    // card.
    for (int j = lastHighlighted; j < this.handCards.size(); ++j) {
      this.handCards.get(j).setStripesVisible(true);
    }
    for (CashCounter bar : this.paylineBars) {
      bar.setVisible(false);
    }
    this.paylineBars.get(wins[index].line).setText(formatAmount(wins[index].amount, this.gameState.getCurrency()));
    this.paylineBars.get(wins[index].line).setStop(wins[index].count);
  }

  /**
   * The card at keepIndex is the only one whose cells are not reset.
   */
  public void holdCardsExcept(char keepIndex) {
    for (int i = 0; i < this.handCards.size(); ++i) {
      if (i != keepIndex) {
        this.handCards.get(i).resetCells();
      }
    }
  }

  /**
   * The ladder is open while twice the win is at most 200 × prize. With prize 5, a win of 600
   * gives 1200 > 1000 and plays the final sound, while a win of 500 plays chance step chanceSound
   * and then increments it. A zero win resets the step counter to 0 and plays the loss sound.
   */
  public void updateWinCounter() {
    if (this.gameState.getWin() > 0L) {
      if (2L * this.gameState.getWin() > 200L * this.gameState.getPrize()) {
        this.presenter.playFinalChance();
      } else {
        this.presenter.playChanceStep(this.gameState.chanceSound++);
      }
    } else {
      this.gameState.chanceSound = 0;
      this.presenter.playChanceLoss();
    }
  }

  /**
   * Replaces the row of past cards with one sprite per entry of gameState.getCards(). The old
   * sprites are detached on the update thread. Entry i is placed 1.1 card widths × (n − i − 1)
   * right of centre, so with three cards entry 0 sits 2.2 widths right, entry 1 sits 1.1 widths
   * right and entry 2 sits at the centre.
   */
  public void rebuildDiscards() {
    if (!this.discardedCards.isEmpty()) {
      for (AnimatedSprite card : this.discardedCards) {
        this.listenerRef.get().postToUpdateThread(() -> this.removeDiscardedCard(card));
      }
      this.discardedCards.clear();
    }
    float spawnX = this.getReelWidth() * 0.5F;
    float spawnY = this.getReelHeight() * BOARD_LOWER_RATIO;
    ArrayList<Character> discards = this.gameState.getCards();
    for (int i = 0; i < discards.size(); ++i) {
      AnimatedSprite card =
          new AnimatedSprite(CARD_SCALE_RATIO * this.getReelWidth(), this.resourceManager
              .getLoadedAtlas("images/cards.png"), this.vertexBufferObjectManager);
      card.setScale(0.2F);
      card.placeAt(spawnX + 1.1F * card.getWidth() * (discards.size() - i - 1), spawnY);
      card.showKeyFrame(discards.get(i));
      card.setListener(this);
      this.boardLayer.attachChild(card);
      this.discardedCards.add(card);
    }
  }

  /**
   * Moves the drawn card to the head of the past-card row, showing the model's null-char frame.
   * Setting dealPending here is what makes onMoveStarted play the win-counter sound for this draw.
   */
  public void startDealAnimation() {
    float spawnX = this.getReelWidth() * 0.5F;
    float spawnY = this.getReelHeight() * BOARD_LOWER_RATIO;
    this.dealPending = true;
    this.drawnCard.beginKeyMove(this.gameState.getNullChar(), spawnX, spawnY);
  }

  @Override
  public void onReady() {
    // Each card first gets its symbol strip and is then moved to its offset from getReelsPos.
    this.refreshHandFaces();
    this.refreshCardFaces();
  }

  public void resetCardsState() {
    for (HoldSymbolReel card : this.handCards) {
      card.startHoldPhase();
    }
  }

  @Override
  public void setSpeed(float speed) {
    super.setSpeed(speed);
    for (HoldSymbolReel card : this.handCards) {
      card.update(speed);
    }
    if (this.drawnCard != null) {
      this.drawnCard.updateAnimation(speed);
    }
  }

  /**
   * Rebuilds a hand after a restore. Cards with a positive multiplier show the held symbol for
   * that multiplier. When allDrawn is true, each card finishes its hold phase, and only the card
   * at the bonus position is marked. Otherwise only that card's held cells are released.
   * getBonusWinMultiplierId is 1-based and is used here without a zero check, so in the false case
   * it must be at least 1.
   */
  public void restoreHand(boolean allDrawn) {
    this.applyEnabledState(true);
    int bonusIndex = this.gameState.getBonusWinMultiplierId() - 1;
    long[] mult = this.gameState.getBonusMult();

    for (int i = 0; i < this.handCards.size(); ++i) {
      if (mult[i] > 0L) {
        this.handCards.get(i).setHeldSymbol(prizeToSymbolIndex(mult[i]));
      }
    }

    if (allDrawn) {
      for (int i = 0; i < this.handCards.size(); ++i) {
        this.handCards.get(i).finishHoldPhase(i == bonusIndex);
      }
    } else {
      this.handCards.get(bonusIndex).releaseHeldCells(true);
    }
  }

  @Override
  public void initialize(AssetManager textures, float width, float height,
      org.andengine.opengl.vbo.VertexBufferObjectManager context, org.andengine.entity.scene.Scene inputStage) {
    super.initialize(textures, width, height, context, inputStage);
    char[] prizes = this.gameState.getReelsPos();
    this.handLayer = new org.andengine.entity.Entity();
    org.andengine.entity.sprite.Sprite bg =
        new org.andengine.entity.sprite.Sprite(width * 0.5F, height * 0.5F, width, height,
            textures.getLoadedTexture("images/jbsh_back.png"), context);
    this.handLayer.attachChild(bg);

    // Five cards use 94% of the width and are centred. With width 1000, each card is 188 wide and
    // about 177.2 high, and the centres fall at 124, 312, 500, 688 and 876.
    float cardWidth = width * 0.188F;
    float cardHeight = cardWidth / 1.061F;
    float startX = (width - 5.0F * cardWidth) * 0.5F + cardWidth * 0.5F;

    char[][] strips = this.gameState.getReelStrips();
    for (int i = 0; i < 5; ++i) {
      final HoldSymbolReel cell =
          new HoldSymbolReel(cardWidth, cardHeight, i, strips[i], context) {
            @Override
            public void onAttached() {
              super.onAttached();
              this.attachCells(inputStage, (char) this.symbolCount);
            }
          };
      cell.setJumpListener(() -> this.notifyCardSelected(cell));
      cell.setStopListener(() -> this.showCardFace(cell));
      cell.setX(startX + i * cardWidth);
      cell.setY(height * 0.5F);
      cell.setStripesVisible(true);
      cell.setHoldListener(this);
      this.handCards.add(cell);
      this.handLayer.attachChild(cell);
      // prizes holds the stop positions from getReelsPos, so each card starts on its current face.
      cell.setOffsetToSymbol(prizes[i]);
    }

    // The fifth card replaces its jump listener so that the game sound also stops. Its end
    // listener posts the refresh, which marks the end of the sequence of cards.
    final HoldSymbolReel lastCell = this.handCards.get(4);
    lastCell.setJumpListener(() -> this.notifyLastCardSelected(lastCell));
    lastCell.setEndListener(() -> this.scheduleRefresh());

    org.andengine.entity.sprite.Sprite frame =
        new org.andengine.entity.sprite.Sprite(width * 0.5F, height * 0.5F, width, height,
            textures.getLoadedTexture("images/jbsh_frame.png"), context);
    this.handLayer.attachChild(frame);

    for (int i = 1; i <= 5; ++i) {
      this.paylineBars.add(new CashCounter(0.0F, 0.0F, width,
          textures.getLoadedTexture(String.format("images/line_%s.png", i)), textures
              .getLoadedTexture(String.format("images/line_%s_empty.png", i)),
          this.fontSmall, context));
    }

    this.paylineBars.get(0).setPosition(width * 0.5F, height * 0.5F);
    this.paylineBars.get(0).setLevel(this.paylineBars.get(0).getHeight() * 0.94F);
    this.paylineBars.get(0).setColor(0.19607843F, 0.5176471F, 0.70980394F);
    this.paylineBars.get(0).setClipToFull(false);
    // Bars 1 and 2 sit 0.95 of their height on opposite sides of the centre, while bars 0, 3 and 4
    // are centred.
    this.paylineBars.get(1).setPosition(width * 0.5F,
        height * 0.5F + this.paylineBars.get(1).getHeight() * 0.95F);
    this.paylineBars.get(1).setLevel(this.paylineBars.get(1).getHeight() * 0.87F);
    this.paylineBars.get(1).setColor(0.70980394F, 0.20784314F, 0.20784314F);
    this.paylineBars.get(1).setClipToFull(false);
    this.paylineBars.get(2).setPosition(width * 0.5F,
        height * 0.5F - this.paylineBars.get(2).getHeight() * 0.95F);
    this.paylineBars.get(2).setLevel(this.paylineBars.get(2).getHeight() * 0.94F);
    this.paylineBars.get(2).setColor(0.34509805F, 0.8039216F, 0.22745098F);
    this.paylineBars.get(2).setClipToFull(false);
    this.paylineBars.get(3).setPosition(width * 0.5F, height * 0.5F);
    this.paylineBars.get(3).setLevel(this.paylineBars.get(3).getHeight() * 0.95F);
    this.paylineBars.get(3).setColor(0.81960785F, 0.78431374F, 0.29803923F);
    this.paylineBars.get(3).setClipToFull(false);
    this.paylineBars.get(4).setPosition(width * 0.5F, height * 0.5F);
    this.paylineBars.get(4).setLevel(this.paylineBars.get(4).getHeight() * 0.335F);
    this.paylineBars.get(4).setColor(0.67058825F, 0.24705882F, 0.7529412F);
    this.paylineBars.get(4).setClipToFull(false);

    for (org.andengine.entity.Entity bar : this.paylineBars) {
      bar.setVisible(false);
      this.handLayer.attachChild(bar);
    }
    this.attachChild(this.handLayer);
    // The board starts offset by the full scene height and only reaches y = 0 through fadeBoard.
    this.boardLayer = new org.andengine.entity.Entity(0.0F, height);
    org.andengine.entity.sprite.Sprite boardBg =
        new org.andengine.entity.sprite.Sprite(width * 0.5F, height * 0.5F, width, height,
            textures.getLoadedTexture("images/jb_cards_bg.png"), context);
    this.boardLayer.attachChild(boardBg);
    this.currentWinLabel = new ReelText(AppUtils.localize("current_win"), this.fontRegular, context);
    this.currentWinLabel.setPosition(width * 0.25F, height * WIN_LABEL_Y_RATIO);
    this.currentWinLabel.setColor(1.0F, 0.8745098F, 0.5764706F);
    this.boardLayer.attachChild(this.currentWinLabel);
    this.currentWinValue = new ReelText("0$", 32, this.fontLarge, context);
    this.currentWinValue.setPosition(width * 0.25F, height * WIN_VALUE_Y_RATIO);
    this.currentWinValue.setTextOptions(new org.andengine.entity.text.TextOptions(org.andengine.entity.text.AutoWrap.WORDS, 0.0F, org.andengine.util.adt.align.HorizontalAlign.CENTER, 0.0F));
    this.currentWinValue.setColor(1.0F, 0.8745098F, 0.5764706F);
    this.boardLayer.attachChild(this.currentWinValue);
    this.playOnLabel = new ReelText(AppUtils.localize("play_on"), this.fontRegular, context);
    this.playOnLabel.setPosition(width * 0.75F, height * WIN_LABEL_Y_RATIO);
    this.playOnLabel.setColor(1.0F, 0.8745098F, 0.5764706F);
    this.boardLayer.attachChild(this.playOnLabel);
    this.playOnValue = new ReelText("0$", 32, this.fontLarge, context);
    this.playOnValue.setPosition(width * 0.75F, height * WIN_VALUE_Y_RATIO);
    this.playOnValue
        .setTextOptions(new org.andengine.entity.text.TextOptions(org.andengine.entity.text.AutoWrap.WORDS, 0.0F, org.andengine.util.adt.align.HorizontalAlign.CENTER, 0.0F));
    this.playOnValue.setColor(1.0F, 0.8745098F, 0.5764706F);
    this.boardLayer.attachChild(this.playOnValue);
    this.lastCardsLabel = new ReelText(AppUtils.localize("last_cards"), this.fontRegular, context);
    // The label is shifted left by half its width, so it ends near 0.46 of the width, just before
    // the past-card row that starts at the centre.
    this.lastCardsLabel.setPosition(width * 0.46F - this.lastCardsLabel.getWidth() * 0.5F,
        height * BOARD_LOWER_RATIO);
    this.lastCardsLabel.setColor(0.54509807F, 0.54509807F, 0.54509807F);
    this.boardLayer.attachChild(this.lastCardsLabel);
    this.maxLadderLabel = new ReelText(AppUtils.localize("max_ladder"), this.fontRegular, context);
    this.maxLadderLabel.setPosition(width * 0.5F, height * LADDER_Y_RATIO);
    this.maxLadderLabel.setColor(0.54509807F, 0.54509807F, 0.54509807F);
    this.boardLayer.attachChild(this.maxLadderLabel);
    this.redButton =
        new ButtonSprite(width * BUTTON_WIDTH_RATIO,
            textures.getLoadedAtlas("images/jb_button_red.png"), context);
    this.redButton.moveTo(width * 0.25F, height * BUTTON_Y_RATIO);
    this.redButton.registerListener(inputStage, this);
    this.boardLayer.attachChild(this.redButton);
    this.grayButton =
        new ButtonSprite(width * BUTTON_WIDTH_RATIO,
            textures.getLoadedAtlas("images/jb_button_gray.png"), context);
    this.grayButton.moveTo(width * 0.75F, height * BUTTON_Y_RATIO);
    this.grayButton.registerListener(inputStage, this);
    this.boardLayer.attachChild(this.grayButton);
    this.congratulationsLabel =
        new ReelText(AppUtils.localize("congratulations"), this.fontTitle, context);
    this.congratulationsLabel.setPosition(width * 0.5F, height * CONGRATS_Y_RATIO);
    this.congratulationsLabel.setColor(1.0F, 0.8745098F, 0.5764706F);
    this.boardLayer.attachChild(this.congratulationsLabel);
    this.drawCardsTipLabel = new ReelText(AppUtils.localize("draw_cards_tip"), this.fontRegular, context);
    this.drawCardsTipLabel.setPosition(width * 0.5F, height * TIP_Y_RATIO);
    this.drawCardsTipLabel.setColor(0.54509807F, 0.54509807F, 0.54509807F);
    this.boardLayer.attachChild(this.drawCardsTipLabel);
    // Needs boardLayer, so it must come after the layer is created; adding the layer to the scene
    // comes last.
    this.spawnDrawnCard();
    this.attachChild(this.boardLayer);
  }

  public void setButtonsVisible(boolean on) {
    this.redButton.setEnabled(on);
    this.grayButton.setEnabled(on);
  }

  public void refreshCardFaces() {
    char[] offsets = this.gameState.getReelsPos();
    for (int i = 0; i < this.handCards.size(); ++i) {
      this.handCards.get(i).setOffsetToSymbol(offsets[i]);
    }
  }

  @Override
  public void onReset() {
    // Removes any refresh still queued by the fifth card, so onRefresh does not fire after the
    // reset.
    ThreadUtils.cancel(this.refreshTask);
    this.applyEnabledState(true);
    for (HoldSymbolReel card : this.handCards) {
      card.reset();
    }
  }

  public void setPresenter(JbshSoundManager soundManager) {
    this.presenter = soundManager;
  }

  @Override
  public void onUpdate() {
    // Before initialize the labels do not exist, so texts are refreshed into the current locale
    // only once both layers are built.
    if (this.handLayer != null && this.boardLayer != null) {
      this.currentWinLabel.setText(AppUtils.localize("current_win"));
      this.playOnLabel.setText(AppUtils.localize("play_on"));
      this.lastCardsLabel.setText(AppUtils.localize("last_cards"));
      this.maxLadderLabel.setText(AppUtils.localize("max_ladder"));
      this.congratulationsLabel.setText(AppUtils.localize("congratulations"));
      this.drawCardsTipLabel.setText(AppUtils.localize("draw_cards_tip"));
    }
  }

  @Override
  public void applyEnabledState(boolean enabled) {
    this.setAllCardsEnabled(enabled);
    this.hideAllPaylines();
  }

  /**
   * With show true, the board animates from its current y to 0. Only when the animation ends are
   * the buttons enabled, panelShown set and onPanelShown sent. With show false, the board jumps
   * there at once and the listener is not told.
   */
  public void fadeBoard(boolean show) {
    if (show) {
      if (this.panelAnimator != null) {
        // Listeners are removed before cancel so the replaced Android animator does not report an
        // end to them.
        this.panelAnimator.removeAllListeners();
        this.panelAnimator.cancel();
      }
      this.panelAnimator =
          new Animations.FloatAnimator(this.boardLayer.getY(), 0.0F) {
            @Override
            protected void onFloatValue(float value) {
              JacksBonusScreen.this.boardLayer.setY(value);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              JacksBonusScreen.this.setButtonsVisible(true);
              JacksBonusScreen.this.panelShown = true;
              JacksBonusScreen.this.listenerRef.get().onPanelShown();
            }
          };
      this.panelAnimator.start();
    } else {
      this.boardLayer.setY(0.0F);
      this.setButtonsVisible(true);
      this.panelShown = true;
    }
  }

  @Override
  public void onMoveAnimationEnd(AnimatedSprite sprite) {
    // The card that has just landed moves into discardedCards, and a fresh hidden card takes its
    // place.
    this.spawnDrawnCard();
    this.updateWinDisplays();
    if (this.gameState.getWin() == 0L && this.boardLayer.isVisible()) {
      // On a loss, the play-on texts are hidden and the board slides away after one second. On a
      // win, the ladder state decides whether drawing goes on.
      ThreadUtils.postDelayed(() -> this.animatePanelIn(), 1000L);
      this.playOnLabel.setVisible(false);
      this.playOnValue.setVisible(false);
    } else {
      this.updateLadderState();
      this.setButtonsVisible(true);
    }
    this.listenerRef.get().onBigWinFinished(this.gameState.getWin() > 0L);
  }

  @Override
  public boolean isReadyToStart() {
    // True only when exactly five cards exist and at least one of them is spinning.
    return this.handCards.size() == 5
        && (this.handCards.get(0).isSpinning()
        || this.handCards.get(1).isSpinning()
        || this.handCards.get(2).isSpinning()
        || this.handCards.get(3).isSpinning()
        || this.handCards.get(4).isSpinning());
  }

  public void refreshHandCells() {
    char[] offsets = this.gameState.getReelsPos();
    for (int i = 0; i < this.handCards.size(); ++i) {
      this.handCards.get(i).updateCells(offsets[i]);
      this.handCards.get(i).resetPositions();
    }
  }

  /**
   * Moves the board back to the reel height, but only while it is shown. The animated path sets
   * panelShown false, sends onPanelHidden and re-enables the buttons at its end. The immediate
   * path only moves the board and clears the flag.
   */
  public void slidePanel(boolean show) {
    if (!this.panelShown) {
      return;
    }
    if (show) {
      if (this.panelAnimator != null) {
        this.panelAnimator.removeAllListeners();
        this.panelAnimator.cancel();
      }
      this.panelAnimator =
          new Animations.FloatAnimator(this.boardLayer.getY(), this.getReelHeight()) {
            @Override
            protected void onFloatValue(float value) {
              JacksBonusScreen.this.boardLayer.setY(value);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              JacksBonusScreen.this.panelShown = false;
              JacksBonusScreen.this.listenerRef.get().onPanelHidden();
              JacksBonusScreen.this.setButtonsVisible(true);
            }
          };
      this.panelAnimator.start();
    } else {
      this.boardLayer.setY(this.getReelHeight());
      this.panelShown = false;
    }
  }

  @Override
  public void onSymbolHeld(char symbol) {
    // The symbol argument is used as a card position, and every other card has its held cells
    // released.
    this.disableOtherButtons(symbol);
    // A multiplier id of 0 falls back to slot 0 instead of index −1.
    int multIndex = this.gameState.getBonusWinMultiplierId() > 0 ? this.gameState.getBonusWinMultiplierId() - 1 : 0;
    long mult = this.gameState.getBonusMult()[multIndex];

    // A big win plays its own sound and broadcasts the win amount for the celebration. Otherwise
    // the win sound plays, and onPlayerFinished runs when it ends.
    if (this.gameState.isBigwin) {
      this.presenter.playWinBigWin();
      NotificationCenter.postNotification(NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION, this.gameState.getWin());
    } else {
      this.presenter.playWinSound(mult, this::onPlayerFinished);
    }
    ThreadUtils.post(() -> this.forwardDealDone());
  }

  @Override
  public void loadFont(AssetManager textures, org.andengine.engine.Engine context, float width, float height) {
    super.loadFont(textures, context, width, height);
    textures.registerTexture("images/jbsh_frame.png");
    textures.registerTexture("images/jbsh_back.png");
    for (int i = 1; i <= 5; ++i) {
      textures.registerTexture("images/line_" + i + ".png");
      textures.registerTexture("images/line_" + i + "_empty.png");
    }
    textures.registerTiledTexture("images/jbsh_symbols.png", 5, 4);
    textures.registerTexture("images/jb_cards_bg.png");
    textures.registerTiledTexture("images/cards.png", 6, 1);
    textures.registerTiledTexture("images/jb_button_red.png", 2, 1);
    textures.registerTiledTexture("images/jb_button_gray.png", 2, 1);
    this.fontLarge = textures.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 16.0F, context);
    this.fontSmall = textures.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 8.0F, context);
    this.fontRegular = textures.loadTexture("fonts/Roboto-Regular.ttf", 10.0F, context);
    this.fontTitle =
        textures.createAtlasTexture("fonts/Roboto-Regular.ttf", 34.0F, 1024, context);
  }

  public void resetHandPositions() {
    for (HoldSymbolReel card : this.handCards) {
      card.startSpin();
    }
  }

  public void updateWinDisplays() {
    long win = this.gameState.getWin();
    this.currentWinValue.setText(Formatter.formatByType(win, this.gameState.getCurrency()));
    // Play on shows double the win, and only while that doubled value stays within 200 × prize and
    // the win is positive.
    if (2L * win <= 200L * this.gameState.getPrize()) {
      this.playOnLabel.setVisible(win > 0L);
      this.playOnValue.setVisible(win > 0L);
      this.playOnValue.setText(Formatter.formatByType(2L * win, this.gameState.getCurrency()));
    } else {
      this.playOnLabel.setVisible(false);
      this.playOnValue.setVisible(false);
    }
  }

  public void updateLadderState() {
    // Uses the same limit as updateWinDisplays. Inside it, the draw controls are shown and the
    // draw sound plays; past it, the max-ladder and congratulations labels replace them.
    if (2L * this.gameState.getWin() <= 200L * this.gameState.getPrize()) {
      this.maxLadderLabel.setVisible(false);
      this.congratulationsLabel.setVisible(false);
      this.presenter.playOneCard();
      this.drawnCard.setVisible(true);
      this.redButton.setVisible(true);
      this.grayButton.setVisible(true);
      this.drawCardsTipLabel.setVisible(true);
    } else {
      this.maxLadderLabel.setVisible(true);
      this.congratulationsLabel.setVisible(true);
      this.drawnCard.setVisible(false);
      this.redButton.setVisible(false);
      this.grayButton.setVisible(false);
      this.drawCardsTipLabel.setVisible(false);
    }
  }

  @Override
  public void setPaused(boolean paused) {
    // Spinning reels are stopped one after another, each later one with a longer delay.
    int delay = paused ? 1 : 10;
    int index = 1;
    for (HoldSymbolReel card : this.handCards) {
      if (card.isSpinning()) {
        int idx = this.handCards.indexOf(card);
        this.handCards.get(idx).spinToStop(this.gameState.getReelsPos()[idx], delay * index);
        ++index;
      }
    }
  }

  @Override
  public void onSymbolFreed(char symbol) {
    for (HoldSymbolReel card : this.handCards) {
      card.setHoldMode(false);
    }
    // Reports the freed position as symbol + 1, a 1-based position, together with the model's
    // bonus value.
    MessageDispatcher.getInstance().onCallback(new CharIdRequest(this.gameState.getBonus(), (char) (symbol + 1)));
    this.holdCardsExcept(symbol);
    this.presenter.stopBonusMusic();
  }

  @Override
  public void onMoveStarted(AnimatedSprite sprite) {
    int idx = 0;
    // From seven past cards upward, the oldest (index 0) fades out and is not shifted;
    // onFadeOutFinished then removes it. The others move right by 1.1 widths to make room at the
    // head of the row.
    if (this.discardedCards.size() >= 7) {
      this.discardedCards.get(0).animateOut();
      ++idx;
    }
    for (int i = idx; i < this.discardedCards.size(); ++i) {
      this.discardedCards.get(i).moveAnimated(
          this.discardedCards.get(i).getX() + 1.1F * this.discardedCards.get(i).getWidth(),
          this.discardedCards.get(i).getY(), false);
    }
    if (this.dealPending) {
      this.updateWinCounter();
    }
  }

  // Maps a bonus multiplier to the symbol index shown on a held reel.
  public char prizeToSymbolIndex(long prize) {
    switch ((int) prize) {
      case 1:
        return 9;
      case 5:
        return 10;
      case 25:
        return 11;
      case 50:
        return 12;
      case 100:
        return 13;
      case 200:
        return 14;
      case 500:
        return 15;
      case 1000:
        return 16;
      // Any multiplier other than the eight listed maps to symbol 0.
      default:
        return 0;
    }
  }

  /**
   * Callbacks from this screen. Because the screen keeps only a weak reference, the owner has to
   * keep the listener reachable for as long as the screen is used.
   */
  public interface GameplayListener extends ReelScene.RunningHandler {
    void onWinSoundFinished(boolean closeToEnd);
    void onRefresh();
    void onDealCompleted();
    void onPanelShown();
    void onButtonEnabled(boolean redButton);
    void onBigWinFinished(boolean hasExtra);
    void onPanelHidden();
  }
}
