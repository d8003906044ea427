package com.jalsatro;

import android.content.DialogInterface;

class ConfirmThanksListener implements DialogInterface.OnClickListener {
    final PurchaseDialogHost parent;

    ConfirmThanksListener(PurchaseDialogHost activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        // The billing helper is disconnected first, then consume is called on it.
        this.parent.consumptionScreen.billingHelper.disconnect();
        this.parent.consumptionScreen.billingHelper.consume();
        dlg.cancel();
        // The thanks text puts the summary name between two resource strings; its OK button uses
        // NestedFinishListener.
        this.parent.consumptionScreen.dialog = this.parent.consumptionScreen.buildMessageDialog(R.string.achat_merci_titre, String.valueOf("") + this.parent.consumptionScreen.getResources().getString(R.string.achat_merci_msg_1) + " " + this.parent.consumptionScreen.summary.getName() + " " + this.parent.consumptionScreen.getResources().getString(R.string.achat_merci_msg_2));
        this.parent.consumptionScreen.dialog.setNeutralButton(this.parent.consumptionScreen.getResources().getString(R.string.dialog_ok), new NestedFinishListener(this));
        this.parent.consumptionScreen.dialog.show();
    }
}
