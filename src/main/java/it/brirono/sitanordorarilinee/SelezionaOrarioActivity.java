/*
 * Lets the user pick one of four fixed time bands for the journey search while carrying the rest
 * of the search state along. onCreate reads that state from intent extras whose keys are the
 * package name plus a suffix, builds the bands and binds them to the list. The adapter and the
 * click listener both receive this activity. Back, and any action-bar item, reopen MainActivity
 * with the same extras and close this screen.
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

public class SelezionaOrarioActivity extends ActionBarActivity{ 
	
	/**
	 * Kept from onCreate so the incoming extras stay reachable after the fields are filled.
	 */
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
	 * Raw list filled in onCreate with TimeFilter bands; OrarioRowAdapter renders exactly this
	 * list.
	 */
	ArrayList fasce;
	
	/**
	 * Starts a new MainActivity instead of popping the back stack, handing over all seven search
	 * values under the same keys they arrived with. A value that never arrived is passed on as
	 * null. finish() then drops this screen so it does not stay under MainActivity.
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
		// The Up arrow enabled on the next line is delivered to onOptionsItemSelected like any
		// other item.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_seleziona_orario);
		
		listView = (ListView) findViewById(R.id.listViewSelezionaOrario);
		
		intent = getIntent();
		
		//Recupero di tutti gli altri oggetti passati
		attributi = (SearchResult) intent.getSerializableExtra(this.getPackageName()+".Attributi");
		listaAvvisi = (ListaAvvisi) intent.getSerializableExtra(this.getPackageName()+".ListaAvvisi");
		fermataPartenza = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataPartenza");
		fermataArrivo = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataArrivo");
		dataPartenza = (DateOption) intent.getSerializableExtra(this.getPackageName()+".DataPartenza");
		oraPartenza = (TimeFilter) intent.getSerializableExtra(this.getPackageName()+".OraPartenza");
		// Stays null when the caller did not supply it, and is passed back the same way.
		numeroCambi = intent.getStringExtra(this.getPackageName()+".NumeroCambi");
		
		// Each band is a label, a start time and an end time as "HH:mm" strings. The three partial
		// bands meet at 12:00 and 18:00, so a boundary time such as 12:00 falls in two of them.
		fasce = new ArrayList<TimeFilter>();
		fasce.add(new TimeFilter("Intera Giornata","00:00","23:59"));
		fasce.add(new TimeFilter("Mattina (00:00 - 12:00)","00:00","12:00"));
		fasce.add(new TimeFilter("Pomeriggio (12:00 - 18:00)","12:00","18:00"));
		fasce.add(new TimeFilter("Sera (18:00 - 23:59)","18:00","23:59"));		
		
		// attributi is null when the extra is missing; the list then stays empty and only the
		// toast appears, while back still works.
		if (attributi != null){			
			OrarioRowAdapter adapter = new OrarioRowAdapter(this,R.layout.seleziona_orario_custom_row, fasce);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OrarioItemClickListener(this));
		}else{
			Toast.makeText(this, "Nessuna fermata trovata.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Any item, the Up arrow included, is treated as a back press and reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		onBackPressed();
		return true;
	}
	
}
