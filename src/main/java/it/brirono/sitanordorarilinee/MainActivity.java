/*
 * Hosts the tabbed home screen. onCreate snapshots the current time, reads the remember-stop and
 * remember-changes preferences, attaches a SectionsPagerAdapter to the ViewPager with one
 * action-bar tab per page, and sends a screen-view hit. Search state (stops, date, time slot,
 * maximum changes) lives in static fields that other classes in the package can read. The settings
 * screen is opened for result with request code 1, and onActivityResult then saves or clears the
 * stored stops and change count to match the updated preferences. Back press shows a confirmation
 * dialog instead of leaving at once.
 */
package it.brirono.sitanordorarilinee;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melnykov.fab.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

@SuppressLint("NewApi")
public class MainActivity extends ActionBarActivity implements ActionBar.TabListener {
	static ListaAvvisi noticeList;
	static SearchResult searchAttributes;
	static Fermata departureStop = null, arrivalStop = null;
	static DateOption departureDate = null;
	static TimeFilter departureTime = null;
	static String maxChanges = null;
	/**
	 * Filled once in onCreate; currentHour and currentMinute are derived from it and drive
	 * getTimeSlot, so the suggested slot does not advance while the activity stays alive.
	 */
	static Calendar now;
	static int currentMinute;
	static int currentHour;

	static String packageName;
	static Intent launchIntent;

	static FloatingActionButton fabSearch;
	static FloatingActionButton fabSwap;

	static ListView listView;
	static PullToRefreshListView pullToRefreshList;
	static String filterText = "";
	static View sectionView;

	/**
	 * Set only in onCreate from the preferences; onActivityResult reads the preferences directly
	 * and does not refresh these.
	 */
	static Boolean rememberStop = false, rememberChanges = false;

	/*
	 * The adapter that provides the fragment for each tab section.
	 */
	SectionsPagerAdapter pagerAdapter;

	/*
	 * The {@link ViewPager} that will host the section contents.
	 */
	ViewPager viewPager;



	/**
	 * Gets the current time slot.
	 * 
	 * @return the current time slot
	 */
	protected static TimeFilter getTimeSlot() {
		// Boundaries are inclusive at the top. For example, 12:00 gives Mattina, 12:01 gives
		// Pomeriggio, 18:00 gives Pomeriggio and 18:01 gives Sera. If onCreate has not run yet,
		// hour and minute are both 0, which gives Mattina.
		TimeFilter suggestedTime = null;
		if (currentHour == 0) {
			suggestedTime = new TimeFilter("Mattina (00:00 - 12:00)", "00:00",
					"12:00");
		} else if (currentHour < 12) {
			suggestedTime = new TimeFilter("Mattina (00:00 - 12:00)", "00:00",
					"12:00");
		} else if (currentHour == 12) {
			// Exactly 12:00 still counts as morning; any later minute in hour 12 moves to the
			// afternoon slot.
			if (currentMinute == 0) {
				suggestedTime = new TimeFilter("Mattina (00:00 - 12:00)",
						"00:00", "12:00");
			} else {
				suggestedTime = new TimeFilter("Pomeriggio (12:00 - 18:00)",
						"12:00", "18:00");
			}
		} else if (currentHour < 18) {
			suggestedTime = new TimeFilter("Pomeriggio (12:00 - 18:00)",
					"12:00", "18:00");
		} else if (currentHour == 18) {
			// Exactly 18:00 stays in the afternoon; 18:01 to 18:59 fall into the evening.
			if (currentMinute == 0) {
				suggestedTime = new TimeFilter("Pomeriggio (12:00 - 18:00)",
						"12:00", "18:00");
			} else {
				suggestedTime = new TimeFilter("Sera (18:00 - 23:59)", "18:00",
						"23:59");
			}
		} else {
			// Reached only for hours 19 to 23.
			suggestedTime = new TimeFilter("Sera (18:00 - 23:59)", "18:00",
					"23:59");
		}
		return suggestedTime;
	}

	/**
	 * Lets the exit dialog listener run the default back action.
	 */
	static void performDefaultBack(MainActivity activity) {
		// Goes through superOnBackPressed because onBackPressed is overridden to show the dialog;
		// calling activity.onBackPressed here would open the dialog again instead of leaving.
		activity.superOnBackPressed();
	}

	/**
	 * Shows a dialog requesting exit confirmation.
	 */
	private void showExitConfirmation() {
		AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
		alert_box.setMessage("Vuoi davvero uscire?");
		// Not cancelable, so the back key or a touch outside cannot dismiss it; the user has to
		// press Si or No.
		alert_box.setCancelable(false);
		alert_box.setPositiveButton("Si", new RetryDialogClickListener(this));
		alert_box.setNegativeButton("No", new DismissDialogClickListener(this));
		alert_box.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one used when the settings screen is started from the options
		// menu.
		switch (requestCode) {
		case 1:
			// Preferences are read again here because the settings screen may have just changed
			// them.
			SharedPreferences customSharedPreference = PreferenceManager
					.getDefaultSharedPreferences(this);

			// Defaults to true, so a preference that was never set means the route is remembered.
			Boolean storeTratta = customSharedPreference.getBoolean(
					"prefMemTratta", true);
			if (storeTratta) {

				// Saves only when both stops are chosen; if either is null, nothing is written.
				if (departureStop != null && arrivalStop != null) {
					TravelPreferences.saveStops(departureStop.getName(),
							departureStop.getCode(), arrivalStop.getName(),
							arrivalStop.getCode(), this);
					System.out.println("Fermata preferita salvata.");
				}
			} else {
				// The log line appears only when clearStops reports success and both stops are
				// currently set.
				if (TravelPreferences.clearStops(this)) {
					if (departureStop != null && arrivalStop != null) {
						System.out.println("Fermata preferita eliminata.");
					}
				}
			}

			Boolean storeChanges = customSharedPreference.getBoolean(
					"prefMemNumeroCambi", true);
			if (storeChanges) {
				// A null maxChanges means no choice was made yet, so nothing is saved.
				if (maxChanges != null) {
					TravelPreferences.saveNumeroCambi(maxChanges, this);
					System.out.println("Numero massimo di cambi salvato.");
				}
			} else {
				if (TravelPreferences.clearNumeroCambi(this)) {
					if (maxChanges != null) {
						System.out.println("Numero Massimo di cambi eliminato");
					}
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back never exits directly; leaving happens only through the dialog's positive button.
		showExitConfirmation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_tabbed);

		packageName = this.getPackageName();
		launchIntent = this.getIntent();

		// Captured once per creation; a later resume does not refresh the time used by
		// getTimeSlot.
		now = Calendar.getInstance();
		currentMinute = now.get(Calendar.MINUTE);
		currentHour = now.get(Calendar.HOUR_OF_DAY);

		SharedPreferences customSharedPreference = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Read user preferences
		Boolean storeTratta = customSharedPreference.getBoolean(
				"prefMemTratta", true);
		// Equivalent to assigning storeTratta directly; the branch only converts it into the
		// static field.
		if (storeTratta) {
			rememberStop = true;
		} else {
			rememberStop = false;
		}
		Boolean storeChanges = customSharedPreference.getBoolean(
				"prefMemNumeroCambi", true);
		if (storeChanges) {
			rememberChanges = true;
		} else {
			rememberChanges = false;
		}

		// Set up the action bar.
		final ActionBar actionBar = this.getSupportActionBar();
		// Tab navigation mode must be set before tabs are added below.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Create the adapter that will return a fragment for each of the
		// primary sections of the activity.
		pagerAdapter = new SectionsPagerAdapter(this,
				getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// Swipes between pages are reported to TabPageListener, which receives the action bar so
		// it can act on the tabs.
		viewPager
				.setOnPageChangeListener(new TabPageListener(this, actionBar));

		// Set up tabs
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab()
					.setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
		}

		// The cast requires the application class to be AnalyticsApp; otherwise it throws
		// ClassCastException when the activity is created.
		Tracker myTracker = ((AnalyticsApp) this.getApplication()).getTracker(TrackerType.APP_TRACKER);
		myTracker.setScreenName("SITA_MainActivity");
		myTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled case breaks to return true; unknown ids return false so the item can be
		// handled elsewhere.
		switch (item.getItemId()) {
		case R.id.menu_settings:
			Intent i = new Intent(this, UserSettingsActivity.class);
			// Started for result so that onActivityResult runs with request code 1 when settings
			// closes.
			startActivityForResult(i, 1);
			break;
		case R.id.menu_sito_sita: {
			Uri uri = Uri.parse("http://www.fsbusitalia.it/");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
		case R.id.menu_votami: {
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/details?id=it.example.sitanordorarilinee");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
		case R.id.menu_contattami: {
			Intent emailIntent;
			// ACTION_SENDTO with a mailto URI. The subject is URL-encoded, so a subject built with
			// versionName 1.2 and versionCode 5 becomes "SITA+NORD+Orari+Linee+%281.2-5%29".
			emailIntent = new Intent(Intent.ACTION_SENDTO);
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				String versionName = pInfo.versionName;
				String versionCode = pInfo.versionCode + "";
				try {
					emailIntent.setData(Uri.parse("mailto:"
							+ getString(R.string.developer_mail)
							+ "?subject="
							+ URLEncoder.encode("SITA NORD Orari Linee ("
									+ versionName + "-" + versionCode + ")",
									"UTF-8")));
				} catch (UnsupportedEncodingException e) {
					emailIntent.setData(Uri.parse("mailto:"
							+ getString(R.string.developer_mail)
							+ "?subject="
							+ URLEncoder.encode("SITA NORD Orari Linee ("
									+ versionName + "-" + versionCode + ")")));
					e.printStackTrace();
				}
			} catch (PackageManager.NameNotFoundException e1) {
				try {
					emailIntent.setData(Uri.parse("mailto:"
							+ getString(R.string.developer_mail) + "?subject="
							+ URLEncoder.encode("SITA NORD Orari Linee",
									"UTF-8")));
				} catch (UnsupportedEncodingException e) {
					emailIntent.setData(Uri.parse("mailto:"
							+ getString(R.string.developer_mail) + "?subject="
							+ URLEncoder.encode("SITA NORD Orari Linee")));
					e.printStackTrace();
				}
				e1.printStackTrace();
			}

			startActivity(emailIntent);
			break;
		}
		case R.id.menu_caccesord: {
			String url = "https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=YOUR_PAYPAL_BUSINESS_ID&lc=IT&item_name=Piccola%20donazione%20per%20lo%20sviluppatore%2e%20Grazie%21%21%21&currency_code=EUR&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted";
			Intent donateIntent = new Intent(Intent.ACTION_VIEW);
			donateIntent.setData(Uri.parse(url));
			startActivity(donateIntent);
			break;
		}
		// Renders the contact text as HTML; the only button just closes the dialog through its
		// listener.
		case R.id.menu_info:
			AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
			alert_box
					.setMessage(
							Html.fromHtml("<h1>Contatti</h1>"
									+

									"<b>Sede Amministrativa di Firenze</b><br>\n"
									+ "Viale dei Cadorna, 105 - 50129 Firenze<br>\n"
									+ "Tel. 055.47821 Fax 055.4782201<br><br>\n\n"
									+

									"<b>Sede Operativa di Firenze</b><br>\n"
									+ "Viale dei Cadorna, 105 - 50129 Firenze<br>\n"
									+ "Tel. 055.47821 Fax 055.4782253<br><br>\n\n"
									+

									"<b>Sede Operativa di Padova</b><br>\n"
									+ "Via del Pescarotto, 25/27 - 35131 Padova<br>\n"
									+ "Tel. 049.8206811 Fax 049.8206828<br><br>\n\n"
									+

									"<b>Unita' Operativa di Rovigo</b><br>\n"
									+ "Via Petrarca, 12 - 45100 Rovigo<br>\n"
									+ "Tel. 0425.377711 Fax 0425.362675<br><br>\n\n"
									+

									"<b>Unita' Operativa di Sansepolcro</b><br>\n"
									+ "Via Ginna Marcelli, 12 - 52037 Sansepolcro (AR)<br>\n"
									+ "Tel. 0575.74361 Fax 0575.743637"))
					.setPositiveButton("Indietro", new EmptyDialogClickListener(this));
			alert_box.create().show();
			break;

		default:
			// Returning false tells the framework this item was not consumed.
			return false;
		}

		return true;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// Keeps the pager in step with a tapped tab by using the same position index.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	/**
	 * A static method cannot call super, so performDefaultBack uses this instance wrapper to reach
	 * the inherited back behaviour.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}

}
