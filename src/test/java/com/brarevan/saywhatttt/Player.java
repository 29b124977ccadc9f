package com.brarevan.saywhatttt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a player does in the tests: open screens the way the game opens them, touch, pick, wait. */
final class Player {
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/** The screen that from started last, checked to be of the class expected, opened. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(expected, intent);
	}

	/** A finger down and up on the view, for the screens that listen to touches. */
	static void touch(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Opens the list's group if needed and taps the named row; returns the row. */
	static View pick(ExpandableListView list, String name) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		if (!list.isGroupExpanded(0))
			list.performItemClick(adapter.getGroupView(0, false, null, list), 0, 0);
		for (int c = 0; c < adapter.getChildrenCount(0); c++) {
			if (adapter.getChild(0, c).equals(name)) {
				View row = adapter.getChildView(0, c, false, null, list);
				list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, c)), c);
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	static View pick(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null)
			row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	static void waitFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
