/*
 * Handles the end of an in-app purchase consumption for the AbonnementsMensuels screen, working
 * directly on that screen's fields. If the screen's mHelper is null, it does nothing. On success
 * it clears the stored orders, parameters, both equipe tables, checked players and the cache
 * directory. It then builds a new appInfo from the purchase, keyed by SKU, stamps it with
 * androidID and stores it. Last, it shows either a reset dialog (when players remain) or a thanks
 * dialog, whose button listeners get this object. On failure it shows an error, and the busy flag
 * is cleared on both paths.
 */
package com.jalsatro;

import android.util.Log;

import com.jalsatro.billing.BillingResult;
import com.jalsatro.billing.ConsumeFinishedListener;
import com.jalsatro.billing.Purchase;

import java.io.File;

class ConsumptionListener implements ConsumeFinishedListener {
	
	/**
	 * Screen whose db, helper, dialog builder and appInfo this listener reads and replaces; the
	 * dialog listeners reach it through this field.
	 */
	final AbonnementsMensuels consumptionScreen;
	
	ConsumptionListener(AbonnementsMensuels consumptionScreen){
		this.consumptionScreen=consumptionScreen;
	}
	
	// Called when consumption is complete
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("Tee Off Times", "Comsumtion finished. Purchase: " + purchase + ", result: " + result);
        // Returning here skips every step below, including setBusy(false), so the busy flag keeps
        // whatever value it had.
        if (consumptionScreen.mHelper == null) return;
        if (result.isSuccess()) {
        	consumptionScreen.setBusy(true);
            Log.d("Tee Off Times", "Consumption successful. Providing");
            // The old orders, parameters, equipes 1 and 2 and checked players are removed before
            // the new order is added, so the store ends up holding only this purchase's order.
            consumptionScreen.db.deleteAllOrders();
            consumptionScreen.db.deleteAllParameters();  
            consumptionScreen.db.deleteAllEquipes(1);
            consumptionScreen.db.deleteAllEquipes(2);
            consumptionScreen.db.deleteAllJoueursChecked();
            // A failure while deleting the cache is swallowed, so the new order is still recorded
            // and a dialog still shown.
            try {
            	File dir=consumptionScreen.getCacheDir();
            	if (dir!=null && dir.isDirectory()) {
            		AbonnementsMensuels.deleteRecursive(dir);
            	}
            } catch (Exception ex) {
            }
            // Each of the nine SKUs ending _20 to _100 builds the same AppInfo, differing only in
            // the seventh argument, which equals the suffix; for example _50 passes 50, with 1, 1,
            // 0 after it.
            if (purchase.getSku().equals("com.rdteamsware.tee.off.times_20")) {
            	Log.d("Tee Off Times","Bought golf com.rdteamsware.tee.off.times_20");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 20, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_30")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_30");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 30, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_40")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_40");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 40, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_50")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_50");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 50, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_60")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_60");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 60, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_70")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_70");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 70, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_80")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_80");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 80, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_90")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_90");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 90, 1, 1, 0);
			} else if (purchase.getSku().equals("com.rdteamsware.tee.off.times_100")) {
				Log.d("Tee Off Times", "Purchase bought is com.rdteamsware.tee.off.times_100");
				consumptionScreen.appInfo=new AppInfo(purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), 100, 1, 1, 0);
			}  
            
            // Set before addOrder so the stored order carries the device's androidID.
            consumptionScreen.appInfo.setVerifiedId(consumptionScreen.androidID);
            consumptionScreen.db.addOrder(consumptionScreen.appInfo);
            // getJoueursCount() is read after addOrder, so it counts what the store holds now.
            if (consumptionScreen.db.getJoueursCount()>0) {
				// Yes goes to PurchaseThanksListener and No to ConfirmThanksListener; both receive
				// this listener to reach the screen.
				consumptionScreen.adb=consumptionScreen.createMessageDialog(R.string.dlg_abonnement_reset_titre,
																														consumptionScreen.getResources().getString(R.string.dlg_abonnement_reset_msg));
				consumptionScreen.adb.setPositiveButton(consumptionScreen.getResources().getString(R.string.dialog_yes),new PurchaseThanksListener(this));
				consumptionScreen.adb.setNegativeButton(consumptionScreen.getResources().getString(R.string.dialog_no),new ConfirmThanksListener(this));
				consumptionScreen.adb.show();
			} else {				
				String msg="";
				// Thanks text is the first string, the value of getMaxPlayers() and the second
				// string, joined by single spaces.
				msg+=consumptionScreen.getResources().getString(R.string.achat_merci_msg_1)+" "+consumptionScreen.appInfo.getMaxPlayers()+" "+consumptionScreen.getResources().getString(R.string.achat_merci_msg_2);
				consumptionScreen.adb=consumptionScreen.createMessageDialog(R.string.achat_merci_titre, msg);
				consumptionScreen.adb.setNeutralButton(consumptionScreen.getResources().getString(R.string.dialog_ok),new ConsultFinishListener(this));
				consumptionScreen.adb.show();
			}
        }
        else {
            // The result's text is appended so the error shows why consumption failed.
            consumptionScreen.showError("Error consumption flow," + result);
        }
        // Runs right after show() returns, since the dialogs do not block this method.
        consumptionScreen.setBusy(false);
        consumptionScreen.setBusy(false);
        Log.d("Tee Off Times", "End consumption flow.");
    }
}
