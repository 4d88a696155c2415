/*
 * Runs the trip search on a background thread. It uses the departure and arrival stops, date, time
 * and number of changes held on the activity, and writes the Soluzioni result into activity.corse.
 * While it runs, an indeterminate progress dialog offers an Annulla button that cancels the task
 * and leaves the screen. On completion, a non-null result triggers activity.populateList; a null
 * result shows a long timeout toast and goes back.
 */
package it.brirono.sitanordorarilinee;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class LoadCorseTask extends AsyncTask<Soluzioni, Integer, Soluzioni>{
	final VisualizzaCorseActivity activity;
	ProgressDialog dialog;
	boolean success = false;
	
	LoadCorseTask(VisualizzaCorseActivity activity)
	{
		this.activity = activity;
	}
	
	private boolean loadCorse()
	{
		activity.corse = SitaScraper.searchSolutions(activity.fermataPartenza, activity.fermataArrivo, activity.dataPartenza, activity.oraPartenza, activity.numeroCambi);
		
		if(activity.corse != null)
			return true;
		else
			return false;
	}
	
	protected Soluzioni doLoad(Soluzioni ... param)
	{
		// If the task was cancelled before this point, the search is skipped, success stays false
		// and the method returns whatever corse the activity already held.
		if(!isCancelled())
		{
			success = loadCorse();
		}
		return activity.corse;
	}

	@Override
	protected Soluzioni doInBackground(Soluzioni ... params) {
		return doLoad(params);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new ProgressDialog(activity);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Annulla", new CancelButtonListener(this));
		dialog.setOnCancelListener(new DialogCancelListener(this));
		// With setCancelable(false), the back key and outside touches no longer cancel the dialog,
		// so the user stops the search through the Annulla button.
		dialog.setCancelable(false);
	    dialog.setIndeterminate(true);
		dialog.setMessage("Caricamento...");
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(Soluzioni result)
	{
		showCorse(result);
	}
	
	protected void showCorse(Soluzioni result)
	{
		super.onPostExecute(result);
		// success is written on the worker thread in doLoad and read here on the UI thread after
		// doInBackground returns.
		if(success)
		{
			activity.populateList();
    		dialog.dismiss();
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(),
					"Timeout connessione... Riprovare piu' tardi.\n\nPossibili cause:\n- Il server non risponde\n- Connessione lenta",
					Toast.LENGTH_LONG).show();
			dialog.dismiss();
    		activity.onBackPressed();
		}
	}
}
