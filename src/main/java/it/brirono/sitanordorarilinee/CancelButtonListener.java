/*
 * Handles the Annulla button of the search progress dialog by cancelling the task with
 * interruption and then leaving the results screen through back navigation.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
	final LoadCorseTask task;
	
	CancelButtonListener(LoadCorseTask task)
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
