/*
 * Base class for the app's modal dialogs. It picks one of two themes from the fullScreen flag and
 * turns off cancelling by back press or outside touch. Subclasses build their layout in
 * setupContent during onCreate. onStart then sizes the content view to the screen and waits for
 * the first layout with a measured size. It then caps the height and centers the view, keeping the
 * top-left corner in offsetX and offsetY. onTouchEvent uses those offsets to shake the content
 * when a touch ends outside it, and onShow plays the current sound set's dialog-open sound.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.dialog.DialogManager.QueuedDialog;
import app.main.ThemeResourceIds;
import app.sound.SoundSetRegistry;
import app.text.AppUtils;
import app.text.Log2;
import app.ui.Animations;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnShowListener {
  /**
   * Top-left corner of the content view in window pixels, written by centerContentView.
   * onTouchEvent treats it as the content's origin, so both stay 0 until the first centering.
   */
  private float offsetX = 0.0f;
  private float offsetY = 0.0f;
  private boolean fullScreen = false;
  /**
   * android.R.id.content looked up after setupContent has set the layout. It is null before
   * onCreate, and resizeDialog then does nothing.
   */
  private View contentView = null;
  /**
   * Queue entry holding the listener and per-dialog values. Subclasses read it while binding views
   * in setupContent, so setDialogData has to run before onCreate.
   */
  protected QueuedDialog dialogData;

  public BaseDialog(Context context) {
    this(context, false);
  }

  public BaseDialog(Context context, boolean fullScreen) {
    super(context, fullScreen ? ThemeResourceIds.res_7f13005b :
        ThemeResourceIds.res_7f13005a);

    this.fullScreen = fullScreen;
    // The dialog is its own show listener so that onShow can play the open sound.
    setOnShowListener(this);
  }

  /**
   * Display height, less the status bar only in portrait when not full screen. For example, 1920
   * px with a 72 px bar gives 1848.
   */
  private int getAvailableHeight() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point windowSize = new Point();
    display.getSize(windowSize);
    int height = windowSize.y;

    if (!fullScreen) {
      if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        height -= getStatusBarHeight();
      }
    }

    return height;
  }

  private int getScreenWidth() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point windowSize = new Point();
    display.getSize(windowSize);

    return windowSize.x;
  }

  private int getStatusBarHeight() {
    int result = 0;
    // Looks up the platform dimension status_bar_height. If no such resource is found the id is 0
    // and the method returns 0.
    int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

    if (resourceId > 0) {
      result = getContext().getResources().getDimensionPixelSize(resourceId);
    }

    return result;
  }

  public QueuedDialog getDialogData() {
    return dialogData;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log2.verbose("%s.onCreate", this.getClass().getName());
    super.onCreate(savedInstanceState);

    // With neither outside touches nor back able to cancel, closing is left to the subclasses' own
    // dismiss calls.
    setCanceledOnTouchOutside(false);
    setCancelable(false);

    // The subclass sets its layout here, which is why the content view is looked up only
    // afterwards.
    setupContent();

    contentView = findViewById(android.R.id.content);
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    SoundSetRegistry.getInstance().getCurrentSoundSet().playDialogOpen();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Sizing runs on each start, after onCreate has set contentView.
    resizeDialog();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float right = offsetX + contentView.getWidth();
      float bottom = offsetY + contentView.getHeight();

      // The hit box runs from (offsetX, offsetY) across the content's width and height. When a
      // finger lifts outside it, the content shakes sideways by ±16, ±8 and ±4 px, ends back at
      // offsetX and is then recentered.
      if (offsetX > event.getX() || event.getX() > right || offsetY > event.getY() || event.getY() > bottom) {
        Animations.animateTranslationX(contentView, this::centerContentView, new float[] {offsetX, offsetX + 16, offsetX - 16, offsetX + 16,
            offsetX - 16, offsetX + 8, offsetX - 8, offsetX + 4, offsetX - 4, offsetX});
      }
    }

    return super.onTouchEvent(event);
  }

  protected abstract void setupContent();

  public void setDialogData(QueuedDialog dialogData) {
    this.dialogData = dialogData;
  }

  /**
   * Hook for subclasses to rebuild their views in place; it does nothing here.
   */
  public void rebuildContent() {
  }

  /**
   * Uses the layout params' sizes, so it relies on the pixel width and height set by resizeDialog.
   * For example, a 1080 px screen and a 990 px width give an offsetX of 45.
   */
  public void centerContentView() {
    offsetX = (getScreenWidth() - contentView.getLayoutParams().width) / 2.0f;
    offsetY = (getAvailableHeight() - contentView.getLayoutParams().height) / 2.0f;

    contentView.setX(offsetX);
    contentView.setY(offsetY);
  }

  public void resizeDialog() {
    int availableWidth = getScreenWidth();
    int availableHeight = getAvailableHeight();
    // The margin is 5% of the smaller side. For example, 1080 x 1848 gives min(54, 92) = 54 px.
    int margin = Math.min((int) (availableWidth * 0.05), (int) (availableHeight * 0.05));

    if (contentView != null) {
      ViewParent parent = contentView.getParent();

      // The parent is stretched over the whole available area so the content can be placed by
      // absolute x and y.
      if (parent instanceof View) {
        ((View) parent).setLayoutParams(new FrameLayout.LayoutParams(availableWidth, availableHeight));
      }

      FrameLayout.LayoutParams params;

      if (fullScreen) {
        params = new FrameLayout.LayoutParams(availableWidth, availableHeight);
      } else {
        // A non-full-screen dialog is at most 330 dp wide and leaves at least one margin of the
        // width free. Its height waits for measuring.
        int width = Math.min(availableWidth - margin, AppUtils.dpToPxInt(330));
        params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
      }

      // Height is only known after layout, so a one-shot listener waits for a nonzero measured
      // size. Non-full-screen heights are capped at availableHeight minus margin, for example 1848
      // − 54 = 1794.
      contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          int width = contentView.getMeasuredWidth();
          int height = contentView.getMeasuredHeight();

          if (width > 0 && height > 0) {
            if (!fullScreen) {
              height = Math.min(height, availableHeight - margin);
            }

            // The listener is removed before the height changes, so the layout it requests does
            // not run it again.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView.getLayoutParams().height = height;
            contentView.requestLayout();
            centerContentView();
          }
        }
      });

      // Setting the params starts the layout pass that the listener above waits for.
      contentView.setLayoutParams(new LinearLayout.LayoutParams(params));
    }
  }
}
