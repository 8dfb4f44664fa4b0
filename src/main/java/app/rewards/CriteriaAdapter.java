/*
 * Renders reward criteria rows in a RecyclerView, one row per cup entry in the supplied list.
 * onCreateViewHolder inflates the row layout and the holder looks up its four child views once;
 * onBindViewHolder then fills them from localization keys built from the entry's tier and from the
 * entry's formatted score. Tapping a row's info button localizes a tier-specific explanation and
 * hands it, with the tapped view, to the tooltip callback the caller supplied.
 */
package app.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.InfoButton;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.BankManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import main.R;

import app.text.AppUtils;

public final class CriteriaAdapter extends RecyclerView.Adapter<CriteriaAdapter.CriteriaViewHolder> {
   private final Context context;
   /**
    * Stored by reference; if the caller changes the list afterwards it must notify the adapter for
    * the rows to update.
    */
   private final ArrayList<BankManager.CupEntry> progressData;
   /**
    * Receives the tapped info button and the localized text; the adapter only builds the arguments
    * and leaves display to the caller.
    */
   private final Function2<View, String, Unit> showTooltip;

   public CriteriaAdapter(Context context, ArrayList<BankManager.CupEntry> progressData, Function2<? super View, ? super String, Unit> showTooltip) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(progressData, "progressData");
      Intrinsics.checkNotNullParameter(showTooltip, "showTooltip");
      this.context = context;
      this.progressData = progressData;
      // The cast only narrows the wildcard type; the same function object is stored.
      this.showTooltip = (Function2<View, String, Unit>) showTooltip;
   }

   /**
    * Static helper behind the info button listener: for an entry with tier 3 it looks up
    * "criterion_info_3" and invokes the tooltip callback with that text and the view.
    */
   private static final void onInfoClicked(CriteriaAdapter adapter, BankManager.CupEntry progressInfo, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(progressInfo, "$progressInfo");
      Function2<View, String, Unit> tooltip = adapter.showTooltip;
      Intrinsics.checkNotNullExpressionValue(view, "v1");
      String text = AppUtils.localize("criterion_info_" + progressInfo.tier);
      Intrinsics.checkNotNullExpressionValue(text, "LS(\"criterion_info_\" + progressInfo.tier)");
      tooltip.invoke(view, text);
   }

   @Override
   public int getItemCount() {
      return this.progressData.size();
   }

   @Override
   public void onBindViewHolder(CriteriaViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      BankManager.CupEntry entry = this.progressData.get(position);
      Intrinsics.checkNotNullExpressionValue(entry, "progressData[position]");
      // Row labels come from tier-based keys, so tier 3 reads "criterion_3" here and
      // "criterion_points_3" on the next line.
      viewHolder.getCriterionText().setText(AppUtils.localize("criterion_" + entry.tier));
      viewHolder.getPointsText().setText(AppUtils.localize("criterion_points_" + entry.tier));
      // The color is resolved through the adapter's context on every bind.
      viewHolder.getInfoButton().setButtonColor(ContextCompat.getColor(this.context, resources.R.color.info_button));
      CriteriaAdapter adapter = this;
      // A new listener is set on every bind so a recycled holder captures the entry at its current
      // position rather than a previous row's.
      viewHolder.getInfoButton().setOnClickListener(view -> onInfoClicked(adapter, entry, view));
      viewHolder.getSumText().setText(entry.getFormattedScore());
   }

   @Override
   public CriteriaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      // attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
      // so the row's layout params are resolved against it.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.criterion_row, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new CriteriaViewHolder(view);
   }

   public static final class CriteriaViewHolder extends RecyclerView.ViewHolder {
      private final TextControl criterionText;
      private final InfoButton infoButton;
      private final TextControl pointsText;
      private final TextControl sumText;

      /**
       * Each id must exist in the criterion_row layout with the matching control type, or the null
       * check or cast fails while the holder is being built.
       */
      public CriteriaViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         View child = view.findViewById(R.id.dlRowCriterion);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.dlRowCriterion)");
         this.criterionText = (TextControl)child;
         child = view.findViewById(R.id.dlRowPoints);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.dlRowPoints)");
         this.pointsText = (TextControl)child;
         child = view.findViewById(R.id.dlRowInfo);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.dlRowInfo)");
         this.infoButton = (InfoButton)child;
         child = view.findViewById(R.id.dlRowSum);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.dlRowSum)");
         this.sumText = (TextControl)child;
      }

      public final TextControl getCriterionText() {
         return this.criterionText;
      }

      public final InfoButton getInfoButton() {
         return this.infoButton;
      }

      public final TextControl getPointsText() {
         return this.pointsText;
      }

      public final TextControl getSumText() {
         return this.sumText;
      }
   }
}
