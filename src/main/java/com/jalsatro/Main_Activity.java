/*
 * Main menu screen. onCreate loads the last order and the stored screen measurements from
 * TeamDatabase, sizes six menu buttons and the welcome WebView from those measurements, and
 * prepares a click sound. onTouch acts on ACTION_DOWN: each of the seven navigation buttons plays
 * a newly created click player and starts its target activity, while check_cie counts rapid taps
 * to open an ownership dialog. The options menu writes a page name to the MyPrefsHelp preferences
 * before opening HelpActivity, and onStop releases the current sound player.
 */
package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.util.Locale;

public class Main_Activity extends Activity implements View.OnTouchListener{
	/**
	 * onTouch releases this player and replaces it on a navigation button press; onStop releases
	 * it and sets it to null.
	 */
	MediaPlayer clickSound;
	/**
	 * Empty for a French locale and "_us" otherwise. It is appended to asset and help page names,
	 * e.g. animation_us.html.
	 */
	String  language_suffix;
	TeamDatabase	autoSave;
	GameSettings	screenParameters;

	
	/**
	 * Height in pixels given to each resized menu button, computed once in onCreate.
	 */
	int				buttonSize;
	
	/**
	 * Divisor that turns buttonSize into a text size: 2.0 below 100 pixels, 3.0 from 100 up.
	 */
	float			buttonFontSize;			
	
	ViewGroup.LayoutParams		layoutParam;
	Button	generateButton,creerButton,consulterButton,fichierButton,demarrerButton,payerButton;
	Button	checkButton,checkCie;
	AppInfo order;
	/**
	 * Number of check_cie presses counted in the current six-second window.
	 */
	private int touchCounter = 0;
	/**
	 * Time in milliseconds of the first press in the current window; 0 means no press has been
	 * counted yet.
	 */
	private long touchStartTime=0;
	private AlertDialog.Builder copyright_dialog;
	private String  helpfilename="";	
	
	/*------------------------------------------------------------------------------*/
/*
 * estimer la hauteur de la Status bar
 */
	public int getStatusBarHeight() { 
	      // Pixel height of the platform status_bar_height dimension, or 0 when the resource id
	      // lookup fails.
	      int result = 0;
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}
	/*------------------------------------------------------------------------------*/
/*
 * estimer la hauteur de la Navigation bar
 */
	public int getNavigationBarHeight() { 
	      int result = 0;
	      // Same lookup for navigation_bar_height, again 0 when it is absent. In this class the
	      // value is only logged.
	      int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}
	
	/*------------------------------------------------------------------------------*/
/*
 * fenètre affichant les conditions d'utilisation de l'application
 */
	
	public AlertDialog.Builder createCopyrightDialog(String l )
	{
		// The dialog body is a WebView filled with inline HTML rather than a plain message.
		AlertDialog.Builder	 builder = new AlertDialog.Builder(Main_Activity.this,R.style.myDialogTheme );
		WebView	wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		wv.setWebViewClient(new WebViewClient());
		wv.loadDataWithBaseURL(null,
				"<html><body><p><h1><strong><center>&copy Copyrignt 2014-2015</p></h1></strong></center>" +
				"<p><h1><strong><center>Sampleware,inc.</p></h1></strong></center>"+
				"<p>The use of this <strong>algorithm</strong> and this <strong>application</strong> are subject to these conditions:" +
				"<ol><li> This <strong>algorithm</strong> and this <strong>application</strong> are proprerty of <strong>Sampleware,inc.</strong>" +
				"<li> Any use of these without the <strong>written permission</strong> of <strong>Sampleware,inc.</strong> are liable to object of <strong>pursuit law</strong> for missed earnings." +
				"<li> <strong><u>Duplicate</u></strong> or <strong><u>reverse engineering</u></strong> is <strong>not</strong> permitted for <strong>any reason</strong>." +
				"</li></ol><p>This window is <strong>proof</strong> that this sofware is legally owned by <strong>Sampleware,inc.</strong> The man who created this algorithm and this application is the president of this company. His name is <strong>John Example</strong>." +
				"</body></html>",
				"text/html", "UTF-8", null);
		builder.setView(wv);
		// Back presses and outside touches do not dismiss the dialog, so onTouch adds the positive
		// button that closes it.
		builder.setCancelable(false);
		return builder;
	}
	/*------------------------------------------------------------------------------*/
	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// The language test picks between the French and "_us" asset names used throughout this
		// class.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr") == true) 
		{
			language_suffix="";
			this.helpfilename="conditions.html";					
		}
		else 
		{
			language_suffix="_us";
			this.helpfilename="conditions_us.html";								
		}	
		
		autoSave = new TeamDatabase(this);
		order =  autoSave.getLastOrder();
// récupération de la table contenant les indications sur l'appareil utilisé
		screenParameters =  autoSave.getLastDimension();
		
		// screenParameters is the row Ouverture stored with addDimension before it started this
		// activity; the logs compare its bar heights with live lookups.
		Log.i("","++++++++++++ scale factor = " + Float.toString (screenParameters.getScale()));
		Log.i("","++++++++++++ DPI = " + screenParameters.getScreenDpi());


// taille des boutons selon la hauteur disponible
		buttonSize = (screenParameters.getContentHeight() - 100 - 10 * screenParameters.getMargin()) / 7;
		// Worked example: contentHeight 1620 and margin 30 give (1620 - 100 - 300) / 7 = 174 with
		// integer division, so the divisor is 3.0. A contentHeight of 900 with the same margin
		// gives 71 and the divisor 2.0.
		if (buttonSize < 100) {
			buttonFontSize = 2.0f;
		}
		else {
			buttonFontSize = 3.0f;
		}
		Log.i("","Bouton size = " + buttonSize);
		Log.i("","Scale = " + Float.toString (screenParameters.getScale()));
		Log.i("","pixel_dpi_10 = " + screenParameters.getMargin());
		Log.i("","dispo = " + screenParameters.getContentHeight());	
		
		Log.i("","statusBarHeight (from sql) = " + screenParameters.getStatusBarHeight());
		Log.i("","statusBarHeight (from fonction) = " + getStatusBarHeight());
		Log.i("","actionBarHeight (from sql) = " + screenParameters.getActionBarHeight());
		Log.i("","actionBarHeight (from fonction) = " + getNavigationBarHeight());

// chargement de l'animation d'accueil
		WebView webview = (WebView) findViewById(R.id.webView1);

		// Loads animation.html for French and animation_us.html otherwise from the app assets.
		webview.loadUrl("file:///android_asset/animation" + language_suffix + ".html");
		
		webview.setBackgroundColor(Color.TRANSPARENT);

		generateButton = 	(Button)findViewById(R.id.b_generer);
		creerButton = 		(Button)findViewById(R.id.b_creer);
		consulterButton = 	(Button)findViewById(R.id.b_consulter);
		fichierButton = 	(Button)findViewById(R.id.b_fichier);
		demarrerButton = 	(Button)findViewById(R.id.b_demarrer);
		payerButton = 		(Button)findViewById(R.id.b_payer);
		checkButton =		(Button)findViewById(R.id.bouton_check);
		checkCie =			(Button)findViewById(R.id.check_cie);		
		
		generateButton.setOnTouchListener(this);
		creerButton.setOnTouchListener(this);
		consulterButton.setOnTouchListener(this);
		fichierButton.setOnTouchListener(this);
		demarrerButton.setOnTouchListener(this);
		payerButton.setOnTouchListener(this);
		checkButton.setOnTouchListener(this);
		checkCie.setOnTouchListener(this);
		
		layoutParam = webview.getLayoutParams();
		// The WebView spans the screen width minus a margin on each side and 4 extra pixels, e.g.
		// 1080 - 60 - 4 = 1016.
		layoutParam.width= screenParameters.getScreenWidth() - 2 * screenParameters.getMargin() - 4;
		webview.setLayoutParams(layoutParam);
//redesign du générateur de groupes de départs

		layoutParam = generateButton.getLayoutParams();
		layoutParam.height = (int) buttonSize;
		generateButton.setLayoutParams(layoutParam);
		// Text size in sp is buttonSize / buttonFontSize / scale, e.g. 174 / 3.0 / 3.0 ≈ 19.3 sp.
		// The same formula is used for the other five buttons.
		generateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,buttonSize / buttonFontSize / screenParameters.getScale());
//redesign du controle des joueurs inscrits au abonnements aux départs

		layoutParam = creerButton.getLayoutParams();
		layoutParam.height = (int) buttonSize;
		creerButton.setLayoutParams(layoutParam);
		creerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,buttonSize / buttonFontSize / screenParameters.getScale());
//redesign de l'utilisation de donnés archivés

		layoutParam = consulterButton.getLayoutParams();
		layoutParam.height = (int) buttonSize;
		consulterButton.setLayoutParams(layoutParam);
		consulterButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,buttonSize / buttonFontSize / screenParameters.getScale());
//redesign de gestion de d'fichiers liés à cette application

		layoutParam = fichierButton.getLayoutParams();
		layoutParam.height = (int) buttonSize;
		fichierButton.setLayoutParams(layoutParam);
		fichierButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,buttonSize / buttonFontSize / screenParameters.getScale());
//redesign des rapports

		layoutParam = demarrerButton.getLayoutParams();
		layoutParam.height = (int) buttonSize;
		demarrerButton.setLayoutParams(layoutParam);
		demarrerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,buttonSize / buttonFontSize / screenParameters.getScale());
//redesign du controle des abonnements

		layoutParam = payerButton.getLayoutParams();
		layoutParam.height = (int) buttonSize;
		payerButton.setLayoutParams(layoutParam);
		payerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,buttonSize / buttonFontSize / screenParameters.getScale());
		
// chargement des effets sonores
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// This first player is released by onStop or by the next button press in onTouch.
		clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
		clickSound.setLooping(false);				

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.menu1_aide:
			// The help screen is told which page to show through the help_html key. commit()
			// writes synchronously, so the value is stored before HelpActivity starts.
			SharedPreferences pref_aide = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);

			SharedPreferences.Editor editor_aide = pref_aide.edit();
	        editor_aide.putString("help_html","index_10" + language_suffix + ".html");
			editor_aide.commit();			
			
			 startActivity(new Intent(this, HelpActivity.class));
			 break;
		case R.id.menu1_about:
			SharedPreferences pref_about = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);

			SharedPreferences.Editor editor_about = pref_about.edit();
	        // The about menu item reuses the same key with the about page name.
	        editor_about.putString("help_html","about" + language_suffix + ".html");
			editor_about.commit();			
			
			 startActivity(new Intent(this, HelpActivity.class));
			 break;
		case R.id.menu1_quit:
			finish();
			break;
		default:
			// Unhandled items return false so the framework continues its normal menu processing.
			ret = false;
			break;
		}
		return ret;
	}	
	/*------------------------------------------------------------------------------*/
/*
 * libération du lecteur de son
 */	
	 @Override
	 public void onStop() {
		 // onTouch always assigns a new player before using it.
		 if (clickSound != null) clickSound.release();
		 clickSound = null;
	    super.onStop();

	 }		
	/*------------------------------------------------------------------------------*/
/*
 * fonction principale assurant la navigation vers les autre fenètres du prgramme
 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		long touchCurrentTime;
		// Only ACTION_DOWN is handled, so navigation fires as soon as a button is pressed, not
		// when it is released.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// code de l'utilisateur au down
			// The previous player is freed before the tap makes its own.
			if (clickSound != null) clickSound.release();
			switch (view.getId()) {
			case R.id.b_generer:
				// Every navigation case builds a new player, plays it from the start, attaches its
				// own completion listener class and then starts the target activity.
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundStopListener(Main_Activity.this));
				startActivity(new Intent(this, EntrerJoueurs.class));
				break;
			case R.id.b_creer:
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundEndListener(Main_Activity.this));
				 startActivity(new Intent(this, Creer_Gerer_Departs.class));
				 break;
			case R.id.b_consulter:
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundFinishListener(Main_Activity.this));
				 startActivity(new Intent(this, Consultation.class));
				 break;
			case R.id.b_demarrer:
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundDoneListener(Main_Activity.this));
				 startActivity(new Intent(this, Rapports.class));		
				break;
			case R.id.b_fichier:
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundCompleteListener(Main_Activity.this));
				startActivity(new Intent(this, Fabriquer_print.class));		
				break;
			case R.id.b_payer:
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundClosedListener(Main_Activity.this));
				startActivity(new Intent(this, AbonnementsMensuels.class));		
				break;
			case R.id.bouton_check:
				clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new MainSoundTerminateListener(Main_Activity.this));
				startActivity(new Intent(this, AllDepartCheck.class));		
				break;
			case R.id.check_cie:
				Log.i("touch"," get touch defalut ++++++++++++++++++++");
				// dix touches en moins de 6 secondes affichent la fenètre des conditions
				touchCurrentTime = System.currentTimeMillis();
				// A new window starts on the first press or when more than 6000 ms have passed
				// since the window's first press, not since the previous press.
				if ((this.touchStartTime == 0) || (touchCurrentTime - this.touchStartTime > 6000))  
				{
						 this.touchStartTime=touchCurrentTime;
						 this.touchCounter =1;
				}
				else this.touchCounter++;
				// Only the tenth press in a window opens the dialog. An eleventh press in the same
				// window counts to 11 and shows nothing, so a new window is needed for another
				// dialog.
				if (this.touchCounter == 10) 
				{
					
					// A new builder and WebView are created each time the dialog is shown.
					this.copyright_dialog=this.createCopyrightDialog("");
				
				// Because the dialog is not cancelable, this positive button with
				// MainActivityCancelListener is its only way out.
				this.copyright_dialog
				.setPositiveButton("Proof of ownership of this application and algorithm. Sampleware,inc.", new MainActivityCancelListener(Main_Activity.this)); 
				this.copyright_dialog.show();	
				}
	
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the touched view still processes it.
		return false;
	}
}
