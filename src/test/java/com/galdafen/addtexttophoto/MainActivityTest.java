/*
 * Robolectric tests of the splash and home screens, plus the click helper that the other test
 * classes share. The splash tests run six seconds of the main looper: in one, MainActivity is
 * opened and the splash finishes; in the other, the splash is destroyed first and nothing may be
 * started. The home tests check which screen, market page or policy Uri each button opens.
 */
package com.galdafen.addtexttophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Clicks the view and returns the intent the click started, or null if it started none. Each
	 * call consumes that intent, so a later call sees only newer starts.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void splashOpensHomeWhenTimerEnds() {
		Activity splash = Robolectric.setupActivity(LoadingAppActivity.class);
		// Runs every task on the main looper that falls due within six seconds, without waiting in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingSplashStopsItsTimer() {
		ActivityController<LoadingAppActivity> splash = Robolectric.buildActivity(LoadingAppActivity.class).setup();
		// The splash is torn down before the looper runs, so the test passes only if leaving the
		// splash prevents any later start.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(TextActivity.class.getName(), click(main, R.id.btnStart).getComponent().getClassName());
		assertEquals(ViewMainActivity.class.getName(), click(main, R.id.btnView).getComponent().getClassName());
	}

	@Test
	public void homeLinksOpenTheStoreAndPolicy() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		Intent more = click(main, R.id.imgGetMore);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("market://search?q=pub:" + Utility.DEV_ACC_NAME), more.getData());
		assertEquals(Uri.parse(Utility.Privacy_policy), click(main, R.id.tvPolicy).getData());
		// Each app button's tag holds a package name, and the Uri opened must be the market
		// details page for that package.
		for (int id : new int[] { R.id.imgApp1, R.id.imgApp2, R.id.imgApp3 }) {
			String tag = (String) main.findViewById(id).getTag();
			assertEquals(Uri.parse("market://details?id=" + tag), click(main, id).getData());
		}
	}
}
