/*
 * Robolectric tests of the contacts tab in MineMainActivity and of the lawyer card. Contacts load
 * into LoginUser and are cached in preferences. They are shown in the lv_contacts list, or a
 * placeholder takes its place, and a pull-down reloads them. Because the tests share the LoginUser
 * singleton with the hub, they empty its contact list and wait for it to refill to tell each load
 * path apart.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.networkDown;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.placeholderText;
import static com.easy.lawworks.TestSupport.pullDown;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.runMainLooperFor;
import static com.easy.lawworks.TestSupport.shownList;
import static com.easy.lawworks.TestSupport.shownText;
import static com.easy.lawworks.TestSupport.tapHubTab;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contracts.ContractsActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.Contacts;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.utils.RongIMUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts tab: the server's lawyers, filtered and cached, pull to refresh, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

	@Test
	public void lawyersLoadFilteredAndCachedAndATapOpensTheChat() throws Exception {
		loginSeededAccount();
		MineMainActivity hub = open(MineMainActivity.class, new Intent());
		// Tab index 2 is the contacts tab. Its placeholder shows at once, before the list arrives.
		tapHubTab(hub, 2);
		assertEquals("通讯录", title(hub));
		assertEquals("正在加载联系人数据...", placeholderText(hub));
		// shownList gives null while the list is not shown, so the wait checks both that the list
		// is visible and that it has three rows.
		waitFor(() -> shownList(hub, R.id.lv_contacts) != null && shownList(hub, R.id.lv_contacts).getChildCount() == 3);
		ListView list = (ListView) hub.findViewById(R.id.lv_contacts);
		// 钱小青 (two years of practice) is left out; the one-character name gets 律师
		assertEquals("李明", text(list.getChildAt(0), R.id.tv_name));
		assertEquals("执业8年", text(list.getChildAt(0), R.id.tv_attestation));
		assertEquals("赵律师", text(list.getChildAt(2), R.id.tv_name));

		// The row at position 1 starts a chat intent whose data URI carries the contact's id and
		// name as the targetId and title query parameters.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent chat = shadowOf(hub).getNextStartedActivity();
		assertEquals("2002", chat.getData().getQueryParameter("targetId"));
		assertEquals("王芳", chat.getData().getQueryParameter("title"));

		// the list is kept in prefs: it comes back from there
		LoginUser.shareInstance().setContactList(new ArrayList<Contacts>());
		// Emptying the in-memory list first proves the three entries come from the cached copy.
		RongIMUtils.getLocalCachedCotactList(RuntimeEnvironment.getApplication());
		assertEquals(3, LoginUser.shareInstance().getContactList().size());

		// a pull down on the list asks the server again
		LoginUser.shareInstance().setContactList(new ArrayList<Contacts>());
		// Emptying the list again before the pull means only a new load from the server can bring
		// it back to three.
		pullDown(hub.findViewById(R.id.contacts_refresh_view), 400);
		waitFor(() -> LoginUser.shareInstance().getContactList().size() == 3);
		assertEquals(3, LoginUser.shareInstance().getContactList().size());
		assertEquals(3, list.getAdapter().getCount());
		runMainLooperFor(600); // the header closes once the list is shown again

		// a failed pull puts the retry placeholder in the list's place, and no other tab shows the list
		try (AutoCloseable down = networkDown()) {
			// networkDown makes requests fail until it is closed, and try-with-resources closes it
			// even if the wait throws.
			pullDown(hub.findViewById(R.id.contacts_refresh_view), 400);
			waitFor(() -> "网络状态不佳，点击重试".equals(placeholderText(hub)));
		}
		assertFalse(list.isShown());
		tapHubTab(hub, 4);
		assertEquals("我的", title(hub));
		// The failed list stays hidden after switching to another tab.
		assertFalse(list.isShown());
	}

	@Test
	public void contactsThatLoadWhileAnotherTabShowsAppearOnTheReturn() throws Exception {
		loginSeededAccount();
		MineMainActivity hub = open(MineMainActivity.class, new Intent());
		tapHubTab(hub, 2);
		tapHubTab(hub, 4);
		waitFor(() -> LoginUser.shareInstance().getContactList().size() == 3);
		runMainLooperFor(600); // the hub takes the loaded list 500 ms after it arrives
		tapHubTab(hub, 2);
		waitFor(() -> shownList(hub, R.id.lv_contacts) != null && shownList(hub, R.id.lv_contacts).getChildCount() == 3);
		// No placeholder remains once the list that loaded in the background is shown.
		assertEquals(null, placeholderText(hub));
	}

	@Test
	public void aRotatedLawyerCardStillShowsCallsAndChats() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractsActivity.class)
				.putExtra("id", "2001").putExtra("name", "李明").putExtra("phone", "13900000001");
		// The card is built only from its extras, so the rotated instance must rebuild the name,
		// phone and id from the same intent.
		ContractsActivity card = rotated(ContractsActivity.class, intent);
		assertEquals("李明", shownText(card, R.id.tv_name));
		card.findViewById(R.id.rl_phone).performClick();
		assertEquals(Uri.parse("tel://13900000001"), shadowOf(card).getNextStartedActivity().getData());
		card.findViewById(R.id.rl_news).performClick();
		// The message row opens a chat with the id extra as targetId.
		assertEquals("2001", shadowOf(card).getNextStartedActivity().getData().getQueryParameter("targetId"));
	}
}
