package app.billing;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;

import java.util.List;

/**
 * Receives a billing result together with the product details list.
 */
public interface ProductDetailsResponseListener {
   void onProductDetailsResponse(f_2 result, List<g_2> productDetailsList);
}
