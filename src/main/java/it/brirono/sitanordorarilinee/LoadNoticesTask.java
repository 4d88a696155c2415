package it.brirono.sitanordorarilinee;

import android.os.AsyncTask;
import android.view.View;

/**
 * Reloads the notices on the shared MainActivity.noticeList and rebinds the pull-to-refresh list;
 * the view passed in supplies the context.
 */
class LoadNoticesTask extends AsyncTask<View, String, View> {

	ListaAvvisi avvisi;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Runs on the UI thread before loading: the notices are filled into a fresh list, so the
		// list that the shown adapter holds stays as it is until onPostExecute.
		avvisi = new ListaAvvisi();
	}

	@Override
	protected View doInBackground(View... params) {
		// A zero result counts as a failure and drops the whole list, which onPostExecute then
		// replaces with a placeholder.
		if (SitaScraper.loadNews(avvisi) == 0) {
			avvisi = null;
		}
		return params[0];
	}

	@Override
	protected void onPostExecute(View v) {
		MainActivity.noticeList = avvisi;
		if (MainActivity.noticeList == null) {
			MainActivity.noticeList = new ListaAvvisi();
			MainActivity.noticeList.addNewAvviso(
								"Nessun avviso disponibile", "Probabilmente c'e' stato un " +
								"errore di caricamento, riprovare piu' tardi...");
		}
		else {
			// A load that succeeded but found nothing also gets the placeholder row, so the list
			// is never shown empty.
			if (MainActivity.noticeList.getAvvisi().size() < 1) {
				MainActivity.noticeList.addNewAvviso(
						"Nessun avviso disponibile", "Probabilmente c'e' stato un " +
						"errore di caricamento, riprovare piu' tardi...");
			}
			
		}
		AvvisoListAdapter adapter = new AvvisoListAdapter(v.getContext(),
				R.layout.lista_avvisi_custom_row, MainActivity.noticeList.getAvvisi());
		MainActivity.pullToRefreshList.setAdapter(adapter);
		// Ends the refreshing state on the pull-to-refresh list; it runs after the adapter is set
		// so the new rows are in place.
		MainActivity.pullToRefreshList.onRefreshComplete();
		super.onPostExecute(v);
	}

}
