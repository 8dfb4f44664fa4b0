/*
 * Generic text dialog driven by a DialogStore entry. setDialogData copies the entry key and text
 * index from DefaultDialogData, and setupContent loads that entry and inflates the default layout.
 * bindViews fills the title, the body and up to two buttons. Each button dismisses first and then
 * calls the matching DefaultDialogListener method. A RichTextListener instead gets to rewrite the
 * body text before it is shown.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.dialog.DialogManager.QueuedDialog;
import app.dialog.DialogManager.DialogListener;
import app.dialog.DialogManager.DialogType;
import app.files.DialogStore;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

public class DefaultDialog extends BaseDialog {
  /**
   * Copied in setDialogData and read by setupContent, so the data must be set before onCreate.
   */
  protected String dialogKey;
  /**
   * Index of the entry text used as the body. The RichTextListener constructor leaves it at 0.
   */
  protected int optionIndex;
  private DialogStore.DialogStruct dialogEntry;

  DefaultDialog(Context context) {
    super(context);
  }

  /**
   * Any link in the body text closes the dialog.
   */
  private void onUriClicked(String url) {
    dismiss();
  }

  /**
   * Dismisses first and then notifies. A listener that is not a DefaultDialogListener gets no
   * callback.
   */
  private void onPrimaryClicked(View view) {
    dismiss();

    DialogListener listener = dialogData.listener;
    if (listener != null && listener instanceof DefaultDialogListener) {
      ((DefaultDialogListener) listener).onPrimaryClicked();
    }
  }

  private void onSecondaryClicked(View view) {
    dismiss();

    DialogListener listener = dialogData.listener;

    if (listener != null && listener instanceof DefaultDialogListener) {
      ((DefaultDialogListener) listener).onSecondaryClicked();
    }
  }

  private void bindViews() {
    ButtonControl primary_button = findViewById(ViewIds2.f0);
    ButtonControl secondary_button = findViewById(ViewIds2.g0);
    ((TextControl) findViewById(ViewIds2.Rm)).setText(dialogEntry.title);
    RichTextControl t = findViewById(ViewIds2.Ff);

    // A RichTextListener rewrites the body text. Otherwise the text at optionIndex is shown
    // unchanged.
    if (dialogData.listener != null && dialogData.listener instanceof RichTextListener) {
      String formatted_text = ((RichTextListener) dialogData.listener).formatText(dialogEntry.getText(optionIndex));
      t.setText(formatted_text);
    } else {
      t.setText(dialogEntry.getText(optionIndex));
    }

    t.setOnUriListener(this::onUriClicked);

    // A button is labelled, shown and wired only if its label in the entry is non-empty. Otherwise
    // it keeps the layout's own visibility.
    if (!dialogEntry.button1.isEmpty()) {
      primary_button.setText(dialogEntry.button1);
      primary_button.setVisibility(View.VISIBLE);
      primary_button.setOnClickListener(this::onPrimaryClicked);
    }

    if (!dialogEntry.button2.isEmpty()) {
      secondary_button.setText(dialogEntry.button2);
      secondary_button.setVisibility(View.VISIBLE);
      secondary_button.setOnClickListener(this::onSecondaryClicked);
    }
  }

  @Override
  protected void setupContent() {
    // dialogEntry is loaded only here. rebuildContent reuses it and only inflates the layout
    // again.
    dialogEntry = AppUtils.getDialog(dialogKey);
    setContentView(UiResourceIds.dialog_default);

    bindViews();
  }

  @Override
  public void setDialogData(QueuedDialog data) {
    super.setDialogData(data);

    // Data of any other type leaves dialogKey and optionIndex as they were.
    if (dialogData instanceof DefaultDialogData) {
      DefaultDialogData dd = (DefaultDialogData) dialogData;
      dialogKey = dd.key;
      optionIndex = dd.optionIndex;
    }
  }

  @Override
  public void rebuildContent() {
    super.rebuildContent();

    setContentView(UiResourceIds.dialog_default);
    bindViews();
  }

  /**
   * Queue entry for DEFAULT_DIALOG. The constructor used decides the listener type, and so which
   * callbacks the dialog makes.
   */
  public static class DefaultDialogData extends QueuedDialog {
    String key;
    int optionIndex;

    DefaultDialogData(String key, RichTextListener listener) {
      super(DialogType.DEFAULT_DIALOG);

      this.listener = listener;
      this.key = key;
      this.optionIndex = 0;
    }

    DefaultDialogData(String key, int option_index, DefaultDialogListener listener) {
      super(DialogType.DEFAULT_DIALOG);

      this.listener = listener;
      this.key = key;
      this.optionIndex = option_index;
    }

    @Override
    boolean isSameAs(QueuedDialog other) {
      boolean equals = super.isSameAs(other);

      if (equals) {
        DefaultDialogData ddOther = (DefaultDialogData) other;
        if (key.compareToIgnoreCase(ddOther.key) == 0) {
          equals = true;
        } else {
          equals = false;
        }
      }

      return equals;
    }
  }

  /**
   * Called after the dialog has been dismissed by the first or second button.
   */
  public interface DefaultDialogListener extends DialogListener {
    void onPrimaryClicked();

    void onSecondaryClicked();
  }

  public interface RichTextListener extends DialogListener {
    String formatText(String text);
  }
}
