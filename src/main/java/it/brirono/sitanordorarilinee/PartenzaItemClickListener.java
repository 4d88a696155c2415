package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

//Click sul lista box delle fermate
class PartenzaItemClickListener implements AdapterView.OnItemClickListener{
	final SelezionaPartenzaActivity activity;
	
	PartenzaItemClickListener(SelezionaPartenzaActivity a) {
		this.activity = a;
	}
	
	/**
	 * Returns to MainActivity with the chosen departure stop and the other search parameters
	 * unchanged.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent activityIntent;

        //Riceve il Context e la classe dell'activity che viene avviata, poi
        //crea l'intent per MainActivity
        activityIntent = new Intent(v.getContext(), MainActivity.class);
        
        //Passa i parametri della ricerca a MainActivity
        activityIntent.putExtra(activity.getPackageName() + ".ListaAvvisi", activity.listaAvvisi);
        activityIntent.putExtra(activity.getPackageName() + ".Attributi", activity.attributi);
        // position refers to the filtered fermate list currently shown, so the extra is the row
        // that was tapped.
        activityIntent.putExtra(activity.getPackageName() + ".FermataPartenza", (Serializable) activity.fermate.get(position));
        activityIntent.putExtra(activity.getPackageName() + ".FermataArrivo", activity.fermataArrivo);
        activityIntent.putExtra(activity.getPackageName() + ".DataPartenza", activity.dataPartenza);
        activityIntent.putExtra(activity.getPackageName() + ".OraPartenza", activity.oraPartenza);
        activityIntent.putExtra(activity.getPackageName() + ".NumeroCambi", activity.numeroCambi);

        //Lancia MainActivity
        activity.startActivity(activityIntent);
 
        //l'activity corrente viene distrutta
        activity.finish();
		
	}

}
