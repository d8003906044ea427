/*
 * Starts the partie on Creer_Gerer_Departs after the not-connected battery dialog, using
 * partyCount and teamsPerDepart read from the activity at click time.
 */
package com.jalsatro;

import android.content.DialogInterface;

class BatteryRecheckRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Reached through to the activity's departs field; only used for that access.
     */
    final BatteryRecheckListener batteryRecheck;

    BatteryRecheckRetryListener(BatteryRecheckListener batteryrecheck)
    {
        batteryRecheck = batteryrecheck;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        batteryRecheck.departs.startPartie(batteryRecheck.departs.partyCount, batteryRecheck.departs.teamsPerDepart);
    }
}
