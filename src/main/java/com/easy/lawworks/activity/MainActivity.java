/*
 * Builds the home screen on top of the base shell. It puts a middle fragment and a bottom menu
 * fragment into the base layout's containers, and it sends each bottom-menu click to a lawyer
 * search, a contract search or a short toast. It styles the navigation bar once that bar reports
 * it exists. It turns the back key into a two-press exit that ends the process.
 */
package com.easy.lawworks.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.activity.contract.ContractConditionSurveryActivity;
import com.easy.lawworks.activity.contract.ContractSearchActivity;
import com.easy.lawworks.activity.counsel.LawyerSearchActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.view.main.MainBottomFragment;
import com.easy.lawworks.view.main.MainMiddleFragment;

/**
 * 主界面
 */
public class MainActivity extends BaseCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates activity_base and adds the top fragments, so
        // base_middle_content and base_bottom_content only exist after this call.
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh launch; on recreation the FragmentManager re-adds the saved
        // fragments itself, so adding them again here would duplicate them.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            MainMiddleFragment middleFragment = new MainMiddleFragment();
            transaction.add(R.id.base_middle_content, middleFragment);

            MainBottomFragment bottomFragment = new MainBottomFragment();
            // The listener is a field initializer, so it is already built when onCreate runs even
            // though it is declared further down.
            bottomFragment.setOnMenuItemClickListener(onMenuItemClickListener);
            transaction.add(R.id.base_bottom_content, bottomFragment);

            transaction.commit();
        } else {
            // Restored fragments come back without their listeners.
            ((MainBottomFragment) getFragmentManager().findFragmentById(R.id.base_bottom_content))
                    .setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    MainBottomFragment.OnMenuItemClickListener onMenuItemClickListener = new MainBottomFragment
            .OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int menuItemViewId) {
            // Two ids open search screens, two only show a toast, and any other id does nothing.
            switch (menuItemViewId) {
                case R.id.menu_find_laywer_layout:
                    startActivity(new Intent(MainActivity.this, LawyerSearchActivity.class));
                    break;
                case R.id.menu_write_contract_layout:
                    startActivity(new Intent(MainActivity.this, ContractSearchActivity.class));
                    break;
                case R.id.menu_check_contract_layout:
                    Toast.makeText(MainActivity.this, "审合同", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_more_service_layout:
                    Toast.makeText(MainActivity.this, "更多服务", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void OnClickNaviLeftButton(View view) {
        Intent intent = new Intent();
        // Logged-in users go to their own page; everyone else goes to the login screen through the
        // base class's startActivityToLogin.
        if (LoginUser.shareInstance().isLogined) {
            intent.setClass(MainActivity.this, MineMainActivity.class);
            startActivity(intent);
        } else {
            startActivityToLogin(this);
        }
    }

    @Override
    public void OnClickNaviRightButton(View view) {
        Intent intent = new Intent();
        // With SINGLE_TOP, if the survey screen is already on top it gets onNewIntent instead of a
        // second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(MainActivity.this, ContractConditionSurveryActivity.class);
        startActivity(intent);
    }

    /**
     * Called through NavigationBarListener, which the base class sets on the navigation fragment,
     * so the fragment's views are touched here rather than in onCreate.
     */
    @Override
    public void onNavigationBarCreated() {
        // Gives the bottom container weight 1 by replacing its LayoutParams with full width,
        // wrap-content height and that weight.
        setBottomContentWeight(1.0f);
        navigationBarFragment.view.setBackgroundColor(getResources().getColor(android.R.color.white));
        navigationBarFragment.SetNavigationTitle("易法客");
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.icon_mine, 0);
        navigationBarFragment.SetNavigationButtonText("", "深圳");

        int color = getResources().getColor(R.color.gray_3f3f3f);
        navigationBarFragment.navigationTextView.setTextColor(color);
        navigationBarFragment.navigationRightButton.setTextColor(color);
        navigationBarFragment.navigationRightButton.setTextColor(color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Example: a press at t=10000 with exitTime 0 gives 10000 > 2000, so it toasts and stores
        // 10000; a press at 11500 gives 1500, so System.exit(0) ends the whole process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getApplicationContext(), "请双击返回键退出", Toast.LENGTH_SHORT).show();
        } else {
            // Back and home keep ret true, marking the event consumed; only other keys reach the
            // default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
