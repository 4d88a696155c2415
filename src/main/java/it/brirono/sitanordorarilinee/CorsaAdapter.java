/*
 * Renders each Corsa as one row of departure and arrival times and stops, picks one of two color
 * styles and hides the duration when there is none. Rows are inflated fresh for every position
 * instead of reusing convertView. Each view therefore starts from the layout's default colors and
 * visibility, which is why the white branch only needs to set the duration color.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CorsaAdapter extends ArrayAdapter
{
	public CorsaAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.corsa_custom_row, null);
		
		TextView etichetta_partenza = (TextView) v.findViewById(R.id.etichetta_orario_partenza);
		TextView etichetta_partenza_location = (TextView) v.findViewById(R.id.etichetta_fermata_partenza);
		TextView etichetta_arrivo = (TextView) v.findViewById(R.id.etichetta_orario_arrivo);
		TextView etichetta_arrivo_location = (TextView) v.findViewById(R.id.etichetta_fermata_arrivo);
		TextView etichetta_duration = (TextView) v.findViewById(R.id.etichetta_durata_soluzione);
		ImageView icon = (ImageView)v.findViewById(R.id.immagineOrologioPiccola);
		
		Corsa corsa = (Corsa)this.getItem(position);
		
		etichetta_partenza.setText(corsa.getDepartureTime());
		etichetta_partenza_location.setText(corsa.getDepartureStop());
		etichetta_arrivo.setText(corsa.getArrivalTime());
		etichetta_arrivo_location.setText(corsa.getArrivalStop());
		// A null duration hides the label with INVISIBLE, which, unlike GONE, keeps its space in
		// the layout.
		if(corsa.getDuration() != null)
			etichetta_duration.setText(corsa.getDuration());
		else
			etichetta_duration.setVisibility(View.INVISIBLE);
		
		// Any scheme other than exactly "white" gets the dark teal background, white text and the
		// white clock icon; for example, both "White" and "grey" take this branch.
		if(corsa.getColorScheme().compareTo("white") != 0)
		{
			v.setBackgroundColor(Color.parseColor("#006c67"));
			etichetta_partenza.setTextColor(Color.parseColor("#ffffff"));
			etichetta_partenza_location.setTextColor(Color.parseColor("#ffffff"));
			etichetta_arrivo.setTextColor(Color.parseColor("#ffffff"));
			etichetta_arrivo_location.setTextColor(Color.parseColor("#ffffff"));
			etichetta_duration.setTextColor(Color.parseColor("#ffffff"));
			icon.setImageResource(R.drawable.icon_time_white);
		}
		else
		{
			etichetta_duration.setTextColor(Color.parseColor("#006c67"));
		}
		// The clock icon is hidden after the color branch. It therefore stays hidden even when the
		// dark branch has just swapped in the white icon.
		if(corsa.getDuration() == null)
		{
			icon.setVisibility(View.INVISIBLE);
		}
		return v;
	}
}
