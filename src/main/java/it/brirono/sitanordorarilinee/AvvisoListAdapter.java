/*
 * List adapter that shows each Avviso as one row with two labels, one for the title and one for
 * the text.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AvvisoListAdapter extends ArrayAdapter
{
	public AvvisoListAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated for every position and convertView is ignored, so both labels
		// are always set from scratch.
		View v = vi.inflate(R.layout.lista_avvisi_custom_row, null);
		
		TextView etichetta_titolo = (TextView) v.findViewById(R.id.titoloAvviso);
		TextView etichetta_descrizione = (TextView) v.findViewById(R.id.testoAvviso);
		
		// Every item must be an Avviso; any other object makes this cast throw ClassCastException.
		Avviso avviso = (Avviso)this.getItem(position);
		
		etichetta_titolo.setText(avviso.getTitle());
		etichetta_descrizione.setText(avviso.getText());
		
		return v;
	}
}
