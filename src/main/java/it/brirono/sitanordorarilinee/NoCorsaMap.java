/*
 * SimpleAdapter row data shown when a trip's detail list comes back empty. Its keys match the
 * column names LoadDettagliTask binds.
 */
package it.brirono.sitanordorarilinee;

import java.util.HashMap;

class NoCorsaMap extends HashMap<String, String>
{
	final LoadDettagliTask task;
	
	NoCorsaMap(LoadDettagliTask task)
	{
		super();
		this.task = task;
		
		this.put("titolo_messaggio", "Nessuna corsa trovata.");
		this.put("descrizione", "Errore nel download.");
	}
}
