/*
 * Drives the account screens end to end against the test server: completing a profile, binding a
 * phone to a third-party login, changing the password, logging out, and re-checking input after a
 * screen is recreated. Each test seeds shared preferences or registers a user first, then clicks
 * buttons and compares the prompt each click raises. A rejected step is followed by a corrected
 * one until the server accepts, and the result is checked in `LoginUser`, in the stored
 * preferences and in a fresh login answer from the server.
 */
package com.easy.lawworks.accounts;

import static com.easy.lawworks.TestSupport.SEEDED_PASSWORD;
import static com.easy.lawworks.TestSupport.SEEDED_PHONE;
import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.loginAnswer;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.promptAfter;
import static com.easy.lawworks.TestSupport.registerNewUser;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.type;
import static com.easy.lawworks.TestSupport.userInfo;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.TestServer;
import com.easy.lawworks.activity.login.CompletePlatformAccountInfoActivity;
import com.easy.lawworks.activity.login.CompleteThirdformAccountInfoActivity;
import com.easy.lawworks.activity.login.EnterActivity;
import com.easy.lawworks.activity.login.ForgetPwdActivity;
import com.easy.lawworks.activity.login.ModifyPwdActivity;
import com.easy.lawworks.activity.login.RegisterActivity;
import com.easy.lawworks.activity.login.UserLoginActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.activity.mine.MineSetActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.utils.pc.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Complete the profile, bind a phone after a WeChat login, change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Clears the shared `LoginUser` before each test, so a user logged in by one test can't carry
	 * over into the next.
	 */
	@Before
	public void signedOut() {
		LoginUser.setLoginUser(null);
	}

	@Test
	public void profileNeedsANicknameAndAValidEmail() throws Exception {
		// Creates a user with no nickname on the server, which is the state the profile screen is
		// meant to complete.
		registerNewUser("13700000401", "abc12345");
		CompletePlatformAccountInfoActivity complete = open(CompletePlatformAccountInfoActivity.class, new Intent());
		View save = complete.findViewById(R.id.base_navigationRightButton);
		assertEquals("请输入你的称呼", promptAfter(save));
		type(complete, R.id.complete_platform_userInfo_nickNameEditText, "李");
		// A single character fails the length rule, which needs at least 2 characters; "李四" below
		// passes it.
		assertEquals("称呼至少2位", promptAfter(save));
		type(complete, R.id.complete_platform_userInfo_nickNameEditText, "李四");
		// An address with no dot after the domain part fails the format check, even though the
		// nickname now passes.
		type(complete, R.id.complete_platform_userInfo_emailEditText, "lisi@example");
		assertEquals("邮箱格式错误", promptAfter(save));
		// The save that follows succeeds, so after this click the bad address no longer blocks
		// saving.
		complete.findViewById(R.id.complete_platform_userInfo_emailImageView).performClick();
		save.performClick();
		started(MineMainActivity.class);
		assertEquals("李四", LoginUser.shareInstance().getNickName());
		// Logs in again and reads `jsonMap.userVo.nickName` to show the nickname reached the
		// server and isn't only held locally.
		assertEquals("李四", loginAnswer("13700000401", "abc12345").getJSONObject("jsonMap").getJSONObject("userVo").getString("nickName"));
	}

	@Test
	public void weChatUserBindsAPhoneWithACode() {
		// Marks the saved login as third-party with an open id, so the login screen's third-party
		// option logs in with that id instead of a phone.
		userInfo().edit().putBoolean("isThirdPlatform", true).putString("openId", "wx-open-bind").commit();
		UserLoginActivity login = open(UserLoginActivity.class, new Intent());
		login.findViewById(R.id.third_party_login_layout).performClick();
		CompleteThirdformAccountInfoActivity bind = follow(CompleteThirdformAccountInfoActivity.class);
		View save = bind.findViewById(R.id.base_navigationRightButton);
		assertEquals("请输入你的手机号码", promptAfter(save));
		// Ten digits is one short of a full 11-digit number.
		type(bind, R.id.complete_thirdform_userInfo_mobileNoEditText, "1370000050");
		assertEquals("你输入的手机号码不完整", promptAfter(save));
		type(bind, R.id.complete_thirdform_userInfo_mobileNoEditText, "13700000501");
		assertEquals("请输入验证码", promptAfter(save));
		bind.findViewById(R.id.complete_userInfo_getInvitationCodeButton).performClick();
		waitFor(() -> TestServer.smsCode("13700000501") != null);
		type(bind, R.id.complete_userInfo_verifycodeEditText, "000000");
		type(bind, R.id.complete_thirdform_userInfo_nickNameEditText, "王五");
		// The nickname is filled so that every local check passes and the wrong code is refused by
		// the server.
		assertEquals("验证码错误或已失效", promptAfter(save));

		type(bind, R.id.complete_userInfo_verifycodeEditText, TestServer.smsCode("13700000501"));
		save.performClick();
		started(MineMainActivity.class);
		assertEquals("13700000501", LoginUser.shareInstance().getUserPhone());
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changedPasswordLogsTheUserOut() throws Exception {
		registerNewUser("13700000601", "abc12345");
		// Saves the login as the app keeps it, with the password stored as its `Md5.DouMD5` hash
		// instead of plain text.
		userInfo().edit().putBoolean("isLogined", true).putString("loginId", "13700000601").putString("loginPwd", Md5.DouMD5("abc12345")).commit();
		ModifyPwdActivity modify = open(ModifyPwdActivity.class, new Intent());
		View button = modify.findViewById(R.id.bt_modify_pwd);
		assertEquals("请输入原密码", promptAfter(button));
		// Seven characters fails the minimum of 8.
		type(modify, R.id.modify_originalPwdEditText, "abc1234");
		assertEquals("原密码长度不能小于8位", promptAfter(button));
		type(modify, R.id.modify_originalPwdEditText, "abc12346");
		// An all-digit password fails, because the rule needs a mix of letters and digits, 8 to 12
		// characters long.
		type(modify, R.id.modify_newPwdEditText, "87654321");
		assertEquals("为了你的账号安全，密码必须由8-12为字母数字组成", promptAfter(button));
		type(modify, R.id.modify_newPwdEditText, "new12345");
		type(modify, R.id.modify_confirmPwdEditText, "new12354");
		assertEquals("确认密码和新密码不一致", promptAfter(button));
		type(modify, R.id.modify_confirmPwdEditText, "new12345");
		// Every local check passes here, so this refusal comes from the server comparing the
		// original password, "abc12346", with the stored one.
		assertEquals("原密码错误", promptAfter(button));

		type(modify, R.id.modify_originalPwdEditText, "abc12345");
		button.performClick();
		started(EnterActivity.class);
		// Reads with a default of true, so a missing key would also fail the assertion.
		assertFalse(userInfo().getBoolean("isLogined", true));
		// An `errorCode` of "1" means the login succeeded, so the new password is now the one that
		// works.
		assertEquals("1", loginAnswer("13700000601", "new12345").getString("errorCode"));
	}

	@Test
	public void logoutClosesTheHubAndOpensTheEntry() {
		// Saves a login for the seeded account so the login button can sign in without typing.
		userInfo().edit().putBoolean("isLogined", true).putString("loginId", SEEDED_PHONE).putString("loginPwd", Md5.DouMD5(SEEDED_PASSWORD)).commit();
		UserLoginActivity login = open(UserLoginActivity.class, new Intent());
		login.findViewById(R.id.bt_login).performClick();
		MineMainActivity hub = follow(MineMainActivity.class);
		MineSetActivity set = open(MineSetActivity.class, new Intent());
		set.findViewById(R.id.bt_mine_change_exit).performClick();

		started(EnterActivity.class);
		// The hub finishes asynchronously after logout, so the test waits for it.
		waitFor(hub::isFinishing);
		assertTrue(hub.isFinishing());
		assertTrue(set.isFinishing());
		assertFalse(LoginUser.shareInstance().isLogined);
		assertFalse(userInfo().getBoolean("isLogined", true));
		// Logout clears the saved password to an empty string but keeps `loginId`, as the next
		// line checks.
		assertEquals("", userInfo().getString("loginPwd", null));
		assertEquals(SEEDED_PHONE, userInfo().getString("loginId", null));
	}

	/** The prompt that the button opens on empty input once the screen is recreated, as by a rotation. */
	private static String promptAfterRotation(Class<? extends Activity> screen, int button) {
		// Builds the screen through `rotated` and clicks the button with every field empty,
		// returning the first prompt it shows.
		return promptAfter(rotated(screen, new Intent()).findViewById(button));
	}

	@Test
	public void rotatedScreensStillCheckTheirInput() {
		// Each screen must still run its first empty-field check after being recreated, so its
		// button listener has to be set up again.
		assertEquals("请输入你的手机账号", promptAfterRotation(UserLoginActivity.class, R.id.bt_login));
		assertEquals("请输入你的手机号码", promptAfterRotation(RegisterActivity.class, R.id.bt_register));
		assertEquals("请输入你的手机号码", promptAfterRotation(ForgetPwdActivity.class, R.id.forgetPwd_confirm_saveButton));
		assertEquals("请输入原密码", promptAfterRotation(ModifyPwdActivity.class, R.id.bt_modify_pwd));
		assertEquals("请输入你的称呼", promptAfterRotation(CompletePlatformAccountInfoActivity.class, R.id.base_navigationRightButton));
		assertEquals("请输入你的手机号码", promptAfterRotation(CompleteThirdformAccountInfoActivity.class, R.id.base_navigationRightButton));
	}
}
