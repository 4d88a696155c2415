/*
 * Background loader for the full text of one notice, chosen by activity.position in
 * activity.listaAvvisi. doInBackground calls SitaScraper.fetchNoticeText and stores the result
 * directly in activity.testoAvviso, and success records whether that result was non-null.
 * onPostExecute then reads both on the UI thread. A non-empty text is shown as HTML with a tap
 * handler that opens the notice URL, an empty text shows a placeholder row, and null shows a
 * network error toast and goes back. The progress dialog opened in onPreExecute is dismissed on
 * each of these paths.
 */
package it.brirono.sitanordorarilinee;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LoadAvvisiTask extends AsyncTask<String, Integer, String>{
	final VisualizzaAvvisoActivity activity;
	ProgressDialog dialog;
	boolean success = false;
	
	LoadAvvisiTask(VisualizzaAvvisoActivity activity)
	{
		this.activity = activity;
	}
	
	private boolean loadAvvisi()
	{
		// The second argument is true when the notice title contains "AVVISO", matched
		// case-sensitively.
		activity.testoAvviso = SitaScraper.fetchNoticeText(activity.listaAvvisi.getAvviso(activity.position).getUrl(),
				activity.listaAvvisi.getAvviso(activity.position).getTitle().contains("AVVISO"));
		
		if(activity.testoAvviso != null)
			return true;
		else
			return false;
	}
	
	protected String doLoad(String ... param)
	{
		success = loadAvvisi();
		return activity.testoAvviso;
	}

	@Override
	protected String doInBackground(String ... params) {
		return doLoad(params);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = ProgressDialog.show(activity, "", "Caricamento...");
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		showAvvisi(result);
	}
	
	protected void showAvvisi(String result)
	{
		super.onPostExecute(result);
		if(success)
		{
			// Empty but non-null text still counts as success, yet there is nothing to render, so
			// the NoAvvisoMap placeholder row is shown instead.
			if(!"".equals(activity.testoAvviso))
			{
				List<String> list = new ArrayList<String>();
				list.add(activity.testoAvviso);
				final AvvisoHtmlAdapter adapter = new AvvisoHtmlAdapter(activity, R.layout.avviso_custom_row, list);
	    		activity.listView.setAdapter(adapter);
	    		
	    		activity.listView.setOnItemClickListener(new OpenLinkListener(this));
			}
			else
			{
				List<Map<String, String>> slist = new ArrayList<Map<String, String>>();
				slist.add(new NoAvvisoMap(this));
				
				// These keys must match the ones NoAvvisoMap puts, so that the title and
				// description fill text1 and text2.
				SimpleAdapter adapter = new SimpleAdapter(activity, slist, android.R.layout.simple_list_item_2,
						new String[] {"titolo_messaggio", "descrizione"},
						new int[] {android.R.id.text1, android.R.id.text2});
	    		activity.listView.setAdapter(adapter);
			}
						
    		dialog.dismiss();
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(),
					"Errore di rete...",
					Toast.LENGTH_SHORT).show();
			dialog.dismiss();
    		// After the toast, the notice screen is left through back navigation.
    		activity.onBackPressed();
		}
	}
}
