/*
 * Closes the not-connected battery dialog and starts the partie anyway, reading partyCount and
 * teamsPerDepart through the BatteryCheckListener that built the dialog.
 */
package com.jalsatro;

import android.content.DialogInterface;

class BatteryRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    final BatteryCheckListener batteryCheck;

    BatteryRetryListener(BatteryCheckListener batterycheck)
    {
        batteryCheck = batterycheck;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        batteryCheck.departs.startPartie(batteryCheck.departs.partyCount, batteryCheck.departs.teamsPerDepart);
    }
}
