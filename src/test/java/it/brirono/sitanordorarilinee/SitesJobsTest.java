/*
 * Runs the app end to end under Robolectric, letting the activities' background loads fetch the
 * pages Host.startSites serves. search() walks the whole menu as a user would, starting from the
 * splash screen, while results() opens the results screen from a hand-built intent for the error
 * paths. Each activity the app asks for is built explicitly with Host.next, and Host.waitUntil
 * pumps the main looper until a load shows its outcome, such as an adapter being set or the
 * activity finishing. Host.holdLoads keeps background work from running, so a test can act while a
 * load is still pending.
 */
package it.brirono.sitanordorarilinee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The jobs that read the operator's sites, run against the stand-in sites from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SitesJobsTest {

	/** From the app's start: picks the stops, the whole day and a weekday, then searches. */
	static VisualizzaCorseActivity search(String from, String to) throws Exception {
		Host.startApp();
		// Rows 0 and 1 pick the stops by filtering each picker's list with the given text and
		// tapping the first match.
		Host.tap(MainActivity.listView, 0);
		SelezionaPartenzaActivity departure = Host.next(SelezionaPartenzaActivity.class);
		departure.searchText.setText(from);
		Host.tap(departure.listView, 0);
		Host.next(MainActivity.class);
		Host.tap(MainActivity.listView, 1);
		SelezionaArrivoActivity arrival = Host.next(SelezionaArrivoActivity.class);
		arrival.searchTextView.setText(to);
		Host.tap(arrival.stopListView, 0);
		Host.next(MainActivity.class);
		Host.tap(MainActivity.listView, 3);
		Host.tap(Host.next(SelezionaOrarioActivity.class).listView, 0);
		Host.next(MainActivity.class);
		Host.tap(MainActivity.listView, 2);
		SelezionaDataActivity dates = Host.next(SelezionaDataActivity.class);
		// Steps past leading Sundays in the offered dates, parsing each value as dd/MM/yyyy; for
		// example, if today is a Sunday, index 1 is tapped.
		int weekday = 0;
		while (LocalDate.parse(((DateOption) dates.dateOptions.get(weekday)).getValue(),
				DateTimeFormatter.ofPattern("dd/MM/yyyy")).getDayOfWeek() == DayOfWeek.SUNDAY) {
			weekday++;
		}
		Host.tap(dates.dateListView, weekday);
		Host.next(MainActivity.class);
		// The search button asks for VisualizzaCorseActivity, whose load runs in the background;
		// once its adapter is set the journeys are in.
		MainActivity.fabSearch.performClick();
		VisualizzaCorseActivity results = Host.next(VisualizzaCorseActivity.class);
		Host.waitUntil(() -> results.corseListView.getAdapter() != null);
		return results;
	}

	/** The results screen as the search button opens it, for the error paths. */
	static VisualizzaCorseActivity results(String changes) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizzaCorseActivity.class);
		SearchResult form = new SearchResult();
		// The update text fills the results header; the stops, date, band and changes mirror what
		// the search button sends.
		form.setUpdateText("Orari in vigore");
		intent.putExtra(Host.PKG + ".Attributi", form);
		intent.putExtra(Host.PKG + ".FermataPartenza", new Fermata("Padova Autostazione", "101"));
		intent.putExtra(Host.PKG + ".FermataArrivo", new Fermata("Chioggia", "105"));
		intent.putExtra(Host.PKG + ".DataPartenza", new DateOption("lunedì", "14/12/2026"));
		intent.putExtra(Host.PKG + ".OraPartenza", new TimeFilter("Intera Giornata", "00:00", "23:59"));
		// The changes label picks the case: Corsa Diretta gives an empty search between these
		// stops.
		intent.putExtra(Host.PKG + ".NumeroCambi", changes);
		return Robolectric.buildActivity(VisualizzaCorseActivity.class, intent).setup().get();
	}

	static String sharedText() {
		// Sharing goes through a chooser, so the text sits in the intent wrapped under
		// EXTRA_INTENT.
		return Host.started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void startLoadsTheFormAndTheNotices() throws Exception {
		MainActivity main = Host.startApp();
		// The splash load hands the form to MainActivity as a serialized extra: six stops, seven
		// dates and the validity text.
		SearchResult form = (SearchResult) main.getIntent().getSerializableExtra(Host.PKG + ".Attributi");
		assertEquals(6, form.getStops().size());
		assertEquals("Legnaro Università", ((Fermata) form.getStops().get(1)).getName());
		assertEquals(7, form.getDates().size());
		assertEquals("Orari in vigore dal 14/09/2026 al 12/06/2027", form.getUpdateText());
		// The notices reach the static noticeList, three as loadNews reads them.
		assertEquals(3, MainActivity.noticeList.getAvvisi().size());
	}

	@Test
	public void unreachableFormOffersARetry() throws Exception {
		Host.cutSites();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// With the sites cut the form load fails and a retry dialog appears.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Problemi con la connessione...\nVuoi riprovare?", shadowOf(dialog).getMessage());
		// The positive button finishes this splash and asks for a new one, which Host.next builds.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		SplashScreenActivity again = Host.next(SplashScreenActivity.class);

		// The new splash fails too and shows a second dialog; only after that are the sites
		// restored.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		Host.startSites();
		// Pressing the negative button then lets the new splash finish and ask for MainActivity,
		// whose notices extra holds three.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.waitUntil(() -> again.isFinishing());
		Intent main = Host.started();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(3, ((ListaAvvisi) main.getSerializableExtra(Host.PKG + ".ListaAvvisi")).getAvvisi().size());
	}

	@Test
	public void resultsShowTheJourneys() throws Exception {
		VisualizzaCorseActivity results = search("padova", "chiog");
		// The header prefixes the form's validity text with Orari validi.
		assertEquals("Orari validi: Orari in vigore dal 14/09/2026 al 12/06/2027",
				results.dataModifica.getText().toString());
		ListView list = results.corseListView;
		// Three one-change journeys, two legs each; the legs of one journey share a colour.
		assertEquals(6, list.getAdapter().getCount());
		// Position 0 is the first leg, 1 its change leg, 2 the first leg of the next journey.
		View first = list.getAdapter().getView(0, null, list);
		View change = list.getAdapter().getView(1, null, list);
		View next = list.getAdapter().getView(2, null, list);
		assertEquals("Padova Autostazione", ((TextView) first.findViewById(R.id.etichetta_fermata_partenza)).getText());
		assertEquals("01:40", ((TextView) first.findViewById(R.id.etichetta_durata_soluzione)).getText());
		assertEquals("Piove di Sacco", ((TextView) change.findViewById(R.id.etichetta_fermata_partenza)).getText());
		assertEquals("Chioggia", ((TextView) change.findViewById(R.id.etichetta_fermata_arrivo)).getText());
		// A change leg hides its duration but keeps its space, since it is INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, change.findViewById(R.id.etichetta_durata_soluzione).getVisibility());
		// The first journey's rows have no background and the next journey's have a solid colour,
		// so neighbouring journeys differ.
		assertNull(change.getBackground());
		assertEquals(0xff006c67, ((ColorDrawable) next.getBackground()).getColor());

		results.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		// The shared text starts with the route, then lists legs as time, dash and departure stop.
		assertTrue(sharedText().contains("Partenza: Padova Autostazione\nArrivo: Chioggia\n\n07:00 - Padova Autostazione\n"));

		results.annuncioButton.performClick();
		// The ad button opens a numbered page, matched by pattern so any number passes.
		assertTrue(Host.started().getDataString().matches("http://appsite.example/app/sitanordorarilinee/ads/\\d+\\.php"));
	}

	@Test
	public void searchWithoutJourneysSaysSo() throws Exception {
		Host.startSites();
		// Corsa Diretta between these stops has no journeys, so the list shows one plain row with
		// the no-result message.
		VisualizzaCorseActivity results = results("Corsa Diretta");
		Host.waitUntil(() -> results.corseListView.getAdapter() != null);
		View row = results.corseListView.getAdapter().getView(0, null, results.corseListView);
		assertEquals("Nessuna soluzione trovata.", ((TextView) row.findViewById(android.R.id.text1)).getText());
	}

	@Test
	public void failedSearchGoesBack() throws Exception {
		Host.cutSites();
		VisualizzaCorseActivity results = results("Massimo 1 cambio");
		// With the sites cut the search fails; the screen shows a timeout toast, finishes and asks
		// for MainActivity.
		Host.waitUntil(() -> results.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Timeout connessione..."));
		assertEquals(MainActivity.class.getName(), Host.started().getComponent().getClassName());
	}

	@Test
	public void cancelStopsTheSearch() throws Exception {
		Host.startSites();
		VisualizzaCorseActivity results = results("Massimo 1 cambio");
		// The negative button of the dialog shown while loading cancels the search and returns to
		// MainActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isFinishing());
		assertEquals(MainActivity.class.getName(), Host.started().getComponent().getClassName());
	}

	@Test
	public void detailsListTheStopsOfTheTrip() throws Exception {
		VisualizzaCorseActivity results = search("padova", "chiog");
		// Row 1 is the change leg from Piove di Sacco, so its detail page lists three stops from
		// there to Chioggia.
		Host.tap(results.corseListView, 1);
		VisualizzaDettagliCorseActivity details = Host.next(VisualizzaDettagliCorseActivity.class);
		Host.waitUntil(() -> details.dettagliListView.getAdapter() != null);
		ListAdapter stops = details.dettagliListView.getAdapter();
		assertEquals(3, stops.getCount());
		assertEquals("08:00 Piove di Sacco", stops.getItem(0));
		assertEquals("08:40 Chioggia", stops.getItem(2));

		details.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		// The shared text lists every stop as time and name, one per line.
		assertTrue(sharedText().endsWith("08:00 Piove di Sacco\n08:20 Cà Oddo\n08:40 Chioggia\n"));

		// Back asks for the results screen again, through an intent Host.next builds.
		details.onBackPressed();
		VisualizzaCorseActivity back = Host.next(VisualizzaCorseActivity.class);
		// The journeys come back with the intent: the list is there without a new search.
		assertEquals(6, back.corseListView.getAdapter().getCount());
	}

	@Test
	public void shareBeforeTheLoadEndsSaysThereIsNothing() throws Exception {
		Host.startSites();
		// Held before any activity is built, so no load finishes and neither screen has anything
		// to share.
		Host.holdLoads();
		results("Massimo 1 cambio").onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		assertEquals("Nessuna corsa da condividere.", ShadowToast.getTextOfLatestToast());
		// The details screen gets no link extra at all; it still answers the share item with a
		// toast.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizzaDettagliCorseActivity.class);
		Robolectric.buildActivity(VisualizzaDettagliCorseActivity.class, intent).setup().get()
				.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		// One toast per screen and no share intent started.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(Host.started());
	}

	@Test
	public void detailsThatFailGoBack() throws Exception {
		Host.startSites();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizzaDettagliCorseActivity.class);
		// An unknown trip number: the detail load fails, the screen shows the timeout toast,
		// finishes and asks for the results screen.
		intent.putExtra(Host.PKG + ".LinkDettaglioCorse", "http://ro.autobus.it/ro/asp/dettaglioCorsa.asp?corsa=99&user=SITA");
		VisualizzaDettagliCorseActivity details = Robolectric.buildActivity(VisualizzaDettagliCorseActivity.class, intent).setup().get();
		Host.waitUntil(() -> details.isFinishing());
		assertEquals("Timeout connessione...", ShadowToast.getTextOfLatestToast());
		assertEquals(VisualizzaCorseActivity.class.getName(), Host.started().getComponent().getClassName());
	}

	@Test
	public void noticesReloadOnPullAndOpenOnTap() throws Exception {
		MainActivity main = Host.startApp();
		main.viewPager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView notices = MainActivity.pullToRefreshList;
		ListAdapter before = notices.getRefreshableView().getAdapter();
		int shown = before.getCount();
		// From here the pull's reload is held, so the old list can be checked while the refresh is
		// pending.
		List<Runnable> loads = Host.holdLoads();
		long now = SystemClock.uptimeMillis();
		// A downward drag of 400 pixels in 10-pixel steps, from y 50 to 450, pulls far enough to
		// start the refresh on release.
		notices.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 450; y += 10) {
			notices.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		notices.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 450, 0));
		assertTrue(notices.isRefreshing());
		// While the new notices load, the list keeps showing the old ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(shown, notices.getRefreshableView().getAdapter().getCount());
		// The held background part runs on its own thread, off the main thread, while waitUntil
		// pumps the looper for its result.
		new Thread(loads.get(0)).start();
		Host.waitUntil(() -> !notices.isRefreshing());
		ListAdapter after = notices.getRefreshableView().getAdapter();
		// A new adapter replaces the old one rather than the old one being updated.
		assertNotSame(before, after);
		// Position 2 holds notice 1, Lavori, since the list view has one row before the notices;
		// the tap passes position 1 to VisualizzaAvvisoActivity.
		assertEquals("Lavori", ((Avviso) after.getItem(2)).getTitle());

		Host.tap(notices.getRefreshableView(), 2);
		VisualizzaAvvisoActivity notice = Host.next(VisualizzaAvvisoActivity.class);
		assertEquals(1, notice.position);
	}

	@Test
	public void noticeShowsItsTextAndOpensItsLink() throws Exception {
		Host.startApp();
		// List position 1 is notice 0, the strike notice whose text and link are checked below.
		Host.tap(MainActivity.pullToRefreshList.getRefreshableView(), 1);
		VisualizzaAvvisoActivity notice = Host.next(VisualizzaAvvisoActivity.class);
		Host.waitUntil(() -> notice.listView.getAdapter() != null);
		View row = notice.listView.getAdapter().getView(0, null, notice.listView);
		assertEquals("Venerdì 18 dicembre le corse possono subire cancellazioni.",
				((TextView) row.findViewById(R.id.textViewAvviso)).getText().toString().trim());
		// Tapping the text opens the notice's page in an ACTION_VIEW intent.
		Host.tap(notice.listView, 0);
		Intent link = Host.started();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.fsbusitalia.it/fsb/Informazioni-per-chi-viaggia/News/sciopero-18-dicembre",
				link.getDataString());
	}

	@Test
	public void unreadableNoticeShowsTheErrorText() throws Exception {
		Host.startSites();
		ListaAvvisi list = new ListaAvvisi();
		list.addNewAvviso("Sciopero", "Sciopero");
		// A withdrawn notice's page cannot be read, so the list shows the error text as its first
		// item.
		list.getAvviso(0).setUrl("http://www.fsbusitalia.it/fsb/Informazioni-per-chi-viaggia/News/ritirato");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizzaAvvisoActivity.class);
		intent.putExtra(Host.PKG + ".ListaAvvisi", list);
		VisualizzaAvvisoActivity notice = Robolectric.buildActivity(VisualizzaAvvisoActivity.class, intent).setup().get();
		Host.waitUntil(() -> notice.listView.getAdapter() != null);
		assertEquals("Errore nella lettura dell'avviso...", notice.listView.getAdapter().getItem(0));
	}
}
