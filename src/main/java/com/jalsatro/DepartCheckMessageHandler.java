package com.jalsatro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DepartCheckMessageHandler extends Handler 
{
	AllDepartCheck allDepart;

	DepartCheckMessageHandler( AllDepartCheck allDepart )
	{
		this.allDepart = allDepart;
	}
	
	/**
	 * Shows the "Message" text as sent in partieLabel. It runs on the handler's thread, so other
	 * threads can post text through it.
	 */
	@Override
    public void handleMessage( Message msg )
    {
		Bundle bundle = msg.getData();
		String s = bundle.getString( "Message" );
		this.allDepart.partieLabel.setText( s );
    }
}
