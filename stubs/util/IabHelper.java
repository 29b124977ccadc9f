// Stand-in for the in-app billing helper: no store or payment service is reachable, so every
// purchase answers unpaid. Only a test's own call to approve or own makes it sell or report an
// item. Its state lives in the app's "billing" preferences, so each fresh install starts unpaid.
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_UNPAID = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	SharedPreferences mBilling;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mBilling = billing(ctx);
	}

	static SharedPreferences billing(Context ctx) {
		return ctx.getApplicationContext().getSharedPreferences("billing", Context.MODE_PRIVATE);
	}

	/** A test's own call: the next purchase of this product is paid. */
	public static void approve(Context ctx, String sku) {
		billing(ctx).edit().putBoolean("approved_" + sku, true).commit();
	}

	/** A test's own call: the account already owns this product, as after a purchase elsewhere. */
	public static void own(Context ctx, String sku) {
		billing(ctx).edit().putBoolean("owned_" + sku, true).commit();
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		HashSet<String> owned = new HashSet<String>();
		for (String key : mBilling.getAll().keySet())
			if (key.startsWith("owned_"))
				owned.add(key.substring("owned_".length()));
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Inventory(owned));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (mBilling.getBoolean("owned_" + sku, false)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED), null);
		} else if (mBilling.getBoolean("approved_" + sku, false)) {
			mBilling.edit().remove("approved_" + sku).putBoolean("owned_" + sku, true).commit();
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_UNPAID), null);
		}
	}

	/** Consuming gives the product up, so a coin pack can be bought again. */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		mBilling.edit().remove("owned_" + purchase.getSku()).commit();
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	/** Purchases answer at once, so no activity result is ever pending. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
