/*
 * Tests the order-file screen by building IndentFileLoadingActivity with the extras that order
 * details pass for one attachment, then clicking its buttons. Each test first logs in the seeded
 * account. Several checks wait until the download's success toast appears, because later checks
 * need the file to be saved under EasyLawWork on external storage. The tests then check the
 * preview, which depends on whether the local file exists, its suffix and whether WPS is
 * installed, and the two email dialogs, which are found by fragment tag.
 */
package com.easy.lawworks.orders;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.runMainLooperFor;
import static com.easy.lawworks.TestSupport.shownText;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.indent.IndentFileLoadingActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * One order file (IndentFileLoadingActivity, IndentFileLoadingFragment): the download into
 * EasyLawWork on external storage with its progress, the preview by file type, and emailing it
 * (ImputEmailDialog, emailInfo/addEmail, EmailLoadingAndFinnishDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFileTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views exist and accept
	 * clicks once this returns.
	 */
	private static IndentFileLoadingActivity open(String name, String suffix, String id) {
		return Robolectric.buildActivity(IndentFileLoadingActivity.class, file(name, suffix, id)).setup().get();
	}

	/** The extras the order details put for a requirement attachment (demand "1"). */
	private static Intent file(String name, String suffix, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndentFileLoadingActivity.class);
		intent.putExtra("pic", suffix);
		intent.putExtra("ContractName", name);
		intent.putExtra("ContractSize", "1.2KB");
		// The URL has the form the server builds for its files, for example id 5003 with suffix
		// docx gives "/f/5003.docx".
		intent.putExtra("FileUrl", "/f/" + id + "." + suffix);
		intent.putExtra("FileSuffix", suffix);
		intent.putExtra("demand", "1");
		intent.putExtra("fileId", id);
		return intent;
	}

	/**
	 * The name is ContractName plus the suffix, for example "租赁合同.docx", and this is where the
	 * tests expect the activity to save and later look for the file.
	 */
	private static File local(String fileName) {
		return new File(Environment.getExternalStorageDirectory(), "EasyLawWork/" + fileName);
	}

	private static void download(IndentFileLoadingActivity activity) {
		activity.findViewById(R.id.bt_indent_file_download).performClick();
		// The download runs asynchronously, so the click is followed by polling for the success
		// toast; any check made before the toast could see the screen still loading.
		waitFor(() -> "下载成功: 请查看文件".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void installWps() {
		PackageInfo wps = new PackageInfo();
		// This registers a package with WPS's name in the shadow PackageManager, so the activity's
		// installed check passes for the rest of the test.
		wps.packageName = "cn.wps.moffice_eng";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wps);
	}

	@Test
	public void downloadShowsProgressThenOpensTheFileInWps() throws Exception {
		loginSeededAccount();
		IndentFileLoadingActivity activity = open("租赁合同", "docx", "5003");
		assertEquals("租赁合同.docx", shownText(activity, R.id.tv_indent_file_loading_name));
		// Before a download the preview button is hidden; the download makes it and the email
		// button visible.
		assertFalse(activity.findViewById(R.id.bt_indent_file_loading_pre).isShown());

		download(activity);
		assertEquals("文档下载完成,点击则重新下载", shownText(activity, R.id.bt_indent_file_download));
		assertTrue(activity.findViewById(R.id.bt_indent_file_loading_pre).isShown());
		assertTrue(activity.findViewById(R.id.bt_indent_file_sendEmail).isShown());
		// The saved bytes are read back as UTF-8 and their start is compared, so the test checks
		// the downloaded content and not only that a file exists.
		assertTrue(new String(Files.readAllBytes(local("租赁合同.docx").toPath()), StandardCharsets.UTF_8).startsWith("房屋租赁合同"));

		activity.findViewById(R.id.bt_indent_file_loading_pre).performClick();
		// WPS is not installed yet, so the preview shows a toast instead of starting an activity.
		assertEquals("wps应用未安装，请去应用市场下载", ShadowToast.getTextOfLatestToast());

		installWps();
		activity.findViewById(R.id.bt_indent_file_loading_pre).performClick();
		// The intent must target WPS's package and carry a file URI for the local copy, not the
		// remote URL.
		Intent wps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wps.getAction());
		assertEquals("cn.wps.moffice_eng", wps.getComponent().getPackageName());
		assertEquals(Uri.fromFile(local("租赁合同.docx")), wps.getData());
	}

	@Test
	public void rotatedScreenStillShowsAndDownloadsTheFile() throws Exception {
		loginSeededAccount();
		// The same extras are used as in open; the test checks that the name and the download
		// still work on the rotated activity.
		IndentFileLoadingActivity activity = rotated(IndentFileLoadingActivity.class, file("租赁合同", "docx", "5003"));
		assertEquals("租赁合同.docx", shownText(activity, R.id.tv_indent_file_loading_name));
		download(activity);
		assertTrue(activity.findViewById(R.id.bt_indent_file_sendEmail).isShown());
	}

	@Test
	public void previewNeedsTheFileFirstThenOpensImagesInAViewerAndRefusesOtherTypes() throws Exception {
		loginSeededAccount();
		installWps();
		IndentFileLoadingActivity activity = open("归档", "rar", "5009");
		activity.findViewById(R.id.bt_indent_file_loading_pre).performClick();
		// The .rar file has not been downloaded, so the preview refuses before it looks at the
		// file type.
		assertEquals("请先下载文件再查看", ShadowToast.getTextOfLatestToast());

		// Writing a one-byte file at the expected path is enough to pass the existence check
		// without a download, which shows the preview only checks for the local file.
		local("归档.rar").getParentFile().mkdirs();
		Files.write(local("归档.rar").toPath(), new byte[] { 1 });
		activity.findViewById(R.id.bt_indent_file_loading_pre).performClick();
		assertEquals("该文件类型无法打开，请换种格式", ShadowToast.getTextOfLatestToast());
		// An unsupported suffix gives only the toast, and no activity is started even though WPS
		// is installed.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		IndentFileLoadingActivity image = open("岗位说明", "png", "5005");
		download(image);
		image.findViewById(R.id.bt_indent_file_loading_pre).performClick();
		Intent view = shadowOf(image).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(Uri.fromFile(local("岗位说明.png")), view.getData());
	}

	private static DialogFragment dialog(IndentFileLoadingActivity activity, String tag) {
		// Showing a DialogFragment is a queued transaction, so the main looper runs first; without
		// that, the lookup by tag could find nothing.
		runMainLooperFor(100);
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void emailChecksTheAddressThenSendsTheFile() throws Exception {
		loginSeededAccount();
		IndentFileLoadingActivity activity = open("租赁合同", "docx", "5003");
		download(activity);

		activity.findViewById(R.id.bt_indent_file_sendEmail).performClick();
		DialogFragment input = dialog(activity, "imputEmailDialog");
		EditText address = (EditText) input.getDialog().findViewById(R.id.et_indent_input_email_address);
		Button confirm = (Button) input.getDialog().findViewById(R.id.bt_indent_input_email_true);
		// Spaces alone count as empty, so the address is checked after trimming.
		address.setText("  ");
		confirm.performClick();
		assertEquals("输入的邮箱地址不能为空", ShadowToast.getTextOfLatestToast());
		// An address without a dot after the @ gets the format message, not the empty one.
		address.setText("zhangsan@example");
		confirm.performClick();
		assertEquals("输入的邮箱格式不对", ShadowToast.getTextOfLatestToast());

		address.setText("zhangsan@example.com");
		((EditText) input.getDialog().findViewById(R.id.et_indent_input_email_info)).setText("租赁合同请查收");
		confirm.performClick();
		DialogFragment sending = dialog(activity, "emailLoadingAndFinnishDialog");
		assertTrue(sending.getDialog().isShowing());
		// The input dialog may already be destroyed, so a null dialog also counts as closed.
		assertFalse(input.getDialog() != null && input.getDialog().isShowing());
		// The sending dialog's text changes to "发送完成" only after the mail request answers, so the
		// test polls for it.
		waitFor(() -> shownText(sending.getDialog().getWindow().getDecorView()
				.findViewById(R.id.tv_email_loading_finnish)).equals("发送完成"));
		sending.getDialog().findViewById(R.id.bt_email_loading_finnish).performClick();
		runMainLooperFor(100);
		// The finish button removes the fragment and does not just hide its dialog.
		assertFalse(sending.isAdded());
	}
}
