package com.jalsatro;

import android.content.DialogInterface;

/**
 * Same power check as BatteryCheckListener. Mode 0 creates departs directly. Other modes require
 * USB or AC power.
 */
class BatteryRecheckListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    BatteryRecheckListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        if (departs.batteryCheckMode == 0)
        {
            departs.createDeparts(departs.departTotal, departs.departMode);
        } else
        {
            // A null receiver returns the current sticky intent for batteryFilter without
            // registering for later updates.
            departs.batteryStatus = departs.getApplicationContext().registerReceiver(null, departs.batteryFilter);
            departs.batteryLevel = departs.batteryStatus.getIntExtra("level", -1);
            departs.batteryScale = departs.batteryStatus.getIntExtra("scale", -1);
            departs.batteryState = departs.batteryStatus.getIntExtra("status", -1);
            // 2 = charging, 5 = full
            departs.charging = departs.batteryState == 2 || departs.batteryState == 5;
            departs.chargePlug = departs.batteryStatus.getIntExtra("plugged", -1);
            // 2 = USB, 1 = AC
            departs.usbCharge = departs.chargePlug == 2;
            departs.acCharge = departs.chargePlug == 1;
            // Level as a percentage of scale. Level 45 at scale 50 gives 90. The fraction is
            // truncated by the cast.
            departs.batteryPercent = (int)((float)departs.batteryLevel / (float)departs.batteryScale * 100F);
            // departProgress is clamped to departTotal before its progress task is posted.
            if (departs.departProgress > departs.departTotal)
            {
                departs.departProgress = departs.departTotal;
                departs.handler.post(new BatteryRecheckProgressTask(this));
            }
            // A USB or AC plug clears batteryWarning and lets creation continue. Any other value
            // shows the not-connected dialog.
            if (departs.usbCharge || departs.acCharge)
            {
                departs.batteryWarning = false;
                departs.createDepartsMonitored(departs.departTotal, departs.departMode);
                return;
            }
            departs.batteryDialog = departs.createDialog(R.string.bat_nonconnected_titre, departs.getResources().getString(R.string.bat_nonconnected_msg));
            departs.batteryDialog.setPositiveButton(departs.getResources().getString(R.string.dialog_ok), new BatteryRecheckRetryListener(this));
            departs.batteryDialog.show();
            return;
        }
    }
}
