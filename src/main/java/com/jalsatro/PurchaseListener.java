/*
 * Receives the result of a purchase started from AbonnementsMensuels. While the activity's mHelper
 * is still set, a failure shows an error and clears the busy state. A success passes the purchase
 * to consumeAsync, whose result goes to mConsumeFinishedListener.
 */
package com.jalsatro;

import android.util.Log;

import com.jalsatro.billing.BillingResult;
import com.jalsatro.billing.Purchase;
import com.jalsatro.billing.PurchaseFinishedListener;

class PurchaseListener
    implements PurchaseFinishedListener
{

    final AbonnementsMensuels abonnements;

    PurchaseListener(AbonnementsMensuels abonnementsmensuels)
    {
        abonnements = abonnementsmensuels;
    }

    @Override
    public void onPurchaseFinished(BillingResult billingresult, Purchase purchase)
    {
        Log.d("Tee Off Times", (new StringBuilder("Purchase finished ")).append(billingresult).append(" ,purchase ").append(purchase).toString());
        // With mHelper null, the result is only logged and setBusy is not called.
        if (abonnements.mHelper != null)
        {
            if (billingresult.isFailure())
            {
                abonnements.showError((new StringBuilder("Error puchasing: ")).append(billingresult).toString());
                abonnements.setBusy(false);
            } else
            {
                // setBusy is not called on this path, so the busy state stays as it was when
                // consumeAsync starts.
                abonnements.mHelper.consumeAsync(purchase, abonnements.mConsumeFinishedListener);
                Log.d("Tee Off Times", "Purchase successful.");
                return;
            }
        }
    }
}
