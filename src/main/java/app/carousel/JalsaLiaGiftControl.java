/*
 * Custom ConstraintLayout that displays one gift item. The constructor inflates its layout into
 * itself and collects the child views into a GiftViews holder. It also makes the buy button
 * unfocusable and unclickable, so the button is only a picture and clicks reach the control, whose
 * clickability setProductAvailable sets. setProduct loads the image for the gift's action and
 * fills the spades text from the gift's level. setProductAvailable toggles clickability and the
 * overlay view together. Every update reads the views through the giftViews holder and does
 * nothing while it is null.
 */
package app.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text2.ViewUtilsKt;
import app.evrino.GiftInfo;
import app.evrino.GiftItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JalsaLiaGiftControl extends ConstraintLayout {
   public Map<Integer, View> viewMap;
   private GiftViews giftViews;
   private GiftItem gift;
   private boolean available;

   public JalsaLiaGiftControl(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.viewMap = new LinkedHashMap<>();
      // With attachToRoot true, inflate adds the children to this control and returns this
      // control, so the findViewById calls below search the inflated children.
      View view = LayoutInflater.from(context).inflate(LayoutIds.jalsaLiaGift, this, true);
      View giftView = view.findViewById(ResourceIds.view_jalsaLia_gift);
      View imageView = view.findViewById(ResourceIds.imageControl_jalsaLia_gift);
      View buttonView = view.findViewById(ResourceIds.buttonControl_jalsaLia_gift);
      View spadesView = view.findViewById(ResourceIds.textControl_jalsaLia_gift_spadesValue);
      View overlayView = view.findViewById(ResourceIds.view_jalsaLia_gift_overlay);
      // The casts require the layout to declare these ids with these control types; any mismatch
      // throws ClassCastException during construction.
      JalsaLiaGiftControl.GiftViews giftViews = new JalsaLiaGiftControl.GiftViews(giftView, (ImageControl) imageView, (ButtonControl) buttonView, (TextControl) spadesView, overlayView);
      ButtonControl buyButton = giftViews.getBuyButton();
      buyButton.setStateDrawables("images/jalsalia_buy_gift_button_normal.png", "images/jalsalia_buy_gift_button_pressed.png");
      buyButton.setFocusable(false);
      buyButton.setClickable(false);
      this.giftViews = giftViews;
   }

   /**
    * The two states always change together: available makes the control clickable and hides the
    * overlay, while unavailable makes it unclickable and shows the overlay.
    */
   private final void updateClickable() {
      JalsaLiaGiftControl.GiftViews views = this.giftViews;
      if (views != null) {
         if (this.available) {
            this.setClickable(true);
            ViewUtilsKt.setInvisible(views.getOverlayView());
         } else {
            this.setClickable(false);
            ViewUtilsKt.setVisible(views.getOverlayView());
         }
      }

   }

   private final void setProductImage(String imageName) {
      // An empty name leaves whatever image was set before, so a reused control keeps its previous
      // gift's picture.
      if (imageName.length() > 0) {
         JalsaLiaGiftControl.GiftViews views = this.giftViews;
         if (views != null) {
            ImageControl imageControl = views.getImageControl();
            if (imageControl != null) {
               imageControl.setImage(imageName);
            }
         }
      }

   }

   private final void setSpades(int spadesCount) {
      JalsaLiaGiftControl.GiftViews views = this.giftViews;
      TextView spadesText = views != null ? views.getSpadesText() : null;
      if (spadesText != null) {
         String text = String.format("", Arrays.copyOf(new Object[]{spadesCount}, 1));
         spadesText.setText(text);
      }

   }

   /**
    * The gift must be non-null, since getGiftAction and getLevel are called on it directly. It is
    * stored before the views are updated.
    */
   public final void setProduct(GiftItem gift) {
      this.gift = gift;
      this.setProductImage(GiftInfo.Companion.getImagePath(gift.getGiftAction()));
      this.setSpades(gift.getLevel());
   }

   public final void setProductAvailable(boolean available) {
      if (this.available != available) {
         this.available = available;
      }

      // This runs even when the value did not change, so a first call with false still shows the
      // overlay, although the field already defaults to false.
      this.updateClickable();
   }

   // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr.
   public JalsaLiaGiftControl(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Context is passed through unconditionally; for example mask 6 turns this into
      // this(context, null, 0), while mask 2 keeps the given defStyleAttr.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Immutable holder for the inflated child views, filled once by the outer constructor.
    */
   private static final class GiftViews {
      private final View giftView;
      private final ImageControl imageControl;
      private final ButtonControl buyButton;
      private final TextControl spadesText;
      private final View overlayView;

      public GiftViews(View viewJalsaLiaGift, ImageControl imageControlGift, ButtonControl buttonControlBuy, TextControl textControlSpadesValue, View viewGiftOverlay) {
         this.giftView = viewJalsaLiaGift;
         this.imageControl = imageControlGift;
         this.buyButton = buttonControlBuy;
         this.spadesText = textControlSpadesValue;
         this.overlayView = viewGiftOverlay;
      }

      public final ButtonControl getBuyButton() {
         return this.buyButton;
      }

      public final ImageControl getImageControl() {
         return this.imageControl;
      }

      public final TextControl getSpadesText() {
         return this.spadesText;
      }

      public final View getOverlayView() {
         return this.overlayView;
      }
   }
}
