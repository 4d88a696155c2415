/*
 * Renders each TimeFilter of the time-slot list as a row containing its label.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class OrarioRowAdapter extends ArrayAdapter {

    public OrarioRowAdapter(Context context, int layoutResourceId, 
                             List items) {
          super(context, layoutResourceId, items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = vi.inflate(R.layout.seleziona_orario_custom_row, null);
      
      TextView orarioTV = (TextView) v.findViewById(R.id.stringaOrario);
      // Items must be TimeFilter instances or this cast throws ClassCastException; a new row view
      // is inflated on every call.
      TimeFilter filtroTemporale = (TimeFilter) getItem(position);
      orarioTV.setText(filtroTemporale.getLabel());
      
      return v;
    }

}
