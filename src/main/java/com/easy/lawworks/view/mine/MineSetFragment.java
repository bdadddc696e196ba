/*
 * Settings screen: about, contact, user agreement, suggestion, cache cleaning, update check,
 * version display and logout. Some rows open MineAboutUsActivity directly with an "id"/"title"
 * pair. The others hand off to the host through OnMineSetViewClickListener, which must be set
 * before any of those rows is tapped, because their handlers call it without a null check. Logout
 * runs the static exitAccount, which clears the stored login and the LoginUser singleton,
 * broadcasts the exit, opens EnterActivity, and then tells the host to finish.
 */
package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.login.EnterActivity;
import com.easy.lawworks.activity.mine.MineAboutUsActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.utils.WeiXinUtils;

/**
 * 我的设置
 */
public class MineSetFragment extends Fragment {
    /**
     * Static, so it holds the application context from the most recent onCreateView. Every click
     * handler and exitAccount use it.
     */
    private static Context context;

    private Button bt_mine_change_exit;

    private RelativeLayout
            rl_mine_suggest,
            rl_mine_about_us,
            rl_mine_contact_us,
            rl_mine_clean_file,
            rl_mine_user_agreement,
            rl_mine_update;
    private TextView tv_mine_set_versions;
    /**
     * The host should assign this before the fragment is shown. onViewCreated is sent only if it
     * is non-null at the end of onCreateView.
     */
    public OnMineSetViewClickListener onMineSetViewClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;
        if (inflater != null) {
            context = this.getActivity().getApplicationContext();
            view = inflater.inflate(R.layout.mine_set_fragment, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);

            bt_mine_change_exit = (Button) view
                    .findViewById(R.id.bt_mine_change_exit);

            rl_mine_about_us = (RelativeLayout) view.findViewById(R.id.rl_mine_about_us);
            rl_mine_contact_us = (RelativeLayout) view.findViewById(R.id.rl_mine_contact_us);
            rl_mine_clean_file = (RelativeLayout) view.findViewById(R.id.rl_mine_clean_file);
            rl_mine_user_agreement = (RelativeLayout) view.findViewById(R.id.rl_mine_user_agreement);
            rl_mine_update = (RelativeLayout) view.findViewById(R.id.rl_mine_update);
            tv_mine_set_versions = (TextView) view.findViewById(R.id.tv_mine_set_versions);
            rl_mine_suggest = (RelativeLayout) view.findViewById(R.id.rl_mine_suggest);

            bt_mine_change_exit.setOnClickListener(OnExitClickListener);
            rl_mine_about_us.setOnClickListener(OnAboutUsClickListener);
            rl_mine_contact_us.setOnClickListener(OncontactUsClickListener);
            rl_mine_clean_file.setOnClickListener(OnCleanFileClickListener);
            rl_mine_user_agreement.setOnClickListener(OnUserAgreementClickListener);
            rl_mine_update.setOnClickListener(OnUpdateClickListener);
            rl_mine_suggest.setOnClickListener(OnSuggestClickLister);

            LinearLayout ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            Button bt_share_my_friend = (Button) view.findViewById(R.id.bt_share_my_friend);
            Button bt_share_circle_of_friends = (Button) view.findViewById(R.id.bt_share_circle_of_friends);
            bt_share_my_friend.setOnClickListener(OnShareMyFriendClickListener);
            bt_share_circle_of_friends.setOnClickListener(OnShareCircleOfFriendClickListener);
            // The share row is hidden, so its two buttons are bound but cannot be reached unless
            // the visibility is changed.
            ll_share.setVisibility(View.GONE);
        }
        // Called even when inflater is null, so the host may get onViewCreated with no views
        // bound. In that case setVersions and related calls are ignored.
        if (onMineSetViewClickListener != null) {
            onMineSetViewClickListener.onViewCreated();
        }

        return view;
    }

    View.OnClickListener OnSuggestClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No null check. A tap before the host sets the listener throws.
            onMineSetViewClickListener.OnSuggestSelected();
        }
    };
    View.OnClickListener OnUpdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMineSetViewClickListener.onUpdateSelected();
        }
    };

    View.OnClickListener OnUserAgreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, MineAboutUsActivity.class);
            // MineAboutUsActivity gets the same string as both "id" and "title". The id chooses
            // which content it shows.
            intent.putExtra("id", "用户协议");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        }
    };

    View.OnClickListener OnCleanFileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMineSetViewClickListener.onCleanFileSelected();
        }
    };

    View.OnClickListener OncontactUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, MineAboutUsActivity.class);
            intent.putExtra("id", "联系我们");
            intent.putExtra("title", "联系我们");
            startActivity(intent);
        }
    };
    View.OnClickListener OnAboutUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, MineAboutUsActivity.class);
            intent.putExtra("id", "关于我们");
            intent.putExtra("title", "关于我们");
            startActivity(intent);
        }
    };
    View.OnClickListener OnExitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Local logout comes first. Only then is the host asked to close its screen.
            exitAccount(context);
            onMineSetViewClickListener.OnFinish();

        }
    };
    View.OnClickListener OnShareMyFriendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first argument is 0 for this button and 1 for the circle button. Otherwise the
            // calls are identical.
            WeiXinUtils.shareText(0, context, "易法客", "内容lllllaskjdhajks");
        }
    };
    View.OnClickListener OnShareCircleOfFriendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WeiXinUtils.shareText(1, context, "易法客", "内容lllllaskjdhajks");
        }
    };

    /**
     * Callbacks the host implements for the rows this fragment does not handle itself, and for the
     * creation and exit events.
     */
    public interface OnMineSetViewClickListener {
        void onViewCreated();

        void OnSuggestSelected();

        void OnFinish();

        void onUpdateSelected();

        void onCleanFileSelected();
    }

    /**
     * Both version setters do nothing before the view is created, because the field is still null.
     */
    public void setVersionNameColor(int color) {
        if (tv_mine_set_versions != null) {
            tv_mine_set_versions.setTextColor(color);
        }

    }


    public void setVersions(String versions) {
        if (tv_mine_set_versions != null) {
            tv_mine_set_versions.setText(versions);
        }
    }

    public String getVersions() {
        CharSequence text = null;
        if (tv_mine_set_versions != null) {
            text = tv_mine_set_versions.getText();
        }

        // Returns null before the view exists. Otherwise it casts the TextView text to String.
        return (String) text;
    }

    public static void exitAccount(Context appcontext) {
        // Clears the saved password and the logged-in flag in the "userInfo" preferences. commit()
        // writes synchronously, so the state is persisted before the broadcast and the navigation
        // below.
        SharedPreferences settings = appcontext.getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("loginPwd", "");
        editor.putBoolean("isLogined", false);
        editor.commit();
        //刷新登陆状态
        LoginUser.shareInstance().isLogined = false;
        LoginUser.shareInstance().setHeadPortraits(null);
        LoginUser.shareInstance().setId(null);
        LoginUser.shareInstance().setNickName(null);
        LoginUser.shareInstance().setUserMail(null);
        LoginUser.shareInstance().setUserName(null);
        LoginUser.shareInstance().setUserPhone(null);
        LoginUser.shareInstance().setUserSex(null);
        LoginUser.shareInstance().setContactList(null);
        LoginUser.shareInstance().setSessionHistoryList(null);
        LoginUser.shareInstance().setUserIdentityNo(null);
        LoginUser.shareInstance().setDownLoadPath(null);
        LoginUser.shareInstance().setImToken(null);
        LoginUser.shareInstance().setUserUploadKey(null);
        LoginUser.shareInstance().setSystemPath(null);
        LoginUser.shareInstance().setUploadPath(null);
        //清除微信信息
        LoginUser.shareInstance().setWxOpenId(null);
        LoginUser.shareInstance().setWxUserInfo(null);


        Intent intent = new Intent();
        // Other components listening for this action are notified that the account has exited.
        intent.setAction("MineMainBroadcastExitAccount");
        appcontext.sendBroadcast(intent);

//跳出登陆界面
        Intent toEnterIntent = new Intent(
                appcontext, EnterActivity.class);
        // NEW_TASK is needed because appcontext is an application context, not an Activity, and
        // starting an activity from it requires that flag.
        toEnterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appcontext.startActivity(toEnterIntent);

    }
}
