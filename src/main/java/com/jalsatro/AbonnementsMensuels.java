/*
 * Runs the subscription purchase screen on top of an in-app billing helper. onCreate picks French
 * or English asset names, sizes the fonts and views from the stored screen dimensions, builds the
 * billing helper with an assembled key, starts its asynchronous setup and fills a spinner of
 * choices. A press on the cashier button plays a click and opens the terms page in a web dialog,
 * whose accept and refuse buttons hand control to listener objects. Those listeners, and the
 * query, purchase and consume listeners, are built with this activity so their callbacks can reach
 * its fields and methods. Purchase results come back through onActivityResult to the helper, which
 * is disposed in onDestroy.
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
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jalsatro.billing.BillingHelper;
import com.jalsatro.billing.ConsumeFinishedListener;
import com.jalsatro.billing.Purchase;
import com.jalsatro.billing.PurchaseFinishedListener;
import com.jalsatro.billing.QueryFinishedListener;

import java.io.File;
import java.util.Locale;

public class AbonnementsMensuels extends Activity implements View.OnTouchListener
{

	TeamDatabase db;
	AppInfo appInfo;
	/**
	 * db is opened in onCreate, and appInfo and ds are the last stored order and dimension rows;
	 * every size below is derived from ds.
	 */
	GameSettings ds;

	private Spinner spTable;
	private SpinnerAdapter adapTable;

	Button btnCaisse;
	TextView tvAchatInfo, tvAchatChoix;

	ViewGroup.LayoutParams costLayoutParams;
	int topWidth = 0, bottomWidth = 0;

	boolean dialogShown = false, scanned = false, tableLoaded = false,
			orderSaved = false, sessionOpen = false, errorShown = false,
			purchaseDone = false, billServiceReady = false, isLarge = false;

	MediaPlayer bleep;
	/**
	 * These defaults are replaced in onCreate by sizes derived from the button height.
	 */
	float mediumFontSize = 15, textFontSize = 10, smallFontSize = 8,
			tinyFontSize = 5, normalizFactor;
	int smallBtnHeight = 0, cellSize = 0;

	AlertDialog.Builder adb, adbInfo;

	/**
	 * languageSuffix is empty for French and "_us" otherwise, and is appended to the help page
	 * file names.
	 */
	String languageSuffix, purchasedItem = "";
	/**
	 * Asset file name relative to android_asset, loaded by createWebDialog for the terms dialog.
	 */
	private String url_pdf = "";
	String androidID, SkuIn = "Numero_Non_Utiliser";

	// For our in-app billing utilities.
	BillingHelper mHelper;

	QueryFinishedListener mQueryFinishedListener = new AbonnementsInventoryListener(
			this);

	PurchaseFinishedListener mPurchaseFinishedListener = new PurchaseListener(
			this);

	ConsumeFinishedListener mConsumeFinishedListener = new ConsumptionListener(
			this);

	/* Deletes a file, or a directory with all its content */
	public static boolean deleteRecursive(File path)
	{

		// Children are deleted depth first because a directory must be empty before it can be
		// deleted. The method returns false at the first child that fails, and the remaining
		// entries are left in place.
		boolean isDeleteOk = false;

		if (path != null && path.isDirectory())
		{
			for (String fileName : path.list())
			{
				if (!deleteRecursive(new File(path, fileName)))
					return isDeleteOk;
			}
		}
		isDeleteOk = path.delete();

		return isDeleteOk;
	}

	/**
	 * Builds a dialog that cannot be cancelled, so callers must add a button, as showError does
	 * with OK. The title text is 1.5 times textFontSize, and the message sits in a ScrollView so
	 * long text can scroll.
	 */
	public AlertDialog.Builder createMessageDialog(int title, String message)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.myDialogTheme);
		TextView firstFieldTxt = new TextView(this);
		firstFieldTxt.setText(title);
		firstFieldTxt.setTextSize((int) (textFontSize * 1.5));
		firstFieldTxt.setPadding(10, 10, 10, 10);
		firstFieldTxt.setTextColor(Color.BLACK);
		firstFieldTxt.setShadowLayer(5, 1, 3, Color.GREEN);
		firstFieldTxt.setGravity(Gravity.CENTER);
		firstFieldTxt.setBackgroundResource(R.drawable.titre_dialog);

		adb.setCustomTitle(firstFieldTxt);

		ScrollView scrollV = new ScrollView(getApplicationContext());
		TextView messageView = new TextView(getApplicationContext());
		messageView.setText(message);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(textFontSize);
		messageView.setPadding(10, 10, 10, 10);
		scrollV.addView(messageView);

		adb.setView(scrollV);
		adb.setCancelable(false);

		return adb;
	}

	// Starts the purchase flow for the given item
	public void launchPurchase(String itemID)
	{
		setBusy(true);
		Log.d("Tee Off Times", "Purchase is launching");
		// Request code 10001 comes back through onActivityResult, which gives it to the helper.
		// The helper then reports to mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(this, itemID, 10001, mPurchaseFinishedListener, "");

	}

	public void showTermsDialog(boolean isFB)
	{
		adb = createWebDialog(url_pdf);
		adb.setPositiveButton(getResources().getString(R.string.dlg_accepte),
				new ButtonHideListener(this));
	}

	boolean onQueryResult(Purchase purchase)
	{
		purchase.getToken();
		return true;
	}

	void showError(String errStr)
	{
		Log.e("Tee Off Times", "**** Error = " + errStr);

		adb = createMessageDialog(R.string.achat_erreur_titre, errStr);
		adb.setNeutralButton("OK", null);
		adb.show();
	}

	void setBusy(boolean frozen)
	{
	}

	/**
	 * Loads an HTML page from the app's assets with JavaScript on. A plain WebViewClient keeps
	 * followed links inside this view instead of opening a browser.
	 */
	public AlertDialog.Builder createWebDialog(String html)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.myDialogTheme);
		WebView wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl("file:///android_asset/" + html);
		adb.setView(wv);
		adb.setCancelable(false);

		return adb;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("Tee Off Times", "OnActivityResult(" + requestCode + ","
				+ resultCode + "," + data);
		// mHelper is null after onDestroy. A result that arrives then is dropped, and super is not
		// called either.
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else
		{
			Log.d("Tee Off Times", "onActivityResult handled by IABUtil.");
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abonnements);

		androidID = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);

		String lang = Locale.getDefault().getLanguage();
		if (lang.equalsIgnoreCase("fr"))
		{
			languageSuffix = "";
			url_pdf = "conditions.html";

		} else
		{
			languageSuffix = "_us";
			url_pdf = "conditions_us.html";

		}
		db = new TeamDatabase(this);
		// The key is the three parts joined in order, and it is passed to the BillingHelper
		// constructor below.
		EncodedKeyParts https = new EncodedKeyParts();
		String key = String.valueOf(https.getFirstKeyPart()) + https.getSecondKeyPart()
				+ https.getThirdKeyPart();

		appInfo = db.getLastOrder();
		ds = db.getLastDimension();

		if (ds.getTablet() == 1)
		{
			mediumFontSize = 30;
			textFontSize = 25;
			smallFontSize = 20;
			tinyFontSize = 15;

		}
		// E.g. screenWidth 1080 and margin 20 give 270 + 20 = 290, used as the pixel width of
		// tvAchatChoix.
		topWidth = (int) (ds.getScreenWidth() / 4f) + ds.getMargin();
		// E.g. screenWidth 1080 and margin 20 give (1080 - 40) / 5.2 = 200.
		bottomWidth = (int) ((ds.getScreenWidth() - (2 * ds.getMargin())) / 5.2);
		smallBtnHeight = (int) ((mediumFontSize + 10) * ds.getScale()
				+ 10);
		// E.g. contentHeight 1920 and margin 20 give (960 - 80) / 9 = 97, and the next line gives a height
		// of 145.
		cellSize = (int) ((ds.getContentHeight() * 0.5 - (4 * ds.getMargin())) / 9);
		smallBtnHeight = (int) (1.5 * cellSize);

		if (smallBtnHeight < 100)
			normalizFactor = 2f;
		else
			normalizFactor = 3f;

		normalizFactor = 2.5f;

		// E.g. smallBtnHeight 145 and factor 2.5 give 58 pixels. Divided by a scale of 2 this is
		// 29, then 23.2 small, 17.4 tiny and 43.5 medium. These are applied as sp units.
		textFontSize = (float) ((smallBtnHeight / normalizFactor) / ds
				.getScale());

		smallFontSize = textFontSize * 0.8f;
		tinyFontSize = textFontSize * 0.6f;
		mediumFontSize = textFontSize * 1.5f;

		tvAchatInfo = (TextView) findViewById(R.id.tv_achat_info);
		tvAchatInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);

		tvAchatChoix = (TextView) findViewById(R.id.tv_achat_choix);
		tvAchatChoix.setTextSize(TypedValue.COMPLEX_UNIT_SP, textFontSize);

		// The width is changed on the view's own params, which are then set again so the new width
		// is applied.
		costLayoutParams = tvAchatChoix.getLayoutParams();
		costLayoutParams.width = topWidth;
		tvAchatChoix.setLayoutParams(costLayoutParams);

		btnCaisse = (Button) findViewById(R.id.bouton_caisse);
		btnCaisse.setHeight(smallBtnHeight);
		btnCaisse.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumFontSize);
		btnCaisse.setOnTouchListener(this);

		// Volume keys on this screen adjust the music stream that the click sound plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		bleep = MediaPlayer.create(this, R.raw.bouton_bruit);
		bleep.setLooping(false);

		// Create the billing helper
		Log.d("Tee Off Times", "Creating IAB Helper");
		mHelper = new BillingHelper(this, key);

		mHelper.enableDebugLogging(false);
		// Start setup
		Log.d("Tee Off Times", "Starting setup");
		// Setup runs asynchronously. BillingSetupListener receives its outcome, so billing calls
		// made before then have no ready service.
		mHelper.startSetup(new BillingSetupListener(this));

		spTable = (Spinner) findViewById(R.id.spinner_table);

		// The adapter gets textFontSize so the spinner entries match the scaled text.
		adapTable = new SpinnerAdapter2(this, R.layout.custom_spinner,
				getResources().getStringArray(R.array.achat_vente),
				textFontSize);
		spTable.setAdapter(adapTable);
		spTable.setOnItemSelectedListener(new DurationSelectedListener(this));

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mHelper != null)
		{
			// Releases the helper's billing connection. Nulling the field makes onActivityResult
			// return early afterwards.
			mHelper.dispose();
			mHelper = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		Intent intent;
		switch (item.getItemId())
		{
		case R.id.menu1_aide:
			// The page name is passed through the MyPrefsHelp preferences under help_html. commit
			// writes it synchronously, before HelpActivity starts.
			prefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("help_html", "index_10" + languageSuffix + ".html");
			editor.commit();
			intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.menu1_about:
			prefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("help_html", "about" + languageSuffix + ".html");
			editor.commit();
			intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.menu1_quit:
			finish();
			break;
		default:
			result = false;
		}
		return result;
	}

	@Override
	public void onStop()
	{
		// Each press in onTouch creates a new player, so releasing this one here does not stop
		// later clicks.
		if (bleep != null) {
			bleep.release();
			bleep = null;
		}
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only ACTION_DOWN is handled. Returning false leaves the event to the button's own
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			switch (v.getId())
			{
			case R.id.bouton_caisse:
				// The previous player is freed before the press makes its own.
				if (bleep != null) bleep.release();
				bleep = MediaPlayer.create(this, R.raw.bouton_bruit);
				bleep.setLooping(false);
				bleep.seekTo(0);
				bleep.start();
				// The completion listener is attached to each new player, since the previous
				// player was released.
				bleep.setOnCompletionListener(new PlayerCompletionListener(this));
				Log.d("Tee Off Times", "Buy à la caisse");
				{
					// The terms dialog routes accept to PurchaseRetryListener and refuse to
					// SubscriptionFinishListener. Both listeners are built with this activity.
					adb = createWebDialog(url_pdf);
					adb.setPositiveButton(
							getResources().getString(R.string.dlg_accepte),
							new PurchaseRetryListener(this));
					adb.setNegativeButton(
							getResources().getString(R.string.dlg_refuse),
							new SubscriptionFinishListener(this));
					adb.show();
				}
				break;
			}

		return false;
	}

}
