/*
 * Checks SuggestActivity. An empty suggestion is refused with a toast and the screen stays open. A
 * filled one is sent, after which the screen finishes and shows a success toast. A rotated screen
 * sends with only the suggestion typed, so the contact field is not required.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.type;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.mine.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The suggestion screen: questionInfo/addQuestionInfo. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

	@Test
	public void aSuggestionIsRequiredThenSent() throws Exception {
		loginSeededAccount();
		SuggestActivity suggest = open(SuggestActivity.class, new Intent());
		assertEquals("问题与建议", title(suggest));
		// Nothing has been typed yet, so sending must be refused.
		suggest.findViewById(R.id.bt_mine_commind).performClick();
		assertEquals("建议内容不能为空,请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(suggest.isFinishing());

		((EditText) suggest.findViewById(R.id.et_mine_info)).setText("希望增加合同模板");
		((EditText) suggest.findViewById(R.id.et_mine_phone_and_email)).setText("13800138000");
		suggest.findViewById(R.id.bt_mine_commind).performClick();
		// Sending runs in the background, and the screen finishes only after the server answers.
		waitFor(suggest::isFinishing);
		assertTrue(suggest.isFinishing());
		assertEquals("发送建议成功，谢谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRotatedScreenStillSends() throws Exception {
		loginSeededAccount();
		SuggestActivity suggest = rotated(SuggestActivity.class, new Intent());
		// The contact field is left empty here, so the suggestion text alone must be enough to
		// send.
		type(suggest, R.id.et_mine_info, "希望增加合同模板");
		suggest.findViewById(R.id.bt_mine_commind).performClick();
		waitFor(suggest::isFinishing);
	}
}
