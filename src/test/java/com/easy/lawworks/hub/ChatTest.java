/*
 * Robolectric tests of the private chat screen and the shared state it touches. RongIMUtils counts
 * arriving messages, startPrivateChat yields an intent that resolves to
 * ConversationStaticActivity, and the chat's back button resets the unread count. Listeners held
 * by the RongIM kit are read by reflection and called directly, as the kit would call them, to
 * test image taps and sent-message handling. Sent messages update the session list held by
 * LoginUser, read here at index 0.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.mine.ConversationStaticActivity;
import com.easy.lawworks.activity.mine.ImageScaleActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.utils.RongIMUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The chat screen, opened by RongIM's startPrivateChat through the manifest's rong:// route. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void chatShowsItsTitleOpensImagesAndBackClearsTheUnreadCount() throws Exception {
		loginSeededAccount();
		Application app = RuntimeEnvironment.getApplication();
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("在吗")));
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("您好")));
		// Each arriving private message adds one to the unread count, so two messages give 2.
		// Leaving the chat must bring it back to 0.
		assertEquals(2, RongIMUtils.getNewMsgCount());

		RongIM.getInstance().startPrivateChat(app, "2001", "李明");
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Resolving through the package manager checks that the manifest routes the kit's intent
		// to this activity. It does not assume the intent names a component.
		assertEquals(ConversationStaticActivity.class.getName(),
				app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		ConversationStaticActivity chat = open(ConversationStaticActivity.class, intent);
		assertEquals("李明", title(chat));

		String url = LoginUser.shareInstance().getSystemPath() + "/portrait/2001.png";
		// The behavior listener is a static field of RongIM, so it is read by reflection and
		// invoked as the kit would on a tap.
		RongIM.ConversationBehaviorListener behavior = ReflectionHelpers.getStaticField(RongIM.class, "conversationBehaviorListener");
		// a picture still uploading has no remote address yet: a tap opens nothing
		behavior.onMessageClick(chat, null, new Message(Conversation.ConversationType.PRIVATE, "1001", new ImageMessage(null)));
		assertNull(shadowOf(chat).getNextStartedActivity());
		behavior.onMessageClick(chat, null, new Message(Conversation.ConversationType.PRIVATE, "2001", new ImageMessage(Uri.parse(url))));
		Intent preview = shadowOf(chat).getNextStartedActivity();
		assertEquals(ImageScaleActivity.class.getName(), preview.getComponent().getClassName());
		// The image message's remote URI is passed unchanged as the imageUrl extra.
		assertEquals(url, preview.getStringExtra("imageUrl"));
		ImageScaleActivity viewer = open(ImageScaleActivity.class, preview);
		ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		// The viewer shows a splash first and swaps in the picture later. waitFor polls until the
		// shown bitmap is 96 high, the height the test expects of the picture at that URL.
		waitFor(() -> height(image) == 96);
		assertEquals("the picture from the message replaces the splash", 96, height(image));

		chat.findViewById(R.id.base_navigationLeftButton).performClick();
		assertTrue(chat.isFinishing());
		assertEquals(0, RongIMUtils.getNewMsgCount());
	}

	@Test
	public void aRotatedChatKeepsItsTitleAndBackStillClearsTheUnreadCount() throws Exception {
		loginSeededAccount();
		Application app = RuntimeEnvironment.getApplication();
		RongIMUtils.onArrivedNewMsg(app, new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("在吗")));
		RongIM.getInstance().startPrivateChat(app, "2001", "李明");
		// The chat is rotated before back is pressed, so clearing the unread count must also work
		// from the recreated instance.
		ConversationStaticActivity chat = rotated(ConversationStaticActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals("李明", title(chat));
		chat.findViewById(R.id.base_navigationLeftButton).performClick();
		assertTrue(chat.isFinishing());
		assertEquals(0, RongIMUtils.getNewMsgCount());
	}

	@Test
	public void replyToSomeoneOutsideTheContactsIsRecordedAtTheTopOfTheSessions() throws Exception {
		SessionHistory top = replyWithContactsLoaded("3000", "匿名", "好的，请问收费标准？");
		// The target is not among the loaded contacts, yet the sent reply still creates the top
		// session, using the chat title as the nickname.
		assertNull(RongIMUtils.findUserById("3000"));
		assertEquals("3000", top.getSessionId());
		assertEquals("匿名", top.getContactNickName());
		assertEquals("好的，请问收费标准？", top.getLeastMessage());
	}

	@Test
	public void replyToAContactKeepsTheContactsPortraitOnTheTopSession() throws Exception {
		SessionHistory top = replyWithContactsLoaded("2001", "李明", "合同收到，谢谢");
		// For a known contact, the top session keeps the contact's portrait URL, built from the
		// system path and the contact id.
		assertEquals(LoginUser.shareInstance().getSystemPath() + "/portrait/2001.png", top.getSessionIconURL());
	}

	/**
	 * Logs in, loads the contacts, opens the chat with targetId by startPrivateChat and hands a
	 * sent text to the send listener the chat registered, as the kit would; returns the top session.
	 */
	private static SessionHistory replyWithContactsLoaded(String targetId, String title, String text) throws Exception {
		loginSeededAccount();
		Application app = RuntimeEnvironment.getApplication();
		RongIMUtils.getContactList(app);
		// Contacts load asynchronously, and the wait ends when the list holds the three seeded
		// entries, before the chat opens.
		waitFor(() -> LoginUser.shareInstance().getContactList().size() == 3);
		RongIM.getInstance().startPrivateChat(app, targetId, title);
		open(ConversationStaticActivity.class, shadowOf(app).getNextStartedActivity());
		// The send listener is an instance field of the RongIM singleton, so reflection reads the
		// one in place after the chat opened.
		RongIM.OnSendMessageListener sent = ReflectionHelpers.getField(RongIM.getInstance(), "sendMessageListener");
		sent.onSent(new Message(Conversation.ConversationType.PRIVATE, "1001", new TextMessage(text)), null);
		// After the sent message is recorded, index 0 holds the session it updated.
		return LoginUser.shareInstance().getSessionHistoryList().get(0);
	}

	/** The height of the bitmap an ImageView shows, -1 when it shows none. */
	private static int height(ImageView view) {
		Drawable drawable = view.getDrawable();
		// Any drawable that is not a BitmapDrawable, including null, yields -1.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getHeight() : -1;
	}
}
