/*
 * Checks the cold start. The launcher intent must resolve to WelcomeActivity in the manifest, and
 * after one second of main-looper time the splash must have started EnterActivity.
 */
package com.easy.lawworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.easy.lawworks.activity.login.EnterActivity;
import com.easy.lawworks.activity.welcome.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void freshInstallLaunchesSplashThenEntryScreen() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.easy.lawworks", WelcomeActivity.class.getName());
		// Fails when the manifest gives WelcomeActivity no MAIN/LAUNCHER filter.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0));

		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// Advances the looper's clock by one second, so work the splash posts with a delay of up
		// to that long gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());
	}
}
