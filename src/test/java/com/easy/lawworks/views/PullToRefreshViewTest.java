package com.easy.lawworks.views;

import static com.easy.lawworks.TestSupport.pullDown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	private int refreshes;

	@Test
	public void onlyAPullPastTheHeaderRefreshes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View page = LayoutInflater.from(activity).inflate(R.layout.addressbook_content_fragment, null);
		PullToRefreshView refreshView = (PullToRefreshView) page.findViewById(R.id.contacts_refresh_view);
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refreshes++;
			}
		});
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);

		// The header is 60dp high and the content moves by half the finger's way.
		pullDown(refreshView, 60);
		assertEquals(0, refreshes);
		pullDown(refreshView, 300);
		assertEquals(1, refreshes);
		refreshView.onHeaderRefreshComplete();
	}
}
