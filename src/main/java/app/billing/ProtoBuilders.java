/*
 * Assembles two message objects from the play_billing builder classes. createRequest passes a
 * BillingResult's response code and debug message, plus the size argument, into a builder from
 * l4_2.w(), then hands that builder and the order value to a builder from d4_2.w(). createResponse
 * sets only the order value. In both methods, the object returned by e() is cast to the message
 * type.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.c4_2;
import com.google.android.gms.internal.play_billing.d4_2;
import com.google.android.gms.internal.play_billing.g4_2;
import com.google.android.gms.internal.play_billing.h4_2;
import com.google.android.gms.internal.play_billing.j4_2;
import com.google.android.gms.internal.play_billing.l4_2;

public final class ProtoBuilders {
   public static d4_2 createRequest(int size, int order, BillingResult billingResult) {
      c4_2 requestBuilder = d4_2.w();
      j4_2 clientInfoBuilder = l4_2.w();
      clientInfoBuilder.k(billingResult.getResponseCode());
      clientInfoBuilder.j(billingResult.getDebugMessage());
      clientInfoBuilder.l(size);
      requestBuilder.j(clientInfoBuilder);
      requestBuilder.k(order);
      return (d4_2)requestBuilder.e();
   }

   public static h4_2 createResponse(int order) {
      g4_2 responseBuilder = h4_2.w();
      responseBuilder.j(order);
      return (h4_2)responseBuilder.e();
   }
}
