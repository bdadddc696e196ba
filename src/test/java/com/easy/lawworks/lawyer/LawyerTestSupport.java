package com.easy.lawworks.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.MainActivity;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.activity.counsel.LawyerSearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the lawyer tests share: opening screens the way the app opens them, and the open popup. */
final class LawyerTestSupport {

	private LawyerTestSupport() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** The screen that from started last, checked to be of the class cls. */
	static Intent started(Activity from, Class<? extends Activity> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that from started last, checked to be of the class cls. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		return open(cls, started(from, cls));
	}

	/** The lawyer search as the home menu's "找律师" opens it. */
	static LawyerSearchActivity search() {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.menu_find_laywer_layout).performClick();
		return follow(main, LawyerSearchActivity.class);
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String title(BaseCommonActivity activity) {
		return activity.navigationBarFragment.navigationTextView.getText().toString();
	}
}
