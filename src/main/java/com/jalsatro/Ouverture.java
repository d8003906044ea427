/*
 * Startup screen. onCreate measures the physical display, derives a density scale, margin and
 * usable content height, stores them as a GameSettings row through TeamDatabase, and makes sure an
 * order exists. When the order table is empty, it creates a default free order tied to the
 * device's ANDROID_ID. It then shows a toast with a departs_* string chosen by the order's
 * getMaxPlayers value, sizes and starts the two frame animations with an OuvertureSplashThread,
 * and creates an OuvertureHandler. A press on b_demarrer opens Main_Activity and finishes this
 * screen.
 */
package com.jalsatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;

public class Ouverture extends Activity implements View.OnTouchListener {

	/**
	 * Opened in onCreate and used to store the dimension row and to read or create the order.
	 */
	TeamDatabase 				autoSave;
	float 						scale;
	/**
	 * Pixel measurements filled in by onCreate and copied into screenParameters; margin and
	 * contentHeight are derived from the others.
	 */
	int 						screenHeight, screenWidth, screenDpi,statusBarHeight,actionBarHeight,squareSize , margin,contentHeight;
	GameSettings 				screenParameters;
	DisplayMetrics 				dm;
	AppInfo 				order;
	MediaPlayer					clickSound;
	public AnimationDrawable	ballAnimation, titleAnimation;
	public Handler				startupHandler;

	private Thread 				animationThread;
	ImageView 					imageView1, imageView2;
	ViewGroup.LayoutParams 		layoutParam;
	int 						offset = 0;
	
	String  					language_suffix;
	int							spacing,buttonSize;
	/**
	 * Default spacings that a tablet raises. mediumMargin, smallMargin and tinyMargin are
	 * recomputed from buttonSize later in onCreate, so only largeMargin keeps its tablet value.
	 */
	float						largeMargin = 20, mediumMargin = 15, smallMargin = 10, tinyMargin = 5, buttonFontSize;
	boolean 					menuShow = false, boutonhit = false, timerOn = false, boul = false, img = false,
								beep_passed = false, hit = false,  exit = false, pause = false, restart = false, autorisation=false;

	private String 				ANDROID_ID,edition ="free";
	
	/*------------------------------------------------------------------------------*/
	/*
	 * Identifier si l'artefact utilisé est tablette ou téléphone mobile
	 */

	public static boolean isTablet(Context context) {
		/*
		 * Build a WebView and check if its user agent string contains
		 * "Mobile". If it does, then its a phone else it is a tablet.
		 */
		boolean isMobile = (new WebView(context).getSettings().getUserAgentString().contains("Mobile")) ? true : false;

		/*
		 * Also require a large or xlarge screen layout.
		 */
		return (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
				&& !isMobile) ? true : false;
	}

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
	 * Démarrer l'animation
	 */

	public void startAnimations() {
		// Both AnimationDrawable fields must already be set, as onCreate does before calling this.
		// The two animations start together, then the splash thread starts with this activity.
		ballAnimation.start();
		titleAnimation.start();
		animationThread = new OuvertureSplashThread(this);
		animationThread.start();
	}
	private boolean running = true;

	/**
	 * Reference to this activity, passed to isTablet as its Context.
	 */
	final Ouverture activity = this;

	/*------------------------------------------------------------------------------*/
	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ouverture_layout);
		
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr") == true) language_suffix="";
		else language_suffix="_us";		
		
		// This id becomes the verifiedId of a newly created default order and is checked again by
		// isRegisteredDevice in the logs below.
		ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.i("ANDROID_ID","android id = " + ANDROID_ID);
		Display display = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		display.getMetrics(dm);
		// The DisplayMetrics size is only a starting value; the blocks below replace it with the
		// full display size where the platform offers it.
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;			

/*
 * taille de l'ecran reel
 * */		
		// deprecated
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On API 14 to 16, the raw size comes from getRawWidth and getRawHeight called by
			// reflection. Any failure is ignored and leaves the DisplayMetrics values in place.
			try {
				screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception ignored) {
			}
		}
		// new methode, only available from android 4.2 (API 17)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// From API 17, getRealSize fills a Point with the full display size. On those versions
			// this block alone decides the result.
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
				screenWidth = realSize.x;
				screenHeight = realSize.y;
			} catch (Exception ignored) {
			}
		}	

// taille en DPI de l'écran
		screenDpi = dm.densityDpi;
// taille carrée de la zone d'affichage		
		squareSize = Math.min(screenWidth, screenHeight);		
		// DENSITY_DEFAULT is 160, so a 480 dpi screen gives a scale of 3.0 and a 160 dpi screen
		// gives 1.0.
		scale = ((float) screenDpi / DisplayMetrics.DENSITY_DEFAULT);	
		
		statusBarHeight = getStatusBarHeight();
// récupération de la taille full d'la actionBar	
		  TypedValue tv = new TypedValue();
		 
		  // actionBarHeight is the theme's actionBarSize converted to pixels, or 0 when the theme
		  // does not resolve it.
		  if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		  {
	            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		  }
		  else actionBarHeight=0;
// dimension arrondie marge		  
		  margin = (int) (10  *  scale + 0.5);
// taille de la zone de travail.
		  contentHeight = screenHeight - 2 * margin - statusBarHeight - actionBarHeight;
				
		// Worked example: scale 3.0 gives margin (int)(30 + 0.5) = 30. A 1920-pixel screen with a
		// 72-pixel status bar and a 168-pixel action bar then leaves contentHeight = 1920 - 60 -
		// 72 - 168 = 1620.
		Log.i(" Activity", " Activity  screenX = " + String.valueOf(screenWidth));
		Log.i(" Activity", " Activity  screenY = " + String.valueOf(screenHeight));
		Log.i(" Activity", " Activity  screenDPI = " + String.valueOf(screenDpi));
		Log.i(" Activity", " Activity  dispo square = " + String.valueOf(squareSize));
		Log.i(" Activity", " Scale de départ = " + String.valueOf(scale));
		


 // creation de la table contenant les info de l'ecran
        this.screenParameters = new GameSettings();
		// The measured values go into a fresh GameSettings. Main_Activity later reads the most
		// recent stored row through getLastDimension.
		this.screenParameters.setScreenWidth(screenWidth);
		this.screenParameters.setScreenHeight(screenHeight);
		this.screenParameters.setScreenDpi(screenDpi);
		this.screenParameters.setStatusBarHeight(statusBarHeight);
		this.screenParameters.setActionBarHeight(actionBarHeight);		
		this.screenParameters.setSquareSize(squareSize);
		this.screenParameters.setMargin(margin);
		this.screenParameters.setContentHeight(contentHeight);
		this.screenParameters.setScale(scale);
		
// détection du type tablette ou téléphone.		
		
	  if(isTablet(this.activity)== true)	
	  {
		  // The tablet result is stored as 1 or 0, and the spacing block below tests it again.
		  this.screenParameters.setTablet(1);
	  }
	  else
	  {
		  this.screenParameters.setTablet(0);
	  }

		// sauvegarde de la table. //
		
        autoSave = new TeamDatabase(this);		
		// The database is opened before addDimension writes the row, and the same connection
		// serves the order queries below.
		autoSave.open();
	    autoSave.addDimension(screenParameters);
	    
// redefinition des constantes d'espacement de la fenètre selon la valeur de isTablet
		  
	    if(this.screenParameters.getTablet()== 1)	
		  {
				largeMargin = 30;
				mediumMargin = 25;
				smallMargin = 20;
				tinyMargin = 15;
		  }
	    
		// Example with width 1080 and margin 30: offset = 270 + 30 = 300, and spacing = 1020 / 5.2
		// ≈ 196.15, truncated to 196.
		offset = (int) ((float) screenParameters.getScreenWidth() / 4) + screenParameters.getMargin();
		spacing = (int) (((float) screenParameters.getScreenWidth() - 2 * screenParameters.getMargin()) / 5.2);

		buttonSize = (int) ((mediumMargin + 10.0f) * screenParameters.getScale() + 10.0f);
		// This assignment replaces the one above, so buttonSize depends only on screen height and
		// margin. For example, (1920 - 100 - 270) / 8 = 193.75 is truncated to 193, which is at
		// least 100 and selects the divisor 3.0.
		buttonSize = (int) ((screenParameters.getScreenHeight() - 100.0 - 9 * screenParameters.getMargin()) / 8.0);
		if (buttonSize < 100) {
			buttonFontSize = 2.0f;
		}
		else {
			buttonFontSize = 3.0f;
		}

		// Example: buttonSize 193 with divisor 3.0 gives mediumMargin (int) 64.33 = 64,
		// smallMargin 51.2 and tinyMargin 38.4.
		mediumMargin = (int) (buttonSize / buttonFontSize);
		smallMargin = (mediumMargin * 0.8f);
		tinyMargin = (mediumMargin * 0.6f);
// chargement du retour pour entrer dans le menu principal

		findViewById(R.id.b_demarrer).setOnTouchListener(this);
	
// chargement des effets sonores
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Released and set to null in onStop.
		clickSound = MediaPlayer.create(this, R.raw.bouton_bruit);
		clickSound.setLooping(false);

		imageView1 = (ImageView)findViewById(R.id.imageView1);
		int tailleBoule = (int) (squareSize - 40 * scale);
// Redesign de la balle de départ

		layoutParam = imageView1.getLayoutParams();
		// The ball view is a square of squareSize - 40 * scale pixels, e.g. 1080 - 120 = 960. The
		// title below uses the same width with a fifth of it as height, 192.
		layoutParam.width = tailleBoule;
		layoutParam.height = tailleBoule;
		imageView1.setLayoutParams(layoutParam);

		imageView2 = (ImageView)findViewById(R.id.imageView2);
// Redesign du titre et soulignage de départ

		layoutParam = imageView2.getLayoutParams();
		layoutParam.width = tailleBoule;
		layoutParam.height = (int) (tailleBoule*0.2);
		imageView2.setLayoutParams(layoutParam);
		
// redefinition de langue entre le français par défaut et l'anglais		

		
		if (language_suffix.equals(""))
		{
			 // An empty suffix selects the French images; any other suffix selects the _us images.
			 imageView1.setImageResource(R.drawable.boule_golf_ouverture);
	 		   imageView2.setImageResource(R.drawable.ouverture);			
		}
		else
		{
			 imageView1.setImageResource(R.drawable.boule_golf_ouverture_us);
	 		   imageView2.setImageResource(R.drawable.ouverture_us);					
		}
		
		// These casts throw ClassCastException unless the images set above are AnimationDrawable
		// instances, and startAnimations depends on both fields.
		ballAnimation = (AnimationDrawable)imageView1.getDrawable();
		titleAnimation = (AnimationDrawable)imageView2.getDrawable();
				
// vérifier que la table dans sqlite contient une commande, sinon créer la version free
				Log.i("","get commandes count = " + autoSave.getOrdersCount());				
				// An existing order is loaded as stored; only an empty table causes the default
				// free order to be created.
				if (autoSave.getOrdersCount()>0)
				{				
					this.order=autoSave.getLastOrder();
					if (this.order.getSku().equals("com.rdteamsware.tee.off.times_free")== true)
					{
					}					
				}
				else
				{
					Log.i("okok"," rend ici =+==+==+===");
					// création de la commande par défaut
		    	    order = new  AppInfo ("No order","pack","com.rdteamsware.tee.off.times_free",123456789L ,5,"Devlop",16,0,0,0);		    		    
				 	// The default order is bound to this device's ANDROID_ID before it is stored,
				 	// so later runs load it from the table instead of creating it again.
				 	this.order.setVerifiedId(this.ANDROID_ID);
					autoSave.addOrder(this.order);			
				}

						String affich = "";
				    	// Exact values 20 to 100 in steps of ten pick the matching departs_*
				    	// string. Any other value, e.g. 16 or 25, falls through to departs_16.
				    	switch(this.order.getMaxPlayers())
				    	{
				    	    case 100: affich=getResources().getString(R.string.departs_100);break;
				    	    case 90: affich=getResources().getString(R.string.departs_90);break;
				    	    case 80: affich=getResources().getString(R.string.departs_80);break;
				    	    case 70: affich=getResources().getString(R.string.departs_70);break;
				    	    case 60: affich=getResources().getString(R.string.departs_60);break;
				    	    case 50: affich=getResources().getString(R.string.departs_50);break;
				    	    case 40: affich=getResources().getString(R.string.departs_40);break;			    	    			    	    
				    	    case 30: affich=getResources().getString(R.string.departs_30);break;
				    	    case 20: affich=getResources().getString(R.string.departs_20);break;
				    	    default : affich=getResources().getString(R.string.departs_16);
				    	}
						// The toast uses the application context and appears on every launch of
						// this screen.
						Toast.makeText(getApplicationContext(), affich, Toast.LENGTH_LONG).show();

		// Started only after both drawables and the order are in place.
		startAnimations();

		startupHandler = new OuvertureHandler(this);
		
		Log.i("id commande ", "ID = " + this.order.getOrderId());
		Log.i("state ", "state = " + this.order.getState());
		Log.i("SKU", "SKU = " + this.order.getSku());
		Log.i("build id max ", "" + this.order.getMax());
		Log.i("build id nbr gen ", "" + this.order.getGenEpuisees());
		Log.i("get max decrypt = ",  "" + this.order.getMaxPlayers());
		Log.i("get max encrypt = ",  "" + this.order.getMax());
		Log.i("nbr gen", "nbr gen  = " + this.order.getGenEpuisees());		
		Log.i("nbr gendec", "nbr gen decrypt = " + this.order.getCounter());
		// Logs whether the stored order matches this device's ANDROID_ID.
		Log.i("vérifier", "verif = " + this.order.isRegisteredDevice(this.ANDROID_ID));
		

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/*------------------------------------------------------------------------------*/
/*
 * sortie de la fenètre
 */
	@Override
	public void onDestroy() {
		// Only defers to the superclass; the sound player is released in onStop instead.
		super.onDestroy();
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.menu1_aide:
			SharedPreferences pref_aide = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);

			SharedPreferences.Editor editor_aide = pref_aide.edit();
	        // The help page name is written under help_html before HelpActivity starts, as in
	        // Main_Activity.
	        editor_aide.putString("help_html","index_10" + language_suffix + ".html");
			editor_aide.commit();			
			
			 startActivity(new Intent(this, HelpActivity.class));
			 break;
		case R.id.menu1_quit:
			finish();
			break;
		default:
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
		// The player is released and set to null so that a second onStop does not release it
		// again.
		if (clickSound != null) {clickSound.release();clickSound = null;}
		super.onStop();

	}
/*------------------------------------------------------------------------------*/
/*
 * definition de la fonction clique
 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// code de l'utilisateur au down
			switch (view.getId()) {			
			case R.id.b_demarrer:
				 // Main_Activity starts on the press itself, and finish() removes this screen, so
				 // Back from the main menu does not return here.
				 startActivity(new Intent(this, Main_Activity.class));
				 finish();				
				break;
			default:
				break;
			}
		}
		// Returning false leaves the touch unconsumed for the view's own handling.
		return false;
	}
}
