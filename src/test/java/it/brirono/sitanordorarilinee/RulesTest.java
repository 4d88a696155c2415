/*
 * Checks three rules directly, without building screens: the time band chosen from MainActivity's
 * static hour and minute, case-insensitive stop matching in SearchResult, and that
 * TravelPreferences clears the route and the changes independently.
 */
package it.brirono.sitanordorarilinee;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The rules the search menu rests on: the time band of the hour, stop matching, the memory.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static String slotAt(int hour, int minute) {
		// Setting the statics overrides the clock for getTimeSlot, and the values stay set after
		// the call.
		MainActivity.currentHour = hour;
		MainActivity.currentMinute = minute;
		return MainActivity.getTimeSlot().getLabel();
	}

	@Test
	public void timeSlotBoundaries() {
		assertEquals("Mattina (00:00 - 12:00)", slotAt(0, 30));
		// Each band includes its upper bound: 12:00 is still morning, 12:01 afternoon, 18:00
		// afternoon and 18:01 evening.
		assertEquals("Mattina (00:00 - 12:00)", slotAt(12, 0));
		assertEquals("Pomeriggio (12:00 - 18:00)", slotAt(12, 1));
		assertEquals("Pomeriggio (12:00 - 18:00)", slotAt(18, 0));
		assertEquals("Sera (18:00 - 23:59)", slotAt(18, 1));
		// These reads rely on slotAt(18, 1) having left the time at 18:01, so the band is the
		// evening one.
		assertEquals("18:00", MainActivity.getTimeSlot().startTime);
		assertEquals("23:59", MainActivity.getTimeSlot().endTime);
	}

	@Test
	public void stopsMatchAsTheItalianLocaleLowercases() {
		SearchResult form = new SearchResult();
		form.getStops().add(new Fermata("LEGNARO UNIVERSITÀ", "102"));
		form.getStops().add(new Fermata("Cà Oddo", "104"));
		assertTrue(form.hasStop("università"));
		assertTrue(form.hasStop("CÀ ODDO"));
		// Case is folded but accents are not, so Ca does not match Cà.
		assertFalse(form.hasStop("Ca Oddo"));
		assertEquals(1, form.filterStops("cà").size());
		// An empty query matches every stop.
		assertEquals(2, form.filterStops("").size());
		assertTrue(form.hasStop(""));
	}

	@Test
	public void routeAndChangesAreClearedApart() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(TravelPreferences.loadStops(context).isEmpty());
		assertNull(TravelPreferences.loadNumeroCambi(context));
		TravelPreferences.saveStops("Padova Autostazione", "101", "Chioggia", "105", context);
		TravelPreferences.saveNumeroCambi("Corsa Diretta", context);
		// Clearing the changes keeps the route, and clearing the route keeps the changes.
		TravelPreferences.clearNumeroCambi(context);
		assertEquals(Arrays.asList("Padova Autostazione", "101", "Chioggia", "105"), TravelPreferences.loadStops(context));
		TravelPreferences.saveNumeroCambi("Corsa Diretta", context);
		TravelPreferences.clearStops(context);
		assertTrue(TravelPreferences.loadStops(context).isEmpty());
		assertEquals("Corsa Diretta", TravelPreferences.loadNumeroCambi(context));
	}
}
