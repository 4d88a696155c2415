/*
 * SimpleAdapter row data with a no-solutions title and description. It uses the same two keys as
 * the other placeholder maps, so the same from-array can bind it.
 */
package it.brirono.sitanordorarilinee;

import java.util.HashMap;

class NoSolutionMap extends HashMap<String, String> {
final VisualizzaCorseActivity activity;
	
	NoSolutionMap(VisualizzaCorseActivity activity)
	{
		super();
		this.activity = activity;
		this.put("titolo_messaggio", "Nessuna soluzione trovata.");
		this.put("descrizione", "Ricontrolla che i parametri siano giusti.");
	}
}
