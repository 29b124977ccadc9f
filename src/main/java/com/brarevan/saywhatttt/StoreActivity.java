/*
 * Runs the in-app store. When the screen is created, it connects to Google Play billing through
 * IabHelper, fills the price labels and restores owned items from an inventory query. Tapping a
 * product starts a purchase flow. Results come back through three listener fields. The purchase
 * listener stores one-time unlocks as booleans in the "PlayerSetting" preferences and passes coin
 * packs on for consumption. The consume listener then adds the coins and refreshes the balance
 * label. Every purchase, query and consume call goes through mHelper, which onCreate creates and
 * onDestroy disposes.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class StoreActivity extends Activity{
	/**
	 * Holds this activity itself, which makePurchase casts back to Activity to launch the purchase
	 * flow.
	 */
	Context context;
	/**
	 * Keys written here are "Coins", "RemoveAds", "Achievement23" and one boolean per blank-sheet
	 * product, named after that product's SKU.
	 */
	SharedPreferences sharedPref;
	boolean doubleBackToExitPressedOnce;
	/**
	 * Billing helper behind every purchase, query and consume call; it is null after onDestroy.
	 */
	IabHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		// context must be assigned before googleIAP runs, because googleIAP reads the public key
		// resource through it.
		context = this;
		sharedPref = getSharedPreferences("PlayerSetting", 0);
		// Setup is asynchronous, so the price labels keep their layout text until the inventory
		// query returns.
		googleIAP();
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");
		((TextView) findViewById(R.id.RemoveAds)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.restoreBtn)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.coin)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.person)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView04)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView06)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView02)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView03)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.textView3)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView001)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView002)).setTypeface(font, Typeface.NORMAL);
		((TextView) findViewById(R.id.TextView003)).setTypeface(font, Typeface.NORMAL);
		
		((TextView) findViewById(R.id.coin)).setText(sharedPref.getInt("Coins", -1) + " Coins");
		
		((TextView) findViewById(R.id.textBack)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				StoreActivity.this.finish();				
			}
        	
        });
		
		((TextView) findViewById(R.id.RemoveAds)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// One-time product; a successful purchase sets the "RemoveAds" flag.
				makePurchase("brarevan_removeads");				
			}        	
        });
		
		((TextView) findViewById(R.id.restoreBtn)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				requestRestorePurchase();			
			}        	
        });
		
		((ImageView) findViewById(R.id.ImageSevenCoins)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Coin packs are consumed after purchase so they can be bought again; the coins
				// are only added in mOnConsumeFinishedListener once consumption succeeds.
				makePurchase("brarevan_7");
			}        	
        });
		
		((ImageView) findViewById(R.id.ImageFifteenCoin)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				makePurchase("brarevan_15");
			}        	
        });
		
		((ImageView) findViewById(R.id.twentyfivecoins)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				makePurchase("brarevan_25");
			}        	
        });
		
		((ImageView) findViewById(R.id.ImageOneEmpty)).setOnClickListener(new View.OnClickListener(){
			// The three blank-sheet products are one-time unlocks, each stored under a boolean key
			// equal to its SKU.
			@Override
			public void onClick(View v) {makePurchase("brarevan_empty01");}});
		((ImageView) findViewById(R.id.ImageTwoEmpty)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {makePurchase("brarevan_empty02");}});
		((ImageView) findViewById(R.id.ImageThreeEmpty)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {makePurchase("brarevan_empty03");}});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.store, menu);
		return true;
	}
	
	/**
	 * On failure the purchase is not read: only response 7 shows a message, and every other
	 * failure is silent. On success it branches by SKU. The ads product and the blank sheets set a
	 * flag, while the three coin packs go to consumeAsync and are credited later. A SKU not listed
	 * here does nothing.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
			if (result.isFailure()) 
			{
				// response 7: item already owned
				if(result.getResponse() == 7){Toast.makeText(context,  "You already bought this. Thank you!", Toast.LENGTH_SHORT).show();}
			} 
			else if (purchase.getSku().equals("brarevan_removeads"))
			{
				Toast.makeText(context,  "Ads Removed", Toast.LENGTH_SHORT).show();
				// commit writes the flag synchronously before returning.
				sharedPref.edit().putBoolean("RemoveAds", true).commit();
			}
			else if (purchase.getSku().equals("brarevan_7"))
			{
				mHelper.consumeAsync(purchase, mOnConsumeFinishedListener);
			}
			else if (purchase.getSku().equals("brarevan_15"))
			{
				mHelper.consumeAsync(purchase, mOnConsumeFinishedListener);
			}
			else if (purchase.getSku().equals("brarevan_25"))
			{
				mHelper.consumeAsync(purchase, mOnConsumeFinishedListener);
			}
			else if (purchase.getSku().equals("brarevan_empty01"))
			{
				Toast.makeText(context,  "One blank sheet added", Toast.LENGTH_SHORT).show();
				sharedPref.edit().putBoolean("brarevan_empty01", true).commit();
			}
			else if (purchase.getSku().equals("brarevan_empty02"))
			{
				Toast.makeText(context,  "Two blank sheet added", Toast.LENGTH_SHORT).show();
				sharedPref.edit().putBoolean("brarevan_empty02", true).commit();
			}
			else if (purchase.getSku().equals("brarevan_empty03"))
			{
				Toast.makeText(context,  "Three blank sheet added", Toast.LENGTH_SHORT).show();
				sharedPref.edit().putBoolean("brarevan_empty03", true).commit();
			}
	    }
	};
	
	/**
	 * Reads the Base64 public key from string resources and starts helper setup. Only a successful
	 * setup queries inventory with details for the six listed products, which then fills prices
	 * and restores sheets through mReceivedInventoryListener. A failed setup queries nothing and
	 * shows no message.
	 */
	private void googleIAP(){
		String base64EncodedPublicKey = context.getResources().getString(R.string.public_key);	
		mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) { 
                	List <String> productIDs = Arrays.asList(new String[]{"brarevan_7", "brarevan_15", "brarevan_25", "brarevan_empty01", "brarevan_empty02", "brarevan_empty03"});
                	mHelper.queryInventoryAsync(true, productIDs, mReceivedInventoryListener);                    
                }
            }
        });		
	}
	
	/**
	 * Serves both the setup query and the restore button. On failure it shows a toast and changes
	 * nothing. Each price label is filled only when the inventory holds details for its SKU. The
	 * restore query lists only the ads product and the sheets, so the coin-pack prices are filled
	 * only by the setup query.
	 */
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	   	   public void onQueryInventoryFinished(IabResult result, Inventory inv) {	   		  
	   		  if (result.isFailure()) {Toast.makeText(context, "An error has occurred, please try again later", Toast.LENGTH_SHORT).show();}	   	   
	   		  else{
	   			  // The ads flag is restored silently; the restore toast below counts only the
	   			  // blank sheets.
	   			  if (inv.hasPurchase("brarevan_removeads")) {sharedPref.edit().putBoolean("RemoveAds", true).commit();}	   			      			  
	   			  if(inv.getSkuDetails("brarevan_7")!=null)
	   	    		{((TextView)findViewById(R.id.TextView02)).setText(inv.getSkuDetails("brarevan_7").getPrice());}
	   			  if(inv.getSkuDetails("brarevan_15")!=null)
	   	    		{((TextView)findViewById(R.id.textView3)).setText(inv.getSkuDetails("brarevan_15").getPrice());}
	   			  if(inv.getSkuDetails("brarevan_25")!=null)
	   	    		{((TextView)findViewById(R.id.TextView03)).setText(inv.getSkuDetails("brarevan_25").getPrice());}
	   			  if(inv.getSkuDetails("brarevan_empty01")!=null)
	   	    		{((TextView)findViewById(R.id.TextView001)).setText(inv.getSkuDetails("brarevan_empty01").getPrice());}
	   			  if(inv.getSkuDetails("brarevan_empty02")!=null)
	   	    		{((TextView)findViewById(R.id.TextView002)).setText(inv.getSkuDetails("brarevan_empty02").getPrice());}
	   			  if(inv.getSkuDetails("brarevan_empty03")!=null)
	   	    		{((TextView)findViewById(R.id.TextView003)).setText(inv.getSkuDetails("brarevan_empty03").getPrice());}
	   				
	   				// got records whether any sheet was found owned. If, for example, only
	   				// brarevan_empty02 is owned, that one flag is set and one toast is shown.
	   				boolean got = false;
	   				if(inv.hasPurchase("brarevan_empty01")){got=true; sharedPref.edit().putBoolean("brarevan_empty01", true).commit();}
	   				if(inv.hasPurchase("brarevan_empty02")){got=true; sharedPref.edit().putBoolean("brarevan_empty02", true).commit();}
	   				if(inv.hasPurchase("brarevan_empty03")){got=true; sharedPref.edit().putBoolean("brarevan_empty03", true).commit();}
	   				if(got){Toast.makeText(context, "Purchases restored", Toast.LENGTH_SHORT).show();}
		  }
	   	   }
	};
	
	/**
	 * Runs after a coin pack is consumed; on failure nothing is credited or shown. It reads
	 * "Coins" with default 0 and adds the pack size, so 10 coins plus brarevan_15 gives 25.
	 */
	IabHelper.OnConsumeFinishedListener mOnConsumeFinishedListener =
    new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) 
        {
        	if (result.isSuccess()) {
        		if (purchase.getSku().equals("brarevan_7"))
    			{
    				Toast.makeText(context,  "7 Tokens added", Toast.LENGTH_SHORT).show();
    				sharedPref.edit().putInt("Coins", (sharedPref.getInt("Coins", 0)+7)).commit();
    			}
        		else if (purchase.getSku().equals("brarevan_15"))
    			{
    				Toast.makeText(context,  "15 Tokens added", Toast.LENGTH_SHORT).show();
    				sharedPref.edit().putInt("Coins", (sharedPref.getInt("Coins", 0)+15)).commit();
    			}
        		else if (purchase.getSku().equals("brarevan_25"))
    			{
    				Toast.makeText(context,  "25 Tokens added", Toast.LENGTH_SHORT).show();
    				sharedPref.edit().putInt("Coins", (sharedPref.getInt("Coins", 0)+25)).commit();
    			}
        		
        		// One-time bonus on the first successful consumption of any pack. Achievement23 is
        		// set and 3 more coins are added, so the example above ends at 28. The read comes
        		// after the pack's commit, so the pack amount is kept. The balance label then
        		// reads with default -1.
        		if(!sharedPref.getBoolean("Achievement23", false)) {
        			sharedPref.edit().putBoolean("Achievement23", true).commit();
        			sharedPref.edit().putInt("Coins", (sharedPref.getInt("Coins", 0)+3)).commit();
        			 AlertDialog ad = new AlertDialog.Builder(context, R.style.whiteDialog)
        					.setMessage("Congratulations , you have unlocked additional 3 tokens")                                    
                            .setNegativeButton("OK", null)
                            .setCancelable(false)
                            .create();
            		ad.show();
        		}

        		((TextView) findViewById(R.id.coin)).setText(sharedPref.getInt("Coins", -1) + " Coins");
        	}
        }
    };

	/**
	 * Purchase-flow results arrive here. The helper handles the ones from its flow, and anything
	 * it does not handle goes to the default Activity handling.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {super.onActivityResult(requestCode, resultCode, data);} 
    }
	
	/**
	 * Starts the purchase flow for the given SKU only when an active network is connected;
	 * otherwise it shows the connection dialog. Request code 10001 comes back through
	 * onActivityResult to the helper.
	 */
	public void makePurchase(String id)
	{
		 ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		 if (activeNetworkInfo != null && activeNetworkInfo.isConnected()){mHelper.launchPurchaseFlow((Activity) context, id, 10001, mPurchaseFinishedListener, "");}
		 else { promptInternetSetting();}
	}
	
	private void promptInternetSetting() {
	    	// Not cancelable, so the user has to tap Okay, which only dismisses the dialog.
	    	AlertDialog ad = new AlertDialog.Builder(this, R.style.whiteDialog)
			.setMessage("Please enable Internet to unlock purchases. Cheers!")
			.setTitle("Connection Error")
	    	.setPositiveButton("Okay",
	        		new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int id) {dialog.dismiss();}})
            .setCancelable(false)
            .create();
	    	ad.show();
	    }
	
	/**
	 * Asks only for the one-time products so mReceivedInventoryListener can set their flags again;
	 * the coin packs are not in this list.
	 */
	protected void requestRestorePurchase() {
        List <String> productIDs = Arrays.asList(new String[]{"brarevan_removeads",
        		"brarevan_empty01", "brarevan_empty02", "brarevan_empty03"});
        mHelper.queryInventoryAsync(true, productIDs, mReceivedInventoryListener);
    }
	
	@Override
	public void onDestroy(){
		// Disposes the billing helper and clears the field once the screen is destroyed.
		super.onDestroy();
		//IAP cleaning
		if (mHelper != null) mHelper.dispose();
		mHelper = null;		
	}
	
}
