/*
 * Summarizes the game settings stored in the PlayerSetting preferences before a round starts. It
 * swaps in the 90 or 120 timer image, and any other Time keeps the layout's image. It shows the
 * Answerer image and label when Mode is Answerer, and the EXTREME label when GameMode is EX. The
 * touch handlers lead to the timer screen, back to settings, home, or the achievement list. The
 * system back button only shows a hint.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ConfirmationActivity extends Activity {

	SharedPreferences sharedPref;
	boolean doubleBackToExitPressedOnce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmation);
		//Shared Preference
		sharedPref= this.getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");
		((TextView) findViewById(R.id.home1)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.mode)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.cat)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.start)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.changeBtn)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.person)).setTypeface(font, Typeface.NORMAL);

		//Set Choice Based on Mode
			if(sharedPref.getString("GameMode", "").equals("EX")){
				// The category text depends on GameMode: EX shows Choice1CAT/Choice2CAT and BASIC
				// shows Choice1/Choice2, for example A/B. Any other value leaves the layout text.
				String items = sharedPref.getString("Choice1CAT", "")+"/"+sharedPref.getString("Choice2CAT", "");
				((TextView) findViewById(R.id.cat)).setText(items);
			}else if(sharedPref.getString("GameMode", "").equals("BASIC")){
				String items = sharedPref.getString("Choice1", "")+"/"+sharedPref.getString("Choice2", "");
				((TextView) findViewById(R.id.cat)).setText(items);
			}

		//Set Time 
		if(sharedPref.getInt("Time", 0)==90){
			((ImageButton) findViewById(R.id.timerBtn)).setImageResource(R.drawable.selected90);
		}else if(sharedPref.getInt("Time", 0)==120){
			((ImageButton) findViewById(R.id.timerBtn)).setImageResource(R.drawable.selected120);
		}

		//Set Mode 
		if(sharedPref.getString("Mode", "").equals("Answerer")){
			((ImageButton) findViewById(R.id.modeView)).setImageResource(R.drawable.answerer);
			((TextView) findViewById(R.id.person)).setText("ANSWERER"); 
		}
		//Set Game Mode
		if(sharedPref.getString("GameMode", "").equals("EX")){
			((TextView) findViewById(R.id.mode)).setText("EXTREME");
		}

		//Start
		((TextView) findViewById(R.id.start)).setOnTouchListener(new View.OnTouchListener() {    
			// Start goes to TimeIndicatorActivity and finishes this screen. Like the other
			// buttons, it acts on ACTION_UP and returns true to keep receiving the gesture.
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					Intent intent = new Intent(getApplicationContext(), TimeIndicatorActivity.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
		});
		//Change
		((TextView) findViewById(R.id.changeBtn)).setOnTouchListener(new View.OnTouchListener() {    
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){

					// Change reopens GameSettingActivity and closes this summary.
					Intent intent = new Intent(getApplicationContext(), GameSettingActivity.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
		});	
		//Home
		((TextView) findViewById(R.id.home1)).setOnTouchListener(new View.OnTouchListener() {    
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){

					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					// Home returns to MainActivity with AdsMode set to true.
					intent.putExtra("AdsMode", true);
					startActivity(intent);
					finish();
				}
				return true;
			}
		});	
		//Achievement Click
		((ImageView)this.findViewById(R.id.achievementImage)).setOnTouchListener(new View.OnTouchListener() {    
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){

					// The achievement screen opens on top without finishing this one, so returning
					// from it lands back here.
					Intent intent = new Intent(getApplicationContext(), AchievementActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.confirmation, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
		// Back does not leave this screen; it only points the user to Change.
		Toast.makeText(this, "Select 'Change' to select other settings", Toast.LENGTH_SHORT).show();

	}
}
