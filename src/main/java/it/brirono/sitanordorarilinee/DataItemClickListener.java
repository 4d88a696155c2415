/*
 * Handles a tap on the date list. It builds an Intent for MainActivity with every search parameter
 * of SelezionaDataActivity, using the tapped option as the departure date. It then starts
 * MainActivity and finishes this screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class DataItemClickListener implements AdapterView.OnItemClickListener{
	/**
	 * Source of every value placed in the Intent, read when the row is tapped.
	 */
	final SelezionaDataActivity activity;
	
	DataItemClickListener(SelezionaDataActivity a) {
		this.activity = a;
	}
	
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent activityIntent;

        //Riceve il Context e la classe dell'activity che viene avviata, poi
        //crea l'intent per MainActivity
        activityIntent = new Intent(v.getContext(), MainActivity.class);
        
        //Passa i parametri della ricerca a MainActivity
        activityIntent.putExtra(activity.getPackageName() + ".ListaAvvisi", activity.noticeList);
        activityIntent.putExtra(activity.getPackageName() + ".Attributi", activity.searchAttributes);
        activityIntent.putExtra(activity.getPackageName() + ".FermataPartenza", activity.departureStop);
        activityIntent.putExtra(activity.getPackageName() + ".FermataArrivo", activity.arrivalStop);
        // dateOptions.get(position) takes the option under the tapped row; the cast selects the
        // Serializable overload of putExtra and throws ClassCastException if the element is not
        // Serializable.
        activityIntent.putExtra(activity.getPackageName() + ".DataPartenza", (Serializable) activity.dateOptions.get(position));
        activityIntent.putExtra(activity.getPackageName() + ".OraPartenza", activity.departureTime);
        activityIntent.putExtra(activity.getPackageName() + ".NumeroCambi", activity.changes);

        //Lancia MainActivity
        activity.startActivity(activityIntent);
 
        //l'activity corrente viene distrutta
        activity.finish();
		
	}

}
