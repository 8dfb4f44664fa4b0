/*
 * A TextInputLayout that inflates the password layout into itself, then finds the EditControl
 * inside it by id. Its public methods forward text, error and length calls to that EditControl,
 * either directly or through extension helpers.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;
import com.google.android.material.textfield.TextInputLayout;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text2.EditControlExtensionsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PasswordEditControl extends TextInputLayout {

   public Map<Integer, View> views;

   private final EditControl editControl;


   public final void clearText() {
      EditControlExtensionsKt.clearText(this.editControl);
   }

   /**
    * Delegates to the extension helper rather than reading the control itself.
    */
   public final String getStringText() {
      return EditControlExtensionsKt.getTextOrEmpty(this.editControl);
   }

   public final void setInvalid( String pErrorText) {
      this.editControl.setInvalid(pErrorText);
   }

   /**
    * Passes the limit through unchanged to the control's setMaxLenght.
    */
   public final void setMaxLength(int pMaxLength) {
      this.editControl.setMaxLenght(pMaxLength);
   }

   public final void clearError() {
      this.editControl.clearError();
   }

   public PasswordEditControl(Context pContext, AttributeSet pAttributeSet, int pDefStyleAttr) {
      super(pContext, pAttributeSet, pDefStyleAttr);
      this.views = new LinkedHashMap<>();
      // Inflation has to come before findViewById, because the input view exists only once the
      // layout is attached to this view.
      LayoutInflater.from(pContext).inflate(UiResourceIds.passwordControl, this, true);
      View inputView = this.findViewById(ViewIds2.passwordControl_inputText);
      // The cast throws if the view with that id is not an EditControl.
      this.editControl = (EditControl) inputView;
   }

   /**
    * Passes 0 as the default style attribute.
    */
   public PasswordEditControl( Context pContext, AttributeSet attributeSet) {
      this(pContext, attributeSet, 0);
   }
}
