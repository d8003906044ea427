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
	        // Position 0 selects mode 1 and position 1 selects mode 2. The mode is applied before
	        // the departs are reloaded from queryId 0. Other positions change nothing.
	        switch( pos )
	        {     
         		case 0:
         			this.allDepart.mode = 1;
         			
         			this.allDepart.applyMode( this.allDepart.mode );
         			this.allDepart.queryId = 0;
                	this.allDepart.loadDeparts( this.allDepart.queryId );
         			break;
         		
         		case 1:       
         			this.allDepart.mode = 2;
         			
         			this.allDepart.applyMode( this.allDepart.mode );
         			this.allDepart.queryId = 0;
                	this.allDepart.loadDeparts( this.allDepart.queryId );
         			break;
	        }
	 }
	        
	 @Override
	 public void onNothingSelected(AdapterView<?> parent)
	 {
		   // Do nothing.
     }
}
