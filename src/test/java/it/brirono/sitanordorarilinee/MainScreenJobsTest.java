/*
 * Builds MainActivity under Robolectric from an intent shaped like the splash load's, then checks
 * the five-row search menu, its pickers, the back and options menus, the settings round trip and
 * the analytics screen hits. Rows are read through the static MainActivity.listView, so after
 * Host.next builds a new MainActivity the helpers read that newest instance. A picker's choice
 * reaches the menu only through the new MainActivity the picker asks for, which Host.next must
 * build before rows are read. Remembered choices live in TravelPreferences, so several tests seed
 * or inspect them around building the screen.
 */
package it.brirono.sitanordorarilinee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The main screen, the search menu and its pickers, the options menu, the settings and the screen
 * tracking, each run from MainActivity as SplashLoadTask opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	/**
	 * Three stops with fixed codes, used both as the form's stop list and as the departure and
	 * arrival extras; the codes are what TravelPreferences stores beside the names.
	 */
	static final Fermata PADOVA = new Fermata("Padova Autostazione", "101");
	static final Fermata LEGNARO = new Fermata("Legnaro Università", "102");
	static final Fermata CHIOGGIA = new Fermata("Chioggia", "105");

	/** MainActivity with the intent SplashLoadTask sends, and the stops a picker would add. */
	static MainActivity main(Fermata departure, Fermata arrival) {
		SearchResult form = new SearchResult();
		// These are the stops the pickers list; a remembered stop absent from this list is dropped
		// when the menu loads.
		form.getStops().addAll(Arrays.asList(PADOVA, LEGNARO, CHIOGGIA));
		// The menu starts on the first date, so row 2 reads lunedì 14/12/2026 until the date
		// picker changes it.
		form.getDates().add(new DateOption("lunedì 14/12/2026", "14/12/2026"));
		form.getDates().add(new DateOption("martedì 15/12/2026", "15/12/2026"));
		ListaAvvisi notices = new ListaAvvisi();
		notices.addNewAvviso("Sciopero", "Sciopero di venerdì");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Each extra key is Host.PKG plus a suffix; passing null for a stop leaves that menu row
		// without a value.
		intent.putExtra(Host.PKG + ".ListaAvvisi", notices);
		intent.putExtra(Host.PKG + ".Attributi", form);
		intent.putExtra(Host.PKG + ".FermataPartenza", departure);
		intent.putExtra(Host.PKG + ".FermataArrivo", arrival);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static String row(int position) {
		// The value column of one menu row, the second entry of the String array the adapter
		// holds; it is null when no stop is chosen.
		return ((String[]) MainActivity.listView.getAdapter().getItem(position))[1];
	}

	static String[] rows() {
		// All five rows in menu order: departure, arrival, date, time band, changes.
		return new String[] { row(0), row(1), row(2), row(3), row(4) };
	}

	/** Taps a menu row, then the given line of the picker's list, and opens the new main screen. */
	static void pick(int menuRow, Class<? extends Activity> picker, int listId, int position) {
		// The tap makes MainActivity ask for the picker, which Host.next checks and builds; the
		// tap on its list asks for a new MainActivity, built last so row() reads it.
		Host.tap(MainActivity.listView, menuRow);
		Host.tap((ListView) Host.next(picker).findViewById(listId), position);
		Host.next(MainActivity.class);
	}

	@Test
	public void tabsAndPagerMoveTogether() {
		MainActivity main = main(null, null);
		ActionBar bar = main.getSupportActionBar();
		// Selecting tab 1 must move the pager, and moving the pager must move the tab back, so the
		// link holds in both directions.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, main.viewPager.getCurrentItem());
		main.viewPager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = main(null, null);
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vuoi davvero uscire?", shadowOf(dialog).getMessage());
		// The negative button keeps the activity open; only the positive one, on a second back
		// press, finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idle runs whatever the click posted to the main looper before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuStartsFromTheRememberedChoices() {
		// Seeded before the screen is built, since the menu reads the remembered route and changes
		// as it starts.
		TravelPreferences.saveStops("Padova Autostazione", "101", "Chioggia", "105", RuntimeEnvironment.getApplication());
		TravelPreferences.saveNumeroCambi("Corsa Diretta", RuntimeEnvironment.getApplication());
		main(null, null);
		// With no stops in the intent the remembered ones fill rows 0 and 1; the band is whatever
		// getTimeSlot gives for the current hour, so the test does not depend on the clock.
		assertArrayEquals(new String[] { "Padova Autostazione", "Chioggia", "lunedì 14/12/2026",
				MainActivity.getTimeSlot().getLabel(), "Corsa Diretta" }, rows());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void rememberedStopMissingFromTodaysListIsDropped() {
		TravelPreferences.saveStops("Ponte Chiuso", "999", "Chioggia", "105", RuntimeEnvironment.getApplication());
		main(null, null);
		// Ponte Chiuso is not in the form, so the departure row stays empty, yet the arrival that
		// was found is kept.
		assertNull(row(0));
		assertEquals("Chioggia", row(1));
		// The whole remembered route is cleared, not just the missing stop, and a toast explains
		// why.
		assertTrue(TravelPreferences.loadStops(RuntimeEnvironment.getApplication()).isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Una o piu' fermate memorizzate"));
		// With no remembered changes the changes row shows Massimo 1 cambio.
		assertEquals("Massimo 1 cambio", row(4));
	}

	@Test
	public void departurePickerFiltersTheStops() {
		main(null, CHIOGGIA);
		Host.tap(MainActivity.listView, 0);
		SelezionaPartenzaActivity picker = Host.next(SelezionaPartenzaActivity.class);
		// Matching ignores case, so the upper-case query still finds Legnaro Università, the only
		// stop containing it.
		picker.searchText.setText("UNIVERSITÀ");
		assertEquals(1, picker.listView.getAdapter().getCount());
		Host.tap(picker.listView, 0);
		Host.next(MainActivity.class);
		assertEquals("Legnaro Università", row(0));
		assertEquals("Chioggia", row(1));
	}

	@Test
	public void arrivalPickerFiltersTheStops() {
		main(PADOVA, null);
		Host.tap(MainActivity.listView, 1);
		SelezionaArrivoActivity picker = Host.next(SelezionaArrivoActivity.class);
		// A partial lower-case query narrows the three stops to Chioggia.
		picker.searchTextView.setText("chiog");
		assertEquals(1, picker.stopListView.getAdapter().getCount());
		Host.tap(picker.stopListView, 0);
		Host.next(MainActivity.class);
		assertEquals("Padova Autostazione", row(0));
		assertEquals("Chioggia", row(1));
	}

	@Test
	public void datePickerSetsTheDate() {
		main(PADOVA, CHIOGGIA);
		pick(2, SelezionaDataActivity.class, R.id.listViewSelezionaData, 1);
		assertEquals("martedì 15/12/2026", row(2));
		assertEquals("Chioggia", row(1));
	}

	@Test
	public void timePickerSetsTheBand() {
		main(PADOVA, CHIOGGIA);
		pick(3, SelezionaOrarioActivity.class, R.id.listViewSelezionaOrario, 3);
		assertEquals("Sera (18:00 - 23:59)", row(3));
		assertEquals("Padova Autostazione", row(0));
	}

	@Test
	public void changesPickerSetsTheChanges() {
		main(PADOVA, CHIOGGIA);
		pick(4, SelezionaCambiActivity.class, R.id.listViewSelezionaOrario, 2);
		assertEquals("Massimo 2 cambi", row(4));
		assertEquals("lunedì 14/12/2026", row(2));
	}

	@Test
	public void backAndUpFromEachPickerKeepTheState() {
		main(PADOVA, CHIOGGIA);
		String[] before = rows();
		List<Class<? extends Activity>> pickers = Arrays.asList(SelezionaPartenzaActivity.class,
				SelezionaArrivoActivity.class, SelezionaDataActivity.class, SelezionaOrarioActivity.class,
				SelezionaCambiActivity.class);
		// Each picker is left without a choice, even rows by the back button and odd rows by the
		// action bar's home item, and every exit must lead to a MainActivity whose five rows match
		// the snapshot.
		for (int menuRow = 0; menuRow < 5; menuRow++) {
			Host.tap(MainActivity.listView, menuRow);
			Activity picker = Host.next(pickers.get(menuRow));
			if (menuRow % 2 == 0) {
				picker.onBackPressed();
			} else {
				picker.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			}
			Host.next(MainActivity.class);
			assertArrayEquals(before, rows());
		}
	}

	@Test
	public void swapButtonSwapsTheStops() {
		main(PADOVA, CHIOGGIA);
		// The swap button exchanges both the shown rows and the static MainActivity.departureStop.
		MainActivity.fabSwap.performClick();
		assertEquals("Chioggia", row(0));
		assertEquals("Padova Autostazione", row(1));
		assertEquals("Chioggia", MainActivity.departureStop.getName());
	}

	@Test
	public void searchButtonChecksTheStopsThenOpensTheResults() {
		// Each invalid case gets its own toast, checked in this order: no departure, no arrival,
		// then equal stops.
		main(null, null).findViewById(R.id.bottone_ok).performClick();
		assertEquals("Non hai selezionato la fermata di partenza...", ShadowToast.getTextOfLatestToast());
		main(PADOVA, null).findViewById(R.id.bottone_ok).performClick();
		assertEquals("Non hai selezionato la fermata di arrivo...", ShadowToast.getTextOfLatestToast());
		main(PADOVA, PADOVA).findViewById(R.id.bottone_ok).performClick();
		assertEquals("La fermata di partenza e la fermata di arrivo non possono coincidere...",
				ShadowToast.getTextOfLatestToast());
		// Null here means none of the three invalid clicks asked for an activity.
		assertNull(Host.started());

		MainActivity main = main(PADOVA, CHIOGGIA);
		main.findViewById(R.id.bottone_ok).performClick();
		// A valid search asks for VisualizzaCorseActivity with the stops, the date option and the
		// changes label as extras, and by default remembers the route and the changes.
		Intent results = Host.started();
		assertEquals(VisualizzaCorseActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("Chioggia", ((Fermata) results.getSerializableExtra(Host.PKG + ".FermataArrivo")).getName());
		assertEquals("14/12/2026", ((DateOption) results.getSerializableExtra(Host.PKG + ".DataPartenza")).getValue());
		assertEquals("Massimo 1 cambio", results.getStringExtra(Host.PKG + ".NumeroCambi"));
		assertEquals(Arrays.asList("Padova Autostazione", "101", "Chioggia", "105"), TravelPreferences.loadStops(main));
		assertEquals("Massimo 1 cambio", TravelPreferences.loadNumeroCambi(main));
	}

	@Test
	public void searchRemembersNothingWhenTheSettingsSaySo() {
		// Both memory switches are off before the screen is built: the search still starts but
		// stores neither the route nor the changes.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefMemTratta", false).putBoolean("prefMemNumeroCambi", false).commit();
		MainActivity main = main(PADOVA, CHIOGGIA);
		main.findViewById(R.id.bottone_ok).performClick();
		assertNotNull(Host.started());
		assertTrue(TravelPreferences.loadStops(main).isEmpty());
		assertNull(TravelPreferences.loadNumeroCambi(main));
	}

	@Test
	public void settingsSaveOrClearTheMemoryOnReturn() {
		MainActivity main = main(PADOVA, CHIOGGIA);
		TravelPreferences.saveNumeroCambi("Corsa Diretta", main);
		// The settings item starts UserSettingsActivity for a result with request code 1.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class, request.intent).setup().get();
		// prefMemTratta reads as on when the preference was never written.
		assertTrue(((SwitchPreference) settings.findPreference("prefMemTratta")).isChecked());
		((SwitchPreference) settings.findPreference("prefMemNumeroCambi")).setChecked(false);
		// Even a RESULT_CANCELED return makes MainActivity apply the switches: with
		// prefMemNumeroCambi off, the remembered changes are cleared.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertNull(TravelPreferences.loadNumeroCambi(main));

		// The route is saved as the menu reads it back: the next start keeps it.
		main(null, null);
		// The restarted menu shows the route saved on return, with no toast about missing stops.
		assertEquals("Padova Autostazione", row(0));
		assertEquals("Chioggia", row(1));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void optionsMenuOpensEachItem() {
		MainActivity main = main(null, null);
		// Each item either asks for an activity, read back with Host.started, or shows the info
		// dialog; only the data URI, the action or the dialog text is checked.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sito_sita));
		assertEquals("http://www.fsbusitalia.it/", Host.started().getDataString());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_votami));
		assertTrue(Host.started().getDataString().endsWith("details?id=it.example.sitanordorarilinee"));
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_contattami));
		Intent mail = Host.started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mail subject is URL-encoded, spaces as plus signs and parentheses as percent
		// escapes.
		assertEquals("mailto:sviluppatore@example.com?subject=SITA+NORD+Orari+Linee+%281.0-1%29", mail.getDataString());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_caccesord));
		assertTrue(Host.started().getDataString().startsWith("https://www.paypal.com/cgi-bin/webscr?cmd=_donations"));
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_info));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Contatti"));
	}

	@Test
	public void screensReachTheirTracker() throws Exception {
		// A full search from the splash screen, then the details of the first leg, so three
		// screens each send hits.
		VisualizzaCorseActivity results = SitesJobsTest.search("padova", "chiog");
		Host.tap(results.corseListView, 0);
		Host.next(VisualizzaDettagliCorseActivity.class);
		AnalyticsApp app = (AnalyticsApp) results.getApplication();
		Tracker tracker = app.getTracker(TrackerType.APP_TRACKER);
		// Distinct screen names in the order first sent; repeated hits from one screen collapse to
		// one entry.
		List<String> screens = tracker.sentHits.stream().map(hit -> hit.get("screenName")).distinct()
				.collect(Collectors.toList());
		assertEquals(Arrays.asList("SITA_MainActivity", "SITA_VisualizzaCorseActivity",
				"SITA_VisualizzaDettagliCorseActivity"), screens);
		assertEquals("screenview", tracker.sentHits.get(0).get("hitType"));
		assertNotSame(tracker, app.getTracker(TrackerType.GLOBAL_TRACKER));
	}
}
