/*
 * Handles the Annulla button of the details progress dialog by cancelling the loading task with
 * interruption and then leaving the details screen through back navigation.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

class DettagliCancelButtonListener implements DialogInterface.OnClickListener {
	final LoadDettagliTask task;
	
	DettagliCancelButtonListener(LoadDettagliTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) 
	{
		task.cancel(true);
		task.activity.onBackPressed();
	}
}
