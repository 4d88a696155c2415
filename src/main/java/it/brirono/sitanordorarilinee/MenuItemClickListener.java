/*
 * Handles taps on the rows of the search menu by opening the selection screen for the tapped row.
 * The row position picks one of SelezionaPartenzaActivity, SelezionaArrivoActivity,
 * SelezionaDataActivity, SelezionaOrarioActivity or SelezionaCambiActivity. Every branch copies
 * the whole current search state from the MainActivity static fields into the intent. It uses keys
 * made of MainActivity.packageName plus a suffix. It then starts the screen and finishes the
 * hosting activity, so the state travels only through those extras.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final SectionFragment fragment;

	MenuItemClickListener(SectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Positions follow the row order built in SectionFragment.onCreateView: 0 departure, 1
		// arrival, 2 date, 3 time slot, 4 changes. Position 5 is the trailing blank row and
		// reaches default, so reordering rows there means reordering these cases.
		switch (position) {
		case 0: {
			Intent intent = new Intent(v.getContext(),
					SelezionaPartenzaActivity.class);
			// These key suffixes must match the ones SectionFragment reads back from
			// MainActivity.launchIntent. A misspelled suffix makes the matching field come back
			// null when the menu is rebuilt.
			intent.putExtra(MainActivity.packageName
					+ ".Attributi", MainActivity.searchAttributes);
			intent.putExtra(MainActivity.packageName
					+ ".ListaAvvisi", MainActivity.noticeList);
			intent.putExtra(MainActivity.packageName
					+ ".FermataPartenza", MainActivity.departureStop);
			intent.putExtra(MainActivity.packageName
					+ ".FermataArrivo", MainActivity.arrivalStop);
			intent.putExtra(MainActivity.packageName
					+ ".DataPartenza", MainActivity.departureDate);
			intent.putExtra(MainActivity.packageName
					+ ".OraPartenza", MainActivity.departureTime);
			intent.putExtra(MainActivity.packageName
					+ ".NumeroCambi", MainActivity.maxChanges);
			// With no-history, the selection screen is not kept on the back stack once the user
			// leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			fragment.startActivity(intent);
			// Finishing the host means the menu page is rebuilt from an intent the next screen
			// sends, not resumed with its static fields.
			fragment.getActivity().finish();
			break;
		}
		// Same extras as case 0; only the target screen differs.
		case 1: {
			Intent intent = new Intent(v.getContext(),
					SelezionaArrivoActivity.class);
			intent.putExtra(MainActivity.packageName
					+ ".Attributi", MainActivity.searchAttributes);
			intent.putExtra(MainActivity.packageName
					+ ".ListaAvvisi", MainActivity.noticeList);
			intent.putExtra(MainActivity.packageName
					+ ".FermataPartenza", MainActivity.departureStop);
			intent.putExtra(MainActivity.packageName
					+ ".FermataArrivo", MainActivity.arrivalStop);
			intent.putExtra(MainActivity.packageName
					+ ".DataPartenza", MainActivity.departureDate);
			intent.putExtra(MainActivity.packageName
					+ ".OraPartenza", MainActivity.departureTime);
			intent.putExtra(MainActivity.packageName
					+ ".NumeroCambi", MainActivity.maxChanges);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
			break;
		}
		// Same extras as case 0; only the target screen differs.
		case 2: {
			Intent intent = new Intent(v.getContext(),
					SelezionaDataActivity.class);
			intent.putExtra(MainActivity.packageName
					+ ".Attributi", MainActivity.searchAttributes);
			intent.putExtra(MainActivity.packageName
					+ ".ListaAvvisi", MainActivity.noticeList);
			intent.putExtra(MainActivity.packageName
					+ ".FermataPartenza", MainActivity.departureStop);
			intent.putExtra(MainActivity.packageName
					+ ".FermataArrivo", MainActivity.arrivalStop);
			intent.putExtra(MainActivity.packageName
					+ ".DataPartenza", MainActivity.departureDate);
			intent.putExtra(MainActivity.packageName
					+ ".OraPartenza", MainActivity.departureTime);
			intent.putExtra(MainActivity.packageName
					+ ".NumeroCambi", MainActivity.maxChanges);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
			break;
		}
		// Same extras as case 0; only the target screen differs.
		case 3: {
			Intent intent = new Intent(v.getContext(),
					SelezionaOrarioActivity.class);
			intent.putExtra(MainActivity.packageName
					+ ".Attributi", MainActivity.searchAttributes);
			intent.putExtra(MainActivity.packageName
					+ ".ListaAvvisi", MainActivity.noticeList);
			intent.putExtra(MainActivity.packageName
					+ ".FermataPartenza", MainActivity.departureStop);
			intent.putExtra(MainActivity.packageName
					+ ".FermataArrivo", MainActivity.arrivalStop);
			intent.putExtra(MainActivity.packageName
					+ ".DataPartenza", MainActivity.departureDate);
			intent.putExtra(MainActivity.packageName
					+ ".OraPartenza", MainActivity.departureTime);
			intent.putExtra(MainActivity.packageName
					+ ".NumeroCambi", MainActivity.maxChanges);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
			break;
		}
		// Same extras as case 0; only the target screen differs.
		case 4: {
			Intent intent = new Intent(v.getContext(),
					SelezionaCambiActivity.class);
			intent.putExtra(MainActivity.packageName
					+ ".Attributi", MainActivity.searchAttributes);
			intent.putExtra(MainActivity.packageName
					+ ".ListaAvvisi", MainActivity.noticeList);
			intent.putExtra(MainActivity.packageName
					+ ".FermataPartenza", MainActivity.departureStop);
			intent.putExtra(MainActivity.packageName
					+ ".FermataArrivo", MainActivity.arrivalStop);
			intent.putExtra(MainActivity.packageName
					+ ".DataPartenza", MainActivity.departureDate);
			intent.putExtra(MainActivity.packageName
					+ ".OraPartenza", MainActivity.departureTime);
			intent.putExtra(MainActivity.packageName
					+ ".NumeroCambi", MainActivity.maxChanges);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
			break;
		}
		// Covers the blank padding row at position 5 and any other position: the tap is ignored.
		default:
			break;
		}
	}

}
