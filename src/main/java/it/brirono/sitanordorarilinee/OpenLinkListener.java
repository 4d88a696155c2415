/*
 * Tapping any row of the notice text opens that notice's URL in an external viewer. The tapped
 * position is ignored; the notice is chosen by activity.position.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class OpenLinkListener implements AdapterView.OnItemClickListener {
	final LoadAvvisiTask task;
	
	OpenLinkListener(LoadAvvisiTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		Uri uri = Uri.parse(task.activity.listaAvvisi.getAvviso(task.activity.position).getUrl());
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	task.activity.startActivity(intent);
	}

}
