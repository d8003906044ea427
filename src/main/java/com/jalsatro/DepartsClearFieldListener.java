package com.jalsatro;

import android.content.DialogInterface;

class DepartsClearFieldListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsClearFieldListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        // Empties et_auto after cancelling the dialog and focuses it for new input.
        departs.et_auto.setText("");
        departs.et_auto.requestFocus();
    }
}
