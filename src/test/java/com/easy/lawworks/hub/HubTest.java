/*
 * Robolectric tests of MineMainActivity, the five-tab hub. openHub logs the seeded account in and
 * opens a fresh hub before each test, so each test starts on the service tab. tapHubTab switches
 * tabs by index, and each switch changes the title and shows a loading placeholder until that
 * tab's data arrives. Incoming messages reach the hub through the receive listener held by RongIM,
 * which raises the badge on the messages tab. The back key needs two presses to end the process.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.placeholderText;
import static com.easy.lawworks.TestSupport.shownList;
import static com.easy.lawworks.TestSupport.tapHubTab;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.ContractServiceActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.TabbarItem;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The hub (MineMainActivity): its five tabs, the service tab, the unread badge, the double back press. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

	/**
	 * Replaced by openHub before each test. The rotation test builds its own controller instead of
	 * using this instance.
	 */
	MineMainActivity hub;

	@Before
	public void openHub() throws Exception {
		loginSeededAccount();
		hub = open(MineMainActivity.class, new Intent());
	}

	@Test
	public void serviceTabOpensBothServicesAndCallsTheHotline() {
		assertEquals("服务", title(hub));
		hub.findViewById(R.id.menu_check_laywer_layout).performClick();
		Intent write = shadowOf(hub).getNextStartedActivity();
		assertEquals(ContractServiceActivity.class.getName(), write.getComponent().getClassName());
		// The default 8 passed to getIntExtra would show if the extra were missing. The
		// check-lawyer tile sends service type 2 and the more-service tile sends 1.
		assertEquals(2, write.getIntExtra("serviceType", 8));
		hub.findViewById(R.id.menu_more_service_layout).performClick();
		assertEquals(1, shadowOf(hub).getNextStartedActivity().getIntExtra("serviceType", 8));
		hub.findViewById(R.id.call_textView).performClick();
		Intent call = shadowOf(hub).getNextStartedActivity();
		// The hotline uses ACTION_CALL, which places the call rather than opening the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://4000000000", call.getDataString());
	}

	@Test
	public void tabsSwitchTheirTitleAndShowPlaceholdersUntilLoaded() {
		GridView grid = (GridView) hub.findViewById(R.id.tab_bar_gridView);
		String[] titles = { "服务", "消息", "联系人", "订单", "我的" };
		for (int i = 0; i < titles.length; i++) {
			// The adapter order fixes the tab indexes that tapHubTab uses: 0 service, 1 messages,
			// 2 contacts, 3 orders, 4 mine.
			assertEquals(titles[i], ((TabbarItem) grid.getAdapter().getItem(i)).getTitle());
		}
		assertTrue(((TabbarItem) grid.getAdapter().getItem(0)).isSelected());

		tapHubTab(hub, 1);
		assertEquals("消息", title(hub));
		assertTrue(((TabbarItem) grid.getAdapter().getItem(1)).isSelected());
		assertFalse(((TabbarItem) grid.getAdapter().getItem(0)).isSelected());
		// The messages tab shows a loading text first, then the empty-history text once the
		// session load finds nothing.
		assertEquals("正在加载消息数据...", placeholderText(hub));
		waitFor(() -> "暂时没有历史会话".equals(placeholderText(hub)));
		assertEquals("暂时没有历史会话", placeholderText(hub));

		tapHubTab(hub, 4);
		assertEquals("我的", title(hub));
		// The mine tab shows its content directly with no placeholder.
		assertEquals(null, placeholderText(hub));
		assertTrue(hub.findViewById(R.id.tv_mine_change_name).isShown());

		tapHubTab(hub, 0);
		assertEquals("服务", title(hub));
		assertTrue(hub.findViewById(R.id.menu_check_laywer_layout).isShown());
	}

	@Test
	public void aPrivateMessageOnTheEmptyMessagesTabShowsAndRaisesTheBadge() throws Exception {
		tapHubTab(hub, 1);
		waitFor(() -> "暂时没有历史会话".equals(placeholderText(hub)));
		// The receive listener is a static field of RongIM. Calling onReceived delivers messages
		// as the kit would, and idling runs what the hub posts to the main thread.
		RongIMClient.OnReceiveMessageListener listener = ReflectionHelpers.getStaticField(RongIM.class, "receiveMessageListener");
		listener.onReceived(new Message(Conversation.ConversationType.PRIVATE, "2001", new TextMessage("在吗")), 0);
		listener.onReceived(new Message(Conversation.ConversationType.PRIVATE, "2002", new TextMessage("合同已改好")), 0);
		shadowOf(Looper.getMainLooper()).idle();

		// The badge is in the messages tab's cell, grid child 1. Two messages from two senders
		// show as 2.
		View badge = ((GridView) hub.findViewById(R.id.tab_bar_gridView)).getChildAt(1)
				.findViewById(R.id.tabbar_item_newMessageCount_textView);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", text(badge, R.id.tabbar_item_newMessageCount_textView));
		// Each sender becomes its own session row, so the empty history turns into two rows and
		// the placeholder goes away.
		waitFor(() -> shownList(hub, R.id.sessionHistoryListview) != null && shownList(hub, R.id.sessionHistoryListview).getChildCount() == 2);
		assertEquals(null, placeholderText(hub));
	}

	@Test
	public void afterARotationTheHubIsBackOnServiceAndItsTabsStillLoad() {
		ActivityController<MineMainActivity> controller = Robolectric.buildActivity(MineMainActivity.class, new Intent()).setup();
		tapHubTab(controller.get(), 2);
		waitFor(() -> shownList(controller.get(), R.id.lv_contacts) != null);
		// After recreate, the hub is back on the service tab, and the contacts list that was shown
		// before is no longer shown.
		controller.recreate();
		MineMainActivity rotated = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("服务", title(rotated));
		assertTrue(rotated.findViewById(R.id.menu_check_laywer_layout).isShown());
		assertEquals(null, shownList(rotated, R.id.lv_contacts));

		// Both the messages tab and the contacts tab must still load in the recreated instance.
		tapHubTab(rotated, 1);
		waitFor(() -> "暂时没有历史会话".equals(placeholderText(rotated)));
		tapHubTab(rotated, 2);
		waitFor(() -> shownList(rotated, R.id.lv_contacts) != null && shownList(rotated, R.id.lv_contacts).getChildCount() == 3);
	}

	@Test
	public void backTwiceWithinTwoSecondsEndsTheApp() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only toasts, and the process is still alive.
		assertTrue(hub.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// A second press straight after kills the process instead of finishing the activity, which
		// is why isFinishing stays false.
		assertTrue(hub.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(hub.isFinishing());
	}
}
