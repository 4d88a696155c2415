package it.brirono.sitanordorarilinee;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Starts a notices reload when the list is pulled.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final SectionFragment fragment;

	RefreshListener(SectionFragment fragment) {
		this.fragment = fragment;
	}

	// Called when the list is pulled to refresh
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// sectionView is the view of whichever section was created last, only used for its context.
		new LoadNoticesTask().execute(MainActivity.sectionView);
	}

}
