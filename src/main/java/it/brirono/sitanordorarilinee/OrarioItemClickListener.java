/*
 * Handles a tap on the time-slot list. It builds an Intent for MainActivity with all search
 * parameters held by SelezionaOrarioActivity, taking the departure time from the tapped entry of
 * fasce. It then starts MainActivity and finishes this screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OrarioItemClickListener implements AdapterView.OnItemClickListener{
	/**
	 * Source of every value placed in the Intent, read when the row is tapped.
	 */
	final SelezionaOrarioActivity activity;
	
	OrarioItemClickListener(SelezionaOrarioActivity a) {
		this.activity = a;
	}
	
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent activityIntent;

        //Riceve il Context e la classe dell'activity che viene avviata, poi
        //crea l'intent per MainActivity
        activityIntent = new Intent(v.getContext(), MainActivity.class);
        
        //Passa i parametri della ricerca a MainActivity
        activityIntent.putExtra(activity.getPackageName() + ".ListaAvvisi", activity.listaAvvisi);
        activityIntent.putExtra(activity.getPackageName() + ".Attributi", activity.attributi);
        activityIntent.putExtra(activity.getPackageName() + ".FermataArrivo", activity.fermataArrivo);
        activityIntent.putExtra(activity.getPackageName() + ".FermataPartenza", activity.fermataPartenza);
        activityIntent.putExtra(activity.getPackageName() + ".DataPartenza", activity.dataPartenza);
        // The tapped entry of fasce becomes the departure time; the cast selects the Serializable
        // overload of putExtra and throws ClassCastException for a non-Serializable element.
        activityIntent.putExtra(activity.getPackageName() + ".OraPartenza", (Serializable) activity.fasce.get(position));
        activityIntent.putExtra(activity.getPackageName() + ".NumeroCambi", activity.numeroCambi);

        //Lancia MainActivity
        activity.startActivity(activityIntent);
 
        //l'activity corrente viene distrutta
        activity.finish();
		
	}

}
