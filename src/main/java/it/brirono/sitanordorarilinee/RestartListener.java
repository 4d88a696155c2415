/*
 * Dialog button handler that launches a new SplashScreenActivity and finishes the current one, so
 * the splash screen is replaced by a fresh instance.
 */
package it.brirono.sitanordorarilinee;

import android.content.DialogInterface;
import android.content.Intent;

class RestartListener implements DialogInterface.OnClickListener {
	final SplashLoadTask task;
	
	RestartListener(SplashLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int id)
    {
       Intent intent = new Intent(task.activity, SplashScreenActivity.class);
       task.activity.startActivity(intent);
       task.activity.finish();
    }
}
