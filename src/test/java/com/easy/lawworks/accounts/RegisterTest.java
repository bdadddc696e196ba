/*
 * Tests registration and password reset, the two flows that need an SMS code from the test server.
 * `codeToast` presses a get-code button and waits for the server's reply toast. The tests go
 * through each local validation message in order, then check that the server refuses a wrong code
 * before accepting the real one from `TestServer.smsCode`. Registration also checks the 60-second
 * resend countdown, and that two quick requests leave a single countdown running.
 */
package com.easy.lawworks.accounts;

import static com.easy.lawworks.TestSupport.loginAnswer;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.promptAfter;
import static com.easy.lawworks.TestSupport.registerNewUser;
import static com.easy.lawworks.TestSupport.runMainLooperFor;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.type;
import static com.easy.lawworks.TestSupport.userInfo;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.TestServer;
import com.easy.lawworks.activity.login.CompletePlatformAccountInfoActivity;
import com.easy.lawworks.activity.login.ForgetPwdActivity;
import com.easy.lawworks.activity.login.InvitationCode;
import com.easy.lawworks.activity.login.RegisterActivity;
import com.easy.lawworks.activity.mine.MineAboutUsActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.utils.pc.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register and forgot password: both ask the server for an SMS code first. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Starts every test with nobody logged in, so a session left by another test can't skip the
	 * screens under test.
	 */
	@Before
	public void signedOut() {
		LoginUser.setLoginUser(null);
	}

	/** Taps the get-code button and waits for the server's answer, shown as a toast. */
	private static String codeToast(View button) {
		button.performClick();
		// Waits until the latest toast is no longer the "sending" notice. A local rejection shows
		// its own toast at once, so the wait ends immediately in that case too.
		waitFor(() -> !"正在发送验证码...".equals(ShadowToast.getTextOfLatestToast()));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerWithACodeLogsTheNewUserIn() {
		RegisterActivity register = open(RegisterActivity.class, new Intent());
		Button getCode = (Button) register.findViewById(R.id.bt_get_invitation_code);
		type(register, R.id.et_phonenum, "13700000201");
		assertEquals("发送成功，请注意查收", codeToast(getCode));
		// The button is disabled asynchronously once the code is sent, and its label starts the
		// countdown at 60 seconds.
		waitFor(() -> !getCode.isEnabled());
		assertEquals("60秒后可重发", getCode.getText().toString());

		type(register, R.id.et_verifycode, TestServer.smsCode("13700000201"));
		type(register, R.id.et_password, "abc12345");
		register.findViewById(R.id.bt_register).performClick();
		started(CompletePlatformAccountInfoActivity.class);
		assertTrue(LoginUser.shareInstance().isLogined);
		assertEquals("13700000201", LoginUser.shareInstance().getUserPhone());
		// The saved password is compared with `Md5.DouMD5` of the typed one, so plain text must
		// never reach the preferences.
		assertEquals("kept as its hash", Md5.DouMD5("abc12345"), userInfo().getString("loginPwd", ""));
	}

	@Test
	public void aSecondCodeRequestRestartsTheOneCountdown() {
		RegisterActivity register = open(RegisterActivity.class, new Intent());
		Button getCode = (Button) register.findViewById(R.id.bt_get_invitation_code);
		type(register, R.id.et_phonenum, "13700000203");
		getCode.performClick();
		getCode.performClick();
		// Each request shows a "sending" toast and then a "sent" toast, so two requests give 4
		// toasts in all.
		waitFor(() -> ShadowToast.shownToastCount() == 4); // two "sending", two "sent"
		long start = System.nanoTime();
		runMainLooperFor(3000);
		// Reads the remaining seconds from a label such as "57秒后可重发" by stripping the suffix.
		// Starting from 60, that label gives 3 ticks.
		int ticks = 60 - Integer.parseInt(getCode.getText().toString().replace("秒后可重发", ""));
		// One countdown ticks at most once a second. If both requests had started their own timer,
		// the label would fall faster: for example, 3.2 s of wall time allows at most 4 ticks.
		assertTrue(ticks + " ticks", ticks <= (System.nanoTime() - start) / 1e9 + 1);
	}

	@Test
	public void registerChecksAndTheServersRefusals() {
		RegisterActivity register = open(RegisterActivity.class, new Intent());
		View getCode = register.findViewById(R.id.bt_get_invitation_code);
		View button = register.findViewById(R.id.bt_register);
		// The get-code button and the register button validate the phone separately, one with a
		// toast and one with a prompt, so both are checked.
		assertEquals("手机号码不能为空", codeToast(getCode));
		assertEquals("请输入你的手机号码", promptAfter(button));
		type(register, R.id.et_phonenum, "1370000020");
		assertEquals("手机号码长度不足11位", codeToast(getCode));
		assertEquals("输入的手机号码长度不足11位", promptAfter(button));
		type(register, R.id.et_phonenum, "13700000202");
		assertEquals("验证码不能为空", promptAfter(button));
		type(register, R.id.et_verifycode, "000000");
		assertEquals("密码不能为空", promptAfter(button));
		// "12345678" has no letters and "abc1234" has only 7 characters, so both break the 8-to-12
		// letters-and-digits rule.
		for (String weak : new String[] { "12345678", "abc1234" }) {
			type(register, R.id.et_password, weak);
			assertEquals(weak, "为了你的账号安全，密码必须由8-12为字母数字组成", promptAfter(button));
		}
		type(register, R.id.et_password, "abc12345");
		register.findViewById(R.id.agreement_layout).performClick();
		assertEquals("您还未同意用户协议", promptAfter(button));
		register.findViewById(R.id.agreement_layout).performClick();
		assertEquals("验证码错误或已失效", promptAfter(button));
		// A refused registration must not log anyone in.
		assertFalse(LoginUser.shareInstance().isLogined);
	}

	@Test
	public void agreementAndInvitationCodeLinksOpenTheirScreens() {
		RegisterActivity register = open(RegisterActivity.class, new Intent());
		TextView agreement = (TextView) register.findViewById(R.id.agreement_tv);
		Spanned text = (Spanned) agreement.getText();
		// Clicks the first clickable span in the agreement text directly, since a span isn't a
		// view that can be clicked.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
		Intent intent = started(MineAboutUsActivity.class);
		assertEquals("用户协议", intent.getStringExtra("id"));

		register.findViewById(R.id.tv_invitation_code).performClick();
		started(InvitationCode.class);
	}

	@Test
	public void forgottenPasswordIsReplacedWithACode() throws Exception {
		// Registering also logs the user in, so the session is cleared before the reset flow,
		// which is used while signed out.
		registerNewUser("13700000301", "abc12345");
		LoginUser.setLoginUser(null);
		ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
		View save = forget.findViewById(R.id.forgetPwd_confirm_saveButton);
		assertEquals("请输入你的手机号码", promptAfter(save));
		type(forget, R.id.forgetPwd_phonenumEditText, "13700000301");
		assertEquals("发送成功，请注意查收", codeToast(forget.findViewById(R.id.forgetPwd_getInvitation_code)));
		assertEquals("验证码不能为空", promptAfter(save));
		type(forget, R.id.forgetPwd_verifycodeEditText, "000000");
		// Nine digits fails the rule because it has no letters.
		type(forget, R.id.forgetPwd_passwordEditText, "123456789");
		assertEquals("为了你的账号安全，新密码必须由8-12为字母数字组成", promptAfter(save));
		type(forget, R.id.forgetPwd_passwordEditText, "xyz98765");
		assertEquals("验证码错误或已失效", promptAfter(save));

		type(forget, R.id.forgetPwd_verifycodeEditText, TestServer.smsCode("13700000301"));
		save.performClick();
		// Success closes the reset screen, which happens asynchronously.
		waitFor(forget::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("the new password logs in", "1", loginAnswer("13700000301", "xyz98765").getString("errorCode"));
		// The old password must stop working once the new one is set.
		assertNotEquals("1", loginAnswer("13700000301", "abc12345").getString("errorCode"));
	}
}
