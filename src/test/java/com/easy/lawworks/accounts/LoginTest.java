/*
 * Drives the login screens against the server's seeded account and checks what a login leaves
 * behind: the started screens, the LoginUser singleton and the "userInfo" preferences. The phone
 * tests type into the fields and tap, then wait for the next started screen or prompt. The WeChat
 * tests follow the screens the app starts and play a return to the login screen through its
 * lifecycle.
 */
package com.easy.lawworks.accounts;

import static com.easy.lawworks.TestSupport.SEEDED_PASSWORD;
import static com.easy.lawworks.TestSupport.SEEDED_PHONE;
import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.promptAfter;
import static com.easy.lawworks.TestSupport.runMainLooperFor;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.type;
import static com.easy.lawworks.TestSupport.userInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.login.CompleteThirdformAccountInfoActivity;
import com.easy.lawworks.activity.login.EnterActivity;
import com.easy.lawworks.activity.login.ForgetPwdActivity;
import com.easy.lawworks.activity.login.UserLoginActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.receiver.LoginStatusBroadCast;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Phone login and WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void signedOut() {
		// LoginUser is shared across tests; clearing it first keeps an earlier sign-in from making
		// this test look logged in.
		LoginUser.setLoginUser(null);
	}

	@Test
	public void phoneLoginSavesTheUserAndOpensTheHub() {
		// The entry screen is kept open so the test can see it close when the login broadcast
		// arrives.
		EnterActivity entry = Robolectric.buildActivity(EnterActivity.class).setup().get();
		entry.onClickLoginView(null);
		UserLoginActivity login = follow(UserLoginActivity.class);
		type(login, R.id.et_input_phone_num, SEEDED_PHONE);
		type(login, R.id.et_input_password, SEEDED_PASSWORD);
		login.findViewById(R.id.bt_login).performClick();

		// started waits for the server's answer, so the assertions below see the finished login.
		started(MineMainActivity.class);
		assertTrue(login.isFinishing());
		assertTrue("the entry screen closes on LogInSuccess", entry.isFinishing());
		assertTrue(LoginUser.shareInstance().isLogined);
		assertEquals("1001", LoginUser.shareInstance().getId());
		assertEquals(SEEDED_PHONE, userInfo().getString("loginId", ""));
		// The password is saved as its double hash, not as typed.
		assertEquals("kept as its hash", Md5.DouMD5(SEEDED_PASSWORD), userInfo().getString("loginPwd", ""));
		assertTrue(userInfo().getBoolean("isLogined", false));
	}

	@Test
	public void loginChecksInOrderThenTheServersRefusal() {
		UserLoginActivity login = open(UserLoginActivity.class, new Intent());
		View button = login.findViewById(R.id.bt_login);
		// Each tap meets the first failing check: empty phone, a 10-digit phone, empty password, a
		// 5-character password; only a well-formed pair reaches the server, which refuses the
		// wrong password.
		assertEquals("请输入你的手机账号", promptAfter(button));
		type(login, R.id.et_input_phone_num, "1380013800");
		assertEquals("输入的手机号码长度不足11位", promptAfter(button));
		type(login, R.id.et_input_phone_num, SEEDED_PHONE);
		assertEquals("请输入密码", promptAfter(button));
		type(login, R.id.et_input_password, "12345");
		assertEquals("密码长度不能少于6位", promptAfter(button));
		type(login, R.id.et_input_password, "lawyer2025");
		assertEquals("密码错误，请重新输入", promptAfter(button));
		// A refused login leaves both the singleton and the saved flag unset.
		assertTrue(!LoginUser.shareInstance().isLogined && !userInfo().getBoolean("isLogined", false));

		login.findViewById(R.id.tv_forget_pw).performClick();
		started(ForgetPwdActivity.class);
	}

	@Test
	public void weChatRefusesTheSignIn() {
		UserLoginActivity login = open(UserLoginActivity.class, new Intent());
		login.findViewById(R.id.third_party_login_layout).performClick();
		WXEntryActivity entry = follow(WXEntryActivity.class);
		// WXEntryActivity reports the refused authorisation with a toast and closes, leaving the
		// open id empty.
		assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertEquals("", LoginUser.shareInstance().getWxOpenId());
	}

	@Test
	public void returningFromWeChatLogsInOnce() {
		ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class).setup();
		login.get().findViewById(R.id.third_party_login_layout).performClick();
		started(WXEntryActivity.class);
		LoginUser.shareInstance().setWxOpenId("wx-open-return"); // as WeChat's answer sets it
		// Pausing, stopping, restarting and resuming plays the return to the login screen; with an
		// open id set, it starts CompleteThirdformAccountInfoActivity.
		login.pause().stop().restart().resume();
		started(CompleteThirdformAccountInfoActivity.class);
		// A second resume with the same open id must start nothing more; the one-second run gives
		// any delayed start time to appear.
		login.pause().resume();
		runMainLooperFor(1000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void theLoginReceiverHandsOnALogout() {
		final boolean[] loggedOut = new boolean[1];
		LoginStatusBroadCast receiver = new LoginStatusBroadCast();
		receiver.loginStatusListener = new LoginStatusBroadCast.LoginStatusListener() {
			@Override
			public void onLogOut() {
				loggedOut[0] = true;
			}

			@Override
			public void onLogin() {
				fail("a logout is no login");
			}
		};
		// onReceive is called directly with the "LogOutFailed" action, so no registration is
		// involved; onLogin fails the test if the receiver chooses it instead.
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("LogOutFailed"));
		assertTrue(loggedOut[0]);
	}
}
