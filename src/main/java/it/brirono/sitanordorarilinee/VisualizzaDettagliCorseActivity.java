/*
 * Shows the details of one ride, loaded by LoadDettagliTask, which is given this activity after
 * the search state, the rides and the detail link have been read from package-prefixed extras. It
 * also loads a random ad with its link listener, sends an analytics screen view and offers a share
 * action that writes each detail on its own line. Back returns to the rides list, carrying the
 * rides so that screen can show them without reloading.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class VisualizzaDettagliCorseActivity extends ActionBarActivity {

	Intent intent;
		
	ListView dettagliListView;
	SearchResult attributi;
	ListaAvvisi listaAvvisi;
	Fermata fermataPartenza;
	Fermata fermataArrivo;
	DateOption dataPartenza;
	TimeFilter oraPartenza;
	String numeroCambi;
	/**
	 * Read from the ".LinkDettaglioCorse" extra before the task starts; it is not passed back on
	 * return.
	 */
	String linkDettaglioCorse;
	Soluzioni corse;
	
	ImageButton annuncioButton;
	
	/**
	 * Raw list that stays null until filled by loading; sharing writes each element's string form
	 * on its own line.
	 */
	ArrayList dettagli;
	
	/**
	 * Gives an inclusive min..max value; (1, 20) yields 1 to 20.
	 */
	public static int randomInt (int min, int max){
		return new Random().nextInt((max - min) + 1) + min;
	}	
	
	/**
	 * Returns to VisualizzaCorseActivity rather than MainActivity and includes Corse. That screen
	 * then calls populateList directly instead of starting LoadCorseTask again.
	 */
	@Override
	public void onBackPressed (){	
		Intent returnIntent = new Intent (this, VisualizzaCorseActivity.class); 
		returnIntent.putExtra(this.getPackageName()+".ListaAvvisi", this.listaAvvisi);
		returnIntent.putExtra(this.getPackageName()+".Attributi", this.attributi);
		returnIntent.putExtra(this.getPackageName()+".FermataPartenza", this.fermataPartenza);
		returnIntent.putExtra(this.getPackageName()+".FermataArrivo", this.fermataArrivo);
		returnIntent.putExtra(this.getPackageName()+".DataPartenza", this.dataPartenza);
		returnIntent.putExtra(this.getPackageName()+".OraPartenza", this.oraPartenza);
		returnIntent.putExtra(this.getPackageName()+".Corse", this.corse);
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
	
		setContentView(R.layout.activity_visualizza_dettaglio_corse);
		
		dettagliListView = (ListView) findViewById(R.id.listViewVisualizzaDettaglioCorse);
		annuncioButton = (ImageButton) findViewById(R.id.annuncio2);
		
		intent = getIntent();
		
		//Recupero di tutti gli altri oggetti passati
		attributi = (SearchResult) intent.getSerializableExtra(this.getPackageName()+".Attributi");
		listaAvvisi = (ListaAvvisi) intent.getSerializableExtra(this.getPackageName()+".ListaAvvisi");
		fermataPartenza = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataPartenza");
		fermataArrivo = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataArrivo");
		dataPartenza = (DateOption) intent.getSerializableExtra(this.getPackageName()+".DataPartenza");
		oraPartenza = (TimeFilter) intent.getSerializableExtra(this.getPackageName()+".OraPartenza");
		numeroCambi = intent.getStringExtra(this.getPackageName()+".NumeroCambi");			
		linkDettaglioCorse = intent.getStringExtra(this.getPackageName()+".LinkDettaglioCorse");
		corse = (Soluzioni) intent.getSerializableExtra(this.getPackageName()+".Corse");
		
		// Started after every extra is read, so the task finds the link and the state already set.
		new LoadDettagliTask(this).execute();
		
		// One number drives both the image URL and the click target of the ad.
		int adNumber = randomInt(1, 20);		
		Picasso.with(this).load("http://ads-host.example/app/sitanordorarilinee/ads/"+adNumber+".png").noFade().fit().centerInside().into(annuncioButton);		
		annuncioButton.setOnClickListener(new DettagliAdsLinkListener(this, adNumber));
		
		// Sends a screen view hit named after this screen on the app-level tracker.
		Tracker t = ((AnalyticsApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
		
		t.setScreenName("SITA_VisualizzaDettagliCorseActivity");					
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.share, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		switch (item.getItemId()) {
			case R.id.action_share:
				// dettagli is null until the details load; then, as with an empty list, there is
				// nothing to share.
				if (dettagli != null && dettagli.size() != 0){
					// The header names the app without "NORD", unlike the ride list's share text.
					String data = "App Android \"SITA Orari Linee\"\n\n";
					for (int i = 0; i < dettagli.size(); i++){
						data += dettagli.get(i)+"\n";							
					}
				    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);  
				    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, data);
				    sharingIntent.setType("text/plain");  
				    startActivity(Intent.createChooser(sharingIntent,"Condividi dettaglio corsa..."));  	
				}else{
					Toast.makeText(this, "Nessuna corsa da condividere.", Toast.LENGTH_SHORT).show();
				}
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		
		// Returns false for unknown items so other handlers can process them.
		return false;
	}
	
}
