/*
 * The invitation-code screen is opened from RegisterActivity. Apart from the base setup, it only
 * configures the navigation bar with its title and a visible left back button with the back
 * selector background.
 */
package com.easy.lawworks.activity.login;

import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;

public class InvitationCode extends BaseCommonActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNavigationBarCreated() {
        navigationBarFragment.SetNavigationTitle("邀请码");
        navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
        navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector,0);
    }
}
