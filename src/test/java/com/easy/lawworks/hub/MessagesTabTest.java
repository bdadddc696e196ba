/*
 * Drives the messages tab end to end under Robolectric. Two contacts are parsed from JSON and
 * three messages are stored through RongIMUtils. The hub is then opened on tab 1 and its session
 * rows are read. One row is marked read, one is tapped to open a chat, and one is deleted.
 * Assertions check the views and also the list that RongIMUtils.getSessionList reloads from prefs
 * into the LoginUser singleton. The steps must run in this order, because each action works on the
 * list state the previous one left.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.runMainLooperFor;
import static com.easy.lawworks.TestSupport.shownList;
import static com.easy.lawworks.TestSupport.tapHubTab;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.utils.RongIMUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages tab: the session history kept in prefs, mark read, delete, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

	@Test
	public void sessionsShowAndAreMarkedReadDeletedAndOpened() throws Exception {
		// The stored sessions belong to the logged-in user, so login has to come before any
		// message is stored or read back.
		loginSeededAccount();
		Context app = RuntimeEnvironment.getApplication();
		// Contacts are parsed before messages arrive so that each arrival can take its sender's
		// name from them. A sender missing from the list gets the anonymous name instead, as
		// RongIMUtilsTest shows.
		RongIMUtils.parseJsonToContactArray("[{\"userId\":\"2001\",\"trueName\":\"李明\",\"url\":\"portrait/2001.png\",\"workYears\":\"8\"},"
				+ "{\"userId\":\"2002\",\"trueName\":\"王芳\",\"url\":\"portrait/2002.png\",\"workYears\":\"12\"}]");
		// Two arrivals from 2001 give that session a count of 2, with the second text as its last
		// message. 2002 arrives last, so its session is placed at the top.
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("在吗")));
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("合同看过了")));
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2002", new TextMessage("您好")));

		MineMainActivity hub = open(MineMainActivity.class, new Intent());
		tapHubTab(hub, 1);
		// The list is filled after the tab is shown, so the wait checks for null first and then
		// for both rows.
		waitFor(() -> shownList(hub, R.id.sessionHistoryListview) != null && shownList(hub, R.id.sessionHistoryListview).getChildCount() == 2);
		ListView list = (ListView) hub.findViewById(R.id.sessionHistoryListview);
		// Row 0 is 2002 and row 1 is 2001, because the newest arrival is shown first.
		View wang = list.getChildAt(0), li = list.getChildAt(1);
		assertEquals("王芳", text(wang, R.id.item_nickName_textView));
		assertEquals("合同看过了", text(li, R.id.item_message_textView));
		assertEquals("2", text(li, R.id.item_newMessageCount_textView));

		// Marking read must be written back to prefs, because session() reloads from there. It
		// resets only this row's count, so 2002 keeps its 1.
		li.findViewById(R.id.item_readed_button).performClick();
		assertEquals(0, session("2001").getNewMsgCount());
		assertEquals(1, session("2002").getNewMsgCount());

		// A real down and up touch on the row itself opens the chat. The expected intent is a
		// rong: URI that carries targetId and title as query parameters.
		tap(list.getChildAt(0));
		Intent chat = shadowOf(hub).getNextStartedActivity();
		assertEquals("rong", chat.getData().getScheme());
		assertEquals("2002", chat.getData().getQueryParameter("targetId"));
		assertEquals("王芳", chat.getData().getQueryParameter("title"));

		runMainLooperFor(300); // the tab's pending refreshes run
		// a message stored meanwhile moves 李明 to the top of the kept list: the row tapped is still the one deleted
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("在吗？")));
		// Deleting the 2002 row must leave only 2001, both in the view and in the list reloaded
		// from prefs.
		list.getChildAt(0).findViewById(R.id.item_delete).performClick();
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("李明", text(list.getChildAt(0), R.id.item_nickName_textView));
		// The list is reloaded so that the size check reads what was stored, not the list already
		// held in memory.
		RongIMUtils.getSessionList(app);
		assertEquals(1, LoginUser.shareInstance().getSessionHistoryList().size());
		assertEquals("2001", LoginUser.shareInstance().getSessionHistoryList().get(0).getSessionId());
	}

	/** The session of this user, as kept in prefs. */
	private static SessionHistory session(String userId) {
		// The list is reloaded from prefs on each call, so the result reflects the last stored
		// change. If no session has that id, the method returns null and the caller's
		// getNewMsgCount fails with a NullPointerException.
		RongIMUtils.getSessionList(RuntimeEnvironment.getApplication());
		List<SessionHistory> list = LoginUser.shareInstance().getSessionHistoryList();
		for (SessionHistory session : list) {
			if (session.getSessionId().equals(userId)) {
				return session;
			}
		}
		return null;
	}

	/** A finger down and up on the same spot. */
	private static void tap(View row) {
		// Both events share the same down time, and the up event comes 50 ms later at the same
		// point (20, 20) inside the row, so the row sees a tap rather than a move.
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
	}
}
