/*
 * Shows contract help by hosting ContractHelpFragment and, once the fragment reports its view,
 * loading a fixed page into its web view.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.view.contract.ContractHelpFragment;

public class ContractHelpActivity extends BaseCommonActivity {

    ContractHelpFragment contractHelpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在Activity中的onCreate函数中添加fragment
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            contractHelpFragment = new ContractHelpFragment();
            contractHelpFragment.contractHelpFragmentListener = contractHelpFragmentListener;
            ft.add(R.id.base_middle_content, contractHelpFragment);
            ft.commit();
        } else {
            // Restored fragments come back without their listeners.
            contractHelpFragment = (ContractHelpFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
            contractHelpFragment.contractHelpFragmentListener = contractHelpFragmentListener;
        }
    }


    ContractHelpFragment.ContractHelpFragmentListener contractHelpFragmentListener = new ContractHelpFragment.ContractHelpFragmentListener() {
        @Override
        public void onViewCreated() {
            // This is done in the view callback rather than in onCreate, because the web view is
            // reached through the fragment after it has built its view.
            contractHelpFragment.contentWebView.loadUrl("http://m.jd.com/");
        }
    };


    @Override
    public void onNavigationBarCreated() {
        navigationBarFragment.SetNavigationTitle(getString(R.string.contract_help_title));
        this.setMiddleContentWeight(1f);
        // Only the back button is shown; the right slot gets no drawable and is hidden.
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
    }
}
