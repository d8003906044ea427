/*
 * Dialog button handler on Creer_Gerer_Departs that sends input focus to the activity's et_equipe
 * field.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartsFocusOtherListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * et_equipe is read through this reference at click time, so the current view is focused.
     */
    final Creer_Gerer_Departs departs;

    DepartsFocusOtherListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    /**
     * Closes the dialog, then moves focus to et_equipe for correction.
     */
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        departs.et_equipe.requestFocus();
    }
}
