/*
 * Loads the table chosen in the Consultation table spinner: position 0 means table 1 and position
 * 1 means table 2. Both paths reset currentPartie, then require that the database has parameters
 * for the table, that loadTable succeeds and that the parameters' P value is non-zero. On success,
 * C goes to partieTotal and E goes to playerCount. On table 1 failures, the dialog buttons move
 * the spinner to table 2. On table 2 failures, the dialogs either just close or finish the
 * activity, so table 2 is the last fallback.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class ConsultationSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final Consultation consultation;

    ConsultationSpinnerListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onItemSelected(AdapterView adapterview, View view, int position, long l)
    {
        // Positions other than 0 and 1 change nothing.
        switch (position)
        {
        case 0:
            consultation.tableNumber = 1;
            // currentPartie is reset before the checks, so it goes back to 0 even when loading then
            // stops with a dialog.
            consultation.currentPartie = 0;
            // When the table has no parameters, currentTable, partieTotal and playerCount keep
            // their earlier values.
            if (!consultation.database.paraExists(consultation.tableNumber) || !consultation.loadTable(consultation.tableNumber))
            {
                consultation.dialogBuilder = consultation.buildDialog(R.string.fabrique_arret_titre, consultation.getResources().getString(R.string.fabrique_arret_msg));
                // OK selects spinner position 1; as a change of selection, this calls this
                // listener again for table 2.
                consultation.dialogBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerArretRetryListener(this));
                consultation.dialogBuilder.show();
                return;
            }
            consultation.currentTable = consultation.database.getParameters(consultation.tableNumber);
            // P equal to 0 counts as an incomplete table, even though loading succeeded.
            if (consultation.currentTable.getValueP() == 0)
            {
                // The message puts the table number between the two string resources, joined by
                // single spaces.
                consultation.dialogBuilder = consultation.buildDialog(R.string.dialog_consult_noncomplet_titre, (new StringBuilder(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_1))).append(" ").append(consultation.tableNumber).append(" ").append(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_2)).toString());
                consultation.dialogBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerNoncompleteRetryListener(this));
                consultation.dialogBuilder.show();
                return;
            } else
            {
                // partieTotal and playerCount are copied once the table has passed both checks.
                consultation.partieTotal = consultation.currentTable.getValueC();
                consultation.playerCount = consultation.currentTable.getValueE();
                return;
            }

        // Table 2 only sets its number here and runs the checks after the switch.
        case 1:
            consultation.tableNumber = 2;
            consultation.currentPartie = 0;
            break;

        default:
            return;
        }
        // Short-circuit evaluation means loadTable runs only when paraExists has found parameters
        // for the table.
        if (!consultation.database.paraExists(consultation.tableNumber) || !consultation.loadTable(consultation.tableNumber))
        {
            consultation.dialogBuilder = consultation.buildDialog(R.string.fabrique_arret_titre, consultation.getResources().getString(R.string.fabrique_arret_msg));
            // No further table to fall back to, so OK only closes the dialog and the earlier table
            // values remain.
            consultation.dialogBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerArretCancelListener(this));
            consultation.dialogBuilder.show();
            return;
        }
        consultation.currentTable = consultation.database.getParameters(consultation.tableNumber);
        if (consultation.currentTable.getValueP() == 0)
        {
            consultation.dialogBuilder = consultation.buildDialog(R.string.dialog_consult_noncomplet_titre, (new StringBuilder(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_1))).append(" ").append(consultation.tableNumber).append(" ").append(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_2)).toString());
            // For table 2, an incomplete table ends the Consultation activity once the user
            // presses OK.
            consultation.dialogBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerNoncompleteExitListener(this));
            consultation.dialogBuilder.show();
            return;
        } else
        {
            consultation.partieTotal = consultation.currentTable.getValueC();
            consultation.playerCount = consultation.currentTable.getValueE();
            return;
        }
    }

    /**
     * Losing the selection keeps tableNumber and the loaded values as they were.
     */
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
