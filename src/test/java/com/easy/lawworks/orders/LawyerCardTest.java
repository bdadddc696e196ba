/*
 * Opens the lawyer card from the details of the seeded order 3002, then checks the card's fields,
 * its avatar and its three contact actions. Each tap is read back through getNextStartedActivity.
 */
package com.easy.lawworks.orders;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.shownText;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contracts.ContractsActivity;
import com.easy.lawworks.activity.indent.IndentDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lawyer's card (ContractsActivity, ContractsFragment) opened from the order details' lawyer
 * row: name, phone, the avatar through Universal-Image-Loader, call, SMS and chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyerCardTest {

	@Test
	public void lawyerRowOpensTheCardWhichCallsTextsAndChats() throws Exception {
		// Logs in with the seeded account so the details screen can load the order's lawyer.
		loginSeededAccount();
		IndentDetailsActivity details = OrderDetailsTest.openDetails(OrderDetailsTest.order3002());
		details.findViewById(R.id.rl_indent_datails_lawyer).performClick();
		// The lawyer row must start ContractsActivity, and that Intent is then used to build the
		// card.
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(ContractsActivity.class.getName(), intent.getComponent().getClassName());

		// setup() runs the card through create, start and resume, so the fields are filled before
		// they are read.
		ContractsActivity card = Robolectric.buildActivity(ContractsActivity.class, intent).setup().get();
		assertEquals("李明", shownText(card, R.id.tv_name));
		assertEquals("13900000001", shownText(card, R.id.tv_phone));
		ImageView avatar = (ImageView) card.findViewById(R.id.iv_contracts);
		// the server's portrait is 96 px square, the layout's default_avatar 48
		waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

		card.findViewById(R.id.rl_phone).performClick();
		Intent call = shadowOf(card).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals(Uri.parse("tel://13900000001"), call.getData());

		card.findViewById(R.id.rl_email).performClick();
		Intent sms = shadowOf(card).getNextStartedActivity();
		// The SMS opens as ACTION_SENDTO with an smsto: URI for the same number.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:13900000001"), sms.getData());

		card.findViewById(R.id.rl_news).performClick();
		Intent chat = shadowOf(card).getNextStartedActivity();
		// The chat opens a rong-scheme URI that carries targetId and title as query parameters.
		assertEquals("rong", chat.getData().getScheme());
		assertEquals("2001", chat.getData().getQueryParameter("targetId"));
		assertEquals("李明", chat.getData().getQueryParameter("title"));
		// After the chat tap the card is finishing, a step the call and SMS taps are not checked
		// for.
		assertTrue(card.isFinishing());
	}
}
