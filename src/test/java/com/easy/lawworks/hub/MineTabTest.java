/*
 * Covers the Mine tab, hub tab 4, and the edit screen it opens for nickname and email. An edit is
 * accepted only once ModificationContentActivity has saved it on the server and finished with
 * RESULT_OK and the new value under "result". The test then hands that result to the hub, which
 * must show it and store it in LoginUser. Server state is checked by logging in again through
 * serverUser, which polls until the expected value appears. Other tests cover the edit screen's
 * validation, a failed save on a rotated screen, the pick-and-crop avatar flow, and the rows that
 * open other screens.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.latestPopup;
import static com.easy.lawworks.TestSupport.loginAnswer;
import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.networkDown;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.registerNewUser;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.tapHubTab;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.type;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.login.ModifyPwdActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.activity.mine.MineSetActivity;
import com.easy.lawworks.activity.mine.ModificationContentActivity;
import com.easy.lawworks.activity.mine.SuggestActivity;
import com.easy.lawworks.bean.LoginUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: the login's details, editing nickname and email, the avatar, the rows to other screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void nicknameThenEmailEditAreBothSavedOnTheServerAndShown() throws Exception {
		// A newly registered phone gives an account with no earlier edits, and the tab must show
		// that phone number.
		String phone = "13912340001";
		registerNewUser(phone, "secret123");
		MineMainActivity hub = open(MineMainActivity.class, new Intent());
		tapHubTab(hub, 4);
		assertEquals(phone, text(hub, R.id.tv_mine_content_change_phone));

		hub.findViewById(R.id.ll_mine_change_name).performClick();
		// Robolectric only records intents started for a result. The test therefore opens the
		// editor itself with the recorded intent, and later returns the result by hand.
		IntentForResult request = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(ModificationContentActivity.class.getName(), request.intent.getComponent().getClassName());
		// Tag "1" is the nickname edit, and the other tests use "2" together with a mail title for
		// the email edit.
		assertEquals("1", request.intent.getStringExtra("tag"));
		ModificationContentActivity edit = open(ModificationContentActivity.class, request.intent);
		assertEquals("名字", title(edit));
		((EditText) edit.findViewById(R.id.et_modification_content)).setText("李四");
		edit.findViewById(R.id.base_navigationRightButton).performClick();
		// Saving runs in the background and the screen finishes only after the server accepts the
		// value, so the test waits for finishing.
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("李四", shadowOf(edit).getResultIntent().getStringExtra("result"));

		assertEquals("the server keeps the new nickname", "李四", serverUser(phone, "nickName", "李四").getString("nickName"));

		// Results are not delivered automatically. receiveResult passes the editor's result intent
		// to the hub against the original request.
		shadowOf(hub).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("李四", text(hub, R.id.tv_mine_change_name));
		assertEquals("李四", LoginUser.shareInstance().getNickName());

		hub.findViewById(R.id.rl_mine_change_email).performClick();
		request = shadowOf(hub).getNextStartedActivityForResult();
		edit = open(ModificationContentActivity.class, request.intent);
		((EditText) edit.findViewById(R.id.et_modification_content)).setText("lisi@example.com");
		edit.findViewById(R.id.base_navigationRightButton).performClick();
		waitFor(edit::isFinishing);
		JSONObject user = serverUser(phone, "userMail", "lisi@example.com");
		assertEquals("lisi@example.com", user.getString("userMail"));
		// Saving the email must not reset the nickname saved by the first edit.
		assertEquals("the first edit is kept", "李四", user.getString("nickName"));
		shadowOf(hub).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("lisi@example.com", text(hub, R.id.tv_mine_change_email));
		assertEquals("lisi@example.com", LoginUser.shareInstance().getUserMail());
	}

	/** The user as the server keeps it, asked again (up to 20 times) until field has value. */
	private static JSONObject serverUser(String phone, String field, String value) throws Exception {
		// Polling stops as soon as the field matches or after 20 logins. The last user object is
		// returned even when no match was seen, so the caller's assertEquals reports the value the
		// server actually holds.
		JSONObject user = null;
		// user starts as null so that the first pass always logs in. getString throws
		// JSONException if the field is missing from userVo.
		for (int i = 0; i < 20 && (user == null || !user.getString(field).equals(value)); i++) {
			// Only accounts registered with the password secret123 can be read back this way.
			user = loginAnswer(phone, "secret123").getJSONObject("jsonMap").getJSONObject("userVo");
		}
		return user;
	}

	@Test
	public void anEmptyEntryOrABadEmailIsRefused() throws Exception {
		registerNewUser("13912912901", "secret123");
		// The editor is opened directly, with the old value under "comtent" and tag "2".
		Intent intent = new Intent().putExtra("title", "邮件").putExtra("comtent", "old@example.com").putExtra("tag", "2");
		ModificationContentActivity edit = open(ModificationContentActivity.class, intent);
		EditText field = (EditText) edit.findViewById(R.id.et_modification_content);
		assertEquals("old@example.com", field.getText().toString());
		// The clear button must empty the prefilled field.
		edit.findViewById(R.id.ib_modification_content).performClick();
		assertEquals("", field.getText().toString());
		// An empty entry is refused with a toast, and the screen stays open.
		edit.findViewById(R.id.base_navigationRightButton).performClick();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		// The space makes this address invalid. The later address, with dots, a plus sign and a
		// multi-level domain, must be accepted.
		field.setText("zhang san@example.com");
		edit.findViewById(R.id.base_navigationRightButton).performClick();
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		field.setText("li.si+law@mail.example.com.cn");
		edit.findViewById(R.id.base_navigationRightButton).performClick();
		waitFor(edit::isFinishing);
		assertEquals("li.si+law@mail.example.com.cn", shadowOf(edit).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aRotatedEditReturnsTheChangeOnlyOnceTheServerKeepsIt() throws Exception {
		registerNewUser("13912912902", "secret123");
		Intent intent = new Intent().putExtra("title", "名字").putExtra("comtent", "旧名").putExtra("tag", "1");
		// The editor is taken after a configuration change, and the prefilled text must survive
		// it.
		ModificationContentActivity edit = rotated(ModificationContentActivity.class, intent);
		assertEquals("旧名", text(edit, R.id.et_modification_content));
		type(edit, R.id.et_modification_content, "王五");
		// try-with-resources brings the network back on close, so the second click can reach the
		// server.
		try (AutoCloseable down = networkDown()) {
			edit.findViewById(R.id.base_navigationRightButton).performClick();
			waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		}
		// A failed save keeps the screen open, so the change can be sent again.
		assertFalse("an unsaved change is not returned", edit.isFinishing());
		edit.findViewById(R.id.base_navigationRightButton).performClick();
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("王五", serverUser("13912912902", "nickName", "王五").getString("nickName"));
	}

	@Test
	public void loginsAvatarShowsAndAPickedOneIsCroppedAndShown() throws Exception {
		// The seeded account already has a nickname, an email and a server portrait.
		loginSeededAccount();
		MineMainActivity hub = open(MineMainActivity.class, new Intent());
		tapHubTab(hub, 4);
		assertEquals("张三", text(hub, R.id.tv_mine_change_name));
		assertEquals("zhangsan@example.com", text(hub, R.id.tv_mine_change_email));
		ImageView avatar = (ImageView) hub.findViewById(R.id.ci_mine_change_headimgurl);
		// the server's portrait is 96 px square, the layout's default_avatar 48
		waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

		// The avatar row opens a popup. Taking a photo closes the popup and starts an image
		// capture for a result.
		hub.findViewById(R.id.rl_mine_change_avatar).performClick();
		PopupWindow menu = latestPopup();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.takePhotoBtn).performClick();
		assertFalse(menu.isShowing());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(hub).getNextStartedActivityForResult().intent.getAction());

		hub.findViewById(R.id.rl_mine_change_avatar).performClick();
		latestPopup().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A picked image URI must lead to a crop request with the camera crop action.
		shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());

		// The crop result carries a 300 by 300 bitmap under "data". The main looper is run until
		// idle so that any posted view update takes effect. assertSame then requires that very
		// bitmap object to be the one shown.
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(hub).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(photo, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}

	@Test
	public void rowsOpenSettingsPasswordAndSuggestion() throws Exception {
		loginSeededAccount();
		MineMainActivity hub = open(MineMainActivity.class, new Intent());
		tapHubTab(hub, 4);
		hub.findViewById(R.id.rl_mine_change_set).performClick();
		assertEquals(MineSetActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.rl_mine_change_password).performClick();
		assertEquals(ModifyPwdActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.rl_mine_suggest).performClick();
		assertEquals(SuggestActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}
}
