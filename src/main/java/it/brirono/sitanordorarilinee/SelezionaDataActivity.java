/*
 * Reads the search state from the launch intent and lists the dates held by the SearchResult. List
 * clicks go to DataItemClickListener, which receives this activity. Back, or any action-bar item,
 * starts MainActivity with the same extras and finishes this screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Screen for choosing the departure date from the search form's dates; state goes back to
 * MainActivity.
 */
public class SelezionaDataActivity extends ActionBarActivity {

	ListView dateListView;
	Intent intent;
	SearchResult searchAttributes;
	ListaAvvisi noticeList;
	DateOption departureDate;
	TimeFilter departureTime;
	String changes;
	ArrayList dateOptions;
	Fermata departureStop, arrivalStop;

	@Override
	public void onBackPressed() {
		// Starts a new MainActivity instead of returning a result, using the same extra keys
		// onCreate reads.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(getPackageName() + ".ListaAvvisi", noticeList);
		intent.putExtra(getPackageName() + ".Attributi", searchAttributes);
		intent.putExtra(getPackageName() + ".FermataPartenza", departureStop);
		intent.putExtra(getPackageName() + ".FermataArrivo", arrivalStop);
		intent.putExtra(getPackageName() + ".DataPartenza", departureDate);
		intent.putExtra(getPackageName() + ".OraPartenza", departureTime);
		intent.putExtra(getPackageName() + ".NumeroCambi", changes);
		this.startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = this.getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_seleziona_data);
		dateListView = (ListView) findViewById(R.id.listViewSelezionaData);

		intent = this.getIntent();
		searchAttributes = (SearchResult) intent.getSerializableExtra(this
				.getPackageName() + ".Attributi");
		noticeList = (ListaAvvisi) intent.getSerializableExtra(this
				.getPackageName() + ".ListaAvvisi");
		departureStop = (Fermata) intent.getSerializableExtra(this
				.getPackageName() + ".FermataPartenza");
		arrivalStop = (Fermata) intent.getSerializableExtra(this
				.getPackageName() + ".FermataArrivo");
		departureTime = (TimeFilter) intent.getSerializableExtra(this
				.getPackageName() + ".OraPartenza");
		departureDate = (DateOption) intent.getSerializableExtra(this
				.getPackageName() + ".DataPartenza");
		changes = intent.getStringExtra(this.getPackageName() + ".NumeroCambi");

		// Null when no SearchResult arrived; the adapter below reads the dates from
		// searchAttributes directly.
		dateOptions = searchAttributes != null ? searchAttributes
				.getDates() : null;

		// With no SearchResult there is no adapter or click listener, so the screen shows only a
		// toast.
		if (searchAttributes != null) {
			DataRowAdapter dataAdapter = new DataRowAdapter(this,
					R.layout.seleziona_data_custom_row,
					searchAttributes.getDates());
			dateListView.setAdapter(dataAdapter);
			dateListView.setOnItemClickListener(new DataItemClickListener(this));
		} else {
			Toast.makeText(this, "Nessun giorno disponibile.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item, including the home/up arrow, is handled as back.
		onBackPressed();
		return true;
	}

}
