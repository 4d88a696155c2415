/*
 * Click handler for an ad link on the details screen: it places the ad id into a fixed URL and
 * opens it through an ACTION_VIEW intent started from the details activity.
 */
package it.brirono.sitanordorarilinee;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DettagliAdsLinkListener implements View.OnClickListener {
	final VisualizzaDettagliCorseActivity activity;
	private final int adId;
	
	DettagliAdsLinkListener(VisualizzaDettagliCorseActivity a, int id)
	{
		activity = a;
		adId = id;
	}
	
	@Override
	public void onClick(View arg0) {
		Uri uri = Uri.parse("http://appsite.example/app/sitanordorarilinee/ads/" + adId + ".php");
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	activity.startActivity(intent);
	}
}
