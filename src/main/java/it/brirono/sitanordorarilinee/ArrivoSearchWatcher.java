/*
 * Re-filters the arrival stops on every text change and installs a new adapter over the result.
 */
package it.brirono.sitanordorarilinee;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filtra la lista di fermate in corrispondenza dei caratteri immessi dall'utente
 */
class ArrivoSearchWatcher implements TextWatcher{
	final SelezionaArrivoActivity activity;
	
	ArrivoSearchWatcher(SelezionaArrivoActivity a) {
		this.activity = a;
	}
	
	/**
	 * Left empty because TextWatcher requires all three callbacks, and only onTextChanged does the
	 * work.
	 */
	public void afterTextChanged(Editable s) {}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Reads the whole text of the activity's search field rather than s. It stores the filtered
	 * list in stopNames before building the adapter on that same list, so the rows and the
	 * positions ArrivoItemClickListener reads hold the same entries.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        String filtro = this.activity.searchTextView.getText().toString();
        this.activity.stopNames = this.activity.searchAttributes.filterStops(filtro);
        
        ArrivoRowAdapter adapter = new ArrivoRowAdapter(this.activity, R.layout.seleziona_partenza_custom_row, 
                                                          this.activity.stopNames);
        this.activity.stopListView.setAdapter(adapter);			
	}

}
