/*
 * Closes Creer_Gerer_Departs, cancels the dialog and then starts the intent given at construction.
 * Because the activity is finished first, going back from the new screen does not return to this
 * one.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.content.Intent;

class DepartsLaunchIntentListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;
    private final Intent intent;

    DepartsLaunchIntentListener(Creer_Gerer_Departs creer_gerer_departs, Intent intent)
    {
        departs = creer_gerer_departs;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        departs.finish();
        dialogInterface.cancel();
        departs.startActivity(intent);
    }
}
