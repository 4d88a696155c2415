/*
 * Dialog click listener that keeps its MainActivity but takes no action on any button.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	EmptyDialogClickListener(MainActivity act){
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
