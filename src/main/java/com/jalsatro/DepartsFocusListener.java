package com.jalsatro;

import android.content.DialogInterface;

class DepartsFocusListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsFocusListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    /**
     * Closes the dialog and returns focus to et_parties so the user can correct it.
     */
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        departs.et_parties.requestFocus();
    }
}
