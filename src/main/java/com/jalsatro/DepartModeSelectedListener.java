/*
 * Reacts to a spinner selection in AllDepartCheck by switching the table shown on that screen.
 * Display then restarts from the first partie.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class DepartModeSelectedListener implements AdapterView.OnItemSelectedListener
{
	 AllDepartCheck allDepart;
	 
	 DepartModeSelectedListener( AllDepartCheck allDepart )
	 {
		 this.allDepart = allDepart;
	 }
	 
	 @Override
	 public void onItemSelected( AdapterView<?> parent , View view , int pos , long id) 
	 {
	        // Position 0 selects table 1 and position 1 selects table 2. The table is loaded before
	        // the departs are reloaded from partie 0. Other positions change nothing.
	        switch( pos )
	        {     
         		case 0:
         			// tableNumber is stored on AllDepartCheck before loading, so the field matches
         			// the table being loaded.
         			this.allDepart.tableNumber = 1;
         			
         			this.allDepart.loadTableInfo( this.allDepart.tableNumber );
         			// currentPartie is reset before showParty, so the display does not keep a
         			// partie index from the previous table.
         			this.allDepart.currentPartie = 0;
                	this.allDepart.showParty( this.allDepart.currentPartie );
         			break;
         		
         		case 1:       
         			this.allDepart.tableNumber = 2;
         			
         			this.allDepart.loadTableInfo( this.allDepart.tableNumber );
         			this.allDepart.currentPartie = 0;
                	this.allDepart.showParty( this.allDepart.currentPartie );
         			break;
	        }
	 }
	        
	 @Override
	 public void onNothingSelected(AdapterView<?> parent)
	 {
		   // Do nothing.
     }
}
