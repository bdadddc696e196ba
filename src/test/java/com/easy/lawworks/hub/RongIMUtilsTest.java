/*
 * Checks the RongIMUtils rules that the messages and contacts tabs rely on. These are the contact
 * filter, the session list built from arriving messages, merging a sent record into it, and
 * keeping each user's history apart. Results are read from the LoginUser singleton, and sessions
 * are first reloaded from prefs through saved(). The @Before method clears the singleton and sets
 * the user id and system path that the stored data depends on.
 */
package com.easy.lawworks.hub;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.easy.lawworks.bean.Contacts;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.utils.RongIMUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the messages and contacts tabs rest on: the contact filter and the session history. */
@RunWith(RobolectricTestRunner.class)
public class RongIMUtilsTest {

	/**
	 * JUnit creates a new instance for each test, so this field is read again for every test.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void user() {
		// The singleton left by an earlier test is cleared first. The id keys the stored history,
		// as the last test shows, and portrait URLs are built on the system path.
		LoginUser.setLoginUser(null);
		LoginUser.shareInstance().setId("1001");
		LoginUser.shareInstance().setSystemPath("http://api.service.example/system");
	}

	@Test
	public void contactsWithoutNameOrYearsTestNamesAndJuniorsAreLeftOut() {
		// Only ids 1, 9 and 10 are kept. Id 2 has an empty name and id 3 has empty years. Ids 4
		// and 5 carry names the filter rejects. Ids 6 to 8 have 1 to 3 years and are left out,
		// while id 9, with 4 years, is kept and comes back with its name extended.
		RongIMUtils.parseJsonToContactArray("["
				+ contact("1", "李明", "8") + "," + contact("2", "", "8") + "," + contact("3", "周", "") + ","
				+ contact("4", "易法客", "9") + "," + contact("5", "测试", "9") + "," + contact("6", "甲", "1") + ","
				+ contact("7", "乙", "2") + "," + contact("8", "丙", "3") + "," + contact("9", "王", "4") + ","
				+ contact("10", "孙伟", "10") + "]");
		List<String> names = new ArrayList<String>();
		for (Contacts c : LoginUser.shareInstance().getContactList()) {
			names.add(c.getUserId() + c.getTrueName());
		}
		assertEquals("[1李明, 9王律师, 10孙伟]", names.toString());
	}

	@Test
	public void arrivingMessagesCountPerSenderAndMoveItsSessionToTheTop() {
		RongIMUtils.parseJsonToContactArray("[" + contact("2001", "李明", "8") + "]");
		RongIMUtils.onArrivedNewMsg(app, message("2001", new TextMessage("在吗")));
		// Sender 3000 is not in the contacts, so its session gets the anonymous name. An image
		// message is stored as placeholder text instead of its content.
		RongIMUtils.onArrivedNewMsg(app, message("3000", new ImageMessage(Uri.parse("http://x/a.png"))));
		RongIMUtils.onArrivedNewMsg(app, message("2001", new TextMessage("合同看过了")));

		List<SessionHistory> sessions = saved();
		assertEquals(2, sessions.size());
		SessionHistory li = sessions.get(0), unknown = sessions.get(1);
		assertEquals("2001", li.getSessionId());
		assertEquals("李明", li.getContactNickName());
		assertEquals("合同看过了", li.getLeastMessage());
		assertEquals(2, li.getNewMsgCount());
		// The icon URL is the system path followed by "/" and the contact's url.
		assertEquals("http://api.service.example/system/portrait/2001.png", li.getSessionIconURL());
		assertEquals("匿名", unknown.getContactNickName());
		assertEquals("[图片]", unknown.getLeastMessage());
		assertEquals(1, unknown.getNewMsgCount());
		// The total is the sum of the per-session counts, 2 plus 1.
		assertEquals(3, RongIMUtils.getNewMsgCount());
	}

	@Test
	public void aSentMessageKeepsTheStoredFieldsItLacksAndEachUserHasOwnHistory() {
		RongIMUtils.onArrivedNewMsg(app, message("2001", new TextMessage("在吗")));
		RongIMUtils.onArrivedNewMsg(app, message("2002", new TextMessage("您好")));
		// Index 1 is 2001, because 2002 arrived after it.
		String arrivedTime = saved().get(1).getLeastMessageTime();
		// The record has an empty time and icon. Adding it moves 2001 to the top and replaces its
		// last message, while the stored time is kept.
		SessionHistory sent = new SessionHistory("", "李明", "好的", "", 0);
		sent.setSessionId("2001");
		RongIMUtils.addSessionRecord(app, sent);

		List<SessionHistory> sessions = saved();
		assertEquals(2, sessions.size());
		assertEquals("2001", sessions.get(0).getSessionId());
		assertEquals("好的", sessions.get(0).getLeastMessage());
		assertEquals(arrivedTime, sessions.get(0).getLeastMessageTime());
		assertEquals(16, arrivedTime.length());

		// another user's history is kept apart
		LoginUser.shareInstance().setId("1002");
		// After the id changes, saved() reads a different, empty history.
		assertEquals(0, saved().size());
	}

	/** The session list as read back from prefs. */
	private List<SessionHistory> saved() {
		// The in-memory list is cleared first, so the result can only come from prefs.
		LoginUser.shareInstance().setSessionHistoryList(null);
		RongIMUtils.getSessionList(app);
		return LoginUser.shareInstance().getSessionHistoryList();
	}

	private static Message message(String sender, io.rong.imlib.model.MessageContent content) {
		return new Message(Conversation.ConversationType.PRIVATE, sender, content);
	}

	private static String contact(String id, String name, String years) {
		// The name and years are inserted without escaping, so they must not contain quotes or
		// backslashes.
		return "{\"userId\":\"" + id + "\",\"trueName\":\"" + name + "\",\"url\":\"portrait/" + id + ".png\",\"workYears\":\""
				+ years + "\"}";
	}
}
