package com.easy.lawworks.contract;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.pc.Md5;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Waiting for server answers and signing in the seeded account, for the contract tests. */
final class ContractTestSupport {

	private ContractTestSupport() {
	}

	/** Runs the main looper until done, for up to 30 s of real time (server answers arrive on it). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A LoginAction call's answer as JSON, {} when the request failed. */
	static JSONObject call(java.util.function.Consumer<NetRequestCallBack> request) throws Exception {
		final String[] answer = new String[1];
		request.accept(new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) {
				answer[0] = "{}";
			}
		});
		waitFor(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	/** Signs in the server's seeded account the way the login screen does. */
	static LoginUser login() throws Exception {
		JSONObject json = call(cb -> new LoginAction().userLogin("13800138000", Md5.DouMD5("lawyer2026"), cb));
		LoginUser user = new Gson().fromJson(json.getJSONObject("jsonMap").getJSONObject("userVo").toString(),
				LoginUser.class);
		LoginUser.setLoginUser(user);
		user.isLogined = true;
		return user;
	}

	/** A new unpaid order of the signed-in user for product 202 (保密协议, 150), as the service screen places it. */
	static String newOrder() throws Exception {
		JSONObject json = call(cb -> new LoginAction().commitRequirement("2", "保密协议", "202",
				new ArrayList<String>(), 1, cb));
		return json.getJSONObject("jsonMap").getString("orderNo");
	}
}
