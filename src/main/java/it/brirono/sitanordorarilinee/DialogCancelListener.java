/*
 * Runs when the search progress dialog is cancelled. It stops the search task with interruption
 * and backs out of the results screen.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final LoadCorseTask task;
	
	DialogCancelListener(LoadCorseTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
		task.activity.onBackPressed();
	}
}
