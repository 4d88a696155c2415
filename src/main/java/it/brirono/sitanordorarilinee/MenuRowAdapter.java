/*
 * Fills the search menu's rows: each item is a String array whose first entry goes to the label
 * view and whose second goes to the value view of a freshly inflated row.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each search menu row, a String[] of label and current value. The row layout is fixed
 * regardless of layoutResourceId.
 */
public class MenuRowAdapter extends ArrayAdapter {

    public MenuRowAdapter(Context context, int layoutResourceId, 
                             List items) {
          super(context, layoutResourceId, items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A new row is inflated on every call and convertView is never reused, so each call costs
      // one inflation.
      View v = vi.inflate(R.layout.menu_custom_row, null);
      
      TextView etichettaTV = (TextView) v.findViewById(R.id.etichettaMenu);
      TextView valoreTV = (TextView) v.findViewById(R.id.valoreMenu);
      // Items must be String arrays of two or more entries; any other item type fails with
      // ClassCastException.
      String[] riga = (String[]) getItem(position);
      etichettaTV.setText(riga[0]);
      valoreTV.setText(riga[1]);
      
      return v;
    }

}
