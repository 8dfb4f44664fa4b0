/*
 * Full-screen view that covers the lobby while a game is installed, updated or loaded. show fills
 * it with a logo, a background, a gradient title and a rotating list of info texts, and the hide
 * paths take it away again. Whether it counts as shown is read only from the view's own
 * visibility, and the info-text loop, show and the delay logic all branch on that. Hiding through
 * hideWithMinimumDelay waits until two seconds have passed since lastShowTime. The hosting
 * BaseGameActivity hears onSplashShown from show and onSplashHidden from the notifying hide, and
 * an optional SplashListener is told when a splash starts.
 */
package com.garvirio.lobby;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lobby.AppTypes.GameCategory;
import app.lobby.AppTypes.GameId;
import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.PackedTime;
import app.text2.StringExtensionsKt;
import app.text2.ViewUtilsKt;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.controls.BottomSheetControl;
import com.garvirio.gamecommon.baseGame.controls.GradientTextControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import carousel.SplashListener;

public final class GameSplashLayout extends ConstraintLayout {
   public static final GameSplashLayout.Companion companion = new GameSplashLayout.Companion((DefaultConstructorMarker)null);
   private final ImageControl gameLogo;
   private final ImageControl backgroundImage;
   private final GradientTextControl gameNameText;
   /**
    * Info texts for the current game, replaced on each show and shuffled in place; the rotation
    * indexes into it, so it must be non-empty before setInfoContent is called.
    */
   private ArrayList<String> infoContents = new ArrayList<>();
   private final RichTextControl infoContent;
   private final ProgressBar progressBar;
   private final TextControl progressText;
   private final TextControl loadingText;
   /**
    * Cancelled by hideSplash when set; the two-second hide delay uses its own local timer instead.
    */
   private CountDownTimer splashTimer;
   /**
    * Optional; notified from show before the splash becomes visible, and cleared by
    * clearSplashListener.
    */
   private SplashListener splashListener;
   /**
    * Wall-clock time in milliseconds of the last show that had a game id, and the base of the hide
    * delay. It starts at 0, so a hide before any show is never delayed.
    */
   private long lastShowTime;
   public Map<Integer, View> viewCache;

   /**
    * Static bridge through which the delayed-hide timer's onFinish reaches the private hideSplash.
    */
   public static final void hideSplashOnTimer(GameSplashLayout layout, boolean notifyGameThread) {
      layout.hideSplash(notifyGameThread);
   }

   /**
    * Builds the tournament title from the localized upper-case prefix, the game's short code and
    * the localized upper-case suffix, in that order, joined by the StringExtensionsKt word
    * helpers.
    */
   private final String buildTournamentName(GameId pGameId) {
      String tournamentName = AppUtils.getGameShortCode(pGameId);
      // The Kotlin Intrinsics checks here and below throw when a call returns null instead of
      // passing null on.
      Intrinsics.checkNotNullExpressionValue(tournamentName, "extraShortGameNameByGid(pGid)");
      String gamerName = AppUtils.localizeUpperCase("tournament_name_prefix");

      Intrinsics.checkNotNullExpressionValue(gamerName, "LSU(\"tournament_name_prefix\")");
      tournamentName = StringExtensionsKt.prependWord(tournamentName, gamerName);
      gamerName = AppUtils.localizeUpperCase("tournament_name_suffix");
      Intrinsics.checkNotNullExpressionValue(gamerName, "LSU(\"tournament_name_suffix\")");
      tournamentName = StringExtensionsKt.appendWord(tournamentName, gamerName);

      return tournamentName;
   }

   // Keeps the splash on screen for at least two seconds before hiding it.
   private final void hideWithMinimumDelay(boolean notifyGameThread, Function0<Unit> complete) {
      // When the splash is not shown there is nothing to hide or wait for, so the callback runs at
      // once and the activity is not notified.
      if (!this.isSplashShown()) {
         complete.invoke();
      } else {
         // Example: a splash shown at 10 000 ms and hidden at 10 500 ms gives 500 elapsed, so a
         // one-shot timer of 1500 ms starts. A request at 12 300 ms gives 2300 elapsed and hides
         // at once.
         long timeElapsed = System.currentTimeMillis() - this.lastShowTime;
         if (timeElapsed < 2000L) {
            // The interval equals the total length, so there are no ticks worth acting on and only
            // onFinish matters. The timer is held only locally, not in splashTimer.
            CountDownTimer timer = new CountDownTimer(2000L - timeElapsed, 2000L - timeElapsed) {
               @Override
               public void onFinish() {
                  GameSplashLayout.hideSplashOnTimer(GameSplashLayout.this, notifyGameThread);
                  // complete runs after the hide, so it sees the splash already gone.
                  complete.invoke();
               }

               @Override
               public void onTick(long l) {
               }
            };
            timer.start();
         } else {
            this.hideSplash(notifyGameThread);
            complete.invoke();
         }

      }
   }

   private final void hideSplash(boolean notifyGameThread) {
      // Any running splash timer is cancelled first so it cannot fire after the splash is hidden.
      if (this.splashTimer != null) {
         CountDownTimer timer = this.splashTimer;
         Intrinsics.checkNotNull(timer);
         timer.cancel();
      }

      // Resets the inner widgets to the loading state, with progress hidden and the label shown,
      // before the whole layout goes GONE.
      this.progressBar.setVisibility(View.INVISIBLE);
      this.progressText.setVisibility(View.INVISIBLE);
      this.loadingText.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.INVISIBLE);
      this.progressText.setVisibility(View.INVISIBLE);
      this.loadingText.setVisibility(View.VISIBLE);
      // GONE makes isSplashShown false, which also ends the info-text rotation at its next
      // advanceInfo check.
      this.setVisibility(View.GONE);
      this.infoContent.clearAnimation();
      if (notifyGameThread) {
         Context context = this.getContext();
         // Only a BaseGameActivity host is told; any other context is ignored.
         BaseGameActivity activity = context instanceof BaseGameActivity ? (BaseGameActivity)context : null;
         if (activity != null) {
            activity.onSplashHidden();
         }
      }

   }

   /**
    * Second half of the info-text cycle: it holds the current text for 5000 ms, fades it out over
    * 250 ms, then moves on through advanceInfo.
    */
   private static final void animateInfoOut(GameSplashLayout layout, final int currentIndex) {
      Intrinsics.checkNotNullParameter(layout, "this$0");
      layout.infoContent.animate().alpha(0.0F).setDuration(250L).setStartDelay(5000L).withEndAction(new Runnable() {
         public final void run() {
            GameSplashLayout.advanceInfo(layout, currentIndex);
         }
      });
   }

   /**
    * Advances the rotation only while the splash is shown, and past the last text it reshuffles
    * and restarts at 0. With three texts, indexes 0, 1 and 2 are shown, then index 3 triggers a
    * new shuffle and index 0.
    */
   private static final void advanceInfo(GameSplashLayout layout, final int currentIndex) {
      Intrinsics.checkNotNullParameter(layout, "this$0");
      if (layout.isSplashShown()) {
         int nextIndex = currentIndex + 1;
         if (nextIndex >= layout.infoContents.size()) {
            Collections.shuffle(layout.infoContents);
            layout.setInfoContent(0);
         } else {
            layout.setInfoContent(nextIndex);
         }
      }

   }

   /**
    * First half of the cycle: it sets the text at `at` while transparent, fades it in over 250 ms
    * with no delay, and hands over to animateInfoOut. Each text therefore stays about 5.5 seconds:
    * 250 in, 5000 held, 250 out.
    */
   private final void setInfoContent(final int at) {
      this.infoContent.setAlpha(0.0F);
      this.infoContent.setText(this.infoContents.get(at));
      this.infoContent.animate().alpha(1.0F).setDuration(250L).setStartDelay(0L).withEndAction(new Runnable() {
         public final void run() {
            GameSplashLayout.animateInfoOut(GameSplashLayout.this, at);
         }
      });
   }

   /**
    * Public hide path: it waits out the two-second minimum, notifies the activity, then runs
    * complete.
    */
   public final void hideAndThen(final Function0<Unit> complete) {
      Intrinsics.checkNotNullParameter(complete, "complete");
      this.hideWithMinimumDelay(true, complete);
   }

   public final boolean isSplashShown() {
      int visibility = this.getVisibility();
      boolean shown;
      // 0 is View.VISIBLE; INVISIBLE and GONE both count as not shown.
      if (visibility == 0) {
         shown = true;
      } else {
         shown = false;
      }

      return shown;
   }

   public final void clearSplashListener() {
      this.splashListener = null;
   }

   /**
    * progress is shown as a whole-number percentage, so 42 becomes 42%. install picks the
    * installation label key, otherwise the app-update key is used.
    */
   public final void showProgress(boolean install, int progress) {
      this.progressBar.setProgress(progress);
      TextControl progressLabel = this.progressText;
      StringBuilder builder = new StringBuilder();
      progressLabel.setText(builder.append(progress).append('%').toString());
      this.progressBar.setVisibility(View.VISIBLE);
      this.progressText.setVisibility(View.VISIBLE);
      TextControl label = this.loadingText;
      String key;
      if (install) {
         key = "game_instalation";
      } else {
         key = "app_update";
      }

      label.setText((CharSequence)AppUtils.localize(key));
      this.loadingText.setVisibility(View.VISIBLE);
   }

   /**
    * Switches the label back to the plain loading message and hides the progress bar and its
    * percentage.
    */
   public final void showLoading() {
      this.progressBar.setVisibility(View.INVISIBLE);
      this.progressText.setVisibility(View.INVISIBLE);
      TextControl label = this.loadingText;
      String text = AppUtils.localize("game_loading");
      label.setText((CharSequence)text);
      this.loadingText.setVisibility(View.VISIBLE);
   }

   /**
    * A second show while one is visible is ignored entirely, including the activity notification.
    */
   public final void show(long game, GameId gameId) {
      if (this.isSplashShown()) {
         return;
      }

      // A high-range packed value, per PackedTime.isHighRange, marks a tournament and selects the
      // tournament info texts, the tournaments logo and the built tournament name.
      boolean isTournament = PackedTime.isHighRange(game);
      // With a null gameId no content is set and visibility is left as it is; only the activity is
      // notified below.
      if (gameId != null) {
         ArrayList<String> categoryNames;
         if (isTournament) {
            categoryNames = AppUtils.getInfoTexts(gameId.getCategory(), GameCategory.GAME_CATEGORIES_TOURNAMENT);
            Intrinsics.checkNotNullExpressionValue(categoryNames, "{\n                Utils.…TOURNAMENT)\n            }");
         } else {
            categoryNames = AppUtils.getInfoTexts(gameId.getCategory());
            Intrinsics.checkNotNullExpressionValue(categoryNames, "{\n                Utils.…s(category)\n            }");
         }

         this.infoContents = categoryNames;
         // Recorded before the view becomes visible so the two-second minimum counts from here.
         this.lastShowTime = System.currentTimeMillis();
         // The listener hears about the start before the layout is made visible.
         if (this.splashListener != null) {
            SplashListener listener = this.splashListener;
            Intrinsics.checkNotNull(listener);
            listener.onSplashStarted();
         }

         this.setVisibility(View.VISIBLE);
         // Alpha is reset to 1 in case it was changed, so the splash is fully opaque.
         this.setAlpha(1.0F);
         Drawable logo;
         String text;
         if (isTournament) {
            logo = AssetManager.getInstance().getGameLogoDrawable(GameId.TOURNAMENTS);
            Intrinsics.checkNotNullExpressionValue(logo, "getInstance().getGameTileLogo(GAME_ID.TOURNAMENTS)");
            text = this.buildTournamentName(gameId);
         } else {
            logo = AssetManager.getInstance().getGameLogoDrawable(gameId);
            Intrinsics.checkNotNullExpressionValue(logo, "getInstance().getGameTileLogo(pGameId)");
            String gameName = AppUtils.getGameLocalizedName(gameId);
            Intrinsics.checkNotNullExpressionValue(gameName, "getGameNamesToDisplay(pGameId)");
            text = gameName.toUpperCase();
            Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String).toUpperCase()");
         }

         // The background comes from the game id in both cases, tournaments included.
         Drawable backgroundImage = AssetManager.getInstance().getSplashDrawable(gameId);
         this.backgroundImage.setImage(backgroundImage);
         this.gameLogo.setImage(logo);
         this.gameNameText.setText(text);
         // Four palette colours for the title gradient, each paired with the offset at the same
         // index: 0, 0.25, 0.5 and 0.75.
         int[] gradientColors = new int[]{ColorPalette.getColor2(ColorIds.colorStop1), ColorPalette.getColor2(ColorIds.colorStop2), ColorPalette.getColor2(ColorIds.colorStop3), ColorPalette.getColor2(ColorIds.colorStop4)};
         this.gameNameText.setColorStops(gradientColors, new float[]{0.0F, 0.25F, 0.5F, 0.75F});
         // Skipped for an empty list because setInfoContent reads index 0; the rotation then never
         // starts.
         if (!this.infoContents.isEmpty()) {
            Collections.shuffle(this.infoContents);
            this.setInfoContent(0);
         }
      }

      // Runs for every show that was not already visible, including one with a null gameId.
      Context context = this.getContext();
      BaseGameActivity activity = context instanceof BaseGameActivity ? (BaseGameActivity)context : null;
      if (activity != null) {
         activity.onSplashShown();
      }

   }

   public final void setSplashListener(SplashListener pListener) {
      Intrinsics.checkNotNullParameter(pListener, "pListener");
      this.splashListener = pListener;
   }

   // Consumes clicks so they do not reach the views behind the splash.
   private static final void onSplashClick(View it) {
   }

   public GameSplashLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.viewCache = new LinkedHashMap<>();
      // Throws if context is null, before the inflate below uses it.
      Intrinsics.checkNotNull(context);
      // Inflates the splash layout with this view as parent so the findViewById lookups below find
      // its children; those lookups must come after this call.
      View.inflate(this.getContext(), LayoutIds.layoutGameSplash, this);

      View logoView = this.findViewById(ResourceIds.imageControlGameLogo);
      Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(R.id.imageControlGameLogo)");
      this.gameLogo = (ImageControl)logoView;
      View backgroundView = this.findViewById(ResourceIds.imageControlSplashBackground);
      Intrinsics.checkNotNullExpressionValue(backgroundView, "findViewById(R.id.imageControlSplashBackground)");
      this.backgroundImage = (ImageControl)backgroundView;
      View gameNameView = this.findViewById(ResourceIds.textControlGameName);
      Intrinsics.checkNotNullExpressionValue(gameNameView, "findViewById(R.id.textControlGameName)");
      this.gameNameText = (GradientTextControl)gameNameView;
      View infoView = this.findViewById(ResourceIds.textControlInfoContent);
      Intrinsics.checkNotNullExpressionValue(infoView, "findViewById(R.id.textControlInfoContent)");
      this.infoContent = (RichTextControl)infoView;
      View progressBarView = this.findViewById(ResourceIds.progressBar);
      Intrinsics.checkNotNullExpressionValue(progressBarView, "findViewById(R.id.progressBar)");
      this.progressBar = (ProgressBar)progressBarView;
      View progressTextView = this.findViewById(ResourceIds.progressText);
      Intrinsics.checkNotNullExpressionValue(progressTextView, "findViewById(R.id.progressText)");
      this.progressText = (TextControl)progressTextView;
      View loadingView = this.findViewById(ResourceIds.loadingText);
      Intrinsics.checkNotNullExpressionValue(loadingView, "findViewById(R.id.loadingText)");
      this.loadingText = (TextControl)loadingView;
      // A freshly built view is VISIBLE and lastShowTime is 0, so this hides it at once, with no
      // delay and no activity notification.
      this.hideWithMinimumDelay(false, (Function0<Unit>)NoOpCallback.INSTANCE);
      // Setting a listener also makes the layout clickable, which is what lets it take clicks
      // meant for the views underneath.
      this.setOnClickListener(new View.OnClickListener() {

         /**
          * Called when a view has been clicked.
          *
          * @param v The view that was clicked.
          */
         public void onClick(View v) {
            GameSplashLayout.onSplashClick(v);
         }
      });

      // Hides the bottom-sheet picker that the inflated layout contains.
      View pickerView = this.findViewById(ResourceIds.pickerBottomSheetControlSplash);
      Intrinsics.checkNotNullExpressionValue(pickerView, "findViewById(R.id.pickerBottomSheetControlSplash)");
      ViewUtilsKt.setGone((BottomSheetControl)pickerView);
   }

   public GameSplashLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Kotlin default-argument bridge: bit 2 of mask replaces attrs with null, and bit 4 replaces
      // defStyleAttr with 0.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public GameSplashLayout(Context context, AttributeSet attrs) {
      // Mask 4 keeps attrs and defaults defStyleAttr to 0, giving the two-argument constructor
      // that layout inflation calls.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
