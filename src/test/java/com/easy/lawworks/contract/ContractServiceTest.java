/*
 * Tests the contract service screen as a logged-in seeded user, for both service types. `start`
 * opens the screen and waits for the products to load. `openTypeDialog` and `names` open the type
 * dialog and read its parent and child product lists. Choosing a parent refills the child list,
 * and confirming a child sets the selected product and price on the screen. Committing with a
 * product goes on to the payment form, while committing without one only prompts. Other tests
 * cover recreation, a cached product list when the network is down, an attachment that arrives in
 * a system message and is deleted, and the voice-input control.
 */
package com.easy.lawworks.contract;

import static com.easy.lawworks.TestSupport.latestPromptText;
import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.networkDown;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.ContractServiceActivity;
import com.easy.lawworks.activity.contract.PayFormActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.ProductInfo;
import com.easy.lawworks.utils.DeviceInfo;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.view.contract.ContractTypeSelectDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContractServiceTest {

	@Before
	public void signIn() throws Exception {
		loginSeededAccount();
	}

	@After
	public void signOut() {
		LoginUser.setLoginUser(null);
	}

	/** The screen as the hub's service tab opens it, once the products have loaded. */
	private ContractServiceActivity start(int serviceType) {
		final ContractServiceActivity activity = open(ContractServiceActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ContractServiceActivity.class).putExtra("serviceType", serviceType));
		// `myDialog` stays showing while the products load, so once it closes the lists are ready.
		waitFor(() -> !activity.myDialog.isShowing());
		return activity;
	}

	private static ContractTypeSelectDialog openTypeDialog(ContractServiceActivity activity) {
		activity.findViewById(R.id.contract_service_selectContractTypeLayout).performClick();
		// Runs the pending main-thread work so the dialog has been shown before it is fetched as
		// the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return (ContractTypeSelectDialog) ShadowDialog.getLatestDialog();
	}

	private static String names(ListView list, boolean parent) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ProductInfo info = (ProductInfo) list.getAdapter().getItem(i);
			// Parent rows are read by product name and child rows by service name, joined with
			// spaces; the final trim removes the trailing space.
			names.append(parent ? info.getProName() : info.getServiceName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void eachServiceListsItsProductsAndAWrittenContractGoesToPay() throws Exception {
		// Service type 1 offers two categories, and its first one has a single child product.
		ContractTypeSelectDialog review = openTypeDialog(start(1));
		ListView parents = (ListView) review.findViewById(R.id.contract_service_parentCategoryListView);
		ListView children = (ListView) review.findViewById(R.id.contract_service_childCategoryListView);
		assertEquals("买卖类 租赁类", names(parents, true));
		assertEquals("买卖合同审核", names(children, false));

		ContractServiceActivity activity = start(2);
		ContractTypeSelectDialog dialog = openTypeDialog(activity);
		parents = (ListView) dialog.findViewById(R.id.contract_service_parentCategoryListView);
		children = (ListView) dialog.findViewById(R.id.contract_service_childCategoryListView);
		assertEquals("买卖类 劳动类", names(parents, true));
		assertEquals("买卖合同 采购合同", names(children, false));
		// Position 1 selects the second parent, "劳动类", which refills the child list.
		parents.performItemClick(null, 1, 1);
		assertEquals("劳动合同 保密协议", names(children, false));
		// Position 1 picks "保密协议", so the screen shows it with its price of 150, the same total
		// that reaches the payment form.
		children.performItemClick(null, 1, 1);
		dialog.findViewById(R.id.contract_service_confirmButton).performClick();
		TextView selected = (TextView) activity.findViewById(R.id.contract_service_selectedContractTypeTextView);
		assertEquals("保密协议(￥150)", selected.getText().toString());

		TextView role = (TextView) activity.findViewById(R.id.contract_service_roleTextView);
		role.performClick();
		// One click changes the role label to the second party.
		assertEquals("我是乙方", role.getText().toString());
		((EditText) activity.findViewById(R.id.contract_service_inputRequirement_edittext)).setText("员工保密协议");

		activity.findViewById(R.id.contract_service_commitButton).performClick();
		assertEquals("你还未上传附件\n是否需要上传附件?", latestPromptText());
		((PromptDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
		waitFor(() -> activity.isFinishing());

		Intent pay = shadowOf(activity).getNextStartedActivity();
		// The started intent names `PayFormActivity` and carries the order number, contract type,
		// order type 2 and total price.
		assertEquals(PayFormActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("orderNo").startsWith("FW"));
		assertEquals("保密协议", pay.getStringExtra("orderContractType"));
		assertEquals(2, pay.getIntExtra("orderType", 0));
		assertEquals(150d, pay.getDoubleExtra("serviceTotalPrice", 0), 0);
	}

	@Test
	public void commitWithoutProductAsksForOne() throws Exception {
		ContractServiceActivity activity = start(2);

		activity.findViewById(R.id.contract_service_commitButton).performClick();

		assertEquals("请选需要的产品", latestPromptText());
		// No screen is started when the prompt is shown.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void skipOrAnEmptyChildListLeavesNoProductToOrder() throws Exception {
		ContractServiceActivity activity = start(2);
		openTypeDialog(activity).findViewById(R.id.contract_service_confirmButton).performClick();
		openTypeDialog(activity).findViewById(R.id.contract_service_skipButton).performClick();
		assertEquals("不确定合同类型", text(activity, R.id.contract_service_selectedContractTypeTextView));
		activity.findViewById(R.id.contract_service_commitButton).performClick();
		assertEquals("请选需要的产品", latestPromptText());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ContractTypeSelectDialog dialog = openTypeDialog(activity);
		// With the child list emptied, confirming has no product to use and asks for a category
		// instead.
		dialog.SetContractChildCategoryData(new ArrayList<ProductInfo>());
		assertEquals(0, ((ListView) dialog.findViewById(R.id.contract_service_childCategoryListView)).getAdapter().getCount());
		dialog.findViewById(R.id.contract_service_confirmButton).performClick();
		assertEquals("请选择合同分类", latestPromptText());
	}

	@Test
	public void afterARotationTheTypeDialogAndUploadsStillWork() throws Exception {
		final ContractServiceActivity activity = rotated(ContractServiceActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ContractServiceActivity.class).putExtra("serviceType", 2));
		// The recreated screen loads its products again before the dialog is opened.
		waitFor(() -> !activity.myDialog.isShowing());
		openTypeDialog(activity).findViewById(R.id.contract_service_confirmButton).performClick();
		assertEquals("买卖合同(￥300)", text(activity, R.id.contract_service_selectedContractTypeTextView));

		// Sends the same broadcast an upload sends, with the file as a JSON string under "data".
		// Idling the looper lets the receiver add one attachment row.
		activity.sendBroadcast(new Intent("AccessoryUploadSuccess").putExtra("data",
				"{\"id\": \"9\", \"fileName\": \"条款\", \"fileSuffix\": \"pdf\", \"fileUrl\": \"/f/9\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contract_service_inputRequirement_accessoryLinearLayout)).getChildCount());
	}

	@Test
	public void productsComeFromCacheWhenServerFails() throws Exception {
		// Loads the products once with the network up, so the offline start inside the `try` has a
		// stored list to fall back to.
		start(2).finish();
		try (AutoCloseable down = networkDown()) {
			ContractTypeSelectDialog dialog = openTypeDialog(start(2));
			ListView parents = (ListView) dialog.findViewById(R.id.contract_service_parentCategoryListView);
			assertEquals("买卖类 劳动类", names(parents, true));
		}
	}

	@Test
	public void uploadedAttachmentShowsAndCanBeDeleted() throws Exception {
		open(MineMainActivity.class, new Intent());
		ContractServiceActivity activity = start(2);
		LoginUser user = LoginUser.shareInstance();
		TextView website = (TextView) activity.findViewById(R.id.contract_service_accessory_upload_websiteTextView);
		// The upload address is the user's `ufPath` followed by a slash and their upload key.
		assertEquals(user.getUfPath() + "/" + user.getUserUploadKey(), website.getText().toString());

		// The user uploads from a computer; the server then tells the app in a RongIM system message.
		HttpURLConnection upload = (HttpURLConnection) new URL(website.getText() + "?name="
				+ URLEncoder.encode("保密条款.pdf", "UTF-8")).openConnection();
		upload.setRequestMethod("POST");
		upload.setDoOutput(true);
		try (OutputStream out = upload.getOutputStream()) {
			out.write("%PDF-1.4".getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		try (InputStream in = upload.getInputStream()) {
			// The response body is kept because it becomes the text of the system message below.
			in.transferTo(answer);
		}
		// Reads the private static listener held by `RongIM` through reflection, so the test can
		// deliver a message without a live connection.
		RongIMClient.OnReceiveMessageListener hub = ReflectionHelpers.getStaticField(RongIM.class, "receiveMessageListener");
		hub.onReceived(new Message(Conversation.ConversationType.SYSTEM, "system", new TextMessage(answer.toString("UTF-8"))), 0);
		// Runs the queued main-thread work so the attachment row has been added before it is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();

		final LinearLayout rows = (LinearLayout) activity
				.findViewById(R.id.contract_service_inputRequirement_accessoryLinearLayout);
		assertEquals(1, rows.getChildCount());
		assertEquals("保密条款.pdf", ((TextView) rows.getChildAt(0)
				.findViewById(R.id.accessory_item_accessoryNameTextView)).getText().toString());

		// Deleting removes the row asynchronously, so the test waits for the layout to empty.
		rows.getChildAt(0).findViewById(R.id.accessory_item_deleteImageView).performClick();
		waitFor(() -> rows.getChildCount() == 0);
		assertEquals(0, rows.getChildCount());
	}

	@Test
	public void voiceInputIsHiddenOnAArch64AndOpensTheVoiceDialog() throws Exception {
		ContractServiceActivity activity = start(2);
		View voice = activity.findViewById(R.id.contract_service_voiceLayout);
		// The voice controls are expected to be hidden on an AArch64 CPU and shown on any other,
		// as reported by `DeviceInfo`.
		int shown = DeviceInfo.getCPUInfo().mCPUType == DeviceInfo.CPU_TYPE_AARCH64 ? View.GONE : View.VISIBLE;
		assertEquals(shown, voice.getVisibility());
		assertEquals(shown, activity.findViewById(R.id.contract_service_voiceImageView).getVisibility());

		// Clicking the voice layout must show the speech-recognition dialog.
		voice.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BaiduASRDigitalDialog);
		assertTrue(dialog.isShowing());
	}
}
