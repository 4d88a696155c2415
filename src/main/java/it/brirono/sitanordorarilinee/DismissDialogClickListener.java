/*
 * Dialog click listener that keeps its MainActivity but takes no action on any button.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	DismissDialogClickListener(MainActivity act){
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
