/*
 * Launches the app as a user would, through the launcher intent, under Robolectric with native
 * graphics on a 360 × 640 dp xhdpi screen. It waits for the splash to hand on to the next screen,
 * opens that screen, draws its decor view into a PNG under target and prints the text of every
 * visible TextView.
 */
package com.jalsatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher that the manifest names under Robolectric, lets
 * the splash hand on by itself, then leaves a PNG of the screen reached in target/start-screen.png
 * and prints its visible texts, on a phone-sized screen. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = TestHost.prepare();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = open(launch);
		// Polls up to 100 × 100 ms = 10 s, idling the main looper each time so the splash thread's
		// posts run, until the splash finishes.
		for (int waited = 0; waited < 100 && !screen.isFinishing(); waited++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent next = shadowOf(screen).getNextStartedActivity();
		// If the splash never started another screen, the splash itself is drawn.
		if (next != null) {
			screen = open(next);
		}
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; at xhdpi, 2 pixels a dp, that is 720
		// pixels wide.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
		printTexts(root);
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// visible() attaches the window, so the decor view is measured and has a size to draw.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	private static void printTexts(View view) {
		// An invisible view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
