package com.easy.lawworks.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.TestServer;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.Indent;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.pc.Md5;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the order tests share: signing in as the app does (LoginAction, then LoginUser from
 * jsonMap.userVo), a new user with one order of his own, waiting for the server stand-in, the hub's
 * orders tab, a pull on a PullToRefreshView, and a network that is down.
 */
final class Orders {

	static final String PHONE = "13800138000";
	static final String PASSWORD = "lawyer2026";

	private Orders() {
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 15 s. */
	static void waitUntil(String what, BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Lets background work and the main looper run for about ms milliseconds. */
	static void pause(int ms) {
		for (int i = 0; i < ms / 50; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The text of the view with this id while it is shown, else "". */
	static String shownText(Activity activity, int id) {
		return shownText(activity.findViewById(id));
	}

	static String shownText(View view) {
		return view != null && view.isShown() ? ((TextView) view).getText().toString() : "";
	}

	/** Sends one request through LoginAction and returns jsonMap of its successful answer. */
	static JSONObject call(Consumer<NetRequestCallBack> request) {
		final String[] answer = new String[1];
		request.accept(new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(int serverCode, int errorCode, String message) {
				answer[0] = "{\"errorCode\":\"-1\",\"errorMessage\":\"" + message + "\"}";
			}
		});
		waitUntil("the server's answer", () -> answer[0] != null);
		try {
			JSONObject json = new JSONObject(answer[0]);
			assertEquals(answer[0], "1", json.getString("errorCode"));
			return json.getJSONObject("jsonMap");
		} catch (Exception e) {
			throw new AssertionError(answer[0], e);
		}
	}

	private static void signIn(JSONObject jsonMap) throws Exception {
		LoginUser user = new Gson().fromJson(jsonMap.getJSONObject("userVo").toString(), LoginUser.class);
		LoginUser.setLoginUser(user);
		LoginUser.shareInstance().isLogined = true;
	}

	/** Signs in the seeded account, whose orders the server stand-in holds. */
	static void loginSeeded() throws Exception {
		signIn(call(cb -> new LoginAction().userLogin(PHONE, Md5.DouMD5(PASSWORD), cb)));
	}

	/** Registers and signs in a new user with no orders. */
	static void loginNewUser() throws Exception {
		final String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
		call(cb -> new LoginAction().sendValidateCode(phone, "2", cb));
		final String code = TestServer.smsCode(phone);
		signIn(call(cb -> new LoginAction().userRegister(phone, Md5.DouMD5(PASSWORD), code, cb)));
	}

	/** Places a review order (product 401) for the signed-in user and returns its number. */
	static String placeOrder() throws Exception {
		return call(cb -> new LoginAction().commitRequirement("1", "请审核租赁合同", "401",
				new ArrayList<String>(), 2, cb)).getString("orderNo");
	}

	/** Marks the order paid, as the WeChat pay screen reports it. */
	static void pay(String orderNo) {
		call(cb -> new LoginAction().updateOrderPayStatus(orderNo, 2, 1, cb));
	}

	/** Opens the hub and taps its orders tab (the fourth). */
	static MineMainActivity openOrdersTab() {
		return openOrdersTab(Robolectric.buildActivity(MineMainActivity.class).setup().get());
	}

	static MineMainActivity openOrdersTab(MineMainActivity hub) {
		shadowOf(Looper.getMainLooper()).idle();
		GridView tabs = (GridView) hub.findViewById(R.id.tab_bar_gridView);
		waitUntil("the tab bar", () -> tabs.getChildCount() == 5);
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		return hub;
	}

	/** The order list while it is shown, else null. */
	static ListView shownList(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lv_indent);
		return list != null && list.isShown() ? list : null;
	}

	/** Where the shown order list has the order with this id, or -1. */
	static int position(Activity activity, String orderId) {
		ListView list = shownList(activity);
		if (list == null)
			return -1;
		for (int i = 0; i < list.getCount(); i++)
			if (orderId.equals(((Indent) list.getItemAtPosition(i)).getId()))
				return i;
		return -1;
	}

	/** Taps the row at position once the list has laid it out. */
	static void tapRow(ListView list, int position) {
		list.setSelection(position);
		waitUntil("row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	/** Taps the shown loading/failure placeholder (BaseFragment's view, found by its message). */
	static void tapPlaceholder(Activity activity) {
		View view = activity.findViewById(R.id.base_fragment_messageTextView);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
	}

	/** A finger pulls the view down by 400 px and lets go. */
	static void pullDown(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		float[] ys = { 100, 150, 300, 500 };
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
	}

	/** Points the JVM's proxy at a closed port: until the returned close, every request fails to connect. */
	static AutoCloseable networkDown() throws Exception {
		final String port = System.getProperty("http.proxyPort");
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		return () -> System.setProperty("http.proxyPort", port);
	}
}
