/*
 * List adapter that treats each item as a string of HTML and shows it as styled text in a
 * single-label row.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AvvisoHtmlAdapter extends ArrayAdapter
{
	public AvvisoHtmlAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is never reused, so no state from a
		// previous position carries over.
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.avviso_custom_row, null);
		
		TextView etichetta_avviso = (TextView) v.findViewById(R.id.textViewAvviso);
		
		// Items must be Strings, or this cast throws ClassCastException. Html.fromHtml turns the
		// markup into styled spans before display.
		String text = (String)this.getItem(position);
		
		etichetta_avviso.setText(Html.fromHtml(text));
		
		return v;
	}
}
