/*
 * Handles a tap on a row of the arrival-stop list. It builds an Intent for MainActivity that
 * carries every search parameter held by SelezionaArrivoActivity, with the tapped stop as the
 * arrival stop. It then starts MainActivity and closes the current screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ArrivoItemClickListener implements AdapterView.OnItemClickListener{
	/**
	 * Every value placed in the Intent is read from this screen when the tap happens, so it is the
	 * value current at that moment.
	 */
	final SelezionaArrivoActivity activity;
	
	ArrivoItemClickListener(SelezionaArrivoActivity a) {
		this.activity = a;
	}
	
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent activityIntent;

        //Riceve il Context e la classe dell'activity che viene avviata, poi
        //crea l'intent per MainActivity
        activityIntent = new Intent(v.getContext(), MainActivity.class);
        
        //Passa i parametri della ricerca a MainActivity
        activityIntent.putExtra(this.activity.getPackageName() + ".ListaAvvisi", this.activity.noticeList);
        // Each key is the package name plus a suffix, and whatever reads the Intent must build the
        // same strings.
        activityIntent.putExtra(this.activity.getPackageName() + ".Attributi", this.activity.searchAttributes);
        // position indexes stopNames, which ArrivoSearchWatcher replaces with the filtered list on
        // each text change, so it matches the row shown; the cast sends the element through the
        // Serializable overload of putExtra.
        activityIntent.putExtra(this.activity.getPackageName() + ".FermataArrivo", (Serializable) this.activity.stopNames.get(position));
        activityIntent.putExtra(this.activity.getPackageName() + ".FermataPartenza", this.activity.departureStop);
        activityIntent.putExtra(this.activity.getPackageName() + ".DataPartenza", this.activity.departureDate);
        activityIntent.putExtra(this.activity.getPackageName() + ".NumeroCambi", this.activity.changes);
        activityIntent.putExtra(this.activity.getPackageName() + ".OraPartenza", this.activity.departureTime);

        //Lancia MainActivity
        this.activity.startActivity(activityIntent);
 
        //l'activity corrente viene distrutta
        this.activity.finish();
		
	}

}
