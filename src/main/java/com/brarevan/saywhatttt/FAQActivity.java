/*
 * Shows eight help images in a swipeable pager, with a row of eight indicator dots and a close
 * label that finishes the activity. onCreate fills the shared list of drawable ids and wires a
 * page listener. On each page change the listener turns every dot in the indicator container off
 * and then turns on the dot for the selected page. After that onCreate sets the adapter. The inner
 * adapter builds each page on demand. Pages 5 and 7 wrap the image in a RelativeLayout with an
 * empty TextView as a tap strip, placed as a fraction of sr, that opens a fixed web link.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FAQActivity extends Activity {
	ViewPager viewPager;
	/**
	 * List order is page order: index i is page i and is marked by dot iv(i+1).
	 */
	ArrayList<Integer> list = new ArrayList<Integer>();
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		context = this;
		list.add(R.drawable.faq01);
		list.add(R.drawable.faq02);
		list.add(R.drawable.faq03);
		list.add(R.drawable.faq04);
		list.add(R.drawable.faq05);
		list.add(R.drawable.faq06);
		list.add(R.drawable.faq07);
		list.add(R.drawable.faq08);

		viewPager = (ViewPager)findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(list);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// Every dot is cleared first so that at most one is on; the switch covers pages 0
				// to 7, and any other index leaves all dots off.
				ViewGroup v = (ViewGroup) findViewById(R.id.indicatorChildren);
				for(int i1 = 0; i1 < v.getChildCount(); i1++) {
					((ImageView)v.getChildAt(i1)).setImageResource(R.drawable.ic_radio_button_off_black_18dp);
				}
				switch (i) {
					case 0:
						((ImageView) findViewById(R.id.iv1)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 1:
						((ImageView) findViewById(R.id.iv2)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 2:
						((ImageView) findViewById(R.id.iv3)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 3:
						((ImageView) findViewById(R.id.iv4)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 4:
						((ImageView) findViewById(R.id.iv5)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 5:
						((ImageView) findViewById(R.id.iv6)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 6:
						((ImageView) findViewById(R.id.iv7)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
					case 7:
						((ImageView) findViewById(R.id.iv8)).setImageResource(R.drawable.ic_radio_button_on_black_18dp);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		viewPager.setAdapter(adapter);

		TextView close = (TextView) findViewById(R.id.backTextFAQ);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Closing only finishes this activity and returns to whatever started it.
				finish();
			}
		});	}

	/**
	 * Builds pages on demand; isViewFromObject can compare by identity because instantiateItem
	 * returns the page view itself as its key.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<Integer> list;
		public ImagePagerAdapter(ArrayList<Integer> images) {
			list=images;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(list.get(position));
			// The image fills the whole page, both alone and inside the wrapper layouts.
			imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			final View view;
			if(position == 5) {
				view = new RelativeLayout(context);
				int sr = IO.getScreenHeight(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
				// The tap strip's top offset and height both scale with sr; with sr 2000, the
				// margin is 500 and the height is 200.
				float mr = sr * 0.25f;
				TextView click = new TextView(context);
				RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(sr * 0.1f));
				params.setMargins(0, Math.round(mr), 0, 0);
				((RelativeLayout)view).addView(imageView);
				((RelativeLayout)view).addView(click);
				click.setLayoutParams(params);
				click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=SZw1AOrTOnk"));
						startActivity(intent);
					}
				});
				// The wrapper, not the bare image, is added to the container and returned, so
				// destroyItem removes the whole page.
				container.addView(view, 0);
			}
			else if(position == 7) {
				view = new RelativeLayout(context);
				int sr = IO.getScreenHeight(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
				// Page 7's strip sits lower and is taller; with sr 2000, the margin is 1700 and
				// the height is 300.
				float mr = sr * 0.85f;
				TextView click = new TextView(context);
				RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(sr * 0.15f));
				params.setMargins(0, Math.round(mr), 0, 0);
				((RelativeLayout)view).addView(imageView);
				((RelativeLayout)view).addView(click);
				click.setLayoutParams(params);
				click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						// ACTION_VIEW leaves the choice of app to the system.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=FtG71h7XVHM"));
						startActivity(intent);
					}
				});
				container.addView(view, 0);
			}
			else {
				// All other pages are just the image, added directly.
				view = imageView;
				container.addView(view, 0);
			}
			return view;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added and returned for this position.
			container.removeView((View) object);
		}
	}
}
