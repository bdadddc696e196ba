/*
 * Checks the settings screen, which @Before opens after logging in. When the server reports a
 * newer version, the label turns red. Confirming the update prompt starts UpdateService with the
 * package URL, and running that service writes the package under Constants.rootPath and starts an
 * install view intent. Other tests cover a failed version check, clearing the download folder
 * behind a confirm dialog, and the about, contact and agreement pages, which all open
 * MineAboutUsActivity. The last test checks that rotated about and settings screens still work.
 */
package com.easy.lawworks.hub;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.networkDown;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.mine.MineAboutUsActivity;
import com.easy.lawworks.activity.mine.MineSetActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.receiver.UpdateService;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.view.UpdatePromptDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the version check and update, clearing downloads, about, contact and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	MineSetActivity settings;

	@Before
	public void openSettings() throws Exception {
		loginSeededAccount();
		settings = open(MineSetActivity.class, new Intent());
	}

	@Test
	public void aNewerServerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		assertEquals("设置", title(settings));
		TextView version = (TextView) settings.findViewById(R.id.tv_mine_set_versions);
		// The version check answers in the background, so the test waits for the label.
		waitFor(() -> "有新的版本".equals(version.getText().toString()));
		assertEquals("有新的版本", version.getText().toString());
		assertEquals(Color.RED, version.getCurrentTextColor());

		settings.findViewById(R.id.rl_mine_update).performClick();
		// The cast fails if the latest dialog is of any other type.
		UpdatePromptDialog prompt = (UpdatePromptDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.updateContentTextView.getText().toString().startsWith("本次更新信息：\n1. 订单详情可查看往来文档"));
		prompt.confirmButton.performClick();
		Intent start = shadowOf(settings).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		// The URL is the download path followed by "/app/lawworks-1.1.apk".
		assertEquals(LoginUser.shareInstance().getDownLoadPath() + "/app/lawworks-1.1.apk", start.getStringExtra("url"));

		// Robolectric does not run services that are started, so the recorded intent is run by
		// hand through create and startCommand, with flags 0 and start id 1.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		// The install intent is looked for on the application, not on the settings activity.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The package is saved under its URL's last segment, and its bytes must equal what the
		// server sent.
		assertEquals(new File(Constants.rootPath, "lawworks-1.1.apk"), apk);
		assertEquals("lawworks update package 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void updateWithoutAVersionAnswerOffersNoDownload() throws Exception {
		// The screen is opened while the network is down, so its version check fails. Closing the
		// resource restores the network.
		try (AutoCloseable down = networkDown()) {
			MineSetActivity offline = open(MineSetActivity.class, new Intent());
			offline.findViewById(R.id.rl_mine_update).performClick();
			// instanceof is also false for null, so this holds whether no dialog or some other
			// dialog is shown.
			assertFalse(ShadowDialog.getLatestDialog() instanceof UpdatePromptDialog);
			assertEquals("未获取到版本信息", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void clearingDownloadsAsksFirst() throws Exception {
		// A three-byte file makes the folder non-empty, so clearing has to remove the folder
		// together with its contents.
		File folder = new File(Environment.getExternalStorageDirectory(), "EasyLawWork");
		folder.mkdirs();
		Files.write(new File(folder, "合同.docx").toPath(), new byte[] { 1, 2, 3 });

		settings.findViewById(R.id.rl_mine_clean_file).performClick();
		PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否清除下载的所有的内容", prompt.promptContentTextView.getText().toString());
		// Cancelling must leave the folder in place.
		prompt.cancelButton.performClick();
		assertTrue(folder.exists());
		settings.findViewById(R.id.rl_mine_clean_file).performClick();
		((PromptDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		assertFalse(folder.exists());
	}

	@Test
	public void aboutContactAndAgreementShowTheirTexts() {
		// Each row starts MineAboutUsActivity, and the test opens it itself with the recorded
		// intent.
		settings.findViewById(R.id.rl_mine_user_agreement).performClick();
		Intent agreement = shadowOf(settings).getNextStartedActivity();
		assertEquals(MineAboutUsActivity.class.getName(), agreement.getComponent().getClassName());
		MineAboutUsActivity page = open(MineAboutUsActivity.class, agreement);
		assertEquals("用户协议", title(page));
		assertTrue(text(page, R.id.tv_mine_about_us).startsWith("易法客用户协议"));

		settings.findViewById(R.id.rl_mine_about_us).performClick();
		page = open(MineAboutUsActivity.class, shadowOf(settings).getNextStartedActivity());
		assertEquals("关于我们", title(page));
		assertTrue(page.findViewById(R.id.tv_copyright_company).isShown());

		settings.findViewById(R.id.rl_mine_contact_us).performClick();
		page = open(MineAboutUsActivity.class, shadowOf(settings).getNextStartedActivity());
		assertTrue(text(page, R.id.tv_mine_about_us).contains("客服电话：400-000-0000"));
		assertFalse(page.findViewById(R.id.tv_copyright_company).isShown());
	}

	@Test
	public void rotatedAboutAndSettingsPagesStillWork() {
		// The extras id and title select which page content is shown.
		MineAboutUsActivity page = rotated(MineAboutUsActivity.class, new Intent().putExtra("id", "关于我们").putExtra("title", "关于我们"));
		assertEquals("关于我们", title(page));
		assertTrue(text(page, R.id.tv_mine_about_us).contains("律通达"));
		assertTrue(page.findViewById(R.id.tv_copyright_company).isShown());

		// A rotated settings screen must still run the version check and offer the update.
		MineSetActivity turned = rotated(MineSetActivity.class, new Intent());
		TextView version = (TextView) turned.findViewById(R.id.tv_mine_set_versions);
		waitFor(() -> "有新的版本".equals(version.getText().toString()));
		turned.findViewById(R.id.rl_mine_update).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdatePromptDialog);
	}
}
