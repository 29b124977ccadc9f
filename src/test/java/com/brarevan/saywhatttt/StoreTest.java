/*
 * Drives the store and the achievements screen through the Player helpers and reads the results
 * back from the app's settings, toasts and dialogs. The util IabHelper keeps its state in the
 * "billing" preferences. A purchase is paid only after IabHelper.approve, answers already owned
 * after IabHelper.own, and otherwise answers unpaid. Each test sets up its own billing and
 * settings before it clicks.
 */
package com.brarevan.saywhatttt;

import static com.brarevan.saywhatttt.AnswerKeyTest.buy;
import static com.brarevan.saywhatttt.GameFlowTest.dialogMessage;
import static com.brarevan.saywhatttt.GameFlowTest.settings;
import static com.brarevan.saywhatttt.GameFlowTest.text;
import static com.brarevan.saywhatttt.Player.next;
import static com.brarevan.saywhatttt.Player.open;
import static com.brarevan.saywhatttt.Player.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;

/** The store through the billing stand-in, and the achievements screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void storeFromTheLauncherAnswersUnpaid() {
		// The launcher's store button must start StoreActivity, which next checks before opening
		// it with the same intent.
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.nelBtn).performClick();
		StoreActivity store = next(main, StoreActivity.class);
		assertEquals("-1 Coins", text(store, R.id.coin));
		assertEquals("7 Coins", text(store, R.id.TextView02));

		// No product was approved or owned, so launchPurchaseFlow answers UNPAID for all three
		// clicks. Nothing may change in the settings and no toast may appear.
		store.findViewById(R.id.ImageSevenCoins).performClick();
		store.findViewById(R.id.ImageOneEmpty).performClick();
		store.findViewById(R.id.RemoveAds).performClick();
		assertEquals(-1, settings().getInt("Coins", -1));
		assertFalse(settings().getBoolean("brarevan_empty01", false));
		assertFalse(settings().getBoolean("RemoveAds", false));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coinPackAddsCoinsAndThreeMoreTheFirstTime() {
		StoreActivity store = buy("brarevan_7", R.id.ImageSevenCoins);
		assertEquals("7 Tokens added", ShadowToast.getTextOfLatestToast());
		// The bonus is shown only on the first coin pack, so the 10 shown below is the 7 bought
		// plus these 3.
		assertEquals("Congratulations , you have unlocked additional 3 tokens", dialogMessage());
		assertTrue(settings().getBoolean("Achievement23", false));
		assertEquals("10 Coins", text(store, R.id.coin));

		// Clears the latest dialog, so the assertNull below sees only a dialog raised by the
		// second purchase.
		ShadowAlertDialog.reset();
		// approve sets approved_brarevan_25. launchPurchaseFlow removes that flag, marks the
		// product owned and answers OK.
		IabHelper.approve(store, "brarevan_25");
		store.findViewById(R.id.twentyfivecoins).performClick();
		// The earlier 10 plus 25 gives 35, and no second bonus dialog follows.
		assertEquals(35, settings().getInt("Coins", -1));
		assertNull(dialogMessage());
	}

	@Test
	public void removeAdsStopsTheBannerAndIsOwnedOnce() {
		settings().edit().putString("Mode", "Questioner").commit();
		// The end screen's banner holder has one child while ads are on. It has none once
		// RemoveAds is set.
		assertEquals(1, ((LinearLayout) open(EndGameActivity.class).findViewById(R.id.adViewTab)).getChildCount());

		StoreActivity store = buy("brarevan_removeads", R.id.RemoveAds);
		assertEquals("Ads Removed", ShadowToast.getTextOfLatestToast());
		assertTrue(settings().getBoolean("RemoveAds", false));
		assertEquals(0, ((LinearLayout) open(EndGameActivity.class).findViewById(R.id.adViewTab)).getChildCount());

		// After the purchase billing holds owned_brarevan_removeads, so a second click must end in
		// the thank-you toast and not a second sale.
		store.findViewById(R.id.RemoveAds).performClick();
		assertEquals("You already bought this. Thank you!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoreBringsBackOwnedItems() {
		StoreActivity store = open(StoreActivity.class);
		// own marks products as owned without any purchase. queryInventoryAsync builds the
		// inventory from every owned_ key, so restore finds only these two.
		IabHelper.own(store, "brarevan_empty03");
		IabHelper.own(store, "brarevan_removeads");
		store.findViewById(R.id.restoreBtn).performClick();
		assertEquals("Purchases restored", ShadowToast.getTextOfLatestToast());
		assertTrue(settings().getBoolean("brarevan_empty03", false));
		assertTrue(settings().getBoolean("RemoveAds", false));
		// brarevan_empty01 was never owned, so restore must leave it unset.
		assertFalse(settings().getBoolean("brarevan_empty01", false));
	}

	@Test
	public void noNetworkShowsTheConnectionError() {
		StoreActivity store = open(StoreActivity.class);
		// The purchase is approved, so the missing network is the only thing that can stop it.
		// Coins staying at -1 shows it was not bought.
		IabHelper.approve(store, "brarevan_7");
		shadowOf((ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		store.findViewById(R.id.ImageSevenCoins).performClick();
		assertEquals("Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(-1, settings().getInt("Coins", -1));
	}

	@Test
	public void achievementsMarkExactlyTheEarnedRows() {
		// Seeds the settings as after one Questioner game of 60 seconds in BASIC mode with one
		// category chosen. Opening EndGameActivity then counts the game, which the header shows as
		// 1.
		settings().edit().putString("Mode", "Questioner").putInt("Time", 60).putString("GameMode", "BASIC")
				.putString("Choice1CAT", "Actions").putString("Choice2CAT", "").commit();
		open(EndGameActivity.class);
		GameSettingActivity setting = open(GameSettingActivity.class);
		touch(setting, R.id.achievementImage);
		AchievementActivity achievements = next(setting, AchievementActivity.class);
		assertEquals("\n  Current times played: 1", text(achievements, R.id.achHeader));

		StringBuilder marked = new StringBuilder();
		// Builds every row of group 0 through the adapter instead of expanding the lists. A row
		// counts as earned when its tick is visible.
		for (int id : new int[] { R.id.ExpandableListView, R.id.ExpandableListView2, R.id.ExpandableListView3 }) {
			ExpandableListView list = achievements.findViewById(id);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			for (int c = 0; c < adapter.getChildrenCount(0); c++) {
				View row = adapter.getChildView(0, c, false, null, list);
				if (row.findViewById(R.id.tick).getVisibility() == View.VISIBLE)
					marked.append(adapter.getChild(0, c)).append('|');
			}
		}
		// Names are joined with '|' in list order and row order, so a missing, extra or reordered
		// row changes the string.
		assertEquals("Playing as a Questioner|Playing 60 sec|Playing Basic Mode|Choosing 1 option when playing|Playing 1 times|",
				marked.toString());
	}
}
