/*
 * Opens VisualizzaAvvisoActivity for the tapped notice, passing the full search state plus the
 * notice index, and finishes the hosting activity.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final SectionFragment fragment;

	NoticeItemClickListener(SectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(view.getContext(),
				VisualizzaAvvisoActivity.class);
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
		// The pull-to-refresh list counts its header row ahead of the notices, so the first notice
		// arrives as position 1. It is sent as index 0 to match the notice list order.
		intent.putExtra(MainActivity.packageName
				+ ".Position", position - 1);
		intent.putExtra(MainActivity.packageName
				+ ".NumeroCambi", MainActivity.maxChanges);
		// No-history keeps the notice screen off the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}
}
