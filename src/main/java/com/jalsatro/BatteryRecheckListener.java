/*
 * Same flow as BatteryCheckListener, but posts BatteryRecheckProgressTask and hands the
 * not-connected dialog a BatteryRecheckRetryListener. In mode 0 it reshuffles straight away.
 * Otherwise it reads the battery intent into the activity's fields and starts a partie when power
 * comes from USB or AC. When the device is unplugged, it shows a dialog whose OK button still
 * starts the partie.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.os.BatteryManager;

class BatteryRecheckListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Shared with BatteryRecheckRetryListener, which reads partyCount and teamsPerDepart through
     * it.
     */
    final Creer_Gerer_Departs departs;

    BatteryRecheckListener(Creer_Gerer_Departs creer_gerer_departs)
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
            // A null receiver returns the current sticky intent for ifilter without
            // registering for later updates.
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
            // Computed in float so the ratio isn't lost to integer division, e.g. level 1 and
            // scale 2 give 0.5 * 100 = 50.
            departs.batteryPct = (int)((float)departs.level / departs.scale * 100F);
            // processedCount is clamped to partyCount before its progress task is posted.
            if (departs.processedCount > departs.partyCount)
            {
                departs.processedCount = departs.partyCount;
                departs.progressHandler.post(new BatteryRecheckProgressTask(this));
            }
            // isCharging plays no part in this choice; a plugged value other than 1 or 2, or the
            // default -1, shows the not-connected dialog.
            if (departs.isPlugUSB || departs.isPlugAC)
            {
                departs.batteryWarning = false;
                departs.startPartie(departs.partyCount, departs.teamsPerDepart);
                return;
            }
            departs.alertDB0 = departs.buildDialog(R.string.bat_nonconnected_titre, departs.getResources().getString(R.string.bat_nonconnected_msg));
            departs.alertDB0.setPositiveButton(departs.getResources().getString(R.string.dialog_ok), new BatteryRecheckRetryListener(this));
            departs.alertDB0.show();
            return;
        }
    }
}
