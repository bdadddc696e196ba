package com.easy.lawworks.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.easy.lawworks.TestServer;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.view.PromptDialog;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** What the account tests share: waiting for the server, following screens, reading prompts. */
abstract class AccountsTestBase {
	static final String PHONE = "13800138000", PASSWORD = "lawyer2026";

	@Before
	public void loggedOut() {
		LoginUser.setLoginUser(null);
	}

	/** Runs the main looper until done holds (server answers arrive there), at most five seconds. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next screen started (waiting for the server if need be), checked to be of the class cls. */
	static Intent started(Class<? extends Activity> cls) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitFor(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the next screen started, checked to be of the class cls. */
	static <T extends Activity> T follow(Class<T> cls) {
		return open(cls, started(cls));
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the view and returns the text of the prompt dialog that it (or the server's answer) opens. */
	static String promptAfter(View view) {
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PromptDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no prompt", dialog != before && dialog instanceof PromptDialog && dialog.isShowing());
		dialog.dismiss();
		return ((PromptDialog) dialog).promptContentTextView.getText().toString();
	}

	static SharedPreferences userInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
	}

	/** Sends one request the way the app does and returns the server's answer. */
	static JSONObject answer(Consumer<NetRequestCallBack> request) throws Exception {
		String[] answer = new String[1];
		request.accept(new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) {
				answer[0] = "{\"errorCode\":\"-1\",\"errorMessage\":\"" + failureInfo + "\"}";
			}
		});
		waitFor(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	/** The server's answer to a phone login, sent as the login screen sends it. */
	static JSONObject serverLogin(String phone, String password) throws Exception {
		return answer(c -> new LoginAction().userLogin(phone, Md5.DouMD5(password), c));
	}

	static boolean logsIn(String phone, String password) throws Exception {
		return "1".equals(serverLogin(phone, password).getString("errorCode"));
	}

	/** Registers phone with password on the server, as the register screen does, and makes it the logged-in user. */
	static LoginUser newUser(String phone, String password) throws Exception {
		answer(c -> new LoginAction().sendValidateCode(phone, "2", c));
		JSONObject json = answer(c -> new LoginAction().userRegister(phone, Md5.DouMD5(password), TestServer.smsCode(phone), c));
		assertEquals(json.toString(), "1", json.getString("errorCode"));
		LoginUser user = new Gson().fromJson(json.getJSONObject("jsonMap").getJSONObject("userVo").toString(), LoginUser.class);
		LoginUser.setLoginUser(user);
		user.isLogined = true;
		return user;
	}
}
