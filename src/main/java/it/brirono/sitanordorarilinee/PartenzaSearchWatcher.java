/*
 * Re-filters the departure stops on each text change and installs a new PartenzaRowAdapter over
 * the result.
 */
package it.brirono.sitanordorarilinee;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filtra la lista di fermate in corrispondenza dei caratteri immessi dall'utente
 */
class PartenzaSearchWatcher implements TextWatcher{
	final SelezionaPartenzaActivity activity;
	
	PartenzaSearchWatcher(SelezionaPartenzaActivity a) {
		this.activity = a;
	}
	
	public void afterTextChanged(Editable s) {}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Reads the whole text of the activity's search field instead of s. It stores the filtered
	 * list in fermate before building the adapter on it, so the rows shown and fermate hold the
	 * same entries.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        String filtro = activity.searchText.getText().toString();
        activity.fermate = activity.attributi.filterStops(filtro);
        
        PartenzaRowAdapter adapter = new PartenzaRowAdapter(activity, R.layout.seleziona_partenza_custom_row, 
        		activity.fermate);
        activity.listView.setAdapter(adapter);			
	}

}
