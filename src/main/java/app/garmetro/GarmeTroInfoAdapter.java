/*
 * Binds an array of GarmeTroInfoData entries to rows inflated from premium_spin_info_row in a
 * RecyclerView. When a row is created, its view holder looks up six views once and records the
 * icon guideline percent and the VIP points text size and colors as the layout gives them.
 * onBindViewHolder then picks one of three row styles from the entry: a purchase package row, a
 * gift row for -1 VIP points, or a plain points row that first restores those recorded defaults.
 * The jackpot percent and start wheel value are written after the branch, so every style gets
 * them. The array's length is the item count.
 */
package app.garmetro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;
import app.main.R;
import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.NorleLor;
import app.text2.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GarmeTroInfoAdapter extends RecyclerView.Adapter<GarmeTroInfoAdapter.GarmeTroInfoViewHolder> {
    private final Context context;
    /**
     * Held by reference as passed in, not copied; position indexes it directly, so changed
     * contents appear only after the adapter is notified.
     */
    private final GarmeTroInfoData[] garmeTroInfos;

    /**
     * Caches the row's views and the layout's starting values, because a recycled row keeps
     * whatever an earlier bind set and resetDefaults must be able to put it back.
     */
    public static final class GarmeTroInfoViewHolder extends RecyclerView.ViewHolder {
        private final Guideline guidelineIcon;
        private final Guideline guidelineStart;
        private final ImageControl packageIcon;
        private final TextControl percentOfJackpotText;
        private final TextControl vipPointsText;
        private final TextControl wheelText;
        /**
         * The three defaults are read in the constructor, before any bind can change them, and
         * resetDefaults writes them back.
         */
        private final float defaultIconPercent;
        private final float defaultVipPointsTextSize;
        private final ColorStateList defaultVipPointsColors;

        public GarmeTroInfoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.psRowPackageIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.psRowPackageIcon)");
            this.packageIcon = (ImageControl) findViewById;
            View findViewById2 = view.findViewById(R.id.psRowVipPoints);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.psRowVipPoints)");
            this.vipPointsText = (TextControl) findViewById2;
            View findViewById3 = view.findViewById(R.id.psRowPercentOfJackpot);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.psRowPercentOfJackpot)");
            this.percentOfJackpotText = (TextControl) findViewById3;
            View findViewById4 = view.findViewById(R.id.psRowWheel);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.psRowWheel)");
            this.wheelText = (TextControl) findViewById4;
            View findViewById5 = view.findViewById(R.id.psGuidelineIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.psGuidelineIcon)");
            this.guidelineIcon = (Guideline) findViewById5;
            View findViewById6 = view.findViewById(R.id.psGuidelineStart);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.psGuidelineStart)");
            this.guidelineStart = (Guideline) findViewById6;
            // Read from the layout params while the view is still as inflated; the cast throws
            // ClassCastException if the guideline's params are not ConstraintLayout.LayoutParams.
            this.defaultIconPercent = ((ConstraintLayout.LayoutParams) this.guidelineIcon.getLayoutParams()).guidePercent;
            // resetDefaults reapplies this value with COMPLEX_UNIT_PX, so it is treated as pixels.
            this.defaultVipPointsTextSize = this.vipPointsText.getTextSize();
            // The whole ColorStateList is kept rather than one color, so state-dependent colors
            // come back as well.
            this.defaultVipPointsColors = this.vipPointsText.getTextColors();
        }

        /**
         * Undoes what the other branches of onBindViewHolder change on the icon guideline and the
         * VIP points text; the start guideline is not covered here and the plain branch sets it
         * right after this call.
         */
        private void resetDefaults() {
            this.guidelineIcon.setGuidelinePercent(this.defaultIconPercent);
            // TextControl keeps its custom font over setTypeface, so its default font is loaded again.
            this.vipPointsText.setFont(null);
            this.vipPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultVipPointsTextSize);
            this.vipPointsText.setTextColor(this.defaultVipPointsColors);
        }

        public final Guideline getGuidelineIcon() {
            return this.guidelineIcon;
        }

        public final Guideline getGuidelineStart() {
            return this.guidelineStart;
        }

        public final ImageControl getPackageIcon() {
            return this.packageIcon;
        }

        public final TextControl getPercentOfJackpotText() {
            return this.percentOfJackpotText;
        }

        public final TextControl getVipPointsText() {
            return this.vipPointsText;
        }

        public final TextControl getWheelText() {
            return this.wheelText;
        }
    }

    /**
     * The context serves the text appearance and color lookups during binding; the array is kept
     * as given.
     */
    public GarmeTroInfoAdapter(Context context, GarmeTroInfoData[] garmeTroInfoDataArray) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(garmeTroInfoDataArray, "garmeTroInfoDataArray");
        this.context = context;
        this.garmeTroInfos = garmeTroInfoDataArray;
    }

    /**
     * Checks the package first: an entry with any package other than UNDEFINED becomes a package
     * row even if its VIP points are -1, and only otherwise does -1 select the gift row.
     */
    @Override
    public void onBindViewHolder(GarmeTroInfoViewHolder garmeTroInfoViewHolder, int position) {
        Intrinsics.checkNotNullParameter(garmeTroInfoViewHolder, "view");
        GarmeTroInfoData garmeTroInfoData = this.garmeTroInfos[position];
        if (AppTypes.GemType.UNDEFINED != garmeTroInfoData.getTodayPurchasePackage()) {
            // Moves the row's start guideline to 12% of the width, against 5% in the plain branch,
            // where the package icon is gone.
            garmeTroInfoViewHolder.getGuidelineStart().setGuidelinePercent(0.12f);
            ViewUtilsKt.setVisible(garmeTroInfoViewHolder.getPackageIcon());
            garmeTroInfoViewHolder.getPackageIcon().setImage(NorleLor.instance.getPackageImagePath(garmeTroInfoData.getTodayPurchasePackage()));
            garmeTroInfoViewHolder.getVipPointsText().setText(garmeTroInfoData.getTodayPurchasePackage().getName());
            // The font is set before setTextAppearance and the color after it, so the package
            // color is the one that stays even if the style carries a text color of its own.
            garmeTroInfoViewHolder.getVipPointsText().setFont("fonts/modula_regular.ttf");
            garmeTroInfoViewHolder.getVipPointsText().setTextAppearance(this.context, R.style.premium_spin_package_text);
            garmeTroInfoViewHolder.getVipPointsText().setTextColor(AppUtils.getColor(this.context, garmeTroInfoData.getTodayPurchaseAmount()));
        } else if (garmeTroInfoData.getVipPoints() == -1) {
            // A row of -1 VIP points shows the gift icon.
            garmeTroInfoViewHolder.getGuidelineIcon().setGuidelinePercent(0.08f);
            // The gift row shows the package icon view with the gift image and empties the points
            // text, so only the image is visible in that column.
            ViewUtilsKt.setVisible(garmeTroInfoViewHolder.getPackageIcon());
            garmeTroInfoViewHolder.getPackageIcon().setImage("images/vip_shop_icon_gift.png");
            garmeTroInfoViewHolder.getVipPointsText().setText("");
        } else {
            // The other branches set only some of the guidelines and styles, so this row
            // restores the layout defaults.
            ViewUtilsKt.setGone(garmeTroInfoViewHolder.getPackageIcon());
            // Runs after the icon is hidden and before the start guideline and text are set, so
            // the plain points are written with the default size, color and font.
            garmeTroInfoViewHolder.resetDefaults();
            garmeTroInfoViewHolder.getGuidelineStart().setGuidelinePercent(0.05f);
            garmeTroInfoViewHolder.getVipPointsText().setText(Formatter.formatDashIfZero(garmeTroInfoData.getVipPoints()));
        }
        // Written after the branch for every style, so these two columns never keep a value from a
        // recycled row.
        garmeTroInfoViewHolder.getPercentOfJackpotText().setText(garmeTroInfoData.getFormattedJackpotPercent());
        // String.valueOf widens the short to int, so a wheel value of 3 shows as "3".
        garmeTroInfoViewHolder.getWheelText().setText(String.valueOf(garmeTroInfoData.getStartWheelValue()));
    }

    /**
     * The parent is passed so the row's layout params resolve against it, and attachToRoot is
     * false because RecyclerView attaches the row itself.
     */
    @Override
    public GarmeTroInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.premium_spin_info_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new GarmeTroInfoViewHolder(view);
    }

    /**
     * One row per array element; an empty array shows no rows.
     */
    @Override
    public int getItemCount() {
        return this.garmeTroInfos.length;
    }
}
