/*
 * Collects the round settings: whether the player is the Questioner or the Answerer, and a 60, 90
 * or 120 second timer. Touch listeners record these choices in the questioner, answerer and timer
 * fields and swap the button images to show the current selection. The right arrow saves "Time"
 * and "Mode" into the "PlayerSetting" preferences and opens GameModeActivity. When the screen is
 * started with any intent extras, it loads an interstitial ad and shows it as soon as it loads.
 * The left arrow, the back key and the home text all open MainActivity with "AdsMode" set to true.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GameSettingActivity extends Activity {
	/**
	 * The role listeners keep questioner and answerer exclusive. A timer of 0 means no time is
	 * chosen and blocks the right arrow; onCreate sets it to 60.
	 */
	boolean questioner = false, answerer = false;
	int timer = 0;

	SharedPreferences sharedPref;

	boolean doubleBackToExitPressedOnce;

	/** The interstitial ad. */
	private InterstitialAd interstitial;

	/** The Constant MY_AD_UNIT_ID. */
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_setting);
		
		Bundle extras = getIntent().getExtras();
		
		// Any non-null extras bundle triggers the ad, whatever its keys. The intents that
		// GameModeActivity sends here carry no extras, so returning from that screen shows no ad.
		if(extras != null) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(MY_AD_UNIT_ID);
			
			// With the emulator registered as a test device, ad requests made on an emulator get
			// test ads.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				@Override 
				public void onAdLoaded() {
					// The ad is shown from the load callback, so it appears as soon as loading
					// completes; isLoaded() is checked again before show().
					if(interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});

		}


		sharedPref = GameSettingActivity.this.getSharedPreferences(
				"PlayerSetting", Context.MODE_PRIVATE);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Fishfingers.ttf");

		TextView choose = (TextView) findViewById(R.id.choose);
		choose.setTypeface(tf, Typeface.NORMAL);

		TextView textViewHome = (TextView) findViewById(R.id.home1);
		textViewHome.setTypeface(tf, Typeface.NORMAL);

		TextView time = (TextView) findViewById(R.id.timing);
		time.setTypeface(tf, Typeface.NORMAL);

		TextView qnsText = (TextView) findViewById(R.id.qnsText);
		qnsText.setTypeface(tf, Typeface.NORMAL);

		TextView ansText = (TextView) findViewById(R.id.AnsText);
		ansText.setTypeface(tf, Typeface.NORMAL);
		
		ImageView imgView = (ImageView) findViewById(R.id.achievementImage);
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

		// The id names the blank image; the listeners swap in the selected or blank drawable
		// themselves.
		ImageButton qnsBtn = (ImageButton) findViewById(R.id.qnblank);
		qnsBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// v is the button this listener is attached to, so the cast always holds.
				ImageButton qns = (ImageButton) v;
				qns.setImageResource(R.drawable.questioner);
				questioner = true;
				answerer = false;

				ImageButton ansBt = (ImageButton) findViewById(R.id.ansblank);
				ansBt.setImageResource(R.drawable.answerblank);
				return true;
			}
		});

		ImageButton ansBtn = (ImageButton) findViewById(R.id.ansblank);
		ansBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageButton ans = (ImageButton) v;
				ans.setImageResource(R.drawable.answerer);
				answerer = true;
				questioner = false;

				ImageButton qnsBt = (ImageButton) findViewById(R.id.qnblank);
				qnsBt.setImageResource(R.drawable.questionerblank);
				return true;
			}
		});

		ImageButton sixty = (ImageButton) findViewById(R.id.sixtybtn);
		// Each timer listener first blanks all three buttons through resetTimer and then
		// highlights its own, so only one looks selected. For example, touching 90 after 60 sets
		// 60 back to blank, shows selected90 and sets timer to 90.
		sixty.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				resetTimer();
				ImageButton sixtyBtn = (ImageButton) v;
				sixtyBtn.setImageResource(R.drawable.selected60);
				timer = 60;
				return true;
			}
		});

		ImageButton ninty = (ImageButton) findViewById(R.id.nintybtn);
		ninty.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				resetTimer();
				ImageButton nintyBtn = (ImageButton) v;
				nintyBtn.setImageResource(R.drawable.selected90);
				timer = 90;
				return true;
			}
		});

		ImageButton hundred = (ImageButton) findViewById(R.id.hundredtwentybtn);
		hundred.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				resetTimer();
				ImageButton hundredBtn = (ImageButton) v;
				hundredBtn.setImageResource(R.drawable.selected120);
				timer = 120;
				return true;
			}
		});
		
		ImageView rightArrow = (ImageView) findViewById(R.id.rightArrow);
		rightArrow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (timer != 0) {

						// "Time" is saved before the role check, so if no role were set it would
						// be stored while the screen stayed open.
						sharedPref.edit().putInt("Time", timer).commit();
						if (questioner || answerer) {
							// Each value uses its own edit() and synchronous commit(), so both are
							// written before GameModeActivity starts.
							if (questioner)
								sharedPref.edit()
										.putString("Mode", "Questioner")
										.commit();
							else if (answerer)
								sharedPref
										.edit()
										.putString("Mode", "Answerer")
										.commit();

							Intent intent = new Intent(getApplicationContext(),
									GameModeActivity.class);
							startActivity(intent);
							// Finishing this screen means GameModeActivity's back navigation
							// starts a new settings screen instead of returning to this one.
							finish();
						}
					}
				}

				return true;
			}
		});
		
		//Image View Left arrow
		ImageView leftArrow = (ImageView) findViewById(R.id.leftarrow);
		leftArrow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Waits for ACTION_UP, whereas GameModeActivity's left arrow acts on ACTION_DOWN.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					goBack();
				}
				return true;
			}
		});
		
		// Does the same as goBack().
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

		// These defaults leave a role and a nonzero timer set, so the right arrow can advance
		// without any touch.
		qnsBtn.setImageResource(R.drawable.questioner);
		questioner = true;

		sixty.setImageResource(R.drawable.selected60);
		timer = 60;
	}
	
	/**
	 * Shared by the left arrow and the back key: opens MainActivity with "AdsMode" true and
	 * removes this screen.
	 */
	public void goBack() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("AdsMode", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Only resets the three timer images; the caller must set timer afterwards.
	 */
	public void resetTimer() {
		ImageButton sixty = (ImageButton) findViewById(R.id.sixtybtn);
		sixty.setImageResource(R.drawable.sixtyblank);
		ImageButton ninty = (ImageButton) findViewById(R.id.nintybtn);
		ninty.setImageResource(R.drawable.nintyblank);
		ImageButton hundred = (ImageButton) findViewById(R.id.hundredtwentybtn);
		hundred.setImageResource(R.drawable.hundredtwentyblank);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_setting, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

}
