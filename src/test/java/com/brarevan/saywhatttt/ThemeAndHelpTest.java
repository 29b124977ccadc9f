/*
 * Checks that a chosen theme is stored, ticked in the list and shown on the main screen's switch,
 * and that How to play pages move the indicator dots and open their video links. Pictures are
 * compared by the resource id Robolectric records for each drawable, not by their pixels.
 */
package com.brarevan.saywhatttt;

import static com.brarevan.saywhatttt.GameFlowTest.settings;
import static com.brarevan.saywhatttt.Player.next;
import static com.brarevan.saywhatttt.Player.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The theme switch and How to play. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndHelpTest {

	static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Every row is built through the adapter rather than read from the visible children, so
	 * off-screen rows count too. The texts of ticked rows are joined with no separator, so one
	 * ticked row gives its text alone.
	 */
	static String ticked(SelectionActivity selection) {
		ListView list = selection.findViewById(R.id.listViewThemes);
		StringBuilder ticked = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getAdapter().getView(i, null, list).findViewById(R.id.tick).getVisibility() == View.VISIBLE)
				ticked.append(list.getItemAtPosition(i));
		return ticked.toString();
	}

	@Test
	public void chosenThemeIsStoredTickedAndShownOnTheSwitch() {
		// The controller is kept so the same MainActivity can be paused and resumed later, as when
		// the selection screen closes.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertEquals(R.drawable.defaultswitch, image(main.findViewById(R.id.switchImg)));
		main.findViewById(R.id.switchImg).performClick();
		SelectionActivity selection = next(main, SelectionActivity.class);
		// The leading spaces belong to the list item's text.
		assertEquals("   Default", ticked(selection));
		ListView list = selection.findViewById(R.id.listViewThemes);
		assertEquals(R.drawable.fireworkswitch, image(list.getAdapter().getView(1, null, list).findViewById(R.id.themeIcon)));

		// Row 2 is Halloween. Picking it stores the theme and finishes the selection screen.
		pick(list, 2);
		assertEquals("Halloween", settings().getString("Theme", null));
		assertTrue(selection.isFinishing());
		// The switch picture is only expected to change after the main screen passes through pause
		// and resume.
		controller.pause().resume();
		assertEquals(R.drawable.helloween, image(main.findViewById(R.id.switchImg)));
		main.findViewById(R.id.switchImg).performClick();
		assertEquals("   Halloween", ticked(next(main, SelectionActivity.class)));
	}

	/**
	 * Marks the page shown as 'o' and each other page as '.', so page 5 of 8 reads ".....o..".
	 */
	static String dots(FAQActivity faq) {
		ViewGroup row = faq.findViewById(R.id.indicatorChildren);
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			dots.append(image(row.getChildAt(i)) == R.drawable.ic_radio_button_on_black_18dp ? 'o' : '.');
		return dots.toString();
	}

	/** Turns to the page and taps the strip over its picture; returns the link it opens. */
	static String stripLink(FAQActivity faq, int page) {
		ViewPager pager = faq.findViewById(R.id.pager);
		// Jumps straight to the page without scrolling, so its view and the dots are in place
		// before the click.
		pager.setCurrentItem(page, false);
		// Clicks child 1 of each RelativeLayout page the pager holds. That is the strip laid over
		// the picture.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i) instanceof RelativeLayout)
				((ViewGroup) pager.getChildAt(i)).getChildAt(1).performClick();
		Intent view = shadowOf(faq).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void howToPlayPagesMoveTheDotAndOpenTheVideos() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.HTPBtn).performClick();
		FAQActivity faq = next(main, FAQActivity.class);
		// Eight pages give eight dots, with only the first on at the start.
		assertEquals(8, ((ViewPager) faq.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("o.......", dots(faq));

		// Page indices start at 0, so page 5 lights the sixth dot.
		assertEquals("https://www.youtube.com/watch?v=SZw1AOrTOnk", stripLink(faq, 5));
		assertEquals(".....o..", dots(faq));
		assertEquals("https://www.youtube.com/watch?v=FtG71h7XVHM", stripLink(faq, 7));
		assertEquals(".......o", dots(faq));

		// The back text closes How to play.
		faq.findViewById(R.id.backTextFAQ).performClick();
		assertTrue(faq.isFinishing());
	}
}
