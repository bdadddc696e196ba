package com.easy.lawworks.accounts;

import static com.easy.lawworks.TestSupport.SEEDED_PASSWORD;
import static com.easy.lawworks.TestSupport.SEEDED_PHONE;
import static com.easy.lawworks.TestSupport.buttonWithText;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.registerNewUser;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.userInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easy.lawworks.activity.login.CompletePlatformAccountInfoActivity;
import com.easy.lawworks.activity.login.CompleteThirdformAccountInfoActivity;
import com.easy.lawworks.activity.login.EnterActivity;
import com.easy.lawworks.activity.login.RegisterActivity;
import com.easy.lawworks.activity.login.UserLoginActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.activity.welcome.WelcomeActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.utils.pc.Md5;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launch (the splash logs a saved user in again) and the entry screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void signedOut() {
		LoginUser.setLoginUser(null);
	}

	private static void launch() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void savedPhoneLoginOpensTheHubLoggedIn() {
		// saved plain by an older version: it logs in and is kept as its hash from then on
		userInfo().edit().putBoolean("isLogined", true).putString("loginId", SEEDED_PHONE).putString("loginPwd", SEEDED_PASSWORD).commit();
		launch();
		started(MineMainActivity.class);
		assertTrue(LoginUser.shareInstance().isLogined);
		assertEquals("张三", LoginUser.shareInstance().getNickName());
		assertEquals(Md5.DouMD5(SEEDED_PASSWORD), userInfo().getString("loginPwd", ""));
	}

	@Test
	public void savedLoginsChooseTheirScreen() throws Exception {
		// a user without nickname completes the profile first
		registerNewUser("13700000101", "abc12345");
		LoginUser.setLoginUser(null);
		userInfo().edit().putBoolean("isLogined", true).putString("loginId", "13700000101").putString("loginPwd", Md5.DouMD5("abc12345")).commit();
		launch();
		started(CompletePlatformAccountInfoActivity.class);

		// a refused login goes to the entry screen
		userInfo().edit().putString("loginPwd", "wrong-pass").commit();
		launch();
		started(EnterActivity.class);

		// a saved WeChat openid logs in with it (a new WeChat user has no phone yet)
		userInfo().edit().putBoolean("isThirdPlatform", true).putString("openId", "wx-open-start").commit();
		launch();
		started(CompleteThirdformAccountInfoActivity.class);
		assertEquals("wx-open-start", userInfo().getString("openId", ""));
		assertTrue(LoginUser.shareInstance().isLogined);
	}

	@Test
	public void entryButtonsOpenLoginAndRegister() {
		EnterActivity entry = Robolectric.buildActivity(EnterActivity.class).setup().get();
		buttonWithText(entry, "登录").performClick();
		started(UserLoginActivity.class);
		buttonWithText(entry, "注册").performClick();
		started(RegisterActivity.class);
	}
}
