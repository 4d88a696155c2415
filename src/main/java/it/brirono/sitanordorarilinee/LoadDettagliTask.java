/*
 * Fetches the stop names of one trip from activity.linkDettaglioCorse on a background thread and
 * stores them in activity.dettagli. success becomes true when the scraper returns non-null, and
 * the UI-thread callback branches on it. A non-empty list fills dettagliListView through
 * DettaglioCorsaAdapter, an empty list shows the NoCorsaMap placeholder, and null shows a timeout
 * toast and leaves the screen. The dialog's Annulla button cancels the task through
 * DettagliCancelButtonListener.
 */
package it.brirono.sitanordorarilinee;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LoadDettagliTask extends AsyncTask<String, Integer, ArrayList>{
	final VisualizzaDettagliCorseActivity activity;
	ProgressDialog dialog;
	boolean success = false;
	
	LoadDettagliTask(VisualizzaDettagliCorseActivity activity)
	{
		this.activity = activity;
	}
	
	private boolean loadDettagli()
	{
    	activity.dettagli = SitaScraper.fetchStopNames(activity.linkDettaglioCorse);
    	
		if(activity.dettagli != null)
			return true;
		else
			return false;
	}
	
	protected ArrayList doLoad(String ... param)
	{
		// A task cancelled before this point skips the fetch. AsyncTask then calls onCancelled
		// instead of onPostExecute, so showDettagli does not run.
		if(!isCancelled())
		{
			success = loadDettagli();
		}
		return activity.dettagli;
	}

	@Override
	protected ArrayList doInBackground(String ... params) {
		return doLoad(params);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new ProgressDialog(activity);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Annulla", new DettagliCancelButtonListener(this));
		// The back key and outside touches do not dismiss the dialog, so the Annulla button is
		// what lets the user stop loading.
		dialog.setCancelable(false);
	    dialog.setIndeterminate(true);
		dialog.setMessage("Caricamento...");
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(ArrayList result)
	{
		showDettagli(result);
	}
	
	protected void showDettagli(ArrayList result)
	{
		super.onPostExecute(result);
		if(success)
		{	    		
			// A non-null but empty list still counts as success, so a single placeholder row takes
			// its place.
			if(activity.dettagli.size() > 0)
			{
				DettaglioCorsaAdapter adapter = new DettaglioCorsaAdapter(activity, R.layout.dettaglio_corsa_custom_row, activity.dettagli);
				activity.dettagliListView.setAdapter(adapter);
			}
			else
			{
				List<Map<String, String>> slist = new ArrayList<Map<String, String>>();
				slist.add(new NoCorsaMap(this));
				
				// These keys must match the ones NoCorsaMap puts, so that its title and
				// description fill text1 and text2.
				SimpleAdapter adapter = new SimpleAdapter(activity, slist, android.R.layout.simple_list_item_2,
						new String[] {"titolo_messaggio", "descrizione"},
						new int[] {android.R.id.text1, android.R.id.text2});
				
				activity.dettagliListView.setAdapter(adapter);
			}
			dialog.dismiss();
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(),
					"Timeout connessione...",
					Toast.LENGTH_SHORT).show();
			dialog.dismiss();
    		activity.onBackPressed();
		}
	}
}
