package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/********
 * This class provides the functionality to select the players and add constraints or remove any or all of them
 * 
 *
 */
public class EntrerContraintes extends Activity implements View.OnTouchListener {
	
	

	// layouts
	LinearLayout effectPanel;
	LinearLayout mainLayout;
	LinearLayout player1Layout;
	LinearLayout imageLayout;
	
	LinearLayout player2Layout;
	LinearLayout effectLayout;
	
	
	// TextViews
	TextView player1NameView;
	TextView player2NameView;
	TextView player1FirstNameView;
	TextView player2FirstNameView;
	TextView removeTitleView;
	TextView constraintCountView;
	TextView constraintTitleView;
	
	
	// Buttons
	
	Button finishButton;	// Terminer (finished)
	Button addButton;		// Ajout Contraintes (add a constraint)
	Button clearAllButton;	// Contraintes#Effacer toute (remove all constraints)
	Button removeOneButton;	// Contraintes#Enlever Une (remove one constraint)
	Button cancelRemoveButton;	// Contraintes#Enlever Une#Quitter (close the removal panel)
	
	ImageView constraintImage;	// lightning image and animation
	AnimationDrawable lightningAnimation;
	
	// variable for text on the different widgets depending on the screen size or density
	float largeTextSize = 15f;
	float textSize = 10f;
	float mediumTextSize = 8f;
	float smallTextSize = 5f;
	int topOffset = 0;
	int cellSize = 0;
	int buttonHeight;
	float heightDivisor;
	int columnWidth;
	
	
	// layout parameters reused to resize layouts
	ViewGroup.LayoutParams layoutParams;
	
	
	// Sound player & files from resources
	
	MediaPlayer thunderPlayer;	// player for the repeating thunder sound
	MediaPlayer clickPlayer;	// player for the short button click sound
	
	
	// Named lists and adapters to use them as source for the ListViews
	ListView player1List;	// list of names for player 1
	ListView player2List;	// list of names for player 2
	ListView constraintList;	// list of constraints
	
	// ArrayLists for the data of the lists
	
	ArrayList players;	// all players in alphabetical order
	ArrayList constraints; // Arraylist for ConstraintEntries
	
	// currently selected players
	
	Player player1;		// currently selected player1 (can be empty)
	Player player2;		// currently selected player2 (can be empty)
	
	// inner checking variables (is defined when the activity is created)
	private int maxPerPlayer = 4;		// maximum number of constraints for one player (15% of the players, at least 1)
	
	// Database connection
	TeamDatabase constraintManager;
	GameSettings screenMetrics;
	
	AlertDialog.Builder dialogBuilder;
	
	// language related properties
	
	String languageSuffix;		// empty for french and _us (or any other language) for English
	
	/*** 
	 * allows to refresh the list of ConstraintEntries whenever the database is modified
	 * because of either an add or delete constraints which will always display the current
	 * number of constraints and the content of the list
	 */
	
	final void refreshConstraints() {
		
		// Rebuilds the list from the database so the count label and the list always match the
		// table after any add or delete.
		
		// The count is read from the database, not taken from the list size; 0 and 1 share the
		// singular label, 2 and more use the plural one.
		int nbrOfConstraints = constraintManager.getConstraintsCount();
		
		// displays the number constraints with special message for one constraint
		if (nbrOfConstraints<=1)
			constraintCountView.setText(getResources().getString(R.string.contr_tv_nbr_contr_01)+" "+nbrOfConstraints);
			else
				constraintCountView.setText(getResources().getString(R.string.contr_tv_nbr_contr_plus2)+" "+nbrOfConstraints);
		
		// set the content of the list
		
		constraints = constraintManager.getAllConstraints();
		
		// A new adapter is set because constraints now points to the list just returned by the
		// database, while the previous adapter still holds the old one.
		ConstraintsAdapter constraintsAdapter = new ConstraintsAdapter(this,constraints, players, mediumTextSize);
		constraintList.setAdapter(constraintsAdapter);
		
		
		
	}
	
	
	// deletes the directory and all its content; stops at the first file that cannot be deleted
	public static boolean deleteDirectory(File path) {
        // Deletes depth first: the children go before the directory itself, since File.delete only
        // removes an empty directory. On the first child that fails it returns false and leaves
        // the rest in place.
        boolean deleted = false;
        if (path != null && path.isDirectory()) {
            String[] names = path.list();
            for (int i = 0; i < names.length; i++) {
                if (!deleteDirectory(new File(path, names[i]))) {
                    return deleted;
                }
            }
        }
        // Reached for a plain file, or for a directory whose children were all removed; the result
        // of this last delete is the result of the call.
        deleted = path.delete();
        return deleted;
	}
	
/**
 * Builds the dialog but does not show it; callers add their own positive button and then call
 * show().
 */
public AlertDialog.Builder buildDialog(int title, String message) {
		
	    // apply the selected style to the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialogTheme);
	    
		// set the title as a TextView and layout this view inside dialog
		TextView dialogTitle = new TextView(this);
		dialogTitle.setText(title);
		dialogTitle.setTextSize(textSize);
		dialogTitle.setPadding(10, 10, 10, 10);
		dialogTitle.setTextColor(Color.BLACK);
		dialogTitle.setShadowLayer(5f, 1.0f, 3f, Color.GREEN);
		dialogTitle.setGravity(Gravity.CENTER);
		dialogTitle.setBackgroundResource(R.drawable.titre_dialog);
		builder.setCustomTitle(dialogTitle);
		
		
		// build scrollable content view to be included in the dialog
		
		ScrollView dialogContentLayout = new ScrollView(getApplicationContext()); 
		TextView dialogMessage = new TextView(getApplicationContext());
	    dialogMessage.setText(message);
	    dialogMessage.setTextColor(Color.WHITE);
	    dialogMessage.setTextSize(textSize);
	    dialogMessage.setPadding(10, 10, 10, 10);
	    
	    dialogContentLayout.addView(dialogMessage);
	    
	    builder.setView(dialogContentLayout);
	    
	    // Back and outside touches do not dismiss the dialog, so the positive button listener is
	    // the only way out.
	    builder.setCancelable(false);
	    
	    return builder;
	    
	    
	}

	/**
	 * Back first empties the cache directory, then closes the removal panel if it is open; only
	 * when the panel is already hidden does it leave for Creer_Gerer_Departs.
	 */
	public void onBackPressed() {
		
		try {
		// actual deletion of all subfiles in the cached temporary directory
			File dir = getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDirectory(dir);
			}
			
			} catch(Exception e) {}
		
		if (effectPanel.getVisibility()==View.VISIBLE) {
			
			effectPanel.setVisibility(View.INVISIBLE);
			
			// checks if a message was already created which would make alternate the lightning
	    	
			 if(thunderPlayer != null && !thunderPlayer.isPlaying() &&
	    				(!player1NameView.getText().toString().equals(getResources().getString(R.string.contr_nom_joueur1)) ||
	    				!player2NameView.getText().toString().equals(getResources().getString(R.string.contr_nom_joueur2))))
	    	{	
	    		// Reached only when thunder is idle and at least one name view no longer shows its
	    		// placeholder: the effect restarts from its first frame and from the start of the
	    		// sound.
	    		lightningAnimation.selectDrawable(0);
	    		thunderPlayer.seekTo(0);
	    		lightningAnimation.start();
		    	thunderPlayer.start();
	    	}
			
		}	else  {
			
			// The looping thunder player is released before leaving so it does not keep playing in
			// the next screen.
			if(thunderPlayer != null) {thunderPlayer.release();thunderPlayer = null;}
			
			if (clickPlayer != null) {clickPlayer.release();clickPlayer = null;}
			
			finish();
			startActivity(new Intent(this,Creer_Gerer_Departs.class));
			super.onBackPressed();
			}
		

	}


	/**
	 * Screen sizes come from the last dimension stored in the database, so every size below
	 * depends on that record.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrer_contraintes);
		
		// retrieve last recorded dimension in the database and compute the text size of various widgets
		
		constraintManager = new TeamDatabase(this);
		screenMetrics = constraintManager.getLastDimension();
		
		
		// the ratio of the density is used to compute some sizes depending on the density except for text size
		
		
		if (screenMetrics.getTablet() == 1)
		{
			// Mode 1 gets larger default text sizes and a top offset; the text sizes are
			// recomputed below for every mode.
			largeTextSize = 30f;
			textSize = 25f;
			mediumTextSize = 20f;
			smallTextSize = 15f;
			topOffset = (int)(screenMetrics.getScreenWidth() / 2.5f) + screenMetrics.getMargin();
			
		}
		
		
		// Example: getScreenWidth() 1080 and getMargin() 10 give (1080 - 20) / 5.2 = 203.
		columnWidth = (int)((screenMetrics.getScreenWidth() - (screenMetrics.getMargin() * 2))/5.2);
		buttonHeight = (int)(((textSize + 10) * screenMetrics.getScale()) + 10f);
		// Example: getContentHeight() 1920 and getMargin() 10 give (960 - 40) / 9 = 102, so buttonHeight
		// becomes 153.
		cellSize = (int)(((screenMetrics.getContentHeight()*(1.0/2.0)) - (screenMetrics.getMargin() *(5-1))) / 9.0);
		buttonHeight = (int)(cellSize * 1.5);
		if (buttonHeight < 100) heightDivisor = 2.0f;
			else heightDivisor = 3.0f;
		heightDivisor = 2.5f;
		// Example: buttonHeight 153, divisor 2.5 and ratio 3 give a textSize of about 20.4.
		textSize = ((float)buttonHeight/heightDivisor)/screenMetrics.getScale();
		// Medium and small sizes follow textSize, so all text scales together.
		mediumTextSize = textSize * 0.8f;
		smallTextSize = textSize * 0.6f;
		
		
		
		
		// find UI layouts for special display purposes when there is an effect and when there is the main display
		
		effectPanel = (LinearLayout)findViewById(R.id.layout_eff_une);
		mainLayout = (LinearLayout)findViewById(R.id.main_layout_contr);
	    player1Layout = (LinearLayout)findViewById(R.id.layout_joueur_1);
	    imageLayout = (LinearLayout)findViewById(R.id.layout_image);
	    
	    player2Layout = (LinearLayout)findViewById(R.id.layout_joueur_2);
	    // Same id as effectPanel, so both fields name the same view.
	    effectLayout = (LinearLayout)findViewById(R.id.layout_eff_une);
	    
	    
	    if (screenMetrics.getTablet() == 1) {
		    
			    layoutParams = effectLayout.getLayoutParams();
				// Only on a tablet: the panel takes 75% of getScreenWidth() as width and 80% of
				// getScreenHeight() as height.
				layoutParams.width = (int)(screenMetrics.getScreenWidth() * 0.75);
				layoutParams.height = (int)(screenMetrics.getScreenHeight() * 0.80);
				effectLayout.setLayoutParams(layoutParams);
	    }
	    
	 
	    
	    
	    // Prepare for the player lists and the constraints
	   
	    // The same player list feeds all three adapters, so both name lists and the constraint
	    // list share one order.
	    players = constraintManager.getAllJoueursByName();
	    
		constraints = constraintManager.getAllConstraints();
	    
	    finishButton = (Button)findViewById(R.id.b_contrainte_terminer);
	    
	    finishButton.setHeight(buttonHeight);
	    finishButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	    addButton = (Button)findViewById(R.id.b_ajout_contraintes);
	   
	    addButton.setHeight(buttonHeight);
	    addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	    clearAllButton = (Button)findViewById(R.id.b_contrainte_eff_toute);
	    
	    clearAllButton.setHeight(buttonHeight);
	    clearAllButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	    removeOneButton = (Button)findViewById(R.id.b_contrainte_enleverune);
	   
	    removeOneButton.setHeight(buttonHeight);
	    removeOneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	    cancelRemoveButton = (Button)findViewById(R.id.b_contrainte_quitter_enleveune);
	  
	    cancelRemoveButton.setHeight(buttonHeight);
	    cancelRemoveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	    
	    
	   
	    // All buttons go through onTouch, which acts on ACTION_DOWN only.
	    finishButton.setOnTouchListener(this);
	    addButton.setOnTouchListener(this);
	    clearAllButton.setOnTouchListener(this);
	    removeOneButton.setOnTouchListener(this);
	    cancelRemoveButton.setOnTouchListener(this);
	    
	    
	    // preparing for lightning: the animation is the background of the image
	    
	    constraintImage = (ImageView)findViewById(R.id.image_contraintes);
	    // The animation is the image background; frame 0 is shown until it is started.
	    constraintImage.setBackgroundResource(R.drawable.animation_eclair);
	    lightningAnimation = (AnimationDrawable) constraintImage.getBackground();
	    
	    
	    // repeating sound / default thunder
	    
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    thunderPlayer = MediaPlayer.create(this, R.raw.eclair);
	    // Thunder loops until it is paused or released.
	    thunderPlayer.setLooping(true);
	    
	    // button effect sound
	    
	    clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
	    clickPlayer.setLooping(false);
	    
		
	    // language suffix: empty for French, _us for any other language
	    
		Locale systemlocale = java.util.Locale.getDefault();
		String language = systemlocale.getLanguage();
		if (language.equalsIgnoreCase("fr")) {languageSuffix = "";} else {languageSuffix = "_us";}
		
		constraintTitleView = (TextView)findViewById(R.id.tv_contrainte_titre);
		constraintTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
		
		removeTitleView = (TextView)findViewById(R.id.tv_titre_enlever_une);
		removeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
		
		player1NameView = (TextView)findViewById(R.id.tv_joueur1_nom);
		player1NameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		player1FirstNameView = (TextView)findViewById(R.id.tv_joueur1_prenom);
		player1FirstNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		player2NameView = (TextView)findViewById(R.id.tv_joueur2_nom);
		player2NameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		player2FirstNameView = (TextView)findViewById(R.id.tv_joueur2_prenom);
		player2FirstNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		constraintCountView = (TextView)findViewById(R.id.tv_contr_nbr_contr);
		constraintCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		
		
		// compute the height of the main layout from the screen height
		layoutParams = mainLayout.getLayoutParams();
		// Example: getContentHeight() 1920, buttonHeight 153 and getMargin() 10 give 1920 - 918 - 50 =
		// 952.
		layoutParams.height = screenMetrics.getContentHeight() - (buttonHeight * (8 - 2)) - (screenMetrics.getMargin() * (7 - 2));
		mainLayout.setLayoutParams(layoutParams);
		
		// find the lists and set the data
		// a ListView is associated with its named adapter which will deal with the display of the names (and the selection)
		
		player1List = (ListView)findViewById(R.id.lv_joueur1);
		player2List = (ListView)findViewById(R.id.lv_joueur2);
		constraintList = (ListView)findViewById(R.id.lv_contraintes);
		
		ContrainteNameAdapter player1Adapter = new ContrainteNameAdapter(this, players, mediumTextSize);
		ContrainteNameListAdapter player2Adapter = new ContrainteNameListAdapter(this, players, mediumTextSize);
		ConstraintsAdapter constraintsAdapter = new ConstraintsAdapter(this,constraints, players, mediumTextSize);
		
		player1List.setAdapter(player1Adapter);
		player2List.setAdapter(player2Adapter);
		constraintList.setAdapter(constraintsAdapter);
		
		// touch listener for the player lists
		
		player1List.setOnTouchListener(this);
		player2List.setOnTouchListener(this);
		
		
		// set the selection listener for all lists (action is based on selection rather than touch event only
		
		player1List.setOnItemClickListener(new ConstraintSelectListener(this));
		player2List.setOnItemClickListener(new SecondPlayerSelectListener(this));
		constraintList.setOnItemClickListener(new RemoveConstraintListener(this));
		
		// Computing of the maximum constraints allowed (at least 1)
		
		maxPerPlayer = (int)Math.floor(constraintManager.getJoueursCount()*0.15);
		
		if (maxPerPlayer == 0) {maxPerPlayer = 1;}
		
		
		
	}
	
	
	/******
	 * onStop releases the thunder player and onResume recreates it when needed
	 */
	public void onResume() {
		
		// onStop releases the thunder player, so it is recreated here; it is not started until a
		// selection triggers it.
		if (thunderPlayer == null) {
	        /* 
	         * This will reload the thunder and reset it in the correct mode.
	         */
			thunderPlayer = MediaPlayer.create(this, R.raw.eclair);
			thunderPlayer.setLooping(true);
		        
		        
		}
		
	super.onResume();
		
	}
	
	public void onStop () {
		
		// Releasing in onStop frees the looping player whenever the screen is hidden.
		if (thunderPlayer != null) {thunderPlayer.release();thunderPlayer = null;}
		
		if (clickPlayer != null) {clickPlayer.release();clickPlayer = null;}
		
		super.onStop();
		
	}
	
	/**
	 * Acts only on ACTION_DOWN. Always returns false so each button still runs its default press
	 * handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The previous click player is freed before a press makes its own.
			if (clickPlayer != null) clickPlayer.release();
			switch (view.getId()) {
			
			// Both players count as selected only when neither name view shows its placeholder
			// text; the player1 and player2 fields are then used, so they must match the displayed
			// names.
			case R.id.b_ajout_contraintes:
				
				// A new click player is created for each press and handed a completion listener.
				clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickPlayer.setLooping(false);
				clickPlayer.seekTo(0);
				clickPlayer.start();
				clickPlayer.setOnCompletionListener(new PlayerReleaseListenerE(this));
				
				// check that both players have been selected
				
				if (!(player1NameView.getText().equals(getResources().getString(R.string.contr_nom_joueur1)) || player2NameView.getText().equals(getResources().getString(R.string.contr_nom_joueur2)))) {	// if the players has been selected
					
					// check whether this constraint already exists
					
					if (constraintManager.hasConstraint(player1, player2)) {
						
						// animation of the lightning should stop before display of message
						
						if (lightningAnimation.isRunning()) {
							// Checks run in this order: existing pair, same player, same team,
							// player 1 at its limit, player 2 at its limit. Only the first one
							// that fails shows a dialog, and each dialog first stops the lightning
							// and rewinds the thunder.
							lightningAnimation.stop();
							lightningAnimation.selectDrawable(0);
							thunderPlayer.pause();
							thunderPlayer.seekTo(0);
						}
						
						dialogBuilder = buildDialog(R.string.contr_titre_2, 
					 				getResources().getString(R.string.contr_msg_2));
				 		
						// event listener for the button
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ResetPlayersListener(this));
						
						dialogBuilder.show();

					}
					else if (player1.getId() == player2.getId()) {
						
						// animation of the lightning should stop before display of message
						
						if (lightningAnimation.isRunning()) {
							lightningAnimation.stop();
							lightningAnimation.selectDrawable(0);
							thunderPlayer.pause();
							thunderPlayer.seekTo(0);
						}
						
						// Reached only when the pair does not already exist, so a player paired
						// with itself is caught here.
						dialogBuilder = buildDialog(R.string.contr_titre_3, 
				 				getResources().getString(R.string.contr_msg_3));
				 		
						
						// event listener for the button
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ConfirmNamesSoundListenerB(this));
					 		
						
						
						dialogBuilder.show();
					}
					else if (player1.getNoDepart() == player2.getNoDepart()) {
						
						// animation of the lightning should stop before display of message
						
						if (lightningAnimation.isRunning()) {
							lightningAnimation.stop();
							lightningAnimation.selectDrawable(0);
							thunderPlayer.pause();
							thunderPlayer.seekTo(0);
						}
						
						dialogBuilder = buildDialog(R.string.contr_titre_4, 
				 				getResources().getString(R.string.contr_msg_4));
				 		
						
						// event listener for the button
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ConfirmNamesSoundListenerC(this));
						
						dialogBuilder.show();
					
					// check for max constraint per player
					
					} else if (constraintManager.getConstraintPartners(player1).size() >= maxPerPlayer) {
						
						// animation of the lightning should stop before display of message
						
						if (lightningAnimation.isRunning()) {
							lightningAnimation.stop();
							lightningAnimation.selectDrawable(0);
							thunderPlayer.pause();
							thunderPlayer.seekTo(0);
						}
						
						// The current partner count is compared with >=, so a player who already
						// has maxPerPlayer partners is refused; e.g. limit 3 and 3 partners.
						dialogBuilder = buildDialog(R.string.contr_titre_5,
									 				 	player1.getPrenom() + " " + player1.getNom() + " " + getResources().getString(R.string.contr_msg_5) + " "+ maxPerPlayer + " " + getResources().getString(R.string.contr_msg_5_1));
					 		
						
						// event listener for the button
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ClearNamesListener(this));
						
						dialogBuilder.show();
						
					} else if (constraintManager.getConstraintPartners(player2).size() >= maxPerPlayer) {
						
						// animation of the lightning should stop before display of message
						
						if (lightningAnimation.isRunning()) {
							lightningAnimation.stop();
							lightningAnimation.selectDrawable(0);
							thunderPlayer.pause();
							thunderPlayer.seekTo(0);
						}
						
						// Player 2 is checked only after player 1 is under the limit.
						dialogBuilder = buildDialog(R.string.contr_titre_5,
									 				 	player2.getPrenom() + " " + player2.getNom() + " " + getResources().getString(R.string.contr_msg_5) + " "+ maxPerPlayer + " " + getResources().getString(R.string.contr_msg_5_1));
					 		
						
						// event listener for the button
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ResetNamesListener(this));
						
						dialogBuilder.show();
						
					} else {
						
						// add the constraint between the 2 players
						
						constraintManager.addConstraint(player1, player2, -1, 1);
						
						// stop and mark the lightning as available
						
						if (lightningAnimation.isRunning()) {
							lightningAnimation.stop();
							lightningAnimation.selectDrawable(0);
							thunderPlayer.pause();
							thunderPlayer.seekTo(0);
						}
						
						// Total count of constraints
						
						int nbrOfConstraints = constraintManager.getConstraintsCount();
						// The total is read again after the insert, so the toast shows the new
						// count.
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.contrainte_ajoutee)+ " " + nbrOfConstraints, Toast.LENGTH_SHORT).show();
						
						
						// reset the displayed player names
						
						player1NameView.setText(getResources().getString(R.string.contr_nom_joueur1));
						// Only the displayed names are reset to their placeholders; the player1
						// and player2 fields keep their values until a new selection.
						player1FirstNameView.setText(getResources().getString(R.string.contr_prenom_joueur1));
						player2NameView.setText(getResources().getString(R.string.contr_nom_joueur2));
						player2FirstNameView.setText(getResources().getString(R.string.contr_prenom_joueur2));
						
						
					
					}

					
					
						
				} else {
					
					// animation of the lightning should stop before display of message
					
					if (lightningAnimation.isRunning()) {
						lightningAnimation.stop();
						lightningAnimation.selectDrawable(0);
						thunderPlayer.pause();
						thunderPlayer.seekTo(0);
					}
					
					dialogBuilder = buildDialog(R.string.contr_titre_1,
							
								 				getResources().getString(R.string.contr_msg_1));
			 		
					// set listener for button 
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ConfirmNamesSoundListener(this));
					
					dialogBuilder.show();
					
					
				} 
			
																
				
					
				break;
				
				// return to the starting groups screen
				
			case  R.id.b_contrainte_terminer:
								
				
				// Thunder is released before leaving so it does not outlive this screen.
				clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickPlayer.setLooping(false);
				clickPlayer.seekTo(0);
				clickPlayer.start();
				clickPlayer.setOnCompletionListener(new PlayerReleaseListenerD(this));
				
				
				if (thunderPlayer != null) {
					thunderPlayer.release();
					thunderPlayer = null;
				}
								
				
				finish();
				startActivity(new Intent(this,Creer_Gerer_Departs.class));
				
				break;	
				
			// displays the panel with the list of constraints
			// where touching one constraint allows to remove it
				
			case R.id.b_contrainte_enleverune:
				
				clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickPlayer.setLooping(false);
				clickPlayer.seekTo(0);
				clickPlayer.start();
				clickPlayer.setOnCompletionListener(new PlayerReleaseListenerA(this));
				
				// Refreshed before the panel opens so it shows the current table.
				refreshConstraints();
				
				effectPanel.setVisibility(View.VISIBLE);
				
				// The effect is paused while the panel covers the screen; closing the panel may
				// restart it.
				if (thunderPlayer.isPlaying()) {
	    			lightningAnimation.stop();
				
					lightningAnimation.selectDrawable(0);
					thunderPlayer.pause();
					thunderPlayer.seekTo(0);
	    		}
				
				effectPanel.requestFocus();
				effectPanel.requestFocusFromTouch();

				break;
			
			// deletes all constraints in the table
			
			case R.id.b_contrainte_eff_toute:
				
				clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickPlayer.setLooping(false);
				clickPlayer.seekTo(0);
				clickPlayer.start();
				clickPlayer.setOnCompletionListener(new PlayerReleaseListenerC(this));
				
				// deletion of all the constraint entries
				
				constraintManager.deleteAllConstraints();
				
				
				// removal from the lists and update the text on the title
				
				refreshConstraints();
				// The refresh above reloads the now empty table, so the count shows 0.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.contrainte_enlever_toutes), Toast.LENGTH_SHORT).show();
										
				break;
			
			case R.id.b_contrainte_quitter_enleveune:
				
				clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
				clickPlayer.setLooping(false);
				clickPlayer.seekTo(0);
				clickPlayer.start();
				clickPlayer.setOnCompletionListener(new PlayerReleaseListenerB(this));
				
				effectPanel.setVisibility(View.INVISIBLE);
				
				
				// checks if not playing mode an message was already created which would make alternate the lightning
		    	
				 if(thunderPlayer != null && !thunderPlayer.isPlaying() &&
		    				(!player1NameView.getText().toString().equals(getResources().getString(R.string.contr_nom_joueur1)) ||
		    				!player2NameView.getText().toString().equals(getResources().getString(R.string.contr_nom_joueur2))))
		    	{	
		    		// Same restart rule as in onBackPressed: only when thunder is idle and a
		    		// selection is in progress.
		    		lightningAnimation.selectDrawable(0);
		    		thunderPlayer.seekTo(0);
		    		lightningAnimation.start();
			    	thunderPlayer.start();
		    	}
		
				try {
				
					// actual deletion of all subfiles in the cached temporary directory
						File dir = getCacheDir();
						if (dir != null && dir.isDirectory()) {
							deleteDirectory(dir);
						}
				 	
				} catch(Exception e) {}
				
				break;
			
			}						
			
		
			
		}
			

		// Returning false leaves the event unconsumed for every view.
		return false;
			
}
		
	
	
}
