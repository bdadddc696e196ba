package com.easy.lawworks.hub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.TestServer;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.pc.Md5;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the hub tests share: signing in, waiting for the server and delayed handler messages, tabs. */
class HubTestSupport {

	/** Runs the main looper, 50 ms of its clock a step, until done holds: at most five seconds. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** A LoginAction call's answer as JSON. */
	static JSONObject call(Consumer<NetRequestCallBack> request) throws Exception {
		final String[] answer = new String[1];
		request.accept(new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) {
				answer[0] = "{\"failed\":\"" + failureInfo + "\"}";
			}
		});
		waitFor(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	/** Makes the server's answer the logged-in user, as the login screen does. */
	static LoginUser useLogin(JSONObject answer) throws Exception {
		assertEquals(answer.toString(), "1", answer.getString("errorCode"));
		LoginUser user = new Gson().fromJson(answer.getJSONObject("jsonMap").getJSONObject("userVo").toString(),
				LoginUser.class);
		LoginUser.setLoginUser(user);
		user.isLogined = true;
		return user;
	}

	/** Signs in the server's seeded account. */
	static LoginUser login() throws Exception {
		return useLogin(call(cb -> new LoginAction().userLogin("13800138000", Md5.DouMD5("lawyer2026"), cb)));
	}

	/** Registers a new account with this phone on the server and signs it in. */
	static LoginUser newUser(String phone) throws Exception {
		call(cb -> new LoginAction().sendValidateCode(phone, "2", cb));
		return useLogin(call(cb -> new LoginAction().userRegister(phone, Md5.DouMD5("secret123"),
				TestServer.smsCode(phone), cb)));
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the hub's tab at position, as a finger on the tab bar does. */
	static void tab(Activity hub, int position) {
		AdapterView<?> grid = (AdapterView<?>) hub.findViewById(R.id.tab_bar_gridView);
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.base_navigationTitleTextView)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the hub's tab placeholder (BaseFragment) on screen, or null when none shows. */
	static String placeholder(Activity hub) {
		return shownText(hub.findViewById(R.id.base_middle_content), R.id.base_fragment_messageTextView);
	}

	private static String shownText(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = shownText(((ViewGroup) view).getChildAt(i), id);
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
