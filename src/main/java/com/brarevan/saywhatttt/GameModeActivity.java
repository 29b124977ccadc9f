/*
 * Lets the player choose Basic or Extreme mode, store the choice and move on to that mode's topic
 * screen. The two mode buttons act as a radio pair: their touch listeners flip the shared
 * basicMode and extremeMode flags and swap their images. The right arrow reads those flags, writes
 * "GameMode" into the "PlayerSetting" preferences and starts TopicActivity or Topic2Activity. The
 * left arrow and the back key return to a new GameSettingActivity, and the home text opens
 * MainActivity.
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
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class GameModeActivity extends Activity {
	/**
	 * The two mode listeners keep these flags mutually exclusive, and onCreate sets basicMode at
	 * the end, so after setup exactly one is true.
	 */
	boolean basicMode = false, extremeMode = false;
	SharedPreferences sharedPref;
	boolean doubleBackToExitPressedOnce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mode);
		// The file name must match the one GameSettingActivity writes to, so all settings land in
		// one place.
		sharedPref = GameModeActivity.this
				.getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Fishfingers.ttf");

		TextView choose = (TextView) findViewById(R.id.gameMode);
		choose.setTypeface(tf, Typeface.NORMAL);

		TextView textViewHome = (TextView) findViewById(R.id.home1);
		textViewHome.setTypeface(tf, Typeface.NORMAL);
		
		TextView text1 = (TextView) findViewById(R.id.textViewDesc1);
		text1.setTypeface(tf, Typeface.NORMAL);
		
		TextView text2 = (TextView) findViewById(R.id.textViewDesc2);
		text2.setTypeface(tf, Typeface.NORMAL);
		
		ImageView imgView = (ImageView) findViewById(R.id.achievementImage);
		// Opens only on ACTION_UP and does not finish this activity, so leaving
		// AchievementActivity comes back to this screen.
		imgView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(),
							AchievementActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});

		final ImageButton Basic = (ImageButton) findViewById(R.id.basicBtn);
		// Runs on every touch action (down, move, up), not just a tap. Returning true consumes the
		// event, so the button's own click handling never fires.
		Basic.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both images are swapped so that only the chosen mode looks highlighted.
				ImageButton extreme = (ImageButton) findViewById(R.id.extremeBtn);
				extreme.setImageResource(R.drawable.extremeblank);
				final ImageButton basic = (ImageButton) findViewById(R.id.basicBtn);
				basic.setImageResource(R.drawable.basicblue);
				basicMode = true;
				extremeMode = false;
				return true;
			}
		});

		final ImageButton Extreme = (ImageButton) findViewById(R.id.extremeBtn);
		Extreme.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Basic.setImageResource(R.drawable.basicblank);
				ImageButton extreme = (ImageButton) findViewById(R.id.extremeBtn);
				extreme.setImageResource(R.drawable.extremered);
				extremeMode = true;
				basicMode = false;

				return true;
			}
		});

		ImageView rightArrow = (ImageView) findViewById(R.id.rightArrow);
		rightArrow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on ACTION_DOWN, unlike the achievement and home handlers, which wait for
				// ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Because the flags are exclusive, at most one of the two branches below runs.
					if (basicMode || extremeMode) {
						if (basicMode) {
							// commit() writes synchronously, so "GameMode" is already stored
							// before the topic screen starts.
							sharedPref.edit().putString("GameMode", "BASIC")
									.commit();
							Intent intent = new Intent(getApplicationContext(),
									TopicActivity.class);
							startActivity(intent);
							// Finishing removes this screen from the back stack once a topic
							// screen is open.
							finish();
						}
						if (extremeMode) {
							sharedPref.edit().putString("GameMode", "EX")
									.commit();
							Intent intent = new Intent(getApplicationContext(),
									Topic2Activity.class);
							startActivity(intent);
							finish();
						}

					}
				}

				return true;
			}
		});
		
		ImageView leftArrow = (ImageView) findViewById(R.id.leftarrow);
		leftArrow.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Opens a new settings screen instead of returning to an old one, because
					// GameSettingActivity finishes itself when it starts this activity.
					Intent intent = new Intent(getApplicationContext(),
							GameSettingActivity.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
		});
		
		textViewHome.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("AdsMode", true);
					startActivity(intent);
					finish();
				}
				return true;
			}
		});
		
		// This default selection matches what a touch on Basic would produce, so the right arrow
		// works without any choice being made.
		Basic.setImageResource(R.drawable.basicblue);
		basicMode = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_mode, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// The back key behaves exactly like the left arrow.
		Intent intent = new Intent(getApplicationContext(),
				GameSettingActivity.class);
		startActivity(intent);
		finish();
	}

}
