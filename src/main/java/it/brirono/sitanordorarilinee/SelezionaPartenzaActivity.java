/*
 * Lets the user choose the departure stop from the stops held in the search data, with a text
 * field that filters the list. onCreate reads the shared search state from package-prefixed intent
 * extras and wires the adapter, the search watcher and the click listener, each given this
 * activity. This happens only when the search data arrived. Back, and any action-bar item, rebuild
 * the intent for MainActivity with the unchanged state and finish this screen.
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

public class SelezionaPartenzaActivity extends ActionBarActivity{ 
	
	Intent intent;
	
	ListView listView;
	/**
	 * The search field the watcher listens to; it gets no listener when there is no search data.
	 */
	TextView searchText;
	
	SearchResult attributi;
	ListaAvvisi listaAvvisi;
	/**
	 * Raw list taken from attributi.getStops() in onCreate; it is null when attributi did not
	 * arrive.
	 */
	ArrayList fermate;
	Fermata fermataPartenza;
	Fermata fermataArrivo;
	DateOption dataPartenza;
	TimeFilter oraPartenza;
	String numeroCambi;
	
	/**
	 * Reopens MainActivity with the same seven values under the same package-prefixed keys, then
	 * finishes this screen so back navigation does not return here.
	 */
	@Override
	public void onBackPressed (){		
		Intent returnIntent = new Intent (this, MainActivity.class); 
		returnIntent.putExtra(this.getPackageName()+".ListaAvvisi", this.listaAvvisi);	
		returnIntent.putExtra(this.getPackageName()+".Attributi", this.attributi);	
		returnIntent.putExtra(this.getPackageName()+".FermataPartenza", this.fermataPartenza);	
		returnIntent.putExtra(this.getPackageName()+".FermataArrivo", this.fermataArrivo);	
		returnIntent.putExtra(this.getPackageName()+".DataPartenza", this.dataPartenza);	
		returnIntent.putExtra(this.getPackageName()+".OraPartenza", this.oraPartenza);
		returnIntent.putExtra(this.getPackageName()+".NumeroCambi", this.numeroCambi);
		
		startActivity(returnIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_seleziona_partenza);
		
		listView = (ListView) findViewById(R.id.listViewSelezionaPartenza);
		searchText = (TextView) findViewById(R.id.searchText);
		
		intent = getIntent();
		attributi = (SearchResult) intent.getSerializableExtra(this.getPackageName()+".Attributi");
		listaAvvisi = (ListaAvvisi) intent.getSerializableExtra(this.getPackageName()+".ListaAvvisi");
		// The ternary keeps a missing Attributi extra from throwing here; the null case is handled
		// again just below.
		fermate = attributi != null ? attributi.getStops() : null;
		fermataPartenza = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataPartenza");
		fermataArrivo = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataArrivo");
		dataPartenza = (DateOption) intent.getSerializableExtra(this.getPackageName()+".DataPartenza");
		oraPartenza = (TimeFilter) intent.getSerializableExtra(this.getPackageName()+".OraPartenza");
		numeroCambi = intent.getStringExtra(this.getPackageName()+".NumeroCambi");
		
		// With no search data there is nothing to list or filter, so neither listener is attached
		// and a toast is shown instead.
		if (attributi != null){
			PartenzaRowAdapter adapter = new PartenzaRowAdapter(this,R.layout.seleziona_partenza_custom_row, attributi.getStops());
			listView.setAdapter(adapter);
			searchText.addTextChangedListener(new PartenzaSearchWatcher(this));
			listView.setOnItemClickListener(new PartenzaItemClickListener(this));
		}else{
			Toast.makeText(this, "Nessuna fermata trovata.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Every menu item, including Up, is routed to the back behaviour.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		onBackPressed();
		return true;
	}
	
}
