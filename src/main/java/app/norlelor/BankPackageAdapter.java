/*
 * Shows a list of purchasable bank packages in a RecyclerView. onCreateViewHolder inflates the
 * bank_package_item layout, and PackageViewHolder caches that layout's child views.
 * onBindViewHolder fills those views from the BankPackageItem at the same position, can run a
 * staggered entrance animation, and attaches two click handlers. A tap on the row ends in
 * OnPackageClickListener.onPackagePurchased and a tap on the price area ends in onProductDetails,
 * each only once Animations.fadeIn calls back. The adapter keeps the caller's package list and the
 * two color strings for its whole life and passes the colors back with each purchase.
 */
package app.norlelor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

import app.main.ResourceIds;
import app.main.ViewIds2;
import app.main.UiResourceIds;

import app.ui.Animations;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import tournament2.BankPaymentModel;

public final class BankPackageAdapter extends RecyclerView.Adapter<BankPackageAdapter.PackageViewHolder> {

    /**
     * Receives the two user actions from a row; both are called from an animation completion
     * callback, not directly from the click.
     */
    public interface OnPackageClickListener {
        void onPackagePurchased(BankPackageItem item, String virtualCashColor, String spadesColor);
        void onProductDetails(ProductDetails purchaseDetails);
    }

    /**
     * Looks up every child view once, when the holder is created, so later binds only set values.
     * A missing id fails the not-null check, and a view of the wrong type fails the cast, both at
     * construction time.
     */
    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        private final View infoView;
        private final TextControl distinctionInfo;
        private final View priceView;
        private final View rowView;
        private final ImageControl packageIcon;
        private final TextView packageName;
        private final AmountTextView valueView;
        private final TextControl percentValue;
        private final TextView priceText;
        private final TextView priceCurrency;
        private final Group percentGroup;

        public PackageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(ViewIds2.distinction_info_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.distinction_info_view)");
            this.infoView = findViewById;
            View findViewById2 = view.findViewById(ViewIds2.distinction_info);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.distinction_info)");
            this.distinctionInfo = (TextControl) findViewById2;
            View findViewById3 = view.findViewById(ViewIds2.package_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.package_icon)");
            this.packageIcon = (ImageControl) findViewById3;
            View findViewById4 = view.findViewById(ViewIds2.package_name);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.package_name)");
            this.packageName = (TextView) findViewById4;
            View findViewById5 = view.findViewById(ViewIds2.row_view);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById<View>(R.id.row_view)");
            this.rowView = findViewById5;
            View findViewById6 = view.findViewById(ViewIds2.price_view);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById<View>(R.id.price_view)");
            this.priceView = findViewById6;
            View findViewById7 = view.findViewById(ViewIds2.value);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.value)");
            this.valueView = (AmountTextView) findViewById7;
            View findViewById8 = view.findViewById(ViewIds2.percent_value);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.percent_value)");
            this.percentValue = (TextControl) findViewById8;
            View findViewById9 = view.findViewById(ViewIds2.price);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.price)");
            this.priceText = (TextView) findViewById9;
            View findViewById10 = view.findViewById(ViewIds2.price_currency);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.price_currency)");
            this.priceCurrency = (TextView) findViewById10;
            View findViewById11 = view.findViewById(ViewIds2.group_percent);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.group_percent)");
            this.percentGroup = (Group) findViewById11;
        }

        public final TextControl getDistinctionInfo() {
            return this.distinctionInfo;
        }

        public final View getInfoView() {
            return this.infoView;
        }

        public final Group getPercentGroup() {
            return this.percentGroup;
        }

        public final ImageControl getPackageIcon() {
            return this.packageIcon;
        }

        public final TextView getPackageName() {
            return this.packageName;
        }

        public final TextControl getPercentValue() {
            return this.percentValue;
        }

        public final TextView getPriceText() {
            return this.priceText;
        }

        public final TextView getPriceCurrency() {
            return this.priceCurrency;
        }

        public final View getPriceView() {
            return this.priceView;
        }

        public final View getRowView() {
            return this.rowView;
        }

        public final AmountTextView getValueView() {
            return this.valueView;
        }
    }

    private final Context context;
    private final OnPackageClickListener listener;
    /**
     * This is the caller's list itself, not a copy. getItemCount and onBindViewHolder read it
     * live, so changes to it reach the screen only after the adapter is notified.
     */
    private final ArrayList<BankPackageItem> packages;
    /**
     * When true, every bind attaches the entrance animation to the icon and the name, including
     * rebinds of recycled rows.
     */
    private final boolean showAnimation;
    private final String spadesColor;
    /**
     * Must be a string Color.parseColor accepts, such as #RRGGBB, or binding throws
     * IllegalArgumentException; it is also handed back unchanged with each purchase.
     */
    private final String virtualCashColor;

    /**
     * Converted once in the constructor, from 1 dp and 5 dp, and used for the row background's
     * border and corners.
     */
    private final int strokeWidth;
    private final float cornerRadius;

    public BankPackageAdapter(Context context, ArrayList<BankPackageItem> arrayList, boolean showAnimation, String virtualCashColor, String spadesColor,
                              OnPackageClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "availablePackages");
        Intrinsics.checkNotNullParameter(virtualCashColor, "virtualCashColor");
        Intrinsics.checkNotNullParameter(spadesColor, "spadesColor");
        Intrinsics.checkNotNullParameter(listener, "onPackageListener");
        this.context = context;
        this.packages = arrayList;
        this.showAnimation = showAnimation;
        this.virtualCashColor = virtualCashColor;
        this.spadesColor = spadesColor;
        this.listener = listener;
        this.cornerRadius = AppUtils.dpToPx(5.0f);
        this.strokeWidth = AppUtils.dpToPxInt(1);
    }

    /**
     * Row click handler. The purchase is not reported here: it is deferred to the completion
     * action given to Animations.fadeIn on the whole item view (0.3f, 200 ms), so a purchase is
     * reported only if that action runs.
     */
    private static final void onBuyClick(PackageViewHolder viewHolder, BankPackageAdapter adapter,
                                         BankPackageItem item, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$currentBankPaymentPackage");
        Animations.fadeIn(viewHolder.itemView, 0.3f, 200L, () -> dispatchPurchase(adapter, item));
    }

    /**
     * Forwards the item together with the adapter's virtual-cash and spades color strings.
     */
    private static final void dispatchPurchase(BankPackageAdapter adapter, BankPackageItem bankPackageItem) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(bankPackageItem, "$currentBankPaymentPackage");
        adapter.listener.onPackagePurchased(bankPackageItem, adapter.virtualCashColor, adapter.spadesColor);
    }

    /**
     * Price-area click handler; it follows the same deferred pattern as onBuyClick but ends in
     * dispatchDetailsClick.
     */
    private static final void onSelectClick(PackageViewHolder viewHolder, BankPackageAdapter adapter,
                                            BankPackageItem item, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$currentBankPaymentPackage");
        Animations.fadeIn(viewHolder.itemView, 0.3f, 200L, () -> dispatchDetailsClick(adapter, item));
    }

    /**
     * Passes the item's ProductDetails, which is null until BankPackageItem.setProductDetails has
     * received a non-null value.
     */
    private static final void dispatchDetailsClick(BankPackageAdapter adapter, BankPackageItem bankPackageItem) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(bankPackageItem, "$currentBankPaymentPackage");
        adapter.listener.onProductDetails(bankPackageItem.getProductDetails());
    }

    /**
     * Builds the row background as a LayerDrawable. The tier gradient from getGradientColorsFor is
     * the bottom layer. On top of it is a shape filled with package_row_background and stroked 1
     * dp in the tier's badge color, with the same 5 dp corners. A new drawable is made on each
     * bind because its colors depend on the item.
     */
    private final Drawable createRowBackground(Context context, BankPackageItem currentBankPaymentPackage) {
        Drawable[] layers;
        int[] gradientColors = currentBankPaymentPackage.getGradientColorsFor(context);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        gradientDrawable.setCornerRadius(this.cornerRadius);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(this.cornerRadius);
        gradientDrawable2.setColor(androidx.core.content.ContextCompat.getColor(context, ResourceIds.package_row_background));
        gradientDrawable2.setStroke(this.strokeWidth, currentBankPaymentPackage.getBadgeTextColor(context));
        layers = new Drawable[] { gradientDrawable, gradientDrawable2 };
        return new LayerDrawable(layers);
    }

    /**
     * Runs for each shown position, including when a recycled holder is reused, so every
     * visibility and listener is set on both branches to clear what the previous item left.
     */
    @Override
    public void onBindViewHolder(PackageViewHolder viewHolder, int position) {
        TranslateAnimation translateAnimation;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The icon and the name share one AnimationSet whose delay grows with position. For
        // example, position 3 waits 200 + 300 = 500 ms before a 400 ms decelerating fade and a 50
        // ms slide.
        if (showAnimation) {
            final AlphaAnimation alpha = new AlphaAnimation(0.f, 1.f);
            alpha.setInterpolator(new DecelerateInterpolator());
            alpha.setDuration(400L);
            // position * 100 is int arithmetic before widening, which only matters at positions above
            // about 21 million.
            long startOffset = position * 100;
            alpha.setStartOffset(200 + startOffset);
            // Type 1 is Animation.RELATIVE_TO_SELF: X stays fixed while Y moves from one own
            // height above down to the resting place.
            translateAnimation = new TranslateAnimation(1, 0.f, 1, 0.f, 1, -1.f, 1, 0.f);
            translateAnimation.setDuration(50L);
            translateAnimation.setStartOffset(200 + startOffset);
            // false lets each child keep its own interpolator, so the decelerate curve applies
            // only to the fade.
            final AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(alpha);
            animationSet.addAnimation(translateAnimation);
            viewHolder.getPackageIcon().setAnimation(animationSet);
            viewHolder.getPackageName().setAnimation(animationSet);
        }

        // The not-null check fails fast if the list holds a null entry at this position.
        BankPackageItem bankPackageItem = this.packages.get(position);
        Intrinsics.checkNotNullExpressionValue(bankPackageItem, "availablePackages[position]");
        // This comparison follows PaymentType declaration order: POPULAR and every constant
        // declared after it get a badge with the tier's background and label.
        if (bankPackageItem.getTier().compareTo(BankPaymentModel.PaymentType.POPULAR) >= 0) {
            viewHolder.getInfoView().setVisibility(View.VISIBLE);
            viewHolder.getInfoView().setBackground(bankPackageItem.getBackground(this.context));
            viewHolder.getDistinctionInfo().setVisibility(View.VISIBLE);
            viewHolder.getDistinctionInfo().setText(bankPackageItem.getBadgeText());
        } else {
            // Only the first row drops the badge space (GONE)
            // entirely; later rows keep it so their content lines up with badged rows.
            if (position == 0) {
                viewHolder.getInfoView().setVisibility(View.GONE);
                viewHolder.getDistinctionInfo().setVisibility(View.GONE);
            } else {
                viewHolder.getInfoView().setVisibility(View.INVISIBLE);
                viewHolder.getDistinctionInfo().setVisibility(View.INVISIBLE);
            }
        }

        viewHolder.getPackageIcon().setImage(AssetManager.getInstance().getDrawableByName(bankPackageItem.getPacketImagePath()));
        viewHolder.getPackageName().setTextColor(AppUtils.getColor(this.context, bankPackageItem.getPacketColorRes()));
        viewHolder.getPackageName().setText(bankPackageItem.getPacketLabel());
        viewHolder.getRowView().setBackground(createRowBackground(this.context, bankPackageItem));
        viewHolder.getValueView().setCash(bankPackageItem.getVirtualCash());
        viewHolder.getValueView().setTextColor(Color.parseColor(this.virtualCashColor));
        viewHolder.getPercentValue().setText(bankPackageItem.getBonusPercentText());
        viewHolder.getPriceText().setText(bankPackageItem.getPriceText());
        viewHolder.getPriceCurrency().setText(bankPackageItem.getCurrencyCode());

        // The bonus group is hidden only when the raw value is exactly 0. Any other value stays
        // visible and is shown divided by 100, so 250 reads +2%.
        if (bankPackageItem.getBonusPercent() == 0) {
            viewHolder.getPercentGroup().setVisibility(View.GONE);
        } else {
            viewHolder.getPercentGroup().setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind and capture this item, so a recycled holder reports
        // its current package, not the one it showed before.
        viewHolder.getRowView().setOnClickListener(view -> onBuyClick(viewHolder, this, bankPackageItem, view));
        viewHolder.getPriceView().setOnClickListener(view -> onSelectClick(viewHolder, this, bankPackageItem, view));
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the XML layout params are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.bank_package_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PackageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.packages.size();
    }
}
