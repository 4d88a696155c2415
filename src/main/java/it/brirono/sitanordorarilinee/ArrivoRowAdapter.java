/*
 * Turns each Fermata of the arrival list into a row showing the stop's name, using the same row
 * layout as the departure list.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ArrivoRowAdapter extends ArrayAdapter {

    public ArrivoRowAdapter(Context context, int layoutResourceId, 
                             List items) {
          super(context, layoutResourceId, items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Each call inflates a new row from the layout and fills it with the item's name.
      View v = vi.inflate(R.layout.seleziona_partenza_custom_row, null);
      
      TextView fermataTV = (TextView) v.findViewById(R.id.nomeFermataPartenza);
      // Items must be Fermata instances, otherwise this cast throws ClassCastException.
      Fermata fermata = (Fermata) getItem(position);
      fermataTV.setText(fermata.getName());
      
      return v;
    }

}
