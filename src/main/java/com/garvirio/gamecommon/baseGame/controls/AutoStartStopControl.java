/*
 * Draws a combined button: an auto toggle bitmap across the whole view, with a start or stop
 * bitmap in a square at the right edge, all sized from the height the view is given. Touches are
 * split at 55% of the width. A down marks the left or right part as HOVER. The matching up, if it
 * lands inside the view, toggles auto or calls start or stop on a weakly held listener, and then
 * both parts return to ACTIVE. Callers drive what is shown through setAutoActive, setStopActive,
 * lockAuto, setPulse and the disable methods, while a running pulse animator fades the bitmaps'
 * alpha.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

import app.ui.Animations;

import java.lang.ref.WeakReference;

public class AutoStartStopControl extends View
{
  // //////////////////////////////////////////////////////////////////////
  // Inner Classes
  // //////////////////////////////////////////////////////////////////////

  enum ButtonState
  {
    /**
     * HOVER marks a part pressed by a down event and not yet released. Only setDisabled and
     * setDisabledFade set DISABLED, and only on the right part.
     */
    HOVER, ACTIVE, DISABLED
  }

  public static class SavedState extends BaseSavedState
  {

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in)
      {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size)
      {
        return new SavedState[size];
      }
    };

    /**
     * Only leftState and startEnabled survive a save and restore; the right state and the auto and
     * stop flags keep what the constructor set.
     */
    ButtonState leftState;

    boolean startEnabled;

    SavedState(Parcel p_source)
    {
      super(p_source);
      // Reads in the same order writeToParcel writes. leftState is stored as its ordinal, so
      // reordering the enum constants changes what a saved value maps back to.
      leftState = ButtonState.values()[p_source.readInt()];
      startEnabled = p_source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel p_out, int p_flags)
    {
      super.writeToParcel(p_out, p_flags);
      p_out.writeInt(leftState.ordinal());
      p_out.writeInt(startEnabled ? 1 : 0);
    }

    SavedState(Parcelable p_superState)
    {
      super(p_superState);
    }
  }

  // //////////////////////////////////////////////////////////////////////
  // Fields
  // //////////////////////////////////////////////////////////////////////

  private Bitmap autoActiveBitmap;

  private Bitmap autoInactiveBitmap;

  private Bitmap startActiveBitmap;

  private Bitmap startHoverBitmap;

  private Bitmap stopActiveBitmap;

  private Bitmap stopHoverBitmap;

  private AssetManager assets;

  private Rect bounds;

  private Paint paint;

  /**
   * Alpha factor from 0 to 1 applied to the drawn bitmaps. The pulse swings it between 1 and 0.5,
   * and setDisabledFade sets 0.2.
   */
  private float pulseAlpha;

  /**
   * Held weakly, so the caller must keep its own reference to the listener. Once the listener is
   * collected, taps no longer toggle or start anything.
   */
  private WeakReference<OnAutoStartStopClickListener> listenerRef;

  private ButtonState leftState;

  private ButtonState rightState;

  /**
   * When set, auto being on no longer switches the right bitmap to stop; only stopActive does.
   */
  private boolean autoLocked;

  private boolean autoEnabled;

  /**
   * Gates the right part's callbacks and the start that follows turning auto on; only the
   * constructor and a restore set it.
   */
  private boolean startEnabled;

  private boolean autoActive;

  /**
   * Chooses onStop over onStart for a right-part tap and, together with autoActive, whether the
   * stop bitmap is drawn.
   */
  private boolean stopActive;

  private Animations.FloatAnimator pulseAnimator;

  // //////////////////////////////////////////////////////////////////////
  // Constructors
  // //////////////////////////////////////////////////////////////////////

  public AutoStartStopControl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // reset restores these same states and flags, but leaves autoEnabled and startEnabled as they
    // are.
    this.pulseAlpha = 1;
    this.leftState = ButtonState.ACTIVE;
    this.rightState = ButtonState.ACTIVE;
    this.autoLocked = false;
    this.autoEnabled = true;
    this.startEnabled = true;
    this.autoActive = false;
    this.stopActive = false;
    init();
  }

  // //////////////////////////////////////////////////////////////////////
  // Methods
  // //////////////////////////////////////////////////////////////////////

  private void init()
  {
    bounds = new Rect();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    // Bitmaps are decoded once here at their asset size and rescaled later in onMeasure.
    assets = AssetManager.getInstance();
    loadBitmaps();
  }

  private void loadBitmaps()
  {
    autoActiveBitmap = assets.decodeBitmap("images/auto_active.png");
    autoInactiveBitmap = assets.decodeBitmap("images/auto_unactive.png");
    startHoverBitmap = assets.decodeBitmap("images/start_hover.png");
    startActiveBitmap = assets.decodeBitmap("images/start_active.png");
    stopHoverBitmap = assets.decodeBitmap("images/stop_hover.png");
    stopActiveBitmap = assets.decodeBitmap("images/stop_active.png");
  }

  private Bitmap scaleBitmap(Bitmap p_bmp, float p_scale)
  {
    // A scale of exactly 1 returns the same bitmap, so a repeat measure at the same height creates
    // no new copies.
    if (p_scale != 1)
    {
      return AppUtils.scaleBitmap(p_bmp, (int) (p_bmp.getWidth() * p_scale), (int) (p_bmp.getHeight() * p_scale));
    }
    // no need to rescale
    return p_bmp;
  }

  private void scaleBitmaps(float p_scale)
  {
    // Replaces each bitmap with its scaled copy, so later scales are relative to the current size.
    // Height 100 measured at 150 gives scale 1.5 and 150-pixel bitmaps, and the next measure at
    // 150 gives 150 / 150 = 1.
    autoActiveBitmap = scaleBitmap(autoActiveBitmap, p_scale);
    autoInactiveBitmap = scaleBitmap(autoInactiveBitmap, p_scale);
    startHoverBitmap = scaleBitmap(startHoverBitmap, p_scale);
    startActiveBitmap = scaleBitmap(startActiveBitmap, p_scale);
    stopHoverBitmap = scaleBitmap(stopHoverBitmap, p_scale);
    stopActiveBitmap = scaleBitmap(stopActiveBitmap, p_scale);
  }

  private void startPulse()
  {
    // Creates an animator only when none exists, so a repeated setPulse(true) keeps the running
    // pulse instead of restarting it.
    if (pulseAnimator == null)
    {
      // Runs alpha from 1 down to 0.5 and back every second without end, which onDraw turns into
      // paint alpha 255 down to 127.
      pulseAnimator = new Animations.FloatAnimator(1, .5f) {
        @Override
        protected void onFloatValue(float value)
        {
          pulseAlpha = value;
          invalidate();
        }

        @Override
        public void onAnimationCancel(Animator p_animation)
        {
          super.onAnimationCancel(p_animation);
          // On cancel the alpha returns to fully opaque, so the bitmaps do not stay half faded.
          pulseAlpha = 1;
          invalidate();
        }

      };
      pulseAnimator.setDuration(1000);
      pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
      pulseAnimator.start();
    }
  }

  private void stopPulse()
  {
    if (pulseAnimator != null)
    {
      pulseAnimator.cancel();
      // Nulled so the next startPulse builds a new animator and onDraw's pulse check sees none.
      pulseAnimator = null;
    }
  }

  private void refresh()
  {
    invalidate();
  }

  public boolean isAutoActive()
  {
    return autoActive;
  }

  public void lockAuto()
  {
    autoLocked = true;
  }

  /**
   * Back to the states the constructor sets: both buttons active, auto off and unlocked, start
   * shown instead of stop, no pulse.
   */
  public void reset()
  {
    stopPulse();
    leftState = ButtonState.ACTIVE;
    rightState = ButtonState.ACTIVE;
    autoLocked = false;
    autoActive = false;
    stopActive = false;
    refresh();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    stopPulse();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(final Canvas p_canvas)
  {
    bounds.left = 0;
    bounds.top = 0;
    bounds.right = getWidth();
    bounds.bottom = getHeight();
    // The auto bitmap is drawn with the current alpha, so the pulse and the fade affect it too.
    paint.setARGB((int) (255 * pulseAlpha), 255, 255, 255);
    if (autoActive)
    {
      p_canvas.drawBitmap(autoActiveBitmap, null, bounds, paint);
    }
    else
    {
      p_canvas.drawBitmap(autoInactiveBitmap, null, bounds, paint);
    }

    // Right, top and bottom keep the full-view values, so the start/stop bitmap fills a
    // height-by-height square at the right edge: a 300 by 100 view gives left 200.
    bounds.left = getWidth() - getHeight();

    // With auto locked, only stopActive picks the stop bitmap; otherwise auto being on also shows
    // stop.
    final boolean stop = autoLocked ? stopActive : (stopActive | autoActive);
    switch (rightState)
    {
      case ACTIVE:
        if (pulseAnimator != null)
        {
          paint.setARGB((int) (255 * pulseAlpha), 255, 255, 255);
        }
        p_canvas.drawBitmap(stop ? stopActiveBitmap : startActiveBitmap, null, bounds, paint);
        break;
      case HOVER:
        p_canvas.drawBitmap(stop ? stopHoverBitmap : startHoverBitmap, null, bounds, paint);
        break;
      // A disabled right part draws the normal bitmap. Any visible difference comes from
      // pulseAlpha, which setDisabledFade drops to 0.2 (paint alpha 51).
      case DISABLED:
        p_canvas.drawBitmap(stop ? stopActiveBitmap : startActiveBitmap, null, bounds, paint);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The width spec is ignored: the view is sized exactly to the auto bitmap after that bitmap is
    // scaled to the given height.
    final float scale = MeasureSpec.getSize(heightMeasureSpec) / (float) autoActiveBitmap.getHeight();
    scaleBitmaps(scale);
    super.onMeasure(MeasureSpec.makeMeasureSpec(autoActiveBitmap.getWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(autoActiveBitmap.getHeight(), MeasureSpec.EXACTLY));
  }

  @Override
  public void onRestoreInstanceState(Parcelable p_state)
  {
    final SavedState savedState = (SavedState) p_state;
    super.onRestoreInstanceState(savedState.getSuperState());
    this.leftState = savedState.leftState;
    this.startEnabled = savedState.startEnabled;
  }

  @Override
  public Parcelable onSaveInstanceState()
  {
    final SavedState savedState = new SavedState(super.onSaveInstanceState());
    savedState.leftState = leftState;
    savedState.startEnabled = startEnabled;
    return savedState;
  }

  @Override
  public boolean onTouchEvent(final MotionEvent p_event)
  {
    // The bounds check is strict, so a lift exactly on the edge or outside the view counts as
    // outside and fires no callback.
    final boolean insideBounds = (0 < p_event.getX() && p_event.getX() < this.getWidth())
            && (0 < p_event.getY() && p_event.getY() < this.getHeight());
    if (p_event.getActionMasked() == MotionEvent.ACTION_UP)
    {
      // The left 55% of the width belongs to the auto toggle and the rest to start/stop; down
      // events use the same split.
      if (p_event.getX() < (int) (0.55f * getWidth()))
      {
        // HOVER here means the gesture's down landed on this side, so a press that slides from one
        // side to the other fires nothing.
        if (autoEnabled && leftState == ButtonState.HOVER)
        {
          if ((listenerRef.get() != null) && insideBounds)
          {
            autoActive = !autoActive;
            listenerRef.get().onAutoToggle(autoActive);
            // Turning auto on also starts at once, but only if start is allowed, stop is not
            // showing, and the view is enabled and visible. Turning auto off sends only the
            // toggle.
            if (autoActive && startEnabled && !stopActive && isEnabled() && getVisibility() == VISIBLE)
            {
              listenerRef.get().onStart();
            }
          }
          invalidate();
        }
      }
      else
      {
        if (startEnabled && rightState == ButtonState.HOVER)
        {
          if ((listenerRef.get() != null) && insideBounds && isEnabled() && getVisibility() == VISIBLE)
          {
            // Which callback fires depends only on stopActive, even when the stop bitmap is shown
            // because auto is on.
            if (stopActive)
            {
              listenerRef.get().onStop();
            }
            else
            {
              listenerRef.get().onStart();
            }
          }
        }
      }
      // Every up clears both hover states, whatever happened above, and consumes the event.
      leftState = ButtonState.ACTIVE;
      rightState = ButtonState.ACTIVE;
      refresh();
      return true;
    }
    if (p_event.getActionMasked() == MotionEvent.ACTION_DOWN)
    {
      // A disabled right part rejects the whole gesture, left side included, so auto cannot be
      // toggled while disabled.
      if (rightState.equals(ButtonState.DISABLED))
      {
        return false;
      }
      if (p_event.getX() < (int) (0.55f * getWidth()))
      {
        leftState = ButtonState.HOVER;
      }
      else
      {
        rightState = ButtonState.HOVER;
      }
      refresh();
      return true;
    }
    // Other actions, such as moves, are not consumed and change no state.
    return false;
  }

  public void setAutoActive(final boolean p_auto)
  {
    // Only changes what is drawn; the listener's onAutoToggle is not called.
    autoActive = p_auto;
    invalidate();
  }

  public void setAutoEnabled(final boolean p_autoEnabled)
  {
    this.autoEnabled = p_autoEnabled;
  }

  public void setDisabled(final boolean p_disabled)
  {
    // Calls the base setEnabled directly, so the override below does not put rightState back to
    // ACTIVE.
    super.setEnabled(!p_disabled);
    if (p_disabled)
    {
      rightState = ButtonState.DISABLED;
    }
    else
    {
      rightState = ButtonState.ACTIVE;
    }
    refresh();
  }

  public void setDisabledFade(final boolean p_disabled)
  {
    super.setEnabled(!p_disabled);
    if (p_disabled)
    {
      rightState = ButtonState.DISABLED;
    // A running pulse overwrites this value on its next frame.
    pulseAlpha = .2f;
    }
    else
    {
      rightState = ButtonState.ACTIVE;
      pulseAlpha = 1f;
    }
    refresh();
  }

  @Override
  public void setEnabled(final boolean p_enabled)
  {
    super.setEnabled(p_enabled);
    // Disabling clears any pending hover, so a later up cannot fire a callback from an earlier
    // press; it also sets a DISABLED right part back to ACTIVE.
    if (!p_enabled)
    {
      leftState = ButtonState.ACTIVE;
      rightState = ButtonState.ACTIVE;
    }
  }

  public void setOnAutoStartStopClickListener(final OnAutoStartStopClickListener p_listener)
  {
    listenerRef = new WeakReference<>(p_listener);
  }

  public void setPulse(final boolean p_pulse)
  {
    if (p_pulse)
    {
      startPulse();
    }
    else
    {
      // stopPulse redraws through the cancel handler only when a pulse was running, so refresh
      // covers the case where none was.
      stopPulse();
      refresh();
    }
  }

  public void setStopActive(final boolean p_stop)
  {
    stopActive = p_stop;
    refresh();
  }

  @Override
  public void setVisibility(final int p_visibility)
  {
    // Pauses or resumes the pulse only on a real visibility change, keeping its place in the cycle
    // while hidden.
    if ((pulseAnimator != null) && (p_visibility != getVisibility()))
    {
      if (p_visibility == VISIBLE)
      {
        pulseAnimator.resume();
      }
      else
      {
        pulseAnimator.pause();
      }
    }
    super.setVisibility(p_visibility);

    // Hiding drops any pending hover, so no callback fires for a press made before the view was
    // hidden.
    if (p_visibility != VISIBLE)
    {
      leftState = ButtonState.ACTIVE;
      rightState = ButtonState.ACTIVE;
    }
  }

  // //////////////////////////////////////////////////////////////////////
  // Interfaces
  // //////////////////////////////////////////////////////////////////////

  public interface OnAutoStartStopClickListener
  {

    void onStart();

    void onStop();

    void onAutoToggle(boolean p_autoActive);
  }
}
