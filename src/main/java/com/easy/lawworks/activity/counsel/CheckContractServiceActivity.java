/*
 * Lets the user pick a two-level contract category for a contract review service, with a list
 * fragment in the middle and a fragment at the bottom. When the middle fragment reports its view
 * created, the listener builds fixed parent categories and one child list per parent, selects the
 * first parent and shows its children. Selecting a parent swaps in the child list at the same
 * position, and selecting a child records it. Only the middle fragment gets the listener, and it
 * is reattached after a recreation.
 */
package com.easy.lawworks.activity.counsel;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.ContractCategory;
import com.easy.lawworks.view.counsel.CheckContractServiceBottomFragment;
import com.easy.lawworks.view.counsel.CheckContractServiceFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 审核合同服务
 */
public class CheckContractServiceActivity extends BaseCommonActivity {
	CheckContractServiceFragment checkContractServiceFragment;
	CheckContractServiceBottomFragment checkContractServiceBottomFragment;
	ArrayList<ContractCategory> parentCategoryList;
	ArrayList<List<ContractCategory>> childCategoryList;
	ContractCategory childContractCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) { // 仅在第一次创建时添加Fragment
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			checkContractServiceFragment = new CheckContractServiceFragment();
			checkContractServiceBottomFragment = new CheckContractServiceBottomFragment();

			transaction.add(R.id.base_middle_content,
					checkContractServiceFragment);
			transaction.add(R.id.base_bottom_content,
					checkContractServiceBottomFragment);
			checkContractServiceFragment.onContractServiceViewClickListener = onContractServiceViewClickListener;
			transaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			checkContractServiceFragment = (CheckContractServiceFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			checkContractServiceFragment.onContractServiceViewClickListener = onContractServiceViewClickListener;
		}

	}

	CheckContractServiceFragment.OnContractServiceViewClickListener onContractServiceViewClickListener = new CheckContractServiceFragment.OnContractServiceViewClickListener() {

		@Override
		public void onViewCreated() {
			/* 设置父合同（ID，Name） */
			parentCategoryList = new ArrayList<ContractCategory>();
			parentCategoryList.add(new ContractCategory("1", "劳动人事"));
			parentCategoryList.add(new ContractCategory("2", "婚姻继承"));
			parentCategoryList.add(new ContractCategory("3", "资本股权"));
			parentCategoryList.add(new ContractCategory("4", "商业经营"));
			parentCategoryList.add(new ContractCategory("5", "销售管理"));
			parentCategoryList.add(new ContractCategory("6", "知识产权"));
			// 设置默认选择项目
			parentCategoryList.get(0).setSelected(true);
			checkContractServiceFragment
					.SetContractParentCategoryData(parentCategoryList);

			/* 设置子目录的数据 */
			childCategoryList = new ArrayList<List<ContractCategory>>();
			{
				// The first two parents get hand-written child lists. The position of each list in
				// childCategoryList must equal its parent's position, because
				// onParentCategorySelected looks children up by position.
				ArrayList<ContractCategory> _childCategoryList = new ArrayList<ContractCategory>();
				_childCategoryList.add(new ContractCategory("10", "人员劳动合同"));
				_childCategoryList.add(new ContractCategory("11", "股权激励协议"));
				_childCategoryList.add(new ContractCategory("12", "员工保密协议"));
				_childCategoryList.add(new ContractCategory("13", "竞业限制协议"));
				_childCategoryList.add(new ContractCategory("14", "解除劳动合同"));
				_childCategoryList.add(new ContractCategory("15", "自动离职承诺书"));
				_childCategoryList.add(new ContractCategory("16", "离职证明"));
				childCategoryList.add(_childCategoryList);
			}
			{
				ArrayList<ContractCategory> _childCategoryList = new ArrayList<ContractCategory>();
				_childCategoryList.add(new ContractCategory("20", "婚前财产协议"));
				_childCategoryList.add(new ContractCategory("21", "离婚协议"));
				_childCategoryList.add(new ContractCategory("22", "离婚起诉状"));
				_childCategoryList.add(new ContractCategory("23", "订立遗嘱"));
				childCategoryList.add(_childCategoryList);
			}

			// Each parent from index 2 onward gets ten generated children. For i = 2 (资本股权) the
			// ids are "3-1" to "3-10" and the names are 资本股权1 to 资本股权10.
			for (int i = 2; i < parentCategoryList.size(); i++) {
				ContractCategory parentContractCategory = parentCategoryList
						.get(i);
				ArrayList<ContractCategory> _childCategoryList = new ArrayList<ContractCategory>();
				for (int j = 1; j < 11; j++) {
					_childCategoryList.add(new ContractCategory((i + 1) + "-"
							+ j, parentContractCategory.getContractName() + j));
				}
				childCategoryList.add(_childCategoryList);

			}

			checkContractServiceFragment
					.SetContractChildCategoryData(childCategoryList.get(0));

		}

		@Override
		public void onParentCategorySelected(ContractCategory item, int position) {
			// position indexes childCategoryList directly. It holds six lists, one per parent, so
			// positions 0 to 5 are valid.
			checkContractServiceFragment // 重置子合同种类
					.SetContractChildCategoryData(childCategoryList
							.get(position));

		}

		// Only stores the chosen child; the child list on screen is left unchanged.
		@Override
		public void onChildCategorySelected(ContractCategory item, int position) {
			// 子目录被选择事件
			childContractCategory = item;
		}
	};

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1); // 中间部分的比例
		navigationBarFragment.SetNavigationTitle("审核合同服务");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");

	}
}
