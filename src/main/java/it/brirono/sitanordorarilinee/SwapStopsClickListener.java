/*
 * Swaps the departure and arrival stops held in MainActivity, then rebuilds the menu rows and sets
 * a new MenuRowAdapter on MainActivity.listView. The swap happens only in the static fields, not
 * in MainActivity.launchIntent.
 */
package it.brirono.sitanordorarilinee;

import android.view.View;

import java.util.ArrayList;

class SwapStopsClickListener implements View.OnClickListener {

	final SectionFragment fragment;

	SwapStopsClickListener(SectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Works when either stop is null: the null simply moves to the other field.
		Fermata temp = MainActivity.departureStop;
		MainActivity.departureStop = MainActivity.arrivalStop;
		MainActivity.arrivalStop = temp;
		// Rows must keep the same order and format as in SectionFragment.onCreateView, including
		// the trailing blank row, since MenuItemClickListener maps taps by position.
		final ArrayList<String[]> listView_data = new ArrayList<String[]>();
		listView_data
				.add(new String[] {
						"Luogo di partenza",
						(MainActivity.departureStop != null) ? MainActivity.departureStop
								.getName() : null });
		listView_data
				.add(new String[] {
						"Luogo di arrivo",
						(MainActivity.arrivalStop != null) ? MainActivity.arrivalStop
								.getName() : null });
		listView_data
				.add(new String[] {
						"Data di partenza",
						(MainActivity.departureDate != null) ? MainActivity.departureDate
								.getLabel() : null });
		listView_data
				.add(new String[] {
						"Fascia oraria",
						(MainActivity.departureTime != null) ? MainActivity.departureTime
								.getLabel() : null });
		listView_data
				.add(new String[] {
						"Numero Cambi",
						(MainActivity.maxChanges != null) ? MainActivity.maxChanges
								: null });
		listView_data.add(new String[] { "", "" });
		final MenuRowAdapter adapter = new MenuRowAdapter(v.getContext(),
				R.layout.menu_custom_row, listView_data);
		// Uses the list view saved by the last menu page built; a new adapter replaces the old one
		// instead of changing its data.
		MainActivity.listView.setAdapter(adapter);
	}

}
