/*
 * Calls SitaScraper's static methods directly, without Robolectric, against the pages
 * Host.startSites serves through the http.proxyPort property. Each test begins with the sites
 * reachable, and the after-method points the proxy back at them, so a test that called
 * Host.cutSites leaves later tests unaffected.
 */
package it.brirono.sitanordorarilinee;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

/**
 * SitaScraper's parsing of the stand-in sites' pages, and its answers when a page can't be read.
 */
public class SitaScraperTest {
	static final Fermata PADOVA = new Fermata("Padova Autostazione", "101");
	static final Fermata CHIOGGIA = new Fermata("Chioggia", "105");
	static final Fermata ROVIGO = new Fermata("Rovigo", "106");
	static final TimeFilter DAY = new TimeFilter("Intera Giornata", "00:00", "23:59");
	/**
	 * The next Monday after today in dd/MM/yyyy, the format of the form's date values;
	 * TemporalAdjusters.next never returns today, so on a Monday it gives the Monday a week later.
	 */
	static final DateOption MONDAY = new DateOption("lunedì", LocalDate.now()
			.with(TemporalAdjusters.next(DayOfWeek.MONDAY)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));

	@Before
	public void sitesUp() throws Exception {
		Host.startSites();
	}

	@After
	public void sitesBack() throws Exception {
		Host.startSites();
	}

	@Test
	public void formSkipsPlaceholderOptions() {
		SearchResult form = SitaScraper.loadSearchForm();
		// Six stops remain once placeholder options are skipped; index 3 checks that an accented
		// name is read intact.
		assertEquals(6, form.getStops().size());
		assertEquals("Padova Autostazione", ((Fermata) form.getStops().get(0)).getName());
		assertEquals("101", ((Fermata) form.getStops().get(0)).getCode());
		assertEquals("Cà Oddo", ((Fermata) form.getStops().get(3)).getName());
		DateOption today = (DateOption) form.getDates().get(0);
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), today.getValue());
		// The first date is today, and its label ends with the same dd/MM/yyyy value.
		assertTrue(today.getLabel().endsWith(today.getValue()));
	}

	@Test
	public void legsOfOneJourneyShareItsColour() {
		Soluzioni found = SitaScraper.searchSolutions(PADOVA, ROVIGO, MONDAY, DAY, "Massimo 2 cambi");
		// Three legs of one journey with at most two changes: only the first leg carries the
		// journey's duration, and the first and last legs share a colour scheme.
		assertEquals(3, found.getCount());
		Corsa first = found.getCorse().get(0);
		Corsa last = found.getCorse().get(2);
		assertEquals("02:50", first.getDuration());
		assertNull(last.getDuration());
		assertEquals(first.getColorScheme(), last.getColorScheme());
		assertEquals("Chioggia", last.getDepartureStop());
		assertEquals("09:50", last.getArrivalTime());
		// The detail link carries the searched date.
		assertEquals("http://ro.autobus.it/ro/asp/dettaglioCorsa.asp?corsa=5&data=" + MONDAY.getValue() + "&user=SITA",
				last.getDetailLink());
	}

	@Test
	public void changesLabelSetsTheMostChanges() {
		assertEquals(0, SitaScraper.searchSolutions(PADOVA, CHIOGGIA, MONDAY, DAY, "Corsa Diretta").getCount());
		// A null changes label behaves as at most one change: Padova to Rovigo finds nothing,
		// while Padova to Chioggia gives three one-change journeys of two legs, six rows.
		assertEquals(0, SitaScraper.searchSolutions(PADOVA, ROVIGO, MONDAY, DAY, null).getCount());
		Soluzioni oneChange = SitaScraper.searchSolutions(PADOVA, CHIOGGIA, MONDAY, DAY, null);
		assertEquals(6, oneChange.getCount());
		assertEquals("white", oneChange.getCorse().get(1).getColorScheme());
		// Index 1 is the second leg of the first journey and stays white; index 2 opens the second
		// journey with a different scheme.
		assertNotEquals("white", oneChange.getCorse().get(2).getColorScheme());
	}

	@Test
	public void newsGivesUntitledNoticesAGenericTitle() {
		ListaAvvisi notices = new ListaAvvisi();
		assertEquals(3, SitaScraper.loadNews(notices));
		assertEquals("Lavori", notices.getAvviso(1).getTitle());
		// The second notice has no title of its own, so it gets the generic AVVISO and its
		// headline becomes the text.
		assertEquals("AVVISO", notices.getAvviso(2).getTitle());
		assertEquals("Nuovi orari invernali", notices.getAvviso(2).getText());
		// With true the text comes back as the page's paragraph markup.
		assertEquals("<p>Dal 14 settembre sono in vigore gli orari invernali.</p>",
				SitaScraper.fetchNoticeText(notices.getAvviso(2).getUrl(), true));
	}

	@Test
	public void failuresGiveNullOrTheErrorText() throws Exception {
		// Even with the sites up, an unknown trip's detail page yields null.
		assertNull(SitaScraper.fetchStopNames("http://ro.autobus.it/ro/asp/dettaglioCorsa.asp?corsa=99&user=SITA"));
		Host.cutSites();
		// With the sites cut each call reports failure its own way: a null form, a null search,
		// zero notices and a fixed error text for a notice.
		assertNull(SitaScraper.loadSearchForm());
		assertNull(SitaScraper.searchSolutions(PADOVA, CHIOGGIA, MONDAY, DAY, null));
		assertEquals(0, SitaScraper.loadNews(new ListaAvvisi()));
		assertEquals("Errore nella lettura dell'avviso...", SitaScraper.fetchNoticeText(
				"http://www.fsbusitalia.it/fsb/Informazioni-per-chi-viaggia/News/sciopero-18-dicembre", false));
	}
}
