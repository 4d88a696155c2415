/*
 * Drives the splash screen's startup load. In the background it fetches the search form into
 * activity.attributi and then the news into activity.avvisi through SitaScraper, publishing a
 * status line before each step. On the UI thread, a non-null attributi opens MainActivity with
 * both passed as extras and finishes the splash. A null attributi means failure: a choice dialog
 * is shown while the activity is alive; otherwise the splash is relaunched when the network is up,
 * or a toast is shown and loading runs again in place.
 */
package it.brirono.sitanordorarilinee;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

public class SplashLoadTask extends AsyncTask<ListaAvvisi, String, Integer>{
	final SplashScreenActivity activity;
	
	public SplashLoadTask(SplashScreenActivity activity) {
		this.activity = activity;
	}
	
	protected Integer fetchData(ListaAvvisi ... par)
	{
		publishProgress("Aggiornamento delle informazioni...");
		activity.attributi = SitaScraper.loadSearchForm();
		publishProgress("Aggiornamento degli avvisi...");
		// Success is judged only by attributi being non-null; the value returned by loadNews does
		// not affect which branch showResult takes.
		return SitaScraper.loadNews(activity.avvisi);
	}
	
	protected void showResult(Integer result)
	{
		activity.statusText.setText("Fatto.");
		if (activity.attributi == null)
		{
			// A dialog is built only while the activity is not finishing; otherwise, the branches
			// below recover without any dialog.
			if(!activity.isFinishing())
			{
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder.setMessage("Problemi con la connessione...\nVuoi riprovare?");
				dialogBuilder.setCancelable(false);
				dialogBuilder.setPositiveButton("Si", new RestartListener(this));
				dialogBuilder.setNegativeButton("No", new RetryListener(this));
				dialogBuilder.create().show();
			}
			else
			{
				// With a network, a new splash instance replaces this one; without one, a toast is
				// shown and loading is retried on the same activity.
				if(activity.isNetworkAvailable())
				{
					Intent i = new Intent(activity, SplashScreenActivity.class);
					activity.startActivity(i);
					activity.finish();
				}
				else
				{
					Toast.makeText(activity, "Ci sono problemi con la connessione ad internet...", Toast.LENGTH_LONG).show();
					activity.loadNewsAndForm();
				}
			}
		}
		else
		{
			Intent i = new Intent(activity, MainActivity.class);
			i.putExtra(activity.getPackageName() + ".ListaAvvisi", activity.avvisi);
			i.putExtra(activity.getPackageName() + ".Attributi", activity.attributi);
			activity.startActivity(i);
			activity.finish();
		}
	}

	@Override
	protected Integer doInBackground(ListaAvvisi ... params) {
		return fetchData(params);
	}
	
	@Override
	protected void onPreExecute()
	{
		activity.progressWheel.spin();
		activity.statusText.setText("Connessione...");
	}
	
	@Override
	protected void onProgressUpdate(String ... status)
	{
		showProgress(status);
    }
	
	protected void showProgress(String ... status)
	{
		super.onProgressUpdate(status);
		
		// Progress updates are ignored once the task is cancelled.
		if(!isCancelled())
		{
			TextView statusText = (TextView)activity.findViewById(R.id.textViewStatus);
			// The label is looked up again by id, and a missing view or a null message is skipped
			// instead of throwing.
			if(statusText != null && status[0] != null)
			{
				statusText.setText(status[0]);
			}
		}
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		showResult(result);
	}
}
