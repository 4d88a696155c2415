/*
 * Dialog button handler that calls activity.loadNewsAndForm again on the existing splash activity,
 * without relaunching it.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
	final SplashLoadTask task;
	
	RetryListener(SplashLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int id)
    {
       task.activity.loadNewsAndForm();
    }
}
