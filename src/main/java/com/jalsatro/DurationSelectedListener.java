/*
 * Maps the position chosen in a spinner to an SKU string stored in AbonnementsMensuels.SkuIn.
 * PurchaseRetryListener later passes that field to launchPurchase.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class DurationSelectedListener implements AdapterView.OnItemSelectedListener
{
	 AbonnementsMensuels abonnements;
	 
	 DurationSelectedListener( AbonnementsMensuels abonnements )
	 {
		 this.abonnements = abonnements;
	 }
	 
	 @Override
	 public void onItemSelected( AdapterView<?> parent , View view , int pos , long id) 
	 {
	        // Positions 0 to 8 append 20 + 10 × pos to the shared prefix. For example, position 3
	        // gives suffix 50 and position 8 gives 100. Any other position leaves SkuIn unchanged.
	        switch( pos )
	        {     
         		case 0:
         			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "20" ;
	        		break;
         		case 1:
         			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "30" ;
	        		
	        		break;
         		case 2:
         			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "40" ;
	        		
	        		break;
	     		 case 3:
	        			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "50" ;
		        		break;
	     		 case 4:
	        			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "60" ;
		        		break;
	     		 case 5:
	        			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "70" ;
		        		break;
	     		 case 6:
	        			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "80" ;
		        		break;
	     		 case 7:
	        			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "90" ;
		        		break;
	     		 case 8:
	        			this.abonnements.SkuIn = "com.rdteamsware.tee.off.times_" +  "100" ;
		        		break;
	        }
	 }
	        
	 @Override
	 public void onNothingSelected( AdapterView<?> parent)
	 {
		   // Do nothing.
     }

}
