/*
 * A RecyclerView adapter that draws one row per TierRankEntry in a replaceable list.
 * onCreateViewHolder inflates the row layout and also keeps the newest inflated view in rootView,
 * whose context onBindViewHolder uses to load the row backgrounds. Binding fills the text columns
 * from the entry and asks getPlayer for a Player2 to restyle the nick. It also installs a click
 * listener that reports the entry id to onClicked and disables the row until the next UI-loop
 * pass. Because binding reads rootView, at least one view holder must have been created before any
 * bind.
 */
package app.renlavik;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AutoResizeTextControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;

import app.main.GameController;
import app.ranking2.RankTier;
import app.ranking2.TierRankEntry;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text.ColorPalette;
import app.ui.Formatter;
import app.ui.Player2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;

public final class RankCupUserAdapter extends RecyclerView.Adapter<RankCupUserAdapter.RankUserViewHolder> {
   /**
    * Lookup from entry id to player; a null result leaves the nick with the entry's plain name and
    * level color.
    */
   private final Function1<Long, Player2> getPlayer;
   /**
    * Receives the clicked entry's id; never called for id 0.
    */
   private final Function1<Long, Unit> onClicked;
   /**
    * Last view inflated by onCreateViewHolder, used only as a source of resources; it is null
    * until the first inflation.
    */
   private View rootView;
   private boolean highlightMode;
   private ArrayList<TierRankEntry> users;

   public RankCupUserAdapter(boolean highlightMode, ArrayList<TierRankEntry> users, Function1<? super Long, ? extends Player2> getPlayer, Function1<? super Long, Unit> onClicked) {
      super();
      Intrinsics.checkNotNullParameter(users, "users");
      Intrinsics.checkNotNullParameter(getPlayer, "getPlayer");
      Intrinsics.checkNotNullParameter(onClicked, "onClicked");
      this.highlightMode = highlightMode;
      this.users = users;
      this.getPlayer = (Function1<Long, Player2>) getPlayer;
      this.onClicked = (Function1<Long, Unit>) onClicked;
   }

   /**
    * Click handler for one row: it disables the view, forwards a nonzero id, then queues
    * re-enabling.
    */
   private static final void onRowClicked(TierRankEntry user, RankCupUserAdapter adapter, View view) {
      Intrinsics.checkNotNullParameter(user, "$user");
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      // Block repeated clicks until the next pass of the UI loop
      view.setEnabled(false);
      // Entries with id 0 skip the callback but still go through the disable and re-enable cycle.
      if (user.getId() != 0L) {
         adapter.onClicked.invoke(user.getId());
      }

      // Posting defers the re-enable to the view's message queue, so it runs after this click
      // handling returns.
      view.post(() -> {
         enableAfterPost(view);
      });
   }

   private static final void enableAfterPost(View view) {
      view.setEnabled(true);
   }

   public final ArrayList<TierRankEntry> getUsers() {
      return this.users;
   }

   @Override
   public void onBindViewHolder(RankCupUserAdapter.RankUserViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      // Throws IndexOutOfBoundsException if position is outside the current users list, e.g. after
      // setUsers with a shorter list and no refresh.
      TierRankEntry user = this.users.get(position);
      Intrinsics.checkNotNullExpressionValue(user, "users[position]");
      ConstraintLayout rowLayout = viewHolder.getRowLayout();
      View root;
      Drawable background;
      // The local player's own row gets the highlighted background
      if (user.getId() == GameController.getInstance().getClock().getLocalPlayer().getUid()) {
         // Only the context of the last inflated row is needed here; if no holder has been created
         // yet, the uninitialized-property exception is thrown.
         root = this.rootView;
         if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            root = null;
         }

         background = ResourcesCompat.getDrawable(root.getContext().getResources(), DrawableIds.highlightBackground, null);
      } else {
         root = this.rootView;
         if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            root = null;
         }

         background = ResourcesCompat.getDrawable(root.getContext().getResources(), DrawableIds.rowBackground, null);
      }

      rowLayout.setBackground(background);
      TextControl lpControl = viewHolder.getLpControl();
      // The first column shows the formatted wins value followed by a period.
      lpControl.setText((new StringBuilder()).append(Formatter.formatInteger(user.getWins())).append('.').toString());
      // The color is set from the entry's code first; setNickTextAndColor below may override both
      // text and color when a player is found.
      int levelColor = ColorPalette.getLevelTextColor(user.getCode());
      viewHolder.getNickControl().setTextColor(levelColor);
      viewHolder.getNickControl().setText(user.getNick());
      Player2 player = this.getPlayer.invoke(user.getId());
      if (player != null) {
         viewHolder.getNickControl().setNickTextAndColor(player);
      }

      TextView pointView = viewHolder.getPointControl();
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      // A "%s" format with a single argument yields just the compact-formatted value; the point
      // column shows losses and the reward column below shows cash.
      String text = String.format("%s", Arrays.copyOf(new Object[]{Formatter.formatCompactLong(user.getLosses())}, 1));
      String expressionText = "format(format, *args)";
      Intrinsics.checkNotNullExpressionValue(text, expressionText);
      pointView.setText(text);
      TextView rewardView = viewHolder.getRewardControl();
      text = String.format("%s", Arrays.copyOf(new Object[]{Formatter.formatCompactLong(user.getCash())}, 1));
      Intrinsics.checkNotNullExpressionValue(text, expressionText);
      rewardView.setText(text);
      RankTier tier = user.getTier();
      // The cup image is set only when both the tier and its image path are present.
      if (tier != null) {
         String imagePath = tier.getImagePath();
         if (imagePath != null) {
            viewHolder.getPointCupImage().setImage(imagePath);
         }
      }

      // The listener is replaced on every bind, so that it captures the entry now shown in this
      // recycled row.
      rowLayout.setOnClickListener((clicked) -> {
         onRowClicked(user, this, clicked);
      });
   }

   @Override
   public RankCupUserAdapter.RankUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      int res = LayoutIds.rankCupUserRow;
      // attachToRoot is false because RecyclerView attaches the row itself.
      View view = inflater.inflate(res, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context)\n\u2026nk_cup, viewGroup, false)");
      // Overwritten on each creation, so rootView always refers to the most recently inflated row.
      this.rootView = view;
      View ownView = this.rootView;
      if (ownView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         ownView = null;
      }

      return new RankCupUserAdapter.RankUserViewHolder(ownView);
   }

   public final void setHighlightMode(boolean highlightMode) {
      this.highlightMode = highlightMode;
   }

   /**
    * Only swaps the reference; nothing here notifies the RecyclerView of the change.
    */
   public final void setUsers(ArrayList<TierRankEntry> users) {
      Intrinsics.checkNotNullParameter(users, "<set-?>");
      this.users = users;
   }

   @Override
   public int getItemCount() {
      return this.users.size();
   }

   /**
    * Looks up the six child views once per inflated row, failing at construction if any id is
    * missing from the layout.
    */
   public static final class RankUserViewHolder extends RecyclerView.ViewHolder {
      private final TextControl lpControl;
      private final NickTextControl nickControl;
      private final TextControl pointControl;
      private final TextControl rewardControl;
      private final ImageControl pointCupImage;
      private final ConstraintLayout rowLayout;

      public RankUserViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         // The view is cast to AutoResizeTextControl but stored as a TextControl.
         TextControl lp = (AutoResizeTextControl)view.findViewById(ResourceIds.textControlRankCupUserLp);
         Intrinsics.checkNotNullExpressionValue(lp, "view.textControlRankCupUserLp");
         this.lpControl = lp;
         NickTextControl nick = (NickTextControl)view.findViewById(ResourceIds.textControlRankCupUserNick);
         Intrinsics.checkNotNullExpressionValue(nick, "view.textControlRankCupUserNick");
         this.nickControl = nick;
         TextControl point = (TextControl)view.findViewById(ResourceIds.textControlRankCupUserPoint);
         Intrinsics.checkNotNullExpressionValue(point, "view.textControlRankCupUserPoint");
         this.pointControl = point;
         TextControl reward = (TextControl)view.findViewById(ResourceIds.textControlRankCupUserReward);
         Intrinsics.checkNotNullExpressionValue(reward, "view.textControlRankCupUserReward");
         this.rewardControl = reward;
         ImageControl cupImage = (ImageControl)view.findViewById(ResourceIds.imageControlRankCupPointCup);
         Intrinsics.checkNotNullExpressionValue(cupImage, "view.imageControlRankCupPointCup");
         this.pointCupImage = cupImage;
         ConstraintLayout row = (ConstraintLayout)view.findViewById(ResourceIds.rankUserRowView);
         Intrinsics.checkNotNullExpressionValue(row, "view.rankUserRowView");
         this.rowLayout = row;
      }

      public final TextControl getPointControl() {
         return this.pointControl;
      }

      public final ImageControl getPointCupImage() {
         return this.pointCupImage;
      }

      public final TextControl getLpControl() {
         return this.lpControl;
      }

      public final ConstraintLayout getRowLayout() {
         return this.rowLayout;
      }

      public final TextControl getRewardControl() {
         return this.rewardControl;
      }

      public final NickTextControl getNickControl() {
         return this.nickControl;
      }
   }
}
