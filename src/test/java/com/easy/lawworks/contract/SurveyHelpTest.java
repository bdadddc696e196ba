/*
 * Robolectric tests of the contract survey screen and its help page. The survey's right bar button
 * opens ContractHelpActivity, whose WebView must have loaded some URL, and its left button
 * finishes the survey. A second test checks that the help page still loads after a configuration
 * change.
 */
package com.easy.lawworks.contract;

import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.ContractConditionSurveryActivity;
import com.easy.lawworks.activity.contract.ContractHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The survey screen; its navigation bar routes the right button to the screen, the left to BaseCommonActivity. */
@RunWith(RobolectricTestRunner.class)
public class SurveyHelpTest {

	@Test
	public void surveyHelpButtonOpensTheHelpPageAndBackClosesTheSurvey() {
		ContractConditionSurveryActivity survey = open(ContractConditionSurveryActivity.class, null);
		assertEquals("合同宝-情况调查", title(survey));
		assertNotNull(survey.findViewById(R.id.contract_condition_survery_expandListView));

		survey.navigationBarFragment.navigationRightButton.performClick();
		// follow yields the ContractHelpActivity started by the click, so the help page is checked
		// as a running activity and not only as an intent.
		ContractHelpActivity page = follow(ContractHelpActivity.class);
		WebView web = (WebView) page.findViewById(R.id.contract_help_contentWebView);
		// Only the presence of a loaded URL is asserted, so any address passes, while a WebView
		// that loaded nothing fails.
		assertNotNull(shadowOf(web).getLastLoadedUrl());

		survey.navigationBarFragment.navigationLeftButton.performClick();
		assertTrue(survey.isFinishing());
	}

	@Test
	public void afterARotationTheHelpPageStillLoads() {
		// The help page is opened with no intent extras, so it must load its content without any
		// input.
		ContractHelpActivity page = rotated(ContractHelpActivity.class, null);
		WebView web = (WebView) page.findViewById(R.id.contract_help_contentWebView);
		assertNotNull(shadowOf(web).getLastLoadedUrl());
	}
}
