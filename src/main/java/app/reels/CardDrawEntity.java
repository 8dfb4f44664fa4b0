/*
 * Drives a card-draw screen through a CardDrawPanel actor and a ChanceSounds player. The
 * constructor creates and binds the panel, passing this entity back to it. Each public method then
 * forwards to the panel and skips the panel call when no actor is bound. Several methods pair that
 * call with a sound action: button handlers and the draw-complete wrapper stop or start sounds
 * around the caller's own callback.
 */
package app.reels;

import app.carddraw.CardDrawPanel;
import app.lobby.AppTypes;
import app.sound.ChanceSounds;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import kotlin.jvm.internal.Intrinsics;

public final class CardDrawEntity extends Entity<CardDrawPanel> {

  private final ChanceSounds soundPlayer;

  public CardDrawEntity(
      float x,
      float y,
      float width,
      float scale,
      GameAssets assetManager,
      ChanceSounds soundPlayer) {
    super(x, y, width, scale);

    Intrinsics.checkNotNullParameter(assetManager, "assetManager");
    Intrinsics.checkNotNullParameter(soundPlayer, "soundPlayer");
    this.soundPlayer = soundPlayer;

    // The panel receives this entity so it can reach the entity, and binding it here lets later
    // getActor() calls find it unless setActor replaces it.
    setActor(new CardDrawPanel(this, assetManager));
  }

  public void playStart(Callback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    // The one-card sound is stopped before the panel slides out, and the panel decides when
    // callback runs.
    soundPlayer.stopOneCard();

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.slideOutThen(callback);
    }
  }

  public void playWin(
      long winAmount, int chancePlay, boolean cardDrawType, Callback viewEventCallback) {
    Intrinsics.checkNotNullParameter(viewEventCallback, "viewEventCallback");
    // The last flag is true for zero or negative wins, e.g. winAmount 0 passes true and winAmount
    // 250 passes false.
    soundPlayer.playChance(chancePlay, cardDrawType, winAmount <= 0);

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.pushCardAndAnimate(winAmount, cardDrawType, true, viewEventCallback);
    }
  }

  public void showSymbol(char symbol, Callback viewEventCallback) {
    Intrinsics.checkNotNullParameter(viewEventCallback, "viewEventCallback");

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.flipTopCard(symbol, viewEventCallback);
    }
  }

  public void setButtonClick(final Callback buttonClickCallback) {
    Intrinsics.checkNotNullParameter(buttonClickCallback, "buttonClickCallback");

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.addRightPairListener(
          new Callback() {
            @Override
            public void run() {
              // The one-card sound stops before the caller's handler runs, here for the right pair
              // and below for the left pair.
              getSoundPlayer().stopOneCard();
              buttonClickCallback.run();
            }
          });
    }
  }

  public void setSecondaryButtonClick(final Callback buttonClickCallback) {
    Intrinsics.checkNotNullParameter(buttonClickCallback, "buttonClickCallback");

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.addLeftPairListener(
          new Callback() {
            @Override
            public void run() {
              getSoundPlayer().stopOneCard();
              buttonClickCallback.run();
            }
          });
    }
  }

  public void dealCards(long amount, char[] drawCards) {
    Intrinsics.checkNotNullParameter(drawCards, "drawCards");

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.resetCards(amount, false, drawCards);
    }
  }

  public void drawCards(
      long drawType, char[] drawCards, boolean withSound, Callback callback) {
    Intrinsics.checkNotNullParameter(drawCards, "drawCards");
    Intrinsics.checkNotNullParameter(callback, "callback");

    CardDrawPanel panel = getActor();
    if (panel != null) {
      // The wrapper runs the caller's callback first when the panel reports completion, then picks
      // a sound from withSound (see DrawCompleteCallback).
      panel.showCardsThenHide(
          drawType, drawCards, withSound, new DrawCompleteCallback(callback, withSound, this));
    }
  }

  public void setBalance(long balance, long betAmount, AppTypes.Currency currency) {
    Intrinsics.checkNotNullParameter(currency, "currency");

    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.postCurrencyUpdate(balance, betAmount, currency);
    }
  }

  /**
   * The button listeners and DrawCompleteCallback reach the sound player through this getter.
   */
  public final ChanceSounds getSoundPlayer() {
    return soundPlayer;
  }

  public void reset() {
    CardDrawPanel panel = getActor();
    if (panel != null) {
      panel.slideOut();
    }
  }
}
