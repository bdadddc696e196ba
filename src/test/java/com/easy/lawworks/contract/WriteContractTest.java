/*
 * Robolectric tests of writing a contract. The user chooses a category or keyword in
 * ContractSearchActivity, picks a recommended template in ContractSearchResultActivity, and edits
 * it in UnStructuredContractEditActivity's WebView. The result is saved through
 * SaveContractFileActivity. The editor is driven through its WebViewClient: startEditor reports
 * the page as loaded, and type imitates the page by sending a re-callback URL that carries the
 * encoded HTML. Whether the content has changed decides whether closing asks to save. Saving
 * writes the text to a file under Constants.rootPath, named by the user.
 */
package com.easy.lawworks.contract;

import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.ContractSearchActivity;
import com.easy.lawworks.activity.contract.ContractSearchResultActivity;
import com.easy.lawworks.activity.contract.SaveContractFileActivity;
import com.easy.lawworks.activity.contract.UnStructuredContractEditActivity;
import com.easy.lawworks.activity.contract.UnStructuredContractEditMainActivity;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.view.contract.ContractPreviewViewDialog;
import com.easy.lawworks.view.contract.ContractSavePromptViewDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteContractTest {

	/** The editor as the template screen opens it, with its page loaded. */
	private static UnStructuredContractEditActivity startEditor(String html) {
		// contractContent is the HTML the editor starts from. Later reported edits are compared
		// with it to decide whether the contract counts as changed.
		UnStructuredContractEditActivity editor = open(UnStructuredContractEditActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UnStructuredContractEditActivity.class)
						.putExtra("contractContent", html));
		WebView page = (WebView) editor.findViewById(R.id.unstructured_contract_eidt_showWebview);
		// The asset page does not really load under Robolectric, so onPageFinished is called
		// directly to let the editor run its after-load work.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor.html");
		return editor;
	}

	/** What the editor's page reports to the app when the user has typed. */
	private static void type(UnStructuredContractEditActivity editor, String html) {
		WebView page = (WebView) editor.findViewById(R.id.unstructured_contract_eidt_showWebview);
		// Uri.encode percent-encodes the HTML so it survives as the body of the re-callback URL.
		// For example, < becomes %3C, and the editor decodes it back, as the later checks on the
		// unencoded HTML show.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "re-callback://" + Uri.encode(html));
	}

	@Test
	public void categoryLeadsThroughResultsAndTemplateToTheEditor() {
		ContractSearchActivity search = open(ContractSearchActivity.class, null);
		ListView children = (ListView) search.findViewById(R.id.contract_childCategoryListView);
		// The child category at position 1 is selected before Next. This meets the
		// keyword-or-category rule without typing a keyword.
		children.performItemClick(null, 1, 1);
		search.navigationBarFragment.navigationRightButton.performClick();

		ContractSearchResultActivity results = follow(ContractSearchResultActivity.class);
		results.findViewById(R.id.contract_recommendButton).performClick();
		ListView recommended = (ListView) results.findViewById(R.id.contract_recommendListView);
		// The first recommended item is checked by name, which pins the adapter's order before
		// position 0 is clicked.
		assertEquals("模板库推荐--合同1", ((com.easy.lawworks.bean.Contract) recommended.getAdapter().getItem(0))
				.getContractName());
		recommended.performItemClick(null, 0, 0);

		UnStructuredContractEditMainActivity template = follow(UnStructuredContractEditMainActivity.class);
		template.navigationBarFragment.navigationRightButton.performClick();

		Intent edit = started(UnStructuredContractEditActivity.class);
		// The template screen passes its contract HTML on to the editor under contractContent.
		assertTrue(edit.getStringExtra("contractContent").contains("劳动合同"));
	}

	@Test
	public void nextNeedsKeywordOrCategory() {
		ContractSearchActivity search = open(ContractSearchActivity.class, null);
		EditText keyword = (EditText) search.findViewById(R.id.contract_search_edittext);

		// Whitespace-only text counts as no keyword. With no category chosen, Next only toasts and
		// starts nothing.
		keyword.setText("   ");
		search.navigationBarFragment.navigationRightButton.performClick();
		assertEquals("请输入关键字或选择类目", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		keyword.setText("劳动");
		search.navigationBarFragment.navigationRightButton.performClick();
		started(ContractSearchResultActivity.class);
	}

	@Test
	public void afterARotationSearchResultsAndTemplateStillLeadOn() {
		ContractSearchActivity search = rotated(ContractSearchActivity.class, null);
		((EditText) search.findViewById(R.id.contract_search_edittext)).setText("劳动");
		search.navigationBarFragment.navigationRightButton.performClick();
		started(ContractSearchResultActivity.class);

		// Each screen is rotated on its own with a null intent, so none of them may rely on extras
		// to keep leading on after recreation.
		ContractSearchResultActivity results = rotated(ContractSearchResultActivity.class, null);
		results.findViewById(R.id.contract_recommendButton).performClick();
		((ListView) results.findViewById(R.id.contract_recommendListView)).performItemClick(null, 0, 0);
		started(UnStructuredContractEditMainActivity.class);

		UnStructuredContractEditMainActivity template = rotated(UnStructuredContractEditMainActivity.class, null);
		template.navigationBarFragment.navigationRightButton.performClick();
		assertTrue(started(UnStructuredContractEditActivity.class).getStringExtra("contractContent").contains("劳动合同"));
	}

	@Test
	public void afterARotationTheEditIsKeptAndSaved() throws Exception {
		ActivityController<UnStructuredContractEditActivity> controller = Robolectric.buildActivity(
				UnStructuredContractEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
						UnStructuredContractEditActivity.class).putExtra("contractContent", "<p>原文</p>")).setup();
		// The edit is reported before recreate. The recreated editor must restore it, which the
		// evaluated JavaScript below checks.
		type(controller.get(), "<p>改过</p>");
		controller.recreate();
		UnStructuredContractEditActivity editor = controller.get();
		WebView page = (WebView) editor.findViewById(R.id.unstructured_contract_eidt_showWebview);
		// The recreated WebView needs its own page-finished call. The 200 ms idle lets work the
		// editor posts after loading run.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor.html");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// URLEncoder encodes in form style, so the expected fragment is the edited HTML in that
		// encoding. Finding it in the last evaluated script shows the restored text was pushed
		// into the page.
		assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains(URLEncoder.encode("<p>改过</p>", "UTF-8")));
		// An enabled save icon means the recreated editor still treats the content as changed.
		assertTrue(editor.navigationBarFragment.navigationLeftImageView.isEnabled());

		editor.navigationBarFragment.navigationLeftButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.contract_save_prompt_saveButton).performClick();
		// The save screen is rotated too, built from the intent the save prompt started, and it
		// must still prefill the file name.
		SaveContractFileActivity save = rotated(SaveContractFileActivity.class, started(SaveContractFileActivity.class));
		assertEquals("技术人员劳动合同", ((EditText) save.findViewById(R.id.contract_save_file_edittext)).getText().toString());
		save.navigationBarFragment.navigationRightButton.performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editedContractIsSavedUnderTheGivenName() throws Exception {
		UnStructuredContractEditActivity editor = startEditor("<p>原文</p>");
		// The save icon stays disabled until an edit is reported, and the first type call enables
		// it.
		assertFalse(editor.navigationBarFragment.navigationLeftImageView.isEnabled());
		type(editor, "<p>改后的合同</p>");
		assertTrue(editor.navigationBarFragment.navigationLeftImageView.isEnabled());

		editor.navigationBarFragment.navigationLeftImageView.performClick();
		SaveContractFileActivity save = follow(SaveContractFileActivity.class);
		EditText name = (EditText) save.findViewById(R.id.contract_save_file_edittext);
		assertEquals("技术人员劳动合同", name.getText().toString());
		name.setText("保密协议");
		save.navigationBarFragment.navigationRightButton.performClick();

		// The file name is exactly the typed name with no extension added, and its bytes must be
		// the edited HTML in UTF-8.
		File file = new File(Constants.rootPath, "保密协议");
		assertEquals("<p>改后的合同</p>", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(save.isFinishing());
	}

	@Test
	public void closingAsksToSaveOnlyWhenChanged() {
		// Unchanged content closes at once with no prompt.
		UnStructuredContractEditActivity unchanged = startEditor("<p>原文</p>");
		unchanged.navigationBarFragment.navigationLeftButton.performClick();
		assertTrue(unchanged.isFinishing());

		UnStructuredContractEditActivity editor = startEditor("<p>原文</p>");
		type(editor, "<p>改过</p>");
		editor.navigationBarFragment.navigationLeftButton.performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof ContractSavePromptViewDialog);
		// Cancel only dismisses the prompt. The editor stays open, and the next close shows the
		// prompt again.
		prompt.findViewById(R.id.contract_save_prompt_cancelButton).performClick();
		assertFalse(prompt.isShowing());
		assertFalse(editor.isFinishing());

		editor.navigationBarFragment.navigationLeftButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.contract_save_prompt_saveButton).performClick();
		// Saving hands the edited HTML, not the original, to SaveContractFileActivity and finishes
		// the editor.
		assertEquals("<p>改过</p>", started(SaveContractFileActivity.class).getStringExtra("contractContent"));
		assertTrue(editor.isFinishing());

		UnStructuredContractEditActivity discarded = startEditor("<p>原文</p>");
		type(discarded, "<p>改过</p>");
		discarded.navigationBarFragment.navigationLeftButton.performClick();
		// The cancel-save button discards the edit: the editor finishes and nothing is started.
		ShadowDialog.getLatestDialog().findViewById(R.id.contract_save_prompt_cancelSaveButton).performClick();
		assertTrue(discarded.isFinishing());
		assertNull(shadowOf(discarded).getNextStartedActivity());
	}

	@Test
	public void previewShowsTheEditedTextAndToolbarFormats() {
		UnStructuredContractEditActivity editor = startEditor("<p>原文</p>");
		type(editor, "<p>改过</p>");

		editor.findViewById(R.id.contract_edit_menu_boldButton).performClick();
		WebView page = (WebView) editor.findViewById(R.id.unstructured_contract_eidt_showWebview);
		// Toolbar buttons work by evaluating an RE command in the page, and the bold button sends
		// exactly this string.
		assertEquals("javascript:RE.setBold();", shadowOf(page).getLastEvaluatedJavascript());

		editor.navigationBarFragment.navigationRightButton.performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview instanceof ContractPreviewViewDialog);
		WebView shown = (WebView) preview.findViewById(R.id.contract_preview_showWebview);
		// The preview loads the latest reported HTML through loadDataWithBaseURL, so it shows the
		// typed text rather than the starting text.
		assertEquals("<p>改过</p>", shadowOf(shown).getLastLoadDataWithBaseURL().data);
		preview.findViewById(R.id.contract_preview_closeButton).performClick();
		assertFalse(preview.isShowing());
	}
}
