/*
 * Opens the details screen for the tapped trip. It copies the search parameters, the notice list,
 * the form attributes, the tapped trip's detail link and the whole result set into the intent,
 * then finishes the current screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CorsaClickListener implements AdapterView.OnItemClickListener {
	final VisualizzaCorseActivity activity;
	
	CorsaClickListener(VisualizzaCorseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) 
	{
		// Every extra key is prefixed with the package name, so the receiving activity must read
		// the same prefixed keys.
		Intent i = new Intent(activity, VisualizzaDettagliCorseActivity.class);
		i.putExtra(activity.getPackageName() + ".ListaAvvisi", activity.listaAvvisi);
		i.putExtra(activity.getPackageName() + ".Attributi", activity.attributi);
		i.putExtra(activity.getPackageName() + ".FermataPartenza", activity.fermataPartenza);
		i.putExtra(activity.getPackageName() + ".FermataArrivo", activity.fermataArrivo);
		i.putExtra(activity.getPackageName() + ".DataPartenza", activity.dataPartenza);
		i.putExtra(activity.getPackageName() + ".OraPartenza", activity.oraPartenza);
		i.putExtra(activity.getPackageName() + ".NumeroCambi", activity.numeroCambi);
		// The position indexes activity.corse directly, so the list on screen must be in the same
		// order as corse.getCorse(); otherwise the wrong trip's link is sent.
		i.putExtra(activity.getPackageName() + ".LinkDettaglioCorse", activity.corse.getCorse().get(position).getDetailLink());
		i.putExtra(activity.getPackageName() + ".Corse", activity.corse);
		activity.startActivity(i);
		// Finishing removes the results screen from the back stack once the details screen has
		// been started.
		activity.finish();
	}

}
