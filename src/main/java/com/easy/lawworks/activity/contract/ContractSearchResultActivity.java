/*
 * Lists contract search results and recommended templates in ContractSearchResultFragment. When
 * the fragment reports its view, the listener fills two lists of 100 entries each and hands both
 * to the fragment. Choosing a search result only logs it. Choosing a recommendation logs it and
 * also opens UnStructuredContractEditMainActivity.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.Contract;
import com.easy.lawworks.view.contract.ContractSearchResultFragment;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class ContractSearchResultActivity extends BaseCommonActivity {

    ContractSearchResultFragment contractSearchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在Activity中的onCreate函数中添加fragment
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            contractSearchResultFragment = new ContractSearchResultFragment();
            contractSearchResultFragment.contractSearchResultViewListener = contractSearchResultViewListener;
            ft.add(R.id.base_middle_content, contractSearchResultFragment);
            ft.commit();
        } else {
            // Restored fragments come back without their listeners.
            contractSearchResultFragment = (ContractSearchResultFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
            contractSearchResultFragment.contractSearchResultViewListener = contractSearchResultViewListener;
        }
    }

    /**
     * Both lists are created in onViewCreated and stay null before it runs.
     */
    ArrayList<Contract> searchResultList;
    ArrayList<Contract> recommendList;
    ContractSearchResultFragment.ContractSearchResultViewListener contractSearchResultViewListener = new ContractSearchResultFragment.ContractSearchResultViewListener() {

        @Override
        public void onViewCreated() {
            searchResultList = new ArrayList<>();
            // i runs from 0 to 99, so ids go from 1 to 100 while names end in 0 to 99; the first
            // entry has id 1 and name 搜索结果--合同0.
            for (int i = 0; i < 100; i++) {
                searchResultList.add(new Contract((i + 1) + "", "搜索结果--合同" + i));
            }
            contractSearchResultFragment.SetSearchResultData(searchResultList);

            recommendList = new ArrayList<>();
            // j runs from 1 to 100 and each id gets a trailing hyphen, so the first entry has id
            // 1- and name 模板库推荐--合同1.
            for (int j = 1; j < 101; j++) {
                recommendList.add(new Contract(j + "-", "模板库推荐--合同" + j));
            }
            contractSearchResultFragment.SetRecommendData(recommendList);
        }

        @Override
        public void onSearchResultSelected(Contract contract, int position) {
            LogUtils.e(contract.getContractName() + "--" + position);
        }

        @Override
        public void onRecommendSelected(Contract contract, int position) {
            LogUtils.e(contract.getContractName() + "--" + position);
            Intent intent = new Intent();
            // The outer activity is named explicitly as the context because this code runs inside
            // the anonymous listener.
            intent.setClass(ContractSearchResultActivity.this, UnStructuredContractEditMainActivity.class);
            ContractSearchResultActivity.this.startActivity(intent);
        }
    };

    @Override
    public void onNavigationBarCreated() {
        this.setMiddleContentWeight(1f);
        navigationBarFragment.SetNavigationTitle("合同列表");
        // Only the back button shows; the right slot is hidden and gets no drawable.
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
    }
}
