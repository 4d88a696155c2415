/*
 * List adapter that shows each detail item, a plain string, in a single-label row. A new row is
 * inflated on every call and convertView is ignored.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DettaglioCorsaAdapter extends ArrayAdapter
{
	public DettaglioCorsaAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.dettaglio_corsa_custom_row, null);
		
		TextView etichetta_dettaglio = (TextView) v.findViewById(R.id.etichetta_dettaglio_corsa);
		
		// Items must be Strings, or this cast fails. The text is set literally, without the HTML
		// parsing that AvvisoHtmlAdapter applies.
		String dettaglio = (String)this.getItem(position);
		etichetta_dettaglio.setText(dettaglio);
		
		return v;
	}
}
