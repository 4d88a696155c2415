/*
 * Starts a timetable search from the floating search button. Both stops must be set and must have
 * different names. Otherwise a short toast names the problem and nothing else happens. On success,
 * the stops and change count are saved to TravelPreferences when the matching remember flags are
 * set. All search state is then put into a new MainActivity.launchIntent for
 * VisualizzaCorseActivity, which is started, and the host activity is finished.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {

	final SectionFragment fragment;

	SearchClickListener(SectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (MainActivity.departureStop != null) {
			if (MainActivity.arrivalStop != null) {
				// Stops are compared by name only, so two stops with equal names and different
				// codes still count as the same stop.
				if (MainActivity.departureStop.getName().compareTo(
						MainActivity.arrivalStop.getName()) != 0) {
					// Saved as departure name, code, arrival name, code; SectionFragment reads
					// them back at indexes 0 to 3 in that order.
					if (MainActivity.rememberStop) {
						TravelPreferences.saveStops(
								MainActivity.departureStop.getName(),
								MainActivity.departureStop.getCode(),
								MainActivity.arrivalStop.getName(),
								MainActivity.arrivalStop.getCode(), v.getContext());
					}
					if (MainActivity.rememberChanges) {
						TravelPreferences.saveNumeroCambi(
								MainActivity.maxChanges, v.getContext());
					}
					// The intent is kept in the static MainActivity.launchIntent, the same field
					// SectionFragment reads its extras from. Unlike the menu rows, no no-history
					// flag is set here.
					MainActivity.launchIntent = new Intent(v.getContext(),
							VisualizzaCorseActivity.class);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".Attributi",
							MainActivity.searchAttributes);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".ListaAvvisi",
							MainActivity.noticeList);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".FermataPartenza",
							MainActivity.departureStop);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".FermataArrivo",
							MainActivity.arrivalStop);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".DataPartenza",
							MainActivity.departureDate);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".OraPartenza",
							MainActivity.departureTime);
					MainActivity.launchIntent.putExtra(
							MainActivity.packageName + ".NumeroCambi",
							MainActivity.maxChanges);
					fragment.startActivity(MainActivity.launchIntent);
					fragment.getActivity().finish();
				}
				else {
					Toast.makeText(
							v.getContext(),
							"La fermata di partenza e la fermata di arrivo non possono coincidere...",
							Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(v.getContext(),
						"Non hai selezionato la fermata di arrivo...",
						Toast.LENGTH_SHORT).show();
			}
		}
		else {
			Toast.makeText(v.getContext(),
					"Non hai selezionato la fermata di partenza...",
					Toast.LENGTH_SHORT).show();
		}
	}

}
