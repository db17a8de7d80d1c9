/*
 * Checks start-up under Robolectric. The application has already logged the voice SDK's init line
 * before the test body runs, and TL_StartActivity, once set up, starts MainActivity and finishes
 * itself.
 */
package com.norratro.lcbyzsaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationInitsVoiceSdkAndLauncherOpensMainActivity() {
		// Reads the first YvLoginInit entry, which the application's onCreate wrote when
		// Robolectric built the application for this test.
		assertEquals("voice SDK initialised, appId = YOUR_YUNVA_APP_ID", ShadowLog.getLogsForTag("YvLoginInit").get(0).msg);

		Activity launcher = Robolectric.buildActivity(TL_StartActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}
}
