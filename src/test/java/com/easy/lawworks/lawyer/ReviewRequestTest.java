/*
 * Robolectric tests for the review request screen and its contract-category popup. The popup has a
 * parent list and a child list. request() opens the screen from the review list's bottom button.
 * names() reads each list row through its adapter: it takes the row's text from a view whose id
 * depends on the list, and takes the selection from the ContractCategory item's isSelected flag.
 * The confirm button writes the chosen child onto the choose button, and cancel brings back the
 * prompt text.
 */
package com.easy.lawworks.lawyer;

import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.latestPopup;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.CheckContractServiceActivity;
import com.easy.lawworks.activity.counsel.LawyerContractServiceActivity;
import com.easy.lawworks.bean.ContractCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewRequestTest {

	/** The review request as the reviews screen's bottom button opens it. */
	private static CheckContractServiceActivity request() {
		// The review screen is opened with an explicit Intent that carries no extras.
		LawyerContractServiceActivity reviews = open(LawyerContractServiceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LawyerContractServiceActivity.class));
		reviews.findViewById(R.id.call_phone).performClick();
		return follow(CheckContractServiceActivity.class);
	}

	private static View openPopup(CheckContractServiceActivity activity) {
		activity.findViewById(R.id.check_con_ser_bt_choose_contract).performClick();
		assertTrue(latestPopup().isShowing());
		// Returns the content of the popup that was opened last, so later list lookups search
		// inside the popup and not the activity.
		return latestPopup().getContentView();
	}

	/** The category names of a popup list, the selected one in brackets. */
	private static String names(View popup, int listId) {
		ListView list = (ListView) popup.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The parent and child rows name their text views with different ids, so the id is
			// picked from the list being read.
			TextView name = (TextView) adapter.getView(i, null, list).findViewById(
					listId == R.id.counsel_parentCategoryListView ? R.id.contract_parent_categoryNameTextview
							: R.id.contract_child_categoryNameTextview);
			// The brackets come from the data item's flag, so this checks the model and not the
			// look of the row.
			boolean selected = ((ContractCategory) adapter.getItem(i)).isSelected();
			names.append(selected ? "[" + name.getText() + "]" : name.getText()).append(' ');
		}
		return names.toString().trim();
	}

	/**
	 * Clicks a list row by position, and the position is also the row id.
	 */
	private static void tap(View popup, int listId, int position) {
		((ListView) popup.findViewById(listId)).performItemClick(null, position, position);
	}

	@Test
	public void categoryPopupConfirmWritesTheChosenChildOnTheButton() {
		CheckContractServiceActivity activity = request();
		assertEquals("审核合同服务", title(activity));
		Button choose = (Button) activity.findViewById(R.id.check_con_ser_bt_choose_contract);
		assertEquals("请选择合同类型", choose.getText().toString());

		View popup = openPopup(activity);
		// On opening, the first parent is selected and its children are listed with none of them
		// selected.
		assertEquals("[劳动人事] 婚姻继承 资本股权 商业经营 销售管理 知识产权", names(popup, R.id.counsel_parentCategoryListView));
		assertEquals("人员劳动合同 股权激励协议 员工保密协议 竞业限制协议 解除劳动合同 自动离职承诺书 离职证明",
				names(popup, R.id.counsel_childCategoryListView));

		tap(popup, R.id.counsel_parentCategoryListView, 1);
		// Tapping parent 1 moves the selection from 劳动人事 to 婚姻继承.
		assertEquals("劳动人事 [婚姻继承] 资本股权 商业经营 销售管理 知识产权", names(popup, R.id.counsel_parentCategoryListView));
		tap(popup, R.id.counsel_childCategoryListView, 1);
		// The child list now shows 婚姻继承's four children, with index 1, 离婚协议, marked.
		assertEquals("婚前财产协议 [离婚协议] 离婚起诉状 订立遗嘱", names(popup, R.id.counsel_childCategoryListView));

		// The button with id counsel_bt_attest_unlimited acts as confirm here: it closes the popup
		// and writes the child onto the button.
		popup.findViewById(R.id.counsel_bt_attest_unlimited).performClick();
		assertFalse(latestPopup().isShowing());
		assertEquals("离婚协议", choose.getText().toString());
	}

	@Test
	public void laterParentsHaveNumberedChildrenAndCancelRestoresThePrompt() {
		CheckContractServiceActivity activity = request();
		View popup = openPopup(activity);
		// Parent index 5 is 知识产权, whose ten children are numbered 1 to 10.
		tap(popup, R.id.counsel_parentCategoryListView, 5);
		assertEquals("知识产权1 知识产权2 知识产权3 知识产权4 知识产权5 知识产权6 知识产权7 知识产权8 知识产权9 知识产权10",
				names(popup, R.id.counsel_childCategoryListView));
		// Child index 9 is 知识产权10, the last one.
		tap(popup, R.id.counsel_childCategoryListView, 9);
		popup.findViewById(R.id.counsel_bt_attest_unlimited).performClick();
		Button choose = (Button) activity.findViewById(R.id.check_con_ser_bt_choose_contract);
		assertEquals("知识产权10", choose.getText().toString());

		popup = openPopup(activity);
		// Reopening starts again on the first parent, even after 知识产权10 was confirmed.
		assertEquals("[劳动人事] 婚姻继承 资本股权 商业经营 销售管理 知识产权", names(popup, R.id.counsel_parentCategoryListView));
		popup.findViewById(R.id.counsel_bt_attest_cancel).performClick();
		assertFalse(latestPopup().isShowing());
		// Cancel sets the button back to the prompt and does not keep the earlier confirmed
		// 知识产权10.
		assertEquals("请选择合同类型", choose.getText().toString());
	}

	@Test
	public void rotatedRequestStillFillsTheCategoriesAndSwitchesChildren() {
		View popup = openPopup(rotated(CheckContractServiceActivity.class, null));
		assertEquals("[劳动人事] 婚姻继承 资本股权 商业经营 销售管理 知识产权", names(popup, R.id.counsel_parentCategoryListView));
		tap(popup, R.id.counsel_parentCategoryListView, 1);
		// After a parent switch on the rotated screen, the new children show with none of them
		// marked.
		assertEquals("婚前财产协议 离婚协议 离婚起诉状 订立遗嘱", names(popup, R.id.counsel_childCategoryListView));
	}
}
