/*
 * Shows each change-count option, a plain String, as one row of the change list.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CambiRowAdapter extends ArrayAdapter {

    public CambiRowAdapter(Context context, int layoutResourceId, 
                             List items) {
          super(context, layoutResourceId, items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Each call inflates a new row and writes the option text into its TextView; a non-String
      // item makes the cast below throw ClassCastException.
      View v = vi.inflate(R.layout.seleziona_cambi_custom_row, null);
      
      TextView cambiTV = (TextView) v.findViewById(R.id.stringaNumeroCambi);
      String cambio = (String) getItem(position);
      cambiTV.setText(cambio);
      
      return v;
    }

}
