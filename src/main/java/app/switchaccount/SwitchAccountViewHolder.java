/*
 * Caches the child views of one switch-account row, looked up once by id when the holder is
 * created, so binding reads fields instead of searching the view tree. Each lookup is cast to its
 * control type. A layout whose view under one of these ids has a different type throws
 * ClassCastException at construction, and an id missing from the layout leaves that field null.
 */
package app.switchaccount;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import app.main.ViewIds2;

public final class SwitchAccountViewHolder extends RecyclerView.ViewHolder {
   private final View itemView;
   private final AvatarControl avatar;
   private final TextControl nickText;
   private final TextControl infoText;
   private final EditControl passwordField;
   private final ButtonControl submitButton;
   private final ButtonControl deleteButton;
   private final View overlay;

   /**
    * view is the inflated row root; it is also stored in itemView, so getItemView returns the root
    * the adapter attaches row click listeners to.
    */
   public SwitchAccountViewHolder(View view) {
      super(view);
      this.itemView = view;
      View found = view.findViewById(ViewIds2.switchAccountRow_avatar);
      this.avatar = (AvatarControl)found;
      found = view.findViewById(ViewIds2.switchAccountRow_nick);
      this.nickText = (TextControl)found;
      found = view.findViewById(ViewIds2.switchAccountRow_info);
      this.infoText = (TextControl)found;
      found = view.findViewById(ViewIds2.switchAccountRow_password);
      this.passwordField = (EditControl)found;
      found = view.findViewById(ViewIds2.switchAccountRow_submit);
      this.submitButton = (ButtonControl)found;
      found = view.findViewById(ViewIds2.switchAccountRow_delete);
      this.deleteButton = (ButtonControl)found;
      found = view.findViewById(ViewIds2.switchAccountRow_overlay);
      // The overlay stays a plain View because only its visibility is ever changed.
      this.overlay = found;
   }

   public final View getItemView() {
      return this.itemView;
   }

   public final AvatarControl getAvatar() {
      return this.avatar;
   }

   public final TextControl getNickText() {
      return this.nickText;
   }

   public final TextControl getInfoText() {
      return this.infoText;
   }

   public final EditControl getPasswordField() {
      return this.passwordField;
   }

   public final ButtonControl getSubmitButton() {
      return this.submitButton;
   }

   public final ButtonControl getDeleteButton() {
      return this.deleteButton;
   }

   public final View getOverlay() {
      return this.overlay;
   }
}
