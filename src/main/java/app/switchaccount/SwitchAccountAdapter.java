/*
 * Shows saved accounts as RecyclerView rows and turns taps into SwitchAccountListener calls.
 * Tapping a NORMAL account that has a blank password and is not the current account marks that row
 * as selected and rebinds every row. The selected row then reveals a password field, a submit
 * button and an overlay, and it reports its position to the listener. Any other tap submits the
 * account at once with an empty password. The click handler and the binding share selectedPosition
 * and pendingSelection; the listener may be null, in which case taps report nothing.
 */
package app.switchaccount;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.AnimIds;
import app.main.UiResourceIds;
import app.text.AppUtils;
import app.ui.Account;
import app.ui.ChatUserState;
import app.ui.Player2;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountViewHolder> {
   private final Context context;
   private final ArrayList<Account> items;
   private final Account currentAccount;
   private final AvatarManager avatarManager;
   private final SwitchAccountListener listener;
   /**
    * Starts at -1, so no row matches until a qualifying tap stores that holder's adapter position.
    */
   private int selectedPosition;
   /**
    * A bound row counts as selected only when this flag is true and selectedPosition matches the
    * row.
    */
   private boolean pendingSelection;

   public SwitchAccountAdapter(Context context, ArrayList<Account> items, Account currentAccount, AvatarManager iAvatarManager, SwitchAccountListener listener) {
      super();
      this.context = context;
      this.items = items;
      this.currentAccount = currentAccount;
      this.avatarManager = iAvatarManager;
      this.listener = listener;
      this.selectedPosition = -1;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public SwitchAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
      // the row's layout params apply.
      View view = LayoutInflater.from(this.context).inflate(UiResourceIds.switchAccountRow, parent, false);
      return new SwitchAccountViewHolder(view);
   }

   /**
    * Example: tapping a passwordless NORMAL account other than the current one opens its prompt.
    * Tapping the current account, or an account with a stored password, submits at once with "".
    * notifyDataSetChanged rebinds all rows, which hides the previously open row.
    */
   private final void onRowClick(final Account player, final SwitchAccountViewHolder holder, View view) {
      if (!Intrinsics.areEqual(this.currentAccount, player) && this.isEligibleForLogin(player)) {
         this.pendingSelection = true;
         this.selectedPosition = holder.getAdapterPosition();
         this.notifyDataSetChanged();
      } else {
         SwitchAccountListener listener = this.listener;
         if (listener != null) {
            listener.onRowSubmitted(player, "");
         }
      }

   }

   private final void notifySelection(int position) {
      SwitchAccountListener listener = this.listener;
      if (listener != null) {
         listener.onPositionChanged(position);
      }

   }

   private final void onDeleteClick(final Account player, View view) {
      SwitchAccountListener listener = this.listener;
      if (listener != null) {
         listener.onRowDeleted(player);
      }

   }

   /**
    * Whitespace-only text counts as blank: "   " plays the emptyInput animation and submits
    * nothing, while " pw " is passed on untrimmed.
    */
   private final void onSubmitClick(final SwitchAccountViewHolder holder, final Account player, View view) {
      Editable text = holder.getPasswordField().getText();
      if (text == null || StringsKt.isBlank(text)) {
         holder.getPasswordField().startAnimation(AnimationUtils.loadAnimation(this.context, AnimIds.emptyInput));
      } else {
         SwitchAccountListener listener = this.listener;
         if (listener != null) {
            listener.onRowSubmitted(player, String.valueOf(holder.getPasswordField().getText()));
         }
      }

   }

   /**
    * Only action id 2 submits, using the same blank check as the button; returning true consumes
    * that action, while other ids return false so the field's default handling runs.
    */
   private final boolean onEditorAction(final Account player, final SwitchAccountViewHolder holder, TextView view, int actionId, KeyEvent event) {
      if (actionId == 2) {
         this.onSubmitClick(holder, player, view);

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onBindViewHolder(final SwitchAccountViewHolder holder, final int position) {
      // Holders are recycled, so every listener is set again on each bind to capture this row's
      // account rather than one bound earlier.
      final Account it = this.items.get(position);
      holder.getItemView().setOnClickListener((v) -> onRowClick(it, holder, v));
      boolean isSelectedRow;
      if (this.pendingSelection && this.selectedPosition == holder.getAdapterPosition()) {
         isSelectedRow = true;
      } else {
         isSelectedRow = false;
      }

      if (isSelectedRow) {
         // Toggling starts from the holder's current visibility, so a row already showing its
         // fields hides them when bound as selected again. The position report is posted, so it
         // runs later on the main thread rather than inside the bind.
         toggleRowViews(holder);
         holder.getItemView().post(() -> notifySelection(position));
      } else {
         // Every non-selected row is forced hidden, which also closes fields left open in a
         // recycled holder.
         hideRowViews(holder);
      }

      holder.getAvatar().setup(this.avatarManager);
      Player2 accountInfo = this.toAccountInfo(it);
      holder.getAvatar().showPlayer(accountInfo);
      // Both branches set the info text's visibility, so a reused holder never keeps the other
      // branch's state.
      if (ChatUserState.LoginType.FACEBOOK == it.getType() && StringsKt.isBlank(it.getAccountNick())) {
         TextControl nickText = holder.getNickText();
         String label = AppUtils.localize("facebook_account");
         nickText.setText(label);
         TextControl infoText = holder.getInfoText();
         infoText.setVisibility(View.VISIBLE);
         infoText.setText(AppUtils.localize("complete_registration"));
      } else {
         holder.getNickText().setText(it.getAccountNick());
         holder.getInfoText().setVisibility(View.GONE);
      }

      holder.getDeleteButton().setOnClickListener((v) -> onDeleteClick(it, v));
      holder.getSubmitButton().setOnClickListener((v) -> onSubmitClick(holder, it, v));
      holder.getPasswordField().setOnEditorActionListener((v, actionId, event) -> onEditorAction(it, holder, v, actionId, event));
   }

   // A normal account without a stored password has to ask for one before logging in.
   private final boolean isEligibleForLogin(Account account) {
      return account.getType() == ChatUserState.LoginType.NORMAL && StringsKt.isBlank(account.getPassword());
   }

   /**
    * Example: uid "12345" gives 12345 and "" gives -1; an empty avatar version gives 0. A
    * non-empty string that is not numeric makes Long.parseLong throw NumberFormatException.
    */
   private final Player2 toAccountInfo(Account account) {
      Player2 info = new Player2();
      info.setDisplayName(account.getAccountNick());
      info.setUid(account.getUid().length() > 0 ? Long.parseLong(account.getUid()) : -1L);
      info.setVipInfo(account.getVip());
      info.setVipLevel(account.getVipNick());
      info.setType(account.getVipLegendCount());
      info.setLimit(account.getAvatarVersion().length() > 0 ? Long.parseLong(account.getAvatarVersion()) : 0L);
      return info;
   }

   private final void toggleRowViews(SwitchAccountViewHolder holder) {
      this.toggleVisibility(holder.getPasswordField());
      this.toggleVisibility(holder.getSubmitButton());
      this.toggleVisibility(holder.getOverlay());
   }

   private final void toggleVisibility(View view) {
      // Each call flips between VISIBLE and GONE.
      view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
   }

   private final void hideRowViews(SwitchAccountViewHolder holder) {
      holder.getPasswordField().setVisibility(View.GONE);
      holder.getSubmitButton().setVisibility(View.GONE);
      holder.getOverlay().setVisibility(View.GONE);
   }
}
