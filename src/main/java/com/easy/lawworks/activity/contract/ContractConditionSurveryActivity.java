/*
 * Hosts the contract condition survey fragment under a navigation bar with back and help buttons.
 * The help button opens ContractHelpActivity, and the fragment's listener callbacks take no action
 * here.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.ContractCategory;
import com.easy.lawworks.view.contract.ContractConditionSurveryFragment;

public class ContractConditionSurveryActivity extends BaseCommonActivity {

    ContractConditionSurveryFragment contractConditionSurveryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在Activity中的onCreate函数中添加fragment
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            contractConditionSurveryFragment = new ContractConditionSurveryFragment();
            contractConditionSurveryFragment.contractConditionSurveryFragmentListener = contractConditionSurveryFragmentListener;
            ft.add(R.id.base_middle_content, contractConditionSurveryFragment);
            ft.commit();
        }
    }


    ContractConditionSurveryFragment.ContractConditionSurveryFragmentListener contractConditionSurveryFragmentListener = new ContractConditionSurveryFragment.ContractConditionSurveryFragmentListener() {
        @Override
        public void onViewCreated() {

        }

        @Override
        public void onParentCategorySelected(ContractCategory parentContractCategory, int parentPosition) {

        }

        @Override
        public void onChildCategorySelected(ContractCategory childCategory, int childParentPosition) {

        }
    };

    @Override
    public void OnClickNaviRightButton(View v) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the help screen if it is already at the top of the task, instead of
        // stacking another copy on each tap.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(v.getContext(), ContractHelpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNavigationBarCreated() {
        // The title is a literal, whereas the other contract screens here read theirs from string
        // resources.
        navigationBarFragment.SetNavigationTitle("合同宝-情况调查");
        this.setMiddleContentWeight(1f);
        // Both buttons are visible, with the back drawable on the left and the help icon on the
        // right. OnClickNaviRightButton handles taps on the right button.
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, R.drawable.icon_help);
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
    }
}
