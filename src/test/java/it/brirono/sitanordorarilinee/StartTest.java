/*
 * Robolectric tests that drive the app's two activities: the splash screen with no active network,
 * the main screen built from an Intent that carries a search form and two notices, and the main
 * screen with an empty notice list. The main-screen tests read the menu list and the
 * pull-to-refresh list through static fields of MainActivity, so these reads only work after
 * setup() has created the activity.
 */
package it.brirono.sitanordorarilinee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashWithoutNetworkShowsToastAndLeaves() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the splash screen see no connection, and the
		// assertions expect it to show a toast and start finishing during setup().
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertEquals("Ci sono problemi con la connessione ad internet...", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenShowsTabsMenuAndNotices() {
		SearchResult form = new SearchResult();
		form.getStops().add(new Fermata("Padova", "1"));
		form.getDates().add(new DateOption("Lunedi 14/12", "14/12/2026"));
		ListaAvvisi notices = new ListaAvvisi();
		notices.addNewAvviso("Sciopero", "Sciopero di venerdi");
		notices.addNewAvviso("Lavori", "Deviazione in centro");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Both extras are keyed by Host.PKG plus a suffix.
		intent.putExtra(Host.PKG + ".ListaAvvisi", notices);
		intent.putExtra(Host.PKG + ".Attributi", form);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling the main looper runs work posted during setup before the tabs and adapters are
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		ActionBar bar = main.getSupportActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("CERCA", bar.getTabAt(0).getText());
		assertEquals("AVVISI", bar.getTabAt(1).getText());

		// Each menu row is a String array whose second element is the value shown; rows 0 and 1
		// expect none, and rows 2 to 4 expect the form's date label, the current time slot and the
		// changes setting.
		ListAdapter menu = MainActivity.listView.getAdapter();
		assertEquals(6, menu.getCount());
		assertNull(((String[]) menu.getItem(0))[1]);
		assertNull(((String[]) menu.getItem(1))[1]);
		assertEquals("Lunedi 14/12", ((String[]) menu.getItem(2))[1]);
		assertEquals(MainActivity.getTimeSlot().getLabel(), ((String[]) menu.getItem(3))[1]);
		assertEquals("Massimo 1 cambio", ((String[]) menu.getItem(4))[1]);

		// The pull-to-refresh list adds a header and a footer row around the notices.
		ListAdapter page = MainActivity.pullToRefreshList.getRefreshableView().getAdapter();
		assertEquals("Sciopero", ((Avviso) page.getItem(1)).getTitle());
		assertEquals("Lavori", ((Avviso) page.getItem(2)).getTitle());
	}

	@Test
	public void noticesPageWithoutNoticesShowsAPlaceholder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra(Host.PKG + ".ListaAvvisi", new ListaAvvisi());
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		ListAdapter page = MainActivity.pullToRefreshList.getRefreshableView().getAdapter();
		// Even with no notices the adapter holds three rows, the header, one placeholder notice
		// and the footer, and no item click listener is set.
		assertEquals(3, page.getCount());
		assertEquals("Nessun avviso disponibile", ((Avviso) page.getItem(1)).getTitle());
		assertNull(MainActivity.pullToRefreshList.getRefreshableView().getOnItemClickListener());
	}
}
