/*
 * Shows a progress wheel and a status line while SplashLoadTask, given this activity, loads the
 * notices and search data into avvisi and attributi. The task starts only if the device reports an
 * active network. Otherwise a toast is shown and the default back behaviour closes the splash
 * screen.
 */
package it.brirono.sitanordorarilinee;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.todddavies.components.progressbar.ProgressWheel;

public class SplashScreenActivity extends Activity {
	
	ProgressWheel progressWheel;
	TextView statusText;
	
	ListaAvvisi avvisi;
	SearchResult attributi;

	/**
	 * Looks only at whether an active network exists at all; it does not look at whether that
	 * network is connected.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
	
	/**
	 * Loads the notices and the search form again, into fresh empty notices so that a retry does
	 * not list them twice.
	 */
	void loadNewsAndForm() {
		avvisi = new ListaAvvisi();
		new SplashLoadTask(this).execute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash_screen);
		
		progressWheel = (ProgressWheel) findViewById(R.id.progressBar1);
		statusText = (TextView) findViewById(R.id.textViewStatus);
		statusText.setText("Inizializzazione...");
		
		// Both containers start empty before the first task run, so the task always finds non-null
		// objects.
		avvisi = new ListaAvvisi();
		attributi = new SearchResult();

		if (isNetworkAvailable()){
			new SplashLoadTask(this).execute();
		}else{
			Toast.makeText(this, "Ci sono problemi con la connessione ad internet...", Toast.LENGTH_LONG).show();
			// On a plain Activity the default back action finishes it, so nothing is loaded.
			this.onBackPressed();
		}
	}
	
}
