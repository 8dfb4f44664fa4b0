/*
 * Shows purchasable bank packages with an optional bonus banner and turns a package tap into a
 * purchase. A tap reaches onPackagePurchased, which asks the listener for the package's
 * ProductDetails. When the details arrive, onProductDetails hands them, with the listener's
 * current balance, to BankPaymentPresenter. The constructor notifies the listener, paints the
 * background and creates the presenter with this view. bindViews must then run before showPayments
 * or the bonus methods, because it looks up the views they use and requests the package list.
 * release resets the presenter and drops the listener, so later callbacks do no listener work.
 */
package app.bank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BankPaymentPresenter;
import app.norlelor.BankPackageAdapter;
import app.norlelor.BankPackageItem;
import app.dialog.DialogManager;
import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.main.ViewIds2;
import app.network.ResultListener;

import com.android.billingclient.api.ProductDetails;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BankPaymentView implements BankPackageAdapter.OnPackageClickListener {
    private RecyclerView paymentsList;
    private Group bonusGroup;
    private TextControl bonusMultiplierText;
    private TextControl bonusDescriptionText;
    private final Context context;
    private View view;
    private BankPaymentListener listener;
    private BankPaymentPresenter presenter;
    /**
     * Passed to every new BankPackageAdapter. bindViews sets it true; hideBonusDetails sets it
     * false and rebuilds the list.
     */
    private boolean bonusVisible;

    public interface BankPaymentListener {
        void onPaymentsReady();
        void onAttached();

        long getBalance();

        void purchasePackage(BankPackageItem bankPackage, String virtualCashColor, String spadesColor, final Function1<? super ProductDetails, Unit> onSuccess);
    }

    /**
     * onAttached runs before the presenter exists, so a listener that calls reloadPayments or
     * showError from it hits a null presenter.
     */
    public BankPaymentView(Context context, View view, ResultListener iHttpClient, ErrorHandlerImpl iErrorHandler, BankPaymentListener bankPaymentListener) {
        this.context = context;
        this.view = view;
        this.listener = bankPaymentListener;
        if (bankPaymentListener != null) {
            bankPaymentListener.onAttached();
        }
        setUpViews();
        this.presenter = new BankPaymentPresenter(iHttpClient, iErrorHandler, this);
    }

    private void setUpViews() {
        // view must be non-null here, or findViewById throws.
        ScrollView scrollContent = this.view.findViewById(ViewIds2.scrollBankPayment);

        Drawable backgroundPattern = AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png");
        scrollContent.setBackground(backgroundPattern);
    }

    public void hideBonusGroup() {
        bonusGroup.setVisibility(View.GONE);
    }
    /**
     * Only signals the listener; the package list is not fetched again.
     */
    public void onRetry() {
        if (listener != null) {
            listener.onPaymentsReady();
        }
    }
    /**
     * The views are looked up before reloadPayments, so they are set before the package list is
     * requested.
     */
    public final void bindViews() {
        bonusGroup = view.findViewById(ViewIds2.groupBonus);
        bonusDescriptionText = view.findViewById(ViewIds2.bonus_description);
        bonusMultiplierText = view.findViewById(ViewIds2.bonus_multiplier);
        paymentsList = view.findViewById(ViewIds2.paymentList);
        bonusVisible = true;
        reloadPayments();
    }

    /**
     * The presenter object is kept. With listener null, later purchase taps, retries and
     * showPayments skip their listener calls.
     */
    public final void release() {
        presenter.reset();
        listener = null;
    }

    @Override
    public void onProductDetails(ProductDetails productDetails) {
        if (listener != null) {
            long balance = listener.getBalance();
            presenter.purchaseProduct(context, productDetails, balance);
        }
    }

    @Override
    public void onPackagePurchased(BankPackageItem bankPaymentPackage, String virtualCashColor, String spadesColor) {
        Intrinsics.checkNotNullParameter(bankPaymentPackage, "bankPaymentPackage");
        Intrinsics.checkNotNullParameter(virtualCashColor, "virtualCashColor");
        Intrinsics.checkNotNullParameter(spadesColor, "spadesColor");
        if (listener != null) {
            // The selected package's details come back through this callback
            listener.purchasePackage(bankPaymentPackage, virtualCashColor, spadesColor, new Function1() {
                @Override
                public Object invoke(Object o) {
                    onDetails((ProductDetails) o);
                    return Unit.INSTANCE;
                }

                public final void onDetails(ProductDetails productDetails) {
                    onProductDetails(productDetails);
                }
            });
        }
    }

    public final void hideBonusDetails() {
        bonusVisible = false;
        reloadPayments();
    }

    /**
     * Builds a fresh adapter and layout manager on every call, using the current bonusVisible,
     * then tells the listener the payments are ready.
     */
    public void showPayments(ArrayList<BankPackageItem> paymentsList, String virtualCashColor, String spadesColor) {
        Intrinsics.checkNotNullParameter(paymentsList, "paymentsList");
        Intrinsics.checkNotNullParameter(virtualCashColor, "virtualCashColor");
        Intrinsics.checkNotNullParameter(spadesColor, "spadesColor");

        BankPackageAdapter bankPackageAdapter = new BankPackageAdapter(context, paymentsList, bonusVisible, virtualCashColor, spadesColor, this);
        RecyclerView payments = this.paymentsList;
        // Throws UninitializedPropertyAccessException when bindViews has not run, since
        // paymentsList is still null.
        if (payments == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payments");
        }
        payments.setAdapter(bankPackageAdapter);
        payments.setLayoutManager(new LinearLayoutManager(payments.getContext()));
        payments.setNestedScrollingEnabled(false);
        if (listener != null) {
            listener.onPaymentsReady();
        }
    }

    /**
     * Both texts are set before the group is made visible. If a view is missing, the exception
     * names the first null one, checked in the order description, multiplier, group.
     */
    public void showBonus(String bonusName, String bonusMultiplier) {
        Intrinsics.checkNotNullParameter(bonusName, "bonusName");
        Intrinsics.checkNotNullParameter(bonusMultiplier, "bonusMultiplier");

        TextView textMultiplier;
        TextView bonusText = bonusDescriptionText;
        if (bonusText != null) {
            bonusText.setText(bonusName);

            textMultiplier = bonusMultiplierText;
            if (textMultiplier != null) {
                textMultiplier.setText(bonusMultiplier);

                Group group = bonusGroup;
                if (group != null) {
                    group.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bonusLayoutGroup");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bonusMultiplierText");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bonusDescriptionText");
        }
    }

    /**
     * onRetry runs first, then the dialog is shown. context must be a FragmentActivity, or the
     * cast throws.
     */
    public void onPaymentError(AppTypes.ErrorCode error) {
        Intrinsics.checkNotNullParameter(error, "error");

        onRetry();
        DialogManager.getInstance().showErrorDialog((FragmentActivity) context, error.getCode(), null);
    }

    public final void reloadPayments() {
        presenter.updatePaymentItems();
    }

    /**
     * The error goes through the presenter, with null as the second argument, rather than straight
     * to a dialog.
     */
    public final void showError(AppTypes.ErrorCode pError) {
        Intrinsics.checkNotNullParameter(pError, "pError");

        presenter.onError(pError, null);
    }
}
