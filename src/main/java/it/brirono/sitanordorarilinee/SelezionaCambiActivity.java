/*
 * Screen for choosing the maximum number of changes. onCreate reads the search state from the
 * launch intent and shows three fixed options. A list click goes to CambiItemClickListener, which
 * receives this activity. Back, or any action-bar item, sends all the state to a fresh
 * MainActivity and finishes.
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

public class SelezionaCambiActivity extends ActionBarActivity {

	ListView changeListView;
	Intent intent;
	SearchResult searchAttributes;
	ListaAvvisi noticeList;
	ArrayList changeOptions;
	Fermata departureStop, arrivalStop;
	DateOption departureDate;
	TimeFilter departureTime;
	String changes;

	@Override
	public void onBackPressed() {
		// Same extra keys as read in onCreate, so unchanged values survive the trip back to
		// MainActivity.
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

		// Uses the time-selection layout and its list id.
		setContentView(R.layout.activity_seleziona_orario);
		changeListView = (ListView) findViewById(R.id.listViewSelezionaOrario);

		intent = this.getIntent();
		searchAttributes = (SearchResult) intent.getSerializableExtra(this
				.getPackageName() + ".Attributi");
		noticeList = (ListaAvvisi) intent.getSerializableExtra(this
				.getPackageName() + ".ListaAvvisi");
		departureStop = (Fermata) intent.getSerializableExtra(this
				.getPackageName() + ".FermataPartenza");
		arrivalStop = (Fermata) intent.getSerializableExtra(this
				.getPackageName() + ".FermataArrivo");
		departureDate = (DateOption) intent.getSerializableExtra(this
				.getPackageName() + ".DataPartenza");
		departureTime = (TimeFilter) intent.getSerializableExtra(this
				.getPackageName() + ".OraPartenza");
		changes = intent.getStringExtra(this.getPackageName() + ".NumeroCambi");

		// Fixed labels in order: position 0 is a direct run, 1 allows at most one change, 2 at
		// most two. The list does not come from the SearchResult.
		changeOptions = new ArrayList();
		changeOptions.add("Corsa Diretta");
		changeOptions.add("Massimo 1 cambio");
		changeOptions.add("Massimo 2 cambi");

		// The options do not depend on searchAttributes, yet they are shown only when it is
		// present; otherwise an error toast appears and the list stays empty.
		if (searchAttributes != null) {
			CambiRowAdapter cambiAdapter = new CambiRowAdapter(this,
					R.layout.seleziona_cambi_custom_row, changeOptions);
			changeListView.setAdapter(cambiAdapter);
			changeListView
					.setOnItemClickListener(new CambiItemClickListener(this));
		} else {
			Toast.makeText(this, "Errore di visualizzazione.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item, including the home/up arrow, returns to MainActivity as back does.
		onBackPressed();
		return true;
	}

}
