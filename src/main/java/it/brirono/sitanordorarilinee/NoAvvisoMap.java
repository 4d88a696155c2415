/*
 * Single-row data for a SimpleAdapter, shown when a notice loads as empty text. Its two keys match
 * the from-array used by LoadAvvisiTask.
 */
package it.brirono.sitanordorarilinee;

import java.util.HashMap;

class NoAvvisoMap extends HashMap<String, String>
{
	final LoadAvvisiTask task;
	
	NoAvvisoMap(LoadAvvisiTask task)
	{
		super();
		this.task = task;
		
		this.put("titolo_messaggio", "Avviso non caricato.");
		this.put("descrizione", "Errore nel download dell'avviso.\nSe questo problema persite da giorni inviami una mail.");
	}
}
