/*
 * End-of-game screen that awards achievements and tokens, shows ads unless they were removed, and
 * sends the player to home, game setup or a replay confirmation. onCreate builds the optional
 * banner and interstitial, sets the font on the labels, wires their touch handlers and runs
 * achievementDialog last. achievementDialog increments the PlayTimes counter in the PlayerSetting
 * preferences and checks each achievement against the stored settings of the game just played. It
 * then adds tokens to Coins and reports the total in one dialog. Back must be pressed twice within
 * two seconds to end the process.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class EndGameActivity extends Activity {
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String MY_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Stays null when RemoveAds is set, which is why each lifecycle method checks it before use.
	 */
	private AdView adView;
	private InterstitialAd interstitial;
	
	Context c;
	SharedPreferences sharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_game);
	
		c = this;
		sharedPref  = getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
		
		//ADS BANNER
		if(!sharedPref.getBoolean("RemoveAds", false)){
			// Create an ad.
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
	
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(MY_AD_UNIT_ID);
			
			// Create an ad request.
			AdRequest adRequestBig = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
			
			interstitial.loadAd(adRequestBig);
			
			// Shows the interstitial over this screen as soon as it finishes loading, with no user
			// action.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});
			
			//ADD VIEW
			LinearLayout ll = (LinearLayout) findViewById(R.id.adViewTab);
			ll.addView(adView);
		}
		
		// Loads the font from the app's assets; createFromAsset throws if the file is not there.
		Typeface font = Typeface.createFromAsset( getAssets(), "fonts/Fishfingers.ttf" ); 
		((TextView) findViewById(R.id.textViewDesc1)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView02)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.replay)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.gameMode)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.home1)).setTypeface(font, Typeface.NORMAL);
		
		((TextView) findViewById(R.id.home1)).setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on ACTION_UP, but returning true consumes every touch event, so the
				// view gets no click handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					intent.putExtra("AdsMode", true);
					startActivity(intent);
					finish();
				}
				return true;
			}
			
		});
		
		((TextView) findViewById(R.id.gameMode)).setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(),
							GameSettingActivity.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
			
		});
		
		((TextView) findViewById(R.id.replay)).setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(),
							ConfirmationActivity.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
			
		});
		achievementDialog();
	}
	
	/**
	 * Runs once per onCreate. Each getter reads the latest committed value, so awards within one
	 * call add to each other's Coins total.
	 */
	private void achievementDialog(){
		int num = 0;
		// PlayTimes is incremented and committed before any check, so the first finished game
		// counts as 1 and the milestones below compare against the new value.
		sharedPref.edit().putInt("PlayTimes", sharedPref.getInt("PlayTimes", 0)+1).commit();
		// Achievements 1 to 10 are one-time: each needs its flag still false and sets it before
		// adding one token.
		if(sharedPref.getString("Mode","").equals("Questioner")&&!sharedPref.getBoolean("Achievement1", false)){
			sharedPref.edit().putBoolean("Achievement1",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getString("Mode","").equals("Answerer")&&!sharedPref.getBoolean("Achievement2", false)){
			sharedPref.edit().putBoolean("Achievement2",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		// Time must match exactly; a Time of 75 unlocks none of achievements 3, 4 or 5.
		if((sharedPref.getInt("Time",0) == 60)&&!sharedPref.getBoolean("Achievement3", false)){
			sharedPref.edit().putBoolean("Achievement3",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if((sharedPref.getInt("Time",0) == 90)&&!sharedPref.getBoolean("Achievement4", false)){
			sharedPref.edit().putBoolean("Achievement4",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if((sharedPref.getInt("Time",0) == 120)&&!sharedPref.getBoolean("Achievement5", false)){
			sharedPref.edit().putBoolean("Achievement5",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getString("GameMode","").equals("BASIC")&&!sharedPref.getBoolean("Achievement6", false)){
			sharedPref.edit().putBoolean("Achievement6",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getString("GameMode","").equals("EX")&&!sharedPref.getBoolean("Achievement7", false)){
			sharedPref.edit().putBoolean("Achievement7",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		// Achievement8 needs the first category set and the second empty; Achievement9 needs only
		// the second set.
		if(!sharedPref.getString("Choice1CAT","").equals("")&&sharedPref.getString("Choice2CAT","").equals("")&&!sharedPref.getBoolean("Achievement8", false)){
			sharedPref.edit().putBoolean("Achievement8",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(!sharedPref.getString("Choice2CAT","").equals("")&&!sharedPref.getBoolean("Achievement9", false)){
			sharedPref.edit().putBoolean("Achievement9",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		// Has no other condition, so it is granted on the first game that reaches this screen.
		if(!sharedPref.getBoolean("Achievement10", false)){
			sharedPref.edit().putBoolean("Achievement10",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		// Milestones check no flag, because this method only raises PlayTimes by one per call, so
		// each exact count matches on one call. The fifth call sees 5 and grants Achievement11.
		if(sharedPref.getInt("PlayTimes", 0) == 5){
			sharedPref.edit().putBoolean("Achievement11",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 10){
			sharedPref.edit().putBoolean("Achievement12",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 25){
			sharedPref.edit().putBoolean("Achievement13",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 50){
			sharedPref.edit().putBoolean("Achievement14",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 75){
			sharedPref.edit().putBoolean("Achievement15",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+1).commit();
			num++;
		}
		// From 100 plays a milestone is worth 2 tokens, and from 350 plays it is worth 3; num
		// grows by the same amount.
		if(sharedPref.getInt("PlayTimes", 0) == 100){
			sharedPref.edit().putBoolean("Achievement16",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+2).commit();
			num+=2;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 150){
			sharedPref.edit().putBoolean("Achievement17",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+2).commit();
			num+=2;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 200){
			sharedPref.edit().putBoolean("Achievement18",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+2).commit();
			num+=2;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 250){
			sharedPref.edit().putBoolean("Achievement19",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+2).commit();
			num+=2;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 350){
			sharedPref.edit().putBoolean("Achievement20",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+3).commit();
			num+=3;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 500){
			sharedPref.edit().putBoolean("Achievement21",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+3).commit();
			num+=3;
		}
		if(sharedPref.getInt("PlayTimes", 0) == 700){
			sharedPref.edit().putBoolean("Achievement22",true).commit();
			sharedPref.edit().putInt("Coins",sharedPref.getInt("Coins", -1)+3).commit();
			num+=3;
		}
		
		// num counts tokens, not achievements, so reaching 100 plays alone reports 2. The dialog
		// cannot be cancelled, so only OK closes it.
		if(num!=0){
			final AlertDialog ad = new AlertDialog.Builder(c,R.style.whiteDialog).setMessage("Congratulations , you have unlocked " + 
					num + 
					" tokens").setNegativeButton("OK", null).setCancelable(false).create();
			ad.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.end_game, menu);
		return true;
	}	

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();	
		if (adView != null)
			adView.resume();
	}
	
	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Set by the first back press and cleared by a delayed task two seconds later.
	 */
	boolean doubleBackToExitPressedOnce;
	@Override
	public void onBackPressed() {
	    if (doubleBackToExitPressedOnce) {
	        super.onBackPressed();
	        // A second press within that window finishes the activity and then kills the whole app
	        // process.
	        android.os.Process.killProcess(android.os.Process.myPid());
	        return;
	    }

	    this.doubleBackToExitPressedOnce = true;
	    Toast.makeText(this, "Please tap BACK again to exit", Toast.LENGTH_SHORT).show();

	    // A no-argument Handler binds to the calling thread's looper, so the reset runs on the UI
	    // thread after 2000 ms.
	    new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            doubleBackToExitPressedOnce=false;                       
	        }
	    }, 2000);
	}
}
