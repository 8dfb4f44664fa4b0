/*
 * Holds a DialogPopup that is bound after construction and forwards close, show and hide requests
 * to it; the entity's own position, width and scale are all zero.
 */
package app.reels;

import app.carddraw.DialogPopup;
import kotlin.jvm.internal.Intrinsics;

public final class DialogEntity extends Entity<DialogPopup> {

  public DialogEntity() {
    super(0, 0, 0, 0);
  }

  public void bindDialog(DialogPopup actorDialog) {
    Intrinsics.checkNotNullParameter(actorDialog, "actorDialog");
    setActor(actorDialog);
  }

  public void setCloseCallback(Callback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");

    DialogPopup dialog = getActor();
    if (dialog != null) {
      dialog.enableClose(callback);
    }
  }

  public void show() {
    DialogPopup dialog = getActor();
    // A bound dialog that is already invisible is left alone; otherwise a bound dialog gets
    // hide(null).
    if (dialog != null && !dialog.isVisible()) {
      return;
    }

    if (dialog != null) {
      dialog.hide(null);
    }
  }

  public void hide() {
    DialogPopup dialog = getActor();
    // Uses the same visibility check as show, but calls dismiss.
    if (dialog != null && !dialog.isVisible()) {
      return;
    }

    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
