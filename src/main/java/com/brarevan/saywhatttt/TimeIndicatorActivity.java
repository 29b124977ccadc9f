/*
 * Shows a short intro before a game: an image for the chosen round length, then a start image,
 * then GameActivity. Two chained CountDownTimers drive it. The first runs 1 second and swaps the
 * images, and the second runs 1.1 seconds, so the game opens about 2.1 seconds after creation.
 * Back must be tapped twice within two seconds to exit, which ends the whole process.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class TimeIndicatorActivity extends Activity {
	SharedPreferences sharedPref;
	boolean doubleBackToExitPressedOnce;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_indicator);
		sharedPref = getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
		// A "Time" of 90 or 120 picks the matching image; any other value, including the default
		// 0, keeps the layout's image.
		if(sharedPref.getInt("Time", 0) == 90) {
			ImageView timeBtn = (ImageView) findViewById(R.id.timeIndie);
			timeBtn.setImageResource(R.drawable.time90);
		}
		else if(sharedPref.getInt("Time", 0) == 120) {
			ImageView timeBtn = (ImageView) findViewById(R.id.timeIndie);
			timeBtn.setImageResource(R.drawable.time120);
		}
		
		ImageView gameStartBtn = (ImageView) findViewById(R.id.gameStartIndie);
		gameStartBtn.setVisibility(View.INVISIBLE);
		
		  // Only onFinish does work; the onTick bodies are empty.
		  new CountDownTimer(1000, 1000) {
              public void onTick(long millisUntilFinished) {
              }
              public void onFinish() {
        		  ImageView timeBtn = (ImageView) findViewById(R.id.timeIndie);
        		  timeBtn.setVisibility(View.INVISIBLE);
        		  ImageView gameStartBtn = (ImageView) findViewById(R.id.gameStartIndie);
        		  gameStartBtn.setVisibility(View.VISIBLE);
        		  
        		  
        		  new CountDownTimer(1100, 1000) {
                      public void onTick(long millisUntilFinished) {
                      }
                      public void onFinish() {
                    	  Intent intent = new Intent(getApplicationContext(),GameActivity.class);
                  	      startActivity(intent);
                  	      // Finishing removes this screen, so leaving the game does not return to
                  	      // the countdown.
                  	      TimeIndicatorActivity.this.finish();
                      }
                   }.start();
              }
           }.start();	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.time_indicator, menu);
		return true;
	}
	
	@Override
	public void onBackPressed(){
		if (doubleBackToExitPressedOnce){
			super.onBackPressed();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else{
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please tap BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

}
