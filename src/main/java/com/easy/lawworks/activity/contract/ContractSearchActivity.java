/*
 * Lets the user pick a contract category or type a keyword before moving on to the search results.
 * When the hosted fragment reports its view, the listener builds six parent categories and one
 * child list per parent. It then shows the parents with the first one selected, together with that
 * first parent's children. Picking a parent swaps in the child list at the same index, and picking
 * a child stores it in childContractCategory. The 下一步 button checks that a keyword or a child was
 * given before opening ContractSearchResultActivity.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.ContractCategory;
import com.easy.lawworks.view.contract.ContractSearchFragment;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractSearchActivity extends BaseCommonActivity {

    ContractSearchFragment contractSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在Activity中的onCreate函数中添加fragment
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            contractSearchFragment = new ContractSearchFragment();
            contractSearchFragment.onContractSearchViewClickListener = onContractSearchViewClickListener;
            ft.add(R.id.base_middle_content, contractSearchFragment);
            ft.commit();
        } else {
            // Restored fragments come back without their listeners.
            contractSearchFragment = (ContractSearchFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
            contractSearchFragment.onContractSearchViewClickListener = onContractSearchViewClickListener;
        }
    }

    /**
     * All three fields stay null until onViewCreated runs. childCategoryList is indexed by parent
     * position, so its order must follow parentCategoryList.
     */
    ArrayList<ContractCategory> parentCategoryList;
    ArrayList<List<ContractCategory>> childCategoryList;
    ContractCategory childContractCategory;

    ContractSearchFragment.OnContractSearchViewClickListener
            onContractSearchViewClickListener = new ContractSearchFragment.OnContractSearchViewClickListener() {
        @Override
        public void onViewCreated() {
            parentCategoryList = new ArrayList<>();
            parentCategoryList.add(new ContractCategory("1", "劳动人事"));
            parentCategoryList.add(new ContractCategory("2", "婚姻继承"));
            parentCategoryList.add(new ContractCategory("3", "资本股权"));
            parentCategoryList.add(new ContractCategory("4", "商业经营"));
            parentCategoryList.add(new ContractCategory("5", "销售管理"));
            parentCategoryList.add(new ContractCategory("6", "知识产权"));
            // Marking the first parent as selected matches the child list shown at the end of this
            // method, which is index 0.
            parentCategoryList.get(0).setSelected(true);
            contractSearchFragment.SetContractParentCategoryData(parentCategoryList);

            childCategoryList = new ArrayList<>();
            ArrayList<ContractCategory> childList0 = new ArrayList<>();
            childList0.add(new ContractCategory("10", "人员劳动合同"));
            childList0.add(new ContractCategory("11", "股权激励协议"));
            childList0.add(new ContractCategory("12", "员工保密协议"));
            childList0.add(new ContractCategory("13", "竞业限制协议"));
            childList0.add(new ContractCategory("14", "解除劳动合同"));
            childList0.add(new ContractCategory("15", "自动离职承诺书"));
            childList0.add(new ContractCategory("16", "离职证明"));
            childCategoryList.add(childList0);
            ArrayList<ContractCategory> childList1 = new ArrayList<>();
            childList1.add(new ContractCategory("20", "婚前财产协议"));
            childList1.add(new ContractCategory("21", "离婚协议"));
            childList1.add(new ContractCategory("22", "离婚起诉状"));
            childList1.add(new ContractCategory("23", "订立遗嘱"));
            childCategoryList.add(childList1);
            // Parents from index 2 on get ten generated children each. For i = 2 the ids run 3-1
            // to 3-10 and the names 资本股权1 to 资本股权10. With the two lists above, this gives six
            // child lists, one per parent.
            for (int i = 2; i < parentCategoryList.size(); i++) {
                ContractCategory parentContractCategory = parentCategoryList.get(i);
                ArrayList<ContractCategory> childList = new ArrayList<>();
                for (int j = 1; j < 11; j++) {
                    childList.add(new ContractCategory((i + 1) + "-" + j, parentContractCategory.getContractName() + j));
                }
                childCategoryList.add(childList);
            }
            contractSearchFragment.SetContractChildCategoryData(childCategoryList.get(0));
        }

        @Override
        public void onParentCategorySelected(ContractCategory parentContractCategory, int parentPosition) {
            LogUtils.e(parentContractCategory.getContractName() + "--" + parentPosition);
            // parentPosition is used directly as a list index, so it must lie in 0 to 5 to match
            // the six lists built in onViewCreated.
            contractSearchFragment.SetContractChildCategoryData(childCategoryList.get(parentPosition));
        }

        @Override
        public void onChildCategorySelected(ContractCategory childCategory, int childParentPosition) {
            LogUtils.e(childCategory.getContractName() + "--" + childParentPosition);
            // Only the latest child is kept, and it is not cleared when a different parent is
            // chosen.
            childContractCategory = childCategory;
        }
    };

    @Override
    public void OnClickNaviRightButton(View v) {
        // The keyword is trimmed, so input made only of spaces counts as empty.
        String searchKeyWord = contractSearchFragment.searchEditText.getText().toString().trim();
        // Either a keyword or a previously chosen child is enough to continue. With neither, a
        // toast asks for one and the screen stays open.
        if (null == childContractCategory && searchKeyWord.length() == 0) {
            Toast.makeText(v.getContext(), "请输入关键字或选择类目", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(v.getContext(), ContractSearchResultActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onNavigationBarCreated() {
        this.setMiddleContentWeight(1f);
        navigationBarFragment.SetNavigationTitle("写合同");
        // The right button is a text button reading 下一步 and is handled by OnClickNaviRightButton;
        // the left button gets empty text.
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
        navigationBarFragment.SetNavigationButtonText("", "下一步");
    }
}
