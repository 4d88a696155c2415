package it.brirono.sitanordorarilinee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SitesStandIn;

/**
 * The host's part in the tests: the stand-in sites, the activities the app starts, its loads.
 */
class Host {
	/** The prefix of every intent extra the app passes between its screens. */
	static final String PKG = "it.brirono.sitanordorarilinee";
	static SitesStandIn sites;
	static String sitesPort;

	static void startSites() throws IOException {
		if (sites == null) {
			// The sites start once per JVM and are kept. Later calls only point the proxy back at
			// them, for example after cutSites.
			sites = SitesStandIn.startAsProxy(Paths.get("stubs/standin/timetable.txt"));
			// The port is read right after the start and kept, so every later call can restore it.
			sitesPort = System.getProperty("http.proxyPort");
		}
		System.setProperty("http.proxyPort", sitesPort);
	}

	/** Points the proxy at a port where nothing listens, so every site is unreachable. */
	static void cutSites() throws IOException {
		// Port 0 takes a free port. The socket closes at the end of the try, so nothing listens
		// there afterwards and every connection to it fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
	}

	/** Runs the main looper until done holds, while the app's background tasks work. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after 30 seconds of wall time.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each pass moves the looper clock by 100 ms, then sleeps 20 ms of real time so
			// background threads get to post back.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Holds the background part of every load started from now on, until the test runs it. */
	static List<Runnable> holdLoads() {
		List<Runnable> loads = new ArrayList<>();
		// Every task started after this queues its background Runnable in the list. It runs only
		// when the test runs it, for example on a new Thread.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		return loads;
	}

	static Intent started() {
		// Pops the next started intent. It is null when the app started nothing since the last
		// call.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity the app asked for last, as the system would. */
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = started();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building with the app's intent gives the new activity the extras the app sent.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Starts the app and waits for the splash screen to open the main screen. */
	static MainActivity startApp() throws Exception {
		startSites();
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Intent[] main = new Intent[1];
		// The array keeps the intent the lambda popped, because a second started() would return
		// the next one or null.
		waitUntil(() -> (main[0] = started()) != null);
		return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
	}

	static void tap(ListView list, int position) {
		// getView with no convertView gives a row even when the list has laid out none. position
		// is also passed as the item id.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}
}
