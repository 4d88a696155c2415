/*
 * Screen that lists the stops from the SearchResult passed in the launch intent, for choosing the
 * arrival stop. onCreate reads every search-state extra, each keyed by the package name plus a
 * suffix. Text changes in the search box go to ArrivoSearchWatcher and list clicks go to
 * ArrivoItemClickListener, and both receive this activity. Back, or any action-bar item, packs the
 * current state into a new MainActivity intent and finishes.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SelezionaArrivoActivity extends ActionBarActivity {

	ListView stopListView;
	TextView searchTextView;
	Intent intent;
	SearchResult searchAttributes;
	ListaAvvisi noticeList;
	ArrayList stopNames;
	Fermata departureStop, arrivalStop;
	DateOption departureDate;
	TimeFilter departureTime;
	String changes;

	@Override
	public void onBackPressed() {
		// Starts MainActivity again rather than returning a result. It reuses the same extra keys
		// that onCreate reads, so fields this screen did not change pass through as they arrived.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(getPackageName() + ".ListaAvvisi", noticeList);
		intent.putExtra(getPackageName() + ".Attributi", searchAttributes);
		intent.putExtra(getPackageName() + ".FermataPartenza", departureStop);
		intent.putExtra(getPackageName() + ".FermataArrivo", arrivalStop);
		intent.putExtra(getPackageName() + ".DataPartenza", departureDate);
		intent.putExtra(getPackageName() + ".OraPartenza", departureTime);
		intent.putExtra(getPackageName() + ".NumeroCambi", changes);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = this.getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Reuses the departure-selection layout and its view ids.
		setContentView(R.layout.activity_seleziona_partenza);

		stopListView = (ListView) findViewById(R.id.listViewSelezionaPartenza);
		searchTextView = (TextView) findViewById(R.id.searchText);

		intent = this.getIntent();
		searchAttributes = (SearchResult) intent
				.getSerializableExtra(getPackageName() + ".Attributi");
		noticeList = (ListaAvvisi) intent
				.getSerializableExtra(getPackageName() + ".ListaAvvisi");
		// Left null when the intent carried no SearchResult.
		stopNames = searchAttributes != null ? searchAttributes.getStops()
				: null;

		departureStop = (Fermata) intent
				.getSerializableExtra(getPackageName() + ".FermataPartenza");
		arrivalStop = (Fermata) intent
				.getSerializableExtra(getPackageName() + ".FermataArrivo");
		departureDate = (DateOption) intent
				.getSerializableExtra(getPackageName() + ".DataPartenza");
		departureTime = (TimeFilter) intent
				.getSerializableExtra(getPackageName() + ".OraPartenza");
		changes = intent.getStringExtra(getPackageName() + ".NumeroCambi");

		// Without a SearchResult the list stays empty, no listeners are attached, and only a toast
		// is shown.
		if (searchAttributes != null) {
			ArrivoRowAdapter arrivoAdapter = new ArrivoRowAdapter(this,
					R.layout.seleziona_partenza_custom_row,
					searchAttributes.getStops());
			stopListView.setAdapter(arrivoAdapter);
			searchTextView.addTextChangedListener(new ArrivoSearchWatcher(this));
			stopListView
					.setOnItemClickListener(new ArrivoItemClickListener(this));
		} else {
			Toast.makeText(this, "Nessuna fermata trovata.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, including the home/up arrow, behaves like back.
		onBackPressed();
		return true;
	}
}
