package com.jalsatro;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

/**
 * Position 0 collapses the automatic-mode label and focuses et_parties. Position 1 shows the label and
 * focuses et_auto.
 */
class ToggleVisibilitySpinnerListener implements AdapterView.OnItemSelectedListener { 
	
	final Creer_Gerer_Departs departures;
	
	ToggleVisibilitySpinnerListener(Creer_Gerer_Departs departures) { 
		this.departures=departures;
	} 
	
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		switch(position) {
		case 0: 
			departures.mode=0;
			departures.layoutParams=departures.autoLabel.getLayoutParams();
			// A height of 1 together with INVISIBLE keeps the label collapsed. setLayoutParams is
			// needed for the new height to take effect.
			departures.layoutParams.height=1;
			departures.autoLabel.setLayoutParams(departures.layoutParams);
			departures.autoLabel.setVisibility(View.INVISIBLE);
			departures.et_auto.setVisibility(View.INVISIBLE);
			departures.et_parties.requestFocus();
			break;
		case 1:
			departures.mode=1;
			departures.layoutParams=departures.autoLabel.getLayoutParams();
			// WRAP_CONTENT restores the height that VISIBLE alone would leave at 1.
			departures.layoutParams.height=LayoutParams.WRAP_CONTENT;
			departures.autoLabel.setLayoutParams(departures.layoutParams);
			departures.autoLabel.setVisibility(View.VISIBLE);
			departures.et_auto.setVisibility(View.VISIBLE);
			departures.et_auto.requestFocus();
			break;
		default:
			break;
		}
	}

	public void onNothingSelected(AdapterView arg0) {}

}
