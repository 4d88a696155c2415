/*
 * Displays one notice in a list, loaded by LoadAvvisiTask, which is given this activity. onCreate
 * first copies the shared search state and the chosen position out of package-prefixed intent
 * extras. Back, and any action-bar item, reopen MainActivity with that state and finish this
 * screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

public class VisualizzaAvvisoActivity extends ActionBarActivity{ 
	
	Intent intent;
	
	ListView listView;
	
	SearchResult attributi;
	ListaAvvisi listaAvvisi;
	Fermata fermataPartenza;
	Fermata fermataArrivo;
	DateOption dataPartenza;
	TimeFilter oraPartenza;
	String numeroCambi;
	/**
	 * Index read from the ".Position" extra, falling back to 0 when absent.
	 */
	int position;
	String testoAvviso;
	
	/**
	 * Sends only the search state back to MainActivity; position is not returned.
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
		
		setContentView(R.layout.activity_visualizza_avviso);
		
		listView = (ListView) findViewById(R.id.listViewVisualizzaAvviso);
		
		intent = getIntent();
		
		//Recupero di tutti gli altri oggetti passati
		attributi = (SearchResult) intent.getSerializableExtra(this.getPackageName()+".Attributi");
		listaAvvisi = (ListaAvvisi) intent.getSerializableExtra(this.getPackageName()+".ListaAvvisi");
		fermataPartenza = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataPartenza");
		fermataArrivo = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataArrivo");
		dataPartenza = (DateOption) intent.getSerializableExtra(this.getPackageName()+".DataPartenza");
		oraPartenza = (TimeFilter) intent.getSerializableExtra(this.getPackageName()+".OraPartenza");
		numeroCambi = intent.getStringExtra(this.getPackageName()+".NumeroCambi");
		position = intent.getIntExtra(this.getPackageName()+".Position", 0);
			
		// Started only after every field is read, so anything the task takes from this activity is
		// already set.
		new LoadAvvisiTask(this).execute();	
	}
	
	/**
	 * Any item, Up included, acts as back.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		onBackPressed();
		return true;
	}
	
}
