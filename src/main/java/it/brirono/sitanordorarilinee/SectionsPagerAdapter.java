package it.brirono.sitanordorarilinee;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

/**
 * A pager adapter that returns a fragment corresponding to one
 * of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
	
	final MainActivity activity;

	public SectionsPagerAdapter(MainActivity act, FragmentManager fragmentManager) {
		super(fragmentManager);
		activity = act;
	}

	// Creates the fragment for the given page
	@Override
	public Fragment getItem(int position) {
		// Return a SectionFragment with the page number as its lone argument.
		return SectionFragment.newInstance(position + 1);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Show 2 total pages.
		return 2;
	}

	// Title of the given page
	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		// Only two titles exist, matching the page count; any other position gives null.
		switch (position) {
		case 0:
			return activity.getString(R.string.title_section1).toUpperCase(l);
		case 1:
			return activity.getString(R.string.title_section2).toUpperCase(l);
		}
		return null;
	}
}
