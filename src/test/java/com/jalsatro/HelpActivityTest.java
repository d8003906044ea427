/*
 * Checks HelpActivity under Robolectric. The page name stored under help_html in the MyPrefsHelp
 * preferences is loaded from the app's assets into wv_help, and the about menu item rewrites that
 * preference, finishes the screen and starts HelpActivity again so the new page shows.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsTheStoredPageAndTheMenuSwitchesToAbout() {
		// commit() writes the preference before the activity is built, so onCreate reads the
		// stored page.
		TestHost.prepare().getSharedPreferences("MyPrefsHelp", 0).edit().putString("help_html", "index_13_us.html").commit();
		ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
		HelpActivity help = controller.get();
		WebView page = help.findViewById(R.id.wv_help);
		assertEquals("file:///android_asset/index_13_us.html", shadowOf(page).getLastLoadedUrl());

		help.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertTrue(help.isFinishing());
		Intent next = shadowOf(help).getNextStartedActivity();
		// The about item starts the same HelpActivity again rather than another screen.
		assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("about_us.html", help.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));
	}
}
