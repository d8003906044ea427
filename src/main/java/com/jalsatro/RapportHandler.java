/*
 * Runs on the handler's thread. It turns a key sent under "Message" into feedback on the Rapports
 * screen: toasts for preparation and completion, and title changes while a report is built and
 * when it is done.
 */
package com.jalsatro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RapportHandler extends Handler 
{
	Rapports rapports;

	RapportHandler( Rapports rapport )
	{
		this.rapports = rapport;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		Bundle bundle = msg.getData();
		String param = bundle.getString( "Message" );
	
		// Each key is tested separately; a key matching none of the four strings changes nothing.
		if( param.equals( "preparation" ) )
		{
			// tableIndex is appended directly after the resource text, with no separator.
			String str = this.rapports.getResources().getString( R.string.rap_preparation ) + rapports.tableIndex;
			Toast toast = Toast.makeText( this.rapports.getApplicationContext() , str , Toast.LENGTH_LONG );
			toast.show();
		}
		if( param.equals( "terminer" ) )
		{
			String str = this.rapports.getResources().getString( R.string.rap_terminer );
			Toast toast = Toast.makeText( this.rapports.getApplicationContext() , str , Toast.LENGTH_LONG );
			toast.show();
		}
		
		if( param.equals( "en_construction" ) )
		{	
			this.rapports.titleView.setText( this.rapports.getResources().getString( R.string.rapport_gen_titre ) + " : " + "..." );
			// invalidate asks the title view to redraw with the new text.
			rapports.titleView.invalidate();
		}
		
		if( param.equals( "fin_construction" ) )
		{	
			// The finished title is the base title, a colon, the second title text, a space, then
			// tableIndex.
			this.rapports.titleView.setText( this.rapports.getResources().getString( R.string.rapport_gen_titre ) + " : " + this.rapports.getResources().getString( R.string.rapport_gen_titre_2 ) + " " + this.rapports.tableIndex );
			rapports.titleView.invalidate();
		}
		 
    }
}
