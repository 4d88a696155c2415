/*
 * Lists the rides found between two stops and lets the user share them as plain text. When the
 * intent carries no Soluzioni, LoadCorseTask (given this activity) fetches them; otherwise
 * populateList shows them at once. The screen also loads a randomly chosen ad image and sends an
 * analytics screen view. Back returns to MainActivity with the search state but not the rides.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VisualizzaCorseActivity extends ActionBarActivity {

	Intent intent;
		
	ListView corseListView;
	TextView dataModifica;
	SearchResult attributi;
	ListaAvvisi listaAvvisi;
	Fermata fermataPartenza;
	Fermata fermataArrivo;
	DateOption dataPartenza;
	TimeFilter oraPartenza;
	String numeroCambi;
	/**
	 * Null until it arrives in the intent or is set by loading; populateList and sharing both read
	 * it.
	 */
	Soluzioni corse;
	
	ImageButton annuncioButton;
	
	/**
	 * Inclusive on both ends: nextInt(max - min + 1) yields 0..(max - min), and adding min shifts
	 * it. For (1, 20) the result is 1..20. A new Random is created on every call.
	 */
	public static int randomInt (int min, int max){
		return new Random().nextInt((max - min) + 1) + min;
	}

	/**
	 * Requires corse to be non-null. A count of zero leads to a one-row list holding a "no
	 * solution" message instead of rides. Only the ride list gets a click listener.
	 */
	public void populateList(){
		if (corse.getCount() != 0){
			CorsaAdapter adapter = new CorsaAdapter(this, R.layout.corsa_custom_row, corse.getCorse());		
			corseListView.setAdapter(adapter);
			corseListView.setOnItemClickListener(new CorsaClickListener(this));	
		}else{
			List messages = new ArrayList<NoSolutionMap>();
			messages.add(new NoSolutionMap(this));
			// SimpleAdapter reads the values stored under "titolo_messaggio" and "descrizione" in
			// each map and puts them into text1 and text2 of the two-line row.
			SimpleAdapter adapter = new SimpleAdapter(this,messages,android.R.layout.simple_list_item_2,new String[]{"titolo_messaggio","descrizione"},new int[]{android.R.id.text1,android.R.id.text2});
			corseListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Rides are not passed back, so MainActivity gets only the search inputs.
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
	
		setContentView(R.layout.activity_visualizza_corse);
		
		dataModifica = (TextView) findViewById(R.id.textViewDataModificaOrario);
		
		corseListView = (ListView) findViewById(R.id.listViewVisualizzaCorse);
		annuncioButton = (ImageButton) findViewById(R.id.annuncio);
		
		intent = getIntent();
		
		//Recupero di tutti gli altri oggetti passati
		attributi = (SearchResult) intent.getSerializableExtra(this.getPackageName()+".Attributi");
		listaAvvisi = (ListaAvvisi) intent.getSerializableExtra(this.getPackageName()+".ListaAvvisi");
		fermataPartenza = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataPartenza");
		fermataArrivo = (Fermata) intent.getSerializableExtra(this.getPackageName()+".FermataArrivo");
		dataPartenza = (DateOption) intent.getSerializableExtra(this.getPackageName()+".DataPartenza");
		oraPartenza = (TimeFilter) intent.getSerializableExtra(this.getPackageName()+".OraPartenza");
		corse = (Soluzioni) intent.getSerializableExtra(this.getPackageName()+".Corse");
		numeroCambi = intent.getStringExtra(this.getPackageName()+".NumeroCambi");
		
		// Appends a space and the update text to whatever text the layout already holds. attributi
		// must have arrived in the intent, since it is used without a check.
		dataModifica.append(" "+attributi.getUpdateText());
		
		// A Soluzioni passed in, for example by the details screen on back, skips a second
		// download.
		if (corse == null)
			new LoadCorseTask(this).execute();
		else
			populateList();
		
		// The same number picks both the image URL and the listener's target, so the picture and
		// its link always match. For example, 7 loads "7.png".
		int adNumber = randomInt(1, 20);		
		Picasso.with(this).load("http://ads-host.example/app/sitanordorarilinee/ads/"+adNumber+".png").noFade().fit().centerInside().into(annuncioButton);		
		annuncioButton.setOnClickListener(new AdsLinkListener(this, adNumber));
			
		// Records a view of this screen under a fixed name on the app-level tracker.
		Tracker t = ((AnalyticsApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
		
		t.setScreenName("SITA_VisualizzaCorseActivity");					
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
		// Share needs corse; until LoadCorseTask has finished it is null, and there is nothing to
		// share.
		switch (item.getItemId()) {
			case R.id.action_share:		
				if (corse != null && corse.getCount() != 0){
					// Both stops must be non-null, because their names head the shared text.
					String data = "App Android \"SITA NORD Orari Linee\"\n\n"
							+"Partenza: "+fermataPartenza.getName()+"\n"+
							"Arrivo: "+fermataArrivo.getName()+"\n\n";
							
					// Each ride adds a departure line and an arrival line. Between consecutive
					// rides the code adds a dashed separator when their colour schemes differ and
					// a blank line when they match, and nothing after the last ride. With schemes
					// A, A, B: blank line after the first ride, separator after the second,
					// nothing after the third.
					for (int i = 0; i < corse.getCount(); i++){
						data += corse.getCorse().get(i).getDepartureTime()+" - "+corse.getCorse().get(i).getDepartureStop()+"\n";
						data += corse.getCorse().get(i).getArrivalTime()+" - "+corse.getCorse().get(i).getArrivalStop()+"\n";
						
						if (i < corse.getCount()-1)
							if (corse.getCorse().get(i).getColorScheme().compareTo(corse.getCorse().get(i+1).getColorScheme()) != 0)
								data += " ------------\n";
							else
							 data += "\n";
					}
				    // The chooser lets the user pick any app that accepts plain text.
				    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);  
				    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, data);
				    sharingIntent.setType("text/plain");  
				    startActivity(Intent.createChooser(sharingIntent,"Condividi..."));  
				}else{
					Toast.makeText(this, "Nessuna corsa da condividere.", Toast.LENGTH_SHORT).show();
				}
				
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		
		// Returning false leaves unrecognised items to other handlers.
		return false;
	}
	
}
