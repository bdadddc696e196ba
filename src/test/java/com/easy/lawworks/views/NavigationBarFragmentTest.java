package com.easy.lawworks.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easy.lawworks.activity.contract.ContractConditionSurveryActivity;
import com.easy.lawworks.activity.contract.ContractHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarFragmentTest {

	@Test
	public void barIsSetUpByItsHostAndRoutesButtonsToTheHostsHandlers() {
		ContractConditionSurveryActivity activity = Robolectric
				.buildActivity(ContractConditionSurveryActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("合同宝-情况调查", activity.navigationBarFragment.navigationTextView.getText().toString());

		// The screen's own handler: the help screen opens.
		activity.navigationBarFragment.navigationRightButton.performClick();
		assertEquals(ContractHelpActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// BaseCommonActivity's handler: back closes the screen.
		activity.navigationBarFragment.navigationLeftButton.performClick();
		assertTrue(activity.isFinishing());
	}
}
