/*
 * Deletes the tapped ScoreHolder from the constraint manager, shows a short toast with the
 * remaining count, and redraws the constraint list.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class RemoveConstraintListener implements AdapterView.OnItemClickListener {

	final EntrerContraintes activity;
	
	RemoveConstraintListener(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}
	
	public void onItemClick(AdapterView root,
			View view, int position, long id) {
		activity.constraintManager.deleteConstraint((ScoreHolder)root.getItemAtPosition(position));
		// The count is read after the deletion, so removing one of 3 constraints shows 2.
		int remainingConstraints = activity.constraintManager.getConstraintsCount();
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.contrainte_enlevee) + " " + remainingConstraints , Toast.LENGTH_SHORT ).show();
		activity.refreshConstraints();						
	}

}
