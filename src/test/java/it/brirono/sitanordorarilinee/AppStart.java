package it.brirono.sitanordorarilinee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would, with the stand-in sites up, until the main screen shows; saves
 * a PNG of each screen under target/screens and prints its path.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.startSites();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		save(splash, "1-splash");
		// The splash finishes only after its load is done, and only by then has it asked for
		// MainActivity.
		Host.waitUntil(() -> splash.isFinishing());
		MainActivity main = Host.next(MainActivity.class);
		// Idle so the main screen's posted work and layout settle before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		save(main, "2-search");
		// Page 1 of the pager is the notices tab.
		main.viewPager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		save(main, "3-notices");
	}

	static void save(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// Native graphics mode makes draw give real pixels. createBitmap throws if the window has
		// not been laid out yet and its size is zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// mkdirs makes target/screens on the first run. Its result is ignored because a folder
		// left from an earlier run is fine.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath());
	}
}
