package com.easy.lawworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.view.PromptDialog;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: waiting for the server stand-in (its answers arrive on the main looper),
 * signing in as the app does, following screens, and finding, reading and touching views.
 */
public final class TestSupport {

	/** The server's seeded account, with orders in several states. */
	public static final String SEEDED_PHONE = "13800138000", SEEDED_PASSWORD = "lawyer2026";

	private TestSupport() {
	}

	/** Runs the main looper and its clock, 50 ms a step, until done holds; fails after 30 s. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			runMainLooperFor(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets background work and the main looper (and its clock) run for about this long. */
	public static void runMainLooperFor(int milliseconds) {
		for (int i = 0; i < milliseconds / 50; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Sends one request the way the app does and returns the server's answer (errorCode "-1" when it failed). */
	public static JSONObject serverAnswer(Consumer<NetRequestCallBack> request) throws Exception {
		final String[] answer = new String[1];
		request.accept(new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) {
				answer[0] = "{\"errorCode\":\"-1\",\"errorMessage\":" + JSONObject.quote(failureInfo) + "}";
			}
		});
		waitFor(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	/** The jsonMap of the server's answer, checked to be a success. */
	public static JSONObject successfulAnswer(Consumer<NetRequestCallBack> request) throws Exception {
		JSONObject answer = serverAnswer(request);
		assertEquals(answer.toString(), "1", answer.getString("errorCode"));
		return answer.getJSONObject("jsonMap");
	}

	/** The server's answer to a phone login, sent as the login screen sends it. */
	public static JSONObject loginAnswer(String phone, String password) throws Exception {
		return serverAnswer(callBack -> new LoginAction().userLogin(phone, Md5.DouMD5(password), callBack));
	}

	/** Makes the user of a successful login or register the logged-in user, as the login screen does. */
	private static LoginUser signIn(JSONObject jsonMap) throws Exception {
		LoginUser user = new Gson().fromJson(jsonMap.getJSONObject("userVo").toString(), LoginUser.class);
		LoginUser.setLoginUser(user);
		user.isLogined = true;
		return user;
	}

	/** Signs in the server's seeded account the way the login screen does. */
	public static LoginUser loginSeededAccount() throws Exception {
		return signIn(successfulAnswer(callBack -> new LoginAction().userLogin(SEEDED_PHONE,
				Md5.DouMD5(SEEDED_PASSWORD), callBack)));
	}

	/** Registers phone with password on the server with its SMS code, as the register screen does, and signs it in. */
	public static LoginUser registerNewUser(String phone, String password) throws Exception {
		successfulAnswer(callBack -> new LoginAction().sendValidateCode(phone, "2", callBack));
		return signIn(successfulAnswer(callBack -> new LoginAction().userRegister(phone, Md5.DouMD5(password),
				TestServer.smsCode(phone), callBack)));
	}

	/** Places an order of the signed-in user for the product, as the service screen does, and returns its number. */
	public static String placeOrder(String serviceType, String requirement, String productId, int userType)
			throws Exception {
		return successfulAnswer(callBack -> new LoginAction().commitRequirement(serviceType, requirement, productId,
				new ArrayList<String>(), userType, callBack)).getString("orderNo");
	}

	/** Points the JVM's proxy at a closed port: until the returned close, every request fails to connect. */
	public static AutoCloseable networkDown() throws Exception {
		final String port = System.getProperty("http.proxyPort");
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		return () -> System.setProperty("http.proxyPort", port);
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the screen, then recreates it as a rotation does, and returns the new instance. */
	public static <T extends Activity> T rotated(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The next screen started (waiting for the server if need be), checked to be this one and declared. */
	public static Intent started(Class<? extends Activity> screen) {
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		waitFor(() -> application.peekNextStartedActivity() != null);
		Intent intent = application.getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertNotNull(screen.getName() + " is not in the manifest",
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		return intent;
	}

	/** Opens the next screen started, checked to be this one. */
	public static <T extends Activity> T follow(Class<T> screen) {
		return open(screen, started(screen));
	}

	/** The title on the screen's navigation bar. */
	public static String title(Activity activity) {
		return text(activity, R.id.base_navigationTitleTextView);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the view with this id while it is shown, else "". */
	public static String shownText(Activity activity, int id) {
		return shownText(activity.findViewById(id));
	}

	public static String shownText(View view) {
		return view != null && view.isShown() ? ((TextView) view).getText().toString() : "";
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the view and returns the text of the prompt dialog that it (or the server's answer) opens. */
	public static String promptAfter(View view) {
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PromptDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no prompt", dialog.isShowing());
		String text = latestPromptText();
		dialog.dismiss();
		return text;
	}

	/** The text of the prompt dialog opened last. */
	public static String latestPromptText() {
		return ((PromptDialog) ShadowDialog.getLatestDialog()).promptContentTextView.getText().toString();
	}

	/** The app's saved login (the "userInfo" preferences). */
	public static SharedPreferences userInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
	}

	public static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The list with this id while it is shown, else null. */
	public static ListView shownList(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		return list != null && list.isShown() ? list : null;
	}

	/** The first view under root that is shown and wanted, or null. */
	public static View shownView(View root, Predicate<View> wanted) {
		if (!root.isShown()) {
			return null;
		}
		if (wanted.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = shownView(((ViewGroup) root).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static View buttonWithText(Activity activity, String text) {
		return shownView(activity.getWindow().getDecorView(),
				view -> view instanceof Button && text.equals(((Button) view).getText().toString()));
	}

	/** The loading or failure placeholder (BaseFragment's view) on screen, found by its message, or null. */
	private static View placeholderMessage(Activity activity) {
		return shownView(activity.getWindow().getDecorView(), view -> view.getId() == R.id.base_fragment_messageTextView);
	}

	/** The text of the placeholder on screen, or null when none shows. */
	public static String placeholderText(Activity activity) {
		View message = placeholderMessage(activity);
		return message == null ? null : ((TextView) message).getText().toString();
	}

	/** Taps the placeholder on screen, as a retry. */
	public static void tapPlaceholder(Activity activity) {
		View view = placeholderMessage(activity);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Taps the hub's (MineMainActivity's) tab at position, as a finger on the tab bar does. */
	public static void tapHubTab(Activity hub, int position) {
		AdapterView<?> tabs = (AdapterView<?>) hub.findViewById(R.id.tab_bar_gridView);
		waitFor(() -> tabs.getChildAt(position) != null);
		tabs.performItemClick(tabs.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row at position once the list has laid it out. */
	public static void tapRow(ListView list, int position) {
		list.setSelection(position);
		waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	/** A finger put down on the view and drawn down by distance pixels in five moves, then lifted. */
	public static void pullDown(View view, float distance) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int step = 1; step <= 5; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100,
					100 + distance * step / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
	}
}
