package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

/**
 * "Si" in the exit confirmation: runs the default back action, which leaves the app.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	RetryDialogClickListener(MainActivity act){
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.performDefaultBack(activity);
	}

}
