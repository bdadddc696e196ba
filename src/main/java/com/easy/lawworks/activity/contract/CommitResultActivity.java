/*
 * Shows the confirmation screen after an order is submitted. The activity hosts a
 * CommitResultFragment in the base content area. Once the fragment reports that its view exists,
 * the activity fills the fragment's text views from the launching intent's extras. The same
 * callback records the contract and order type in map, and onResume sends map as the
 * contract_service_commit analytics event. There are three ways out: the fragment's back button,
 * the navigation bar's left button and the hardware back key. Each of them first sends a
 * MineMainBroadcastService broadcast, so the receiver of that action is told whichever exit is
 * used.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.view.contract.CommitResultFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;

public class CommitResultActivity extends BaseCommonActivity {

    /**
     * Analytics attributes keyed by Chinese labels. They are filled in onViewCreated and sent as
     * they stand in onResume, so the event carries only the keys put before onResume runs.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Kept so the listener can reach the fragment's text views. It is assigned in both branches of
     * onCreate.
     */
    CommitResultFragment commitResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在Activity中的onCreate函数中添加fragment
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            commitResultFragment = new CommitResultFragment();
            commitResultFragment.commitResultListener = commitResultListener;
            ft.add(R.id.base_middle_content, commitResultFragment);
            ft.commit();
        } else {
            // Restored fragments come back without their listeners.
            commitResultFragment = (CommitResultFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
            commitResultFragment.commitResultListener = commitResultListener;
        }
    }


    CommitResultFragment.CommitResultListener commitResultListener = new CommitResultFragment.CommitResultListener() {

        @Override
        public void onViewCreated() {
            // A missing string extra is concatenated as the text "null", here and in the text
            // views below, e.g. 订单编号:  null.
            map.put("合同类型", "" + getIntent().getStringExtra("orderContractType"));
            commitResultFragment.orderNoTextView.setText("订单编号:  " + getIntent().getStringExtra("orderNo"));
            commitResultFragment.orderTimeTextView.setText("提交时间:  " + getIntent().getStringExtra("orderTime"));
            try {
                // Without an orderType extra the default 8 is used. Only a value equal to
                // check_contract's gets the review label; every other value is shown as drafting.
                int orderType = getIntent().getIntExtra("orderType", 8);
                if (orderType == Constants.ServiceType.check_contract.getValue()) {
                    commitResultFragment.orderTypeTextView.setText("订单类型:  审核合同");
                    map.put("订单类型", "审核合同");
                } else {
                    commitResultFragment.orderTypeTextView.setText("订单类型:  代写合同");
                    map.put("订单类型", "代写合同");
                }
                commitResultFragment.orderServiceNameTextView.setText("产品服务:  " + getIntent().getStringExtra("orderContractType"));
                double orderPrice = getIntent().getDoubleExtra("orderPrice", 0);
                // The #0.00 pattern always prints two decimals and at least one integer digit: 5
                // becomes 5.00, 0.5 becomes 0.50, and a missing price (default 0) becomes 0.00.
                DecimalFormat df = new DecimalFormat("#0.00");
                commitResultFragment.orderPriceTextView.setText("订单价格:  ￥" + df.format(orderPrice));
            } catch (Exception e) {
                e.printStackTrace();
                commitResultFragment.orderTypeTextView.setText("订单类型:  未确定");
                map.put("订单类型", "未确定");
            }
        }

        @Override
        public void onClickBackButton() {
            sendNewOrderBroadcast();
            finish();
        }
    };

    @Override
    public void OnClickNaviLeftButton(View v) {
        sendNewOrderBroadcast();
        finish();
    }


    private void sendNewOrderBroadcast() {
        final Intent intent = new Intent();
        intent.setAction("MineMainBroadcastService");
        sendBroadcast(intent);
    }

    /**
     * The back key sends the broadcast, then leaves the actual back handling and the returned
     * result to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendNewOrderBroadcast();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationBarCreated() {
        // The back drawable goes on the left only; the right button gets no resource and is made
        // invisible.
        navigationBarFragment.SetNavigationTitle(getString(R.string.contract_service_title));
        this.setMiddleContentWeight(1f);
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen logs the event again with the
        // same map.
        MobclickAgent.onEvent(this, "contract_service_commit", map);
    }
}
