package com.easy.lawworks.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.ContractConditionSurveryActivity;
import com.easy.lawworks.activity.contract.ContractHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyHelpTest {

	@Test
	public void surveyHelpButtonOpensTheHelpPage() {
		ContractConditionSurveryActivity survey = Robolectric.buildActivity(ContractConditionSurveryActivity.class)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("合同宝-情况调查", survey.navigationBarFragment.navigationTextView.getText().toString());
		assertNotNull(survey.findViewById(R.id.contract_condition_survery_expandListView));

		survey.navigationBarFragment.navigationRightButton.performClick();
		Intent help = shadowOf(survey).getNextStartedActivity();
		assertEquals(ContractHelpActivity.class.getName(), help.getComponent().getClassName());

		ContractHelpActivity page = Robolectric.buildActivity(ContractHelpActivity.class, help).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) page.findViewById(R.id.contract_help_contentWebView);
		assertNotNull(shadowOf(web).getLastLoadedUrl());
	}
}
