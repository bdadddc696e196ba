package com.easy.lawworks.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	@Test
	public void failureSetBeforeTheViewExistsIsShownAndOnlyItTakesTaps() {
		final List<Integer> taps = new ArrayList<Integer>();
		BaseFragment fragment = new BaseFragment();
		fragment.tag = 2;
		fragment.baseFragmentListener = new BaseFragment.BaseFragmentListener() {
			@Override
			public void onCreateView(int tag) {
			}

			@Override
			public void onClickView(int tag) {
				taps.add(tag);
			}
		};
		fragment.setLoadFailureStatus();
		fragment.setLoadFailurePromptText("加载失败");

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		shadowOf(Looper.getMainLooper()).idle();

		View view = fragment.getView();
		assertEquals("加载失败", ((TextView) view.findViewById(R.id.base_fragment_messageTextView)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.base_fragment_circleTextView).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.base_fragment_progressBar).getVisibility());

		view.performClick();
		assertEquals(1, taps.size());
		assertEquals(2, (int) taps.get(0));

		// While loading, a tap does not ask for another load.
		fragment.setLoadingStatus();
		fragment.setLoadingPromptText("正在加载...");
		assertEquals(View.VISIBLE, view.findViewById(R.id.base_fragment_progressBar).getVisibility());
		assertEquals("正在加载...", ((TextView) view.findViewById(R.id.base_fragment_messageTextView)).getText().toString());
		view.performClick();
		assertEquals(1, taps.size());
	}
}
