package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

/**
 * Listener that sends the user back to the exit confirmation when clicked.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	RetryDialogClickListener(MainActivity act){
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showExitConfirmation();
	}

}
