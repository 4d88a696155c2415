/*
 * Keeps the action bar's selected tab in step with the ViewPager by passing each selected page
 * index to setSelectedNavigationItem, so tab order must match page order.
 */
package it.brirono.sitanordorarilinee;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

	final MainActivity activity;
	private final ActionBar bar;
	
	TabPageListener(MainActivity activity, ActionBar bar)
	{
		this.activity = activity;
		this.bar = bar;
	}
	
	@Override
	public void onPageSelected(int position) {
		// When swiping between pages, select the
		// corresponding tab.
		bar.setSelectedNavigationItem(position);
	}

}
