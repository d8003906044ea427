package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the depart spinner. Position 0 loads depart 1 and position 1 loads depart 2. Any other
 * position returns without changing state.
 */
class ConsultationSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final Consultation consultation;

    ConsultationSpinnerListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        switch (i)
        {
        // Depart 1 is handled inline because both of its dialogs offer a retry that moves the
        // spinner to the second entry.
        case 0:
            consultation.departNumber = 1;
            // currentIndex is reset before the checks, so it goes back to 0 even when loading then
            // stops with a dialog.
            consultation.currentIndex = 0;
            // When the depart is missing or not ready, currentDepart, startTime and endTime keep
            // their earlier values.
            if (!consultation.database.departExists(consultation.departNumber) || !consultation.isDepartReady(consultation.departNumber))
            {
                consultation.alertBuilder = consultation.createDialog(R.string.fabrique_arret_titre, consultation.getResources().getString(R.string.fabrique_arret_msg));
                consultation.alertBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerArretRetryListener(this));
                consultation.alertBuilder.show();
                return;
            }
            consultation.currentDepart = consultation.database.getDepart(consultation.departNumber);
            // A completion state of 0 blocks consultation. The message puts the number between two
            // strings, for example "<msg_1> 1 <msg_2>".
            if (consultation.currentDepart.getCompletionState() == 0)
            {
                consultation.alertBuilder = consultation.createDialog(R.string.dialog_consult_noncomplet_titre, (new StringBuilder(String.valueOf(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_1)))).append(" ").append(consultation.departNumber).append(" ").append(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_2)).toString());
                consultation.alertBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerNoncompleteRetryListener(this));
                consultation.alertBuilder.show();
                return;
            } else
            {
                // The times are copied only once the depart has passed both checks.
                consultation.startTime = consultation.currentDepart.getStartTime();
                consultation.endTime = consultation.currentDepart.getEndTime();
                return;
            }

        // Depart 2 falls through to the shared checks below. Its dialogs close or leave instead of
        // retrying.
        case 1:
            consultation.departNumber = 2;
            consultation.currentIndex = 0;
            break;

        default:
            return;
        }
        // For depart 2, a missing or unready depart only closes the dialog, and an incomplete
        // depart finishes the activity.
        if (!consultation.database.departExists(consultation.departNumber) || !consultation.isDepartReady(consultation.departNumber))
        {
            consultation.alertBuilder = consultation.createDialog(R.string.fabrique_arret_titre, consultation.getResources().getString(R.string.fabrique_arret_msg));
            consultation.alertBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerArretCancelListener(this));
            consultation.alertBuilder.show();
            return;
        }
        consultation.currentDepart = consultation.database.getDepart(consultation.departNumber);
        if (consultation.currentDepart.getCompletionState() == 0)
        {
            consultation.alertBuilder = consultation.createDialog(R.string.dialog_consult_noncomplet_titre, (new StringBuilder(String.valueOf(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_1)))).append(" ").append(consultation.departNumber).append(" ").append(consultation.getResources().getString(R.string.dialog_consult_noncomplet_msg_2)).toString());
            consultation.alertBuilder.setPositiveButton(consultation.getResources().getString(R.string.dialog_ok), new SpinnerNoncompleteExitListener(this));
            consultation.alertBuilder.show();
            return;
        } else
        {
            consultation.startTime = consultation.currentDepart.getStartTime();
            consultation.endTime = consultation.currentDepart.getEndTime();
            return;
        }
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
