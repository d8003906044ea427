/*
 * Handles the OK button of a dialog on Creer_Gerer_Departs. After cancelling the dialog, mode 0
 * starts a reshuffle at once. Any other mode reads the battery's sticky broadcast into fields of
 * the activity and starts a partie only when the device is plugged into USB or AC power. Otherwise
 * it shows a not-connected dialog whose OK button, a BatteryRetryListener, starts the partie
 * anyway, so the battery check warns but does not block.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.os.BatteryManager;

class BatteryCheckListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Activity whose fields this listener writes; BatteryRetryListener reaches the activity
     * through this field.
     */
    final Creer_Gerer_Departs departs;

    BatteryCheckListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        if (departs.mode == 0)
        {
            departs.startReshuffle(departs.partyCount, departs.teamsPerDepart);
        } else
        {
            // Registering a null receiver returns the current sticky intent for ifilter
            // without subscribing to later updates.
            departs.batteryStatus = departs.getApplicationContext().registerReceiver(null, departs.ifilter);
            departs.level = departs.batteryStatus.getIntExtra("level", -1);
            departs.scale = departs.batteryStatus.getIntExtra("scale", -1);
            departs.status = departs.batteryStatus.getIntExtra("status", -1);
            // 2 = charging, 5 = full
            departs.isCharging = departs.status == BatteryManager.BATTERY_STATUS_CHARGING || departs.status == BatteryManager.BATTERY_STATUS_FULL;
            departs.plugged = departs.batteryStatus.getIntExtra("plugged", -1);
            // 2 = USB, 1 = AC
            departs.isPlugUSB = departs.plugged == BatteryManager.BATTERY_PLUGGED_USB;
            departs.isPlugAC = departs.plugged == BatteryManager.BATTERY_PLUGGED_AC;
            // Float division keeps the fraction until the int cast truncates it, e.g. level 3 and
            // scale 4 give 0.75 * 100 = 75.
            departs.batteryPct = (int)((float)departs.level / departs.scale * 100F);
            // processedCount is clamped to partyCount, and a progress update is posted to the
            // handler.
            if (departs.processedCount > departs.partyCount)
            {
                departs.processedCount = departs.partyCount;
                departs.progressHandler.post(new BatteryProgressTask(this));
            }
            // Only the plug type decides here; isCharging and batteryPct are just stored on the
            // activity. Any other plugged value, including -1 when the extra is absent, leads to
            // the dialog.
            if (departs.isPlugUSB || departs.isPlugAC)
            {
                departs.batteryWarning = false;
                departs.startPartie(departs.partyCount, departs.teamsPerDepart);
                return;
            }
            departs.alertDB0 = departs.buildDialog(R.string.bat_nonconnected_titre, departs.getResources().getString(R.string.bat_nonconnected_msg));
            departs.alertDB0.setPositiveButton(departs.getResources().getString(R.string.dialog_ok), new BatteryRetryListener(this));
            departs.alertDB0.show();
            return;
        }
    }
}
