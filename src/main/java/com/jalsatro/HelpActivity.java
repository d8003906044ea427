/*
 * Shows a bundled HTML help page in a WebView. The page comes from the "help_html" shared
 * preference, and a language suffix taken from the default locale is added to the file name. The
 * options menu switches pages by storing a new file name in that preference, finishing this
 * activity and starting a fresh one, which reads the stored name in onCreate. Back steps through
 * the WebView history before leaving.
 */
package com.jalsatro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class HelpActivity extends Activity {
	
	WebView webView;
	String helpPage;
	String languageSuffix;
    
    public void onBackPressed() {
    	if (webView.canGoBack()) { 
    		webView.goBack(); 
    		} else {
    	super.onBackPressed();
    		}
    	}
    
 @Override
protected void onCreate (Bundle savedInstanceState) {
	 
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.help_layout);
	 
	 Locale systemlocale = java.util.Locale.getDefault();
		String language = systemlocale.getLanguage();
		if (language.equalsIgnoreCase("fr")) {languageSuffix = "";} else {languageSuffix = "_us";}
	 
	 SharedPreferences prefs = getSharedPreferences("MyPrefsHelp",MODE_PRIVATE);
	 // When no page has been stored, the index page with the suffix is used, e.g.
	 // "index_10_us.html" on an English device or "index_10.html" on a French one.
	 helpPage = prefs.getString("help_html", "index_10"+languageSuffix+".html");
	 
	 
	 webView=(WebView) findViewById(R.id.wv_help);
	 
	 
	 
	 webView.getSettings().setJavaScriptEnabled(true); 
	 webView.setWebViewClient(new WebViewClient());
	 webView.loadUrl("file:///android_asset/"+helpPage);
	 
 }
 
 
 
 @Override
public boolean onCreateOptionsMenu(Menu menu) {
	 
	 
	 MenuInflater opts = getMenuInflater();
		 
		 opts.inflate(R.menu.menu_main, menu);
		 		 		 		 
		 return super.onCreateOptionsMenu(menu);
		 
	 
	 } 
 @Override
public boolean onOptionsItemSelected(MenuItem item) {
	 
boolean handled = false;
   	   	   
	    switch (item.getItemId()) {
	    			    				   
		   case R.id.menu1_aide:
			
			   handled = true;
			   // finish() only marks the activity to close, so the preference is still written and
			   // the new instance started after it.
			   finish();
				SharedPreferences prefs = getSharedPreferences("MyPrefsHelp",MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putString("help_html", "index_10"+languageSuffix+".html");
				prefsEditor.commit();
		
				startActivity(new Intent(this,HelpActivity.class));
			   
			   break;
			   
		   case R.id.menu1_about:
				
			   handled = true;
				finish();
				  prefs = getSharedPreferences("MyPrefsHelp",MODE_PRIVATE);
				  prefsEditor = prefs.edit();
				prefsEditor.putString("help_html", "about"+languageSuffix+".html");
				prefsEditor.commit();
		
				startActivity(new Intent(this,HelpActivity.class));
				   
				   break;
						   
		   case R.id.menu1_quit:
			
				handled = true;
				finish();

				  
				   break;
   		   
   	  
   }

	// Items other than the three handled ones return false, so normal menu processing continues
	// for them.
	return handled;
}
 
 }
