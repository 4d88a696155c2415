package it.brirono.sitanordorarilinee;

/**
 * Starts a notices reload when the list is pulled.
 */
class RefreshListener implements com.handmark.pulltorefresh.library.l {

	final SectionFragment activity;

	RefreshListener(SectionFragment act) {
		activity = act;
	}

	// Called when the list is pulled to refresh
	@Override
	public void a(com.handmark.pulltorefresh.library.e refreshView) {
		// emptyView is the view of whichever section was created last, only used for its context.
		new LoadNoticesTask().execute(MainActivity.emptyView);
	}

}
