/*
 * Handles a tap on the change-count list. It copies the search parameters held by
 * SelezionaCambiActivity into an Intent for MainActivity and sets the tapped option as the change
 * count. It then starts MainActivity and finishes the current screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CambiItemClickListener implements AdapterView.OnItemClickListener{
	/**
	 * Source of every value placed in the Intent, read at tap time.
	 */
	final SelezionaCambiActivity activity;
	
	CambiItemClickListener(SelezionaCambiActivity a) {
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
        activityIntent.putExtra(activity.getPackageName() + ".FermataArrivo", activity.arrivalStop);
        activityIntent.putExtra(activity.getPackageName() + ".FermataPartenza", activity.departureStop);
        activityIntent.putExtra(activity.getPackageName() + ".DataPartenza", activity.departureDate);
        activityIntent.putExtra(activity.getPackageName() + ".OraPartenza", activity.departureTime);
        // The option under the tapped row is cast to String, so changeOptions must hold strings.
        // The keys use the same package-name prefix as the other listeners.
        activityIntent.putExtra(activity.getPackageName() + ".NumeroCambi", (String) activity.changeOptions.get(position));

        //Lancia MainActivity
        activity.startActivity(activityIntent);
 
        //l'activity corrente viene distrutta
        activity.finish();
		
	}

}
