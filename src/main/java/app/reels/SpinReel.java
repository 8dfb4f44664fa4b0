/*
 * An abstract reel that runs a spin as a state machine over AppTypes.SpinState and hands visual
 * work to a ReelStrip actor. advanceSpin(dt) moves the strip each frame according to the state.
 * tick() advances the symbol index and moves between states: SPIN keeps stepping, adjustTo
 * switches to ADJUST, and the next advanceSpin turns ADJUST into SPIN_TO_STOP. A countdown of
 * ticks then leads to STOP, JUMP and NONE, and onSpinStop fires on that last step. The constructor
 * derives speeds from the symbol height and builds SymbolEntity children for the start layout.
 */
package app.reels;

import app.carddraw.ReelStrip;
import app.lobby.AppTypes;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpinReel extends Entity<ReelStrip> implements Tickable {

  /**
   * This many ticks pass in SPIN_TO_STOP before the switch, counted from countdown's current
   * value; from a full count of 4, the fifth SPIN_TO_STOP tick moves to STOP.
   */
  private static final int COUNTDOWN_LIMIT = 4;

  public static final class SymbolEntity extends Entity<ReelStrip.SymbolView> {

    private char symbol;

    public SymbolEntity(char symbol) {
      // Mask 15 sets bits 1, 2, 4 and 8, so x, y, width and scale all default to 0.
      super(0, 0, 0, 0, 15, null);
      this.symbol = symbol;
    }
  }

  private String reelName;
  private SymbolData[] symbols;
  private char[] symbolChars;
  private float stopElapsed;
  private float stopOffset;

  private int visibleCount;
  private AppTypes.SpinState state;
  private int stopSymbol;
  private int symbolIndex;
  private boolean autoStop;

  private float speed;
  private float maxSpeed;
  private float accel;
  private float stopPosition;
  private float decel;
  private float jumpSpeed;
  private boolean adjusted;
  private int adjustTarget;
  private long spinLength;
  private float symbolHeight;
  private int countdown;
  private final int spacing;
  private final Function2<Integer, Boolean, Unit> onSpinStop;

  public SpinReel(
      float speed,
      float symbolHeight,
      int visibleCount,
      char[] pSymbols,
      char startIndex,
      int stopSymbol,
      float accel,
      float decel,
      int spacing,
      SymbolData[] symbolsData,
      String reelName,
      Function2<? super Integer, ? super Boolean, Unit> onSpinStop) {
    // Mask 15 zeroes x, y, width and scale, and width and scale are set from the arguments below.
    super(0, 0, 0, 0, 15, null);
    Intrinsics.checkNotNullParameter(pSymbols, "pSymbols");
    Intrinsics.checkNotNullParameter(symbolsData, "symbolsData");
    Intrinsics.checkNotNullParameter(onSpinStop, "onSpinStop");

    this.speed = speed;
    this.symbolHeight = symbolHeight;
    this.visibleCount = visibleCount;
    this.stopSymbol = stopSymbol;
    this.accel = accel;
    this.decel = decel;
    this.spacing = spacing;
    this.symbols = symbolsData;
    this.reelName = reelName;
    this.onSpinStop = (Function2<Integer, Boolean, Unit>) onSpinStop;

    // spinLength is the symbol height truncated to a whole number and at least 1, e.g. height
    // 120.7 gives 120 and height 0.4 gives 1.
    this.spinLength = Math.max((long) symbolHeight, 1L);
    // With spinLength 120, accel 2 and decel 0.5, maxSpeed is 240, stopPosition is 60 and
    // jumpSpeed is 60.
    this.maxSpeed = this.spinLength * this.accel;
    this.stopPosition = ((float) this.spinLength) / 2.0f;
    this.jumpSpeed = this.spinLength * this.decel;
    this.state = AppTypes.SpinState.NONE;
    this.adjustTarget = -1;
    // The char startIndex widens to its numeric code, which becomes the first symbol index.
    this.symbolIndex = startIndex;
    this.countdown = COUNTDOWN_LIMIT;
    this.symbolChars = pSymbols;

    // The entity's width takes the speed argument and its scale takes one symbol length times
    // stopSymbol; the children below copy this width.
    setWidth(this.speed);
    setScale(this.spinLength * this.stopSymbol);

    int endPos = this.stopSymbol;
    // Builds stopSymbol + 1 children for positions 0 through stopSymbol, and none when stopSymbol
    // is negative; symbolChars must hold that many entries and spacing must be non-zero.
    if (endPos >= 0) {
      int pos = 0;
      while (true) {
        // Each char code is reduced modulo spacing, e.g. code 67 with spacing 10 gives symbol 7.
        SymbolEntity entity = createSymbol((char) (this.symbolChars[pos] % this.spacing));
        entity.setWidth(getWidth());
        entity.setScale(this.spinLength);
        entity.setX(getWidth() * 0.5f);
        // y is spinLength times the distance from stopSymbol, so with stopSymbol 4 and spinLength
        // 120 positions 0 to 4 get y 480, 360, 240, 120 and 0; positions 1 and 3 are then shifted
        // by one unit.
        entity.setY((float) this.spinLength * Math.abs(pos - this.stopSymbol));

        if (pos == 1) {
          entity.setY(entity.getY() - 1.0f);
        }
        if (pos == 3) {
          entity.setY(entity.getY() + 1.0f);
        }

        entity.setAlpha(0.5f);
        entity.setBrightness(0.5f);
        addChild(entity);

        if (pos == endPos) {
          break;
        }
        pos++;
      }
    }
  }

  private void applySpeed(float adjustAlpha, float scrollAlpha) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.scrollBackward(adjustAlpha, scrollAlpha);
    }
  }

  private SymbolEntity createSymbol(char symbolChar) {
    return new SymbolEntity(symbolChar);
  }

  // Counts down between frames; returns true and re-arms once it has run out.
  private boolean tickCountdown() {
    if (countdown <= 0) {
      countdown = COUNTDOWN_LIMIT;
      return true;
    }
    countdown--;
    return false;
  }

  /**
   * Returns Unit.INSTANCE when the strip advanced and null when no actor is bound; the other
   * Unit-returning forwards follow the same pattern.
   */
  private Unit advanceFrame() {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.advanceReel();
      return Unit.INSTANCE;
    }
    return null;
  }

  private void moveJump(float alpha, float offset) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.setPrefabPosition(alpha, offset);
    }
  }

  public final void setSymbolChars(char[] pSymbolsGameInfo) {
    Intrinsics.checkNotNullParameter(pSymbolsGameInfo, "pSymbolsGameInfo");
    symbolChars = pSymbolsGameInfo;
  }

  public final int getSymbolIndex() {
    return symbolIndex;
  }

  public final float getSymbolHeight() {
    return symbolHeight;
  }

  public final String getSymbolName(int index) {
    // The index wraps by the number of symbol entries, e.g. index 7 with 5 entries reads entry 2;
    // index must be non-negative and symbols non-empty.
    return symbols[index % symbols.length].getAtlasPath();
  }

  public final SymbolData[] getSymbols() {
    return symbols;
  }

  public final char[] getSymbolChars() {
    return symbolChars;
  }

  public final String getReelName() {
    return reelName;
  }

  public final Unit showSymbolAt(int index) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.showHighlight(index);
      return Unit.INSTANCE;
    }
    return null;
  }

  public final boolean isSpinning() {
    AppTypes.SpinState currentState = state;
    // Only SPIN and ADJUST count as spinning, so adjustTo is ignored once SPIN_TO_STOP, STOP or
    // JUMP has begun.
    return currentState == AppTypes.SpinState.SPIN || currentState == AppTypes.SpinState.ADJUST;
  }

  public final Unit setSpinSpeed(int index) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.applyHighlight(index);
      return Unit.INSTANCE;
    }
    return null;
  }

  public final Unit stopSpinView() {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.applyAllHighlights();
      return Unit.INSTANCE;
    }
    return null;
  }

  /**
   * Clears the adjustment and stop fields and returns to NONE without calling onSpinStop;
   * countdown keeps its current value.
   */
  public final void resetReel(int startIdx) {
    symbolIndex = startIdx;
    adjustTarget = -1;
    stopElapsed = 0.0f;
    stopOffset = 0.0f;
    adjusted = false;
    state = AppTypes.SpinState.NONE;

    ReelStrip actor = getActor();
    if (actor != null) {
      actor.hideHighlights();
    }

    actor = getActor();
    if (actor != null) {
      actor.resetAnimations();
    }

    actor = getActor();
    if (actor != null) {
      actor.spinBy(startIdx);
    }
  }

  public final Unit setSpinBlur(boolean visible) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.setSymbolsVisible(visible);
      return Unit.INSTANCE;
    }
    return null;
  }

  public final void setAutoStop(boolean auto) {
    autoStop = auto;
  }

  public final Unit hideSymbol(int index) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.hideSymbol(index);
      return Unit.INSTANCE;
    }
    return null;
  }

  public final Unit setStopTarget(int value) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.showSymbol(value);
      return Unit.INSTANCE;
    }
    return null;
  }

  public void startSpin() {
    // SPIN is set from any state, but adjusted is cleared only by resetReel and the JUMP tick, so
    // adjustTo accepts a target once per spin after either of those.
    state = AppTypes.SpinState.SPIN;
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.resetVisibility();
    }
  }

  public final void showResult(int symbol) {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.stopSymbol(symbol);
    }
  }

  public final void hideResult() {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.stopAllSymbols();
    }
  }

  public void adjustTo(int target) {
    // Only the first call during SPIN takes effect, and later calls return early until adjusted is
    // cleared.
    if (!isSpinning() || adjusted) {
      return;
    }
    adjustTarget = target;
    state = AppTypes.SpinState.ADJUST;
    adjusted = true;
  }

  public final Unit startBounce() {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.clearSpinning();
      return Unit.INSTANCE;
    }
    return null;
  }

  public final Unit stopBounce() {
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.resetAnimations();
      return Unit.INSTANCE;
    }
    return null;
  }

  @Override
  public void tick() {
    switch (state) {
      case STOP:
        // STOP hides the symbols and lasts one tick before JUMP.
        setSpinBlur(false);
        state = AppTypes.SpinState.JUMP;
        break;

      case JUMP:
        state = AppTypes.SpinState.NONE;
        // onSpinStop is called once per completed stop, before the adjustment fields are cleared,
        // with visibleCount and the autoStop flag.
        onSpinStop.invoke(visibleCount, autoStop);
        adjustTarget = -1;
        stopElapsed = 0.0f;
        stopOffset = 0.0f;
        adjusted = false;
        break;

      case SPIN_TO_STOP:
        if (tickCountdown()) {
          state = AppTypes.SpinState.STOP;
        }
        symbolIndex++;
        advanceFrame();
        break;

      case SPIN:
      case ADJUST:
        symbolIndex++;
        advanceFrame();
        break;

      default:
        break;
    }
  }

  public final void advanceSpin(float dt) {
    // alpha scales maxSpeed by the frame time, e.g. maxSpeed 240 and dt 0.016 give about 3.84.
    float alpha = maxSpeed * dt;

    switch (state) {
      case SPIN:
      case SPIN_TO_STOP:
        applySpeed(alpha, spinLength);
        break;

      case ADJUST:
        applySpeed(alpha, spinLength);
        // ADJUST lasts one advanceSpin call: the index is set to adjustTarget, which overwrites
        // any increments tick made while in ADJUST, and the state becomes SPIN_TO_STOP.
        symbolIndex = adjustTarget;
        state = AppTypes.SpinState.SPIN_TO_STOP;
        break;

      case STOP:
        // STOP passes stopPosition, half a symbol length, where the spinning states pass the full
        // length.
        applySpeed(alpha, stopPosition);
        break;

      case JUMP:
        moveJump(jumpSpeed * dt, stopPosition);
        break;

      default:
        break;
    }

    // Actor animations advance on every call, in every state including NONE.
    ReelStrip actor = getActor();
    if (actor != null) {
      actor.advanceAnimations();
    }
  }
}
