/*
 * Handles the result of a billing inventory query for the AbonnementsMensuels owner. It checks a
 * fixed chain of nine subscription SKUs, ending in _20, _30 and so on up to _100. The first one
 * whose purchase exists and passes owner.onQueryResult sets that step's boolean on the owner and
 * is consumed through owner.mHelper, with completion reported to owner.mConsumeFinishedListener.
 * If none passes, it shows the terms dialog and clears the busy state. The owner's helper, flags
 * and listener are shared state that this class both reads and writes.
 */
package com.jalsatro;

import android.util.Log;

import com.jalsatro.billing.BillingResult;
import com.jalsatro.billing.Inventory;
import com.jalsatro.billing.Purchase;
import com.jalsatro.billing.QueryFinishedListener;

/** Checks the inventory: consumes the first subscription found, otherwise enables the main GUI. */
class AbonnementsInventoryListener implements QueryFinishedListener {
   /**
    * Owning activity. Every value this listener reads or writes, from mHelper to the per-SKU
    * booleans, lives on it, so the listener keeps no state of its own.
    */
   final AbonnementsMensuels owner;
   AbonnementsInventoryListener(AbonnementsMensuels owner) { 
       this.owner = owner; 
   }
   
      @Override
      public void onQueryFinished(BillingResult result, Inventory inventory) {
         Log.d("Tee Off Times", "Query inventory finished");

         // Have we been disposed of in the meantime?  If so, quit.
         if (owner.mHelper == null) 
             return;

         // A failed query reports the result text through showError and stops here. No flag is
         // written, nothing is consumed and the terms dialog is not shown.
         if (result.isFailure()) {
            owner.showError("Failed to query inventory : " + result);
            return;
         }

     Log.d("Tee Off Times", "query inventory was sucessful.");
    	  
     //verifier si google contient un no d'abonnement 20 au compte.
    	  Purchase gasPurchase20 = inventory.getPurchase("com.rdteamsware.tee.off.times_20");
    	  // The flag is true only if the purchase exists and onQueryResult accepts it. Because &&
    	  // short-circuits, onQueryResult is never called for a SKU that is missing from the
    	  // inventory.
    	  owner.purchaseDone = (gasPurchase20 != null
                && owner.onQueryResult(gasPurchase20));
    	  
          // A match consumes that purchase asynchronously and ends the chain. The outcome arrives
          // later in owner.mConsumeFinishedListener, not in this method.
          if (owner.purchaseDone ==true)
          {
        	  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_20"),owner.mConsumeFinishedListener);
          }
          else
          {
        	  //verifier si google contient un no d'abonnement 30 au compte.

        	  Purchase gasPurchase30 = inventory.getPurchase("com.rdteamsware.tee.off.times_30");
        	  // Each step assigns its flag only when it is reached, so after an earlier match the
        	  // later flags keep whatever values they held before. Example: with _30 and _50 both
        	  // owned and accepted, purchaseDone becomes false, billServiceReady becomes true and
        	  // _30 is consumed, while dialogShown is left untouched.
        	  owner.billServiceReady = (gasPurchase30 != null
                  && owner.onQueryResult(gasPurchase30));
        	  if (owner.billServiceReady ==true)
        	  {
        		  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_30"),owner.mConsumeFinishedListener);
        	  }
        	  else
        	  {
            	  //verifier si google contient un no d'abonnement 40 au compte.
            	  
            	  Purchase gasPurchase40 = inventory.getPurchase("com.rdteamsware.tee.off.times_40");
            	  // Reaching this test means both the _20 and _30 steps wrote false to their
            	  // flags.
            	  owner.isLarge = (gasPurchase40 != null
                      && owner.onQueryResult(gasPurchase40));
            	  if (owner.isLarge == true)
            	  {
            		  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_40"),owner.mConsumeFinishedListener);
            	  }
            	  else
            	  {
                	  //verifier si google contient un no d'abonnement 50 au compte.
                	  
                	  Purchase gasPurchase50 = inventory.getPurchase("com.rdteamsware.tee.off.times_50");
                	  // Same pattern for _50. Its flag is written only after the _20, _30 and _40
                	  // steps all failed.
                	  owner.dialogShown = (gasPurchase50 != null
                          && owner.onQueryResult(gasPurchase50));
                	  if (owner.dialogShown ==true)
                	  {
                		  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_50"),owner.mConsumeFinishedListener);
                	  }
                	  else
                	  {                   	                		  
                    	  //verifier si google contient un no d'abonnement 60 au compte.
                    	  
                    	  Purchase gasPurchase60 = inventory.getPurchase("com.rdteamsware.tee.off.times_60");
                    	  owner.scanned = (gasPurchase60 != null
                              && owner.onQueryResult(gasPurchase60));
                    	  if (owner.scanned ==true)
                    	  {
                    		  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_60"),owner.mConsumeFinishedListener);
                    	  }
                    	  else
                    	  {
                        	  //verifier si google contient un no d'abonnement 70 au compte.
                        	  
                        	  Purchase gasPurchase70 = inventory.getPurchase("com.rdteamsware.tee.off.times_70");
                        	  // The _70 step follows the same rule: the flag is true only for an
                        	  // existing purchase that onQueryResult accepts.
                        	  owner.tableLoaded = (gasPurchase70 != null
                                  && owner.onQueryResult(gasPurchase70));
                        	  if (owner.tableLoaded ==true)
                        	  {
                        		  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_70"),owner.mConsumeFinishedListener);
                        	  }
                        	  else
                        	  {                       		                   		  
                        		  //verifier si google contient un no d'abonnement 80 au compte.
                        		  
                        		  Purchase gasPurchase80 = inventory.getPurchase("com.rdteamsware.tee.off.times_80");
                        		  owner.orderSaved = (gasPurchase80 != null
                                          && owner.onQueryResult(gasPurchase80));
                        		  if (owner.orderSaved ==true)
                        		  {
                        			  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_80"),owner.mConsumeFinishedListener);
                        		  }
                        		  else
                        		  {
                            		  //verifier si google contient un no d'abonnement 90 au compte.
                            		  
                            		  Purchase gasPurchase90 = inventory.getPurchase("com.rdteamsware.tee.off.times_90");
                            		  owner.sessionOpen = (gasPurchase90 != null
                                              && owner.onQueryResult(gasPurchase90));
                            		  if (owner.sessionOpen ==true)
                            		  {
                            			  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_90"),owner.mConsumeFinishedListener);
                            		  }
                            		  else
                            		  {
                                		  //verifier si google contient un no d'abonnement 100 au compte.                        			  
                                		  Purchase gasPurchase100 = inventory.getPurchase("com.rdteamsware.tee.off.times_100");
                                		  // Last step of the chain. When it also fails, all nine
                                		  // flags have just been written false in this call.
                                		  owner.errorShown = (gasPurchase100 != null
                                                  && owner.onQueryResult(gasPurchase100));
                                		  if(owner.errorShown ==true)
                                		  {
                                			  owner.mHelper.consumeAsync(inventory.getPurchase("com.rdteamsware.tee.off.times_100"),owner.mConsumeFinishedListener);	 
                                		  }
                                		  else
                                		  {
                                        		   // Fallback when no subscription qualifies: the terms
                                        		   // dialog is shown with false and the busy state is
                                        		   // cleared. setBusy(false) runs only on this path,
                                        		   // not after a failed query and not when a consume
                                        		   // has been started.
                                        		   owner.showTermsDialog(false);
                        		               owner.setBusy(false);	 
                                               Log.d("Tee Off Times", "Initial query finished : enabling main UI.");		  
                        		               Log.i("Tee Off Times", "inv purchase = " + "");		  
                        		               				
                                		  } 
                            		  }                       			
                        		  }                      			  
                        	  }                    		  
                    	  }                    		  
                	  }
                	  
            	  }                    	  
        	  }
          }
      }
}
