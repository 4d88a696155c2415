/*
 * Displays each DateOption of the date list as a row holding the option's label.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DataRowAdapter extends ArrayAdapter {

    public DataRowAdapter(Context context, int layoutResourceId, 
                             List items) {
          super(context, layoutResourceId, items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = vi.inflate(R.layout.seleziona_data_custom_row, null);
      
      TextView dataTV = (TextView) v.findViewById(R.id.dataPartenza);
      // Items must be DateOption instances or this cast throws ClassCastException; each call
      // inflates a new row and writes the label into it.
      DateOption dataOption = (DateOption) getItem(position);
      dataTV.setText(dataOption.getLabel());
      
      return v;
    }

}
