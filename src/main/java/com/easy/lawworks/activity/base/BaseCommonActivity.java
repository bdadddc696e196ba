/*
 * Builds the shared screen shell. On KitKat and later it makes the status bar translucent and
 * tints the system bars. It inflates activity_base and puts a network-status fragment and a
 * navigation-bar fragment into its top containers. A connectivity receiver, registered in onCreate
 * and unregistered in onDestroy, shows or hides the network banner. Subclasses fill the middle and
 * bottom containers, override the navigation-button callbacks and onNavigationBarCreated, and can
 * show a loading dialog that the back key does not close. MobclickAgent receives paired onResume
 * and onPause calls for each activity.
 */
package com.easy.lawworks.activity.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.login.UserLoginActivity;
import com.easy.lawworks.interfaces.NavigationBarListener;
import com.easy.lawworks.receiver.NetStatusReceiver;
import com.easy.lawworks.utils.DeviceInfo;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.NetWorkUtils;
import com.easy.lawworks.utils.SystemBarTintManager;
import com.easy.lawworks.view.NavigationBarFragment;
import com.easy.lawworks.view.NetStatusFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 *
 */
@SuppressLint("Registered")
public class BaseCommonActivity extends Activity implements
        NavigationBarListener {

    /**
     * 顶部非网络状态消息视图
     */
    private View netStatusView;

    /**
     * 导航条
     */
    public NavigationBarFragment navigationBarFragment;

    /**
     * 非网络状态消息视图类
     */
    public NetStatusFragment netStatusFragment;

    /**
     * 系统导航条背景
     */
    private SystemBarTintManager mTintManager;

    /**
     * 网络状态广播接收器
     */
    public NetStatusReceiver netStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS and the tint setup below need API 19, so older devices keep the
        // default opaque bars and mTintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // 透明状态栏
            setTranslucentStatus(true);

            // 创建状态栏管理器
            mTintManager = new SystemBarTintManager(this);

            // 控制系统状态栏背景
            mTintManager.setStatusBarTintEnabled(true);

            // 控制系统导航栏背景
            mTintManager.setNavigationBarTintEnabled(true);

            // Each of the five listed CPU types logs its name and applies the same tint; a null
            // result or any other type leaves the bars without a tint colour.
            final DeviceInfo.CPUInfo mCPUInfo = DeviceInfo.getCPUInfo();

            if (null != mCPUInfo) {
                switch (mCPUInfo.mCPUType) {
                    case DeviceInfo.CPU_TYPE_UNKNOWN:
                        LogUtils.show("CPU_TYPE_UNKNOWN");
                        setTintColor();
                        break;
                    case DeviceInfo.CPU_TYPE_ARMV5TE:
                        LogUtils.show("CPU_TYPE_ARMV5TE");
                        setTintColor();
                        break;
                    case DeviceInfo.CPU_TYPE_ARMV6:
                        LogUtils.show("CPU_TYPE_ARMV6");
                        setTintColor();
                        break;
                    case DeviceInfo.CPU_TYPE_ARMV7:
                        LogUtils.show("CPU_TYPE_ARMV7");
                        setTintColor();
                        break;
                    case DeviceInfo.CPU_TYPE_AARCH64:
                        LogUtils.show("CPU_TYPE_AArch64");
                        setTintColor();
                        break;
                }
            }
        }

        // The fragment containers and netStatusView used below come from this layout, so it must
        // be set before they are looked up or filled.
        setContentView(R.layout.activity_base);

        // 设置各模块布局和加载对象
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();

            // 消息组件
            netStatusFragment = new NetStatusFragment();
            // The listener is set before commit, and commit runs later, so it is in place before
            // the fragment creates its view.
            netStatusFragment.netStatusListener = netStatusListener;
            transaction.add(R.id.base_top_message, netStatusFragment);

            // 导航条组件
            navigationBarFragment = new NavigationBarFragment();
            // The activity itself is the callback target, so a subclass's onNavigationBarCreated
            // override runs when the bar is ready.
            navigationBarFragment.navigationBarListener = this;
            transaction.add(R.id.base_top_content, navigationBarFragment);

            transaction.commit();
        } else {
            // Restored fragments come back without their listeners.
            netStatusFragment = (NetStatusFragment) getFragmentManager().findFragmentById(R.id.base_top_message);
            netStatusFragment.netStatusListener = netStatusListener;
            navigationBarFragment = (NavigationBarFragment) getFragmentManager().findFragmentById(R.id.base_top_content);
            navigationBarFragment.navigationBarListener = this;
        }

        // This is the container view, not the fragment's own view; the banner is shown and hidden
        // by changing this container's visibility.
        netStatusView = findViewById(R.id.base_top_message);

        if (netStatusReceiver == null) {
            netStatusReceiver = new NetStatusReceiver();
            netStatusReceiver.netStatusListener = new NetStatusReceiver.NetStatusChangeListener() {

                @Override
                public void onNetStatusChanged() {

                    boolean isNetworkAvailable = NetWorkUtils
                            .isNetworkAvailable(BaseCommonActivity.this);

                    setNetStatusViewVisible(NetWorkUtils
                            .isNetworkAvailable(BaseCommonActivity.this));

                    if (isNetworkAvailable) {
                        // 网络恢复正常
                        LogUtils.show("网络状态正常");

                    } else {
                        // 网络不可用
                        LogUtils.show("网络不可用");
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // CONNECTIVITY_ACTION is broadcast when network connectivity changes, which is what
            // triggers onNetStatusChanged.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netStatusReceiver, intentFilter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the intent that first launched the
        // activity.
        String action = intent.getAction();
        LogUtils.show("onNewIntent(): " + action);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the loading dialog first keeps its window from outliving the activity.
        closeLoadingDialog();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps that from stopping super.onDestroy.
        try {
            // 销毁网络广播接收器
            if (netStatusReceiver != null) {
                unregisterReceiver(netStatusReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

        LogUtils.show("Base.onDestroy()");

    }

    /**
     * Turns blue_00b8ee into HSV and back, then sets alpha to 255, so the tint is that colour made
     * fully opaque; it relies on mTintManager, which is only created in the KitKat branch that
     * calls this method.
     */
    private void setTintColor() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String mtype = Build.MODEL;
        if (!TextUtils.isEmpty(mtype) && "Lenovo A7600-m".equals(mtype)) {
            // 特制
            int color = getResources().getColor(R.color.blue_00b8ee);
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            int c_color = Color.HSVToColor(hsv);
            int argb_color = Color.argb(255, Color.red(c_color),
                    Color.green(c_color), Color.blue(c_color));
            mTintManager.setTintColor(argb_color);
        } else {
            int color = getResources().getColor(R.color.blue_00b8ee);
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            int c_color = Color.HSVToColor(hsv);
            int argb_color = Color.argb(255, Color.red(c_color),
                    Color.green(c_color), Color.blue(c_color));
            mTintManager.setTintColor(argb_color);
        }
    }

    /**
     * Looks up a framework dimension by name in the "android" package; getIdentifier returns 0
     * when the name is unknown, and then the result is 0 pixels.
     */
    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 将系统状态栏透明化
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // OR sets the translucent bit and AND-NOT clears it, leaving the other window flags as
        // they were; setAttributes is what applies the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    /**
     * 以默认的 layout_width 和 layout_height 显示在 base_middle_content_fragment里面
     *
     * @param weight
     */
    public void setMiddleContentWeight(float weight) {
        // Replaces the container's LayoutParams entirely, so margins set in XML are lost, and the
        // weight only takes effect if the parent lays out children with LinearLayout.LayoutParams.
        LinearLayout layout = (LinearLayout) findViewById(R.id.base_middle_content);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
    }

    /**
     * 设置在 base_bottom_content_fragment位置里面的权重
     *
     * @param weight
     */
    public void setBottomContentWeight(float weight) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.base_bottom_content);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
    }

    /**
     * Default left-button action closes the screen; MainActivity overrides it to open the user's
     * page or the login screen.
     */
    public void OnClickNaviLeftButton(View view) {
        System.out.println("BaseActivity.OnClickNaviLeftButton");
        finish();
    }

    public void OnClickNaviLeftFirstButton(View view) {
        System.out.println("BaseActivity.OnClickNaviLeftFirstButton");
    }

    public void OnClickNaviRightFirstButton(View view) {
        LogUtils.e("OnClickNaviRightFirstButton");
    }

    public void OnClickNaviRightSecondButton(View view) {
        LogUtils.e("OnClickNaviRightSecondButton");
    }

    public void OnClickNaviRightButton(View view) {
        System.out.println("BaseActivity.OnClickNaviRightButton");

    }

    @Override
    public void onNavigationBarCreated() {
        System.out.println("BaseActivity.onNavigationBarCreated");
    }

    /**
     * The given context is only used to build the intent; the activity is still started from this
     * activity.
     */
    public void startActivityToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    @SuppressLint("InflateParams")
    private static Dialog createLoadingDialog(Context context, String msg) {
        // showLoadingDialog only replaces null, so an empty message reaches this method and gets
        // the default text here.
        if (msg == null || msg.equals("")) {
            msg = "请稍候...";
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_view, null);
        v.setBackgroundColor(Color.TRANSPARENT);
        TextView tipTextView = (TextView) v.findViewById(R.id.msg);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.transparent);
        // With setCancelable(false) the back key does not close the dialog; only
        // closeLoadingDialog does.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    public void showLoadingDialog(String msg) {
        if (msg == null) {
            msg = "请稍候...";
        }
        // Each call replaces myDialog with a new dialog, so the one shown before is closed first.
        closeLoadingDialog();
        myDialog = createLoadingDialog(this, msg);
        myDialog.show();
    }

    public void closeLoadingDialog() {
        // myDialog keeps pointing at the dismissed dialog afterwards; it is only replaced by the
        // next showLoadingDialog.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * Null until the first showLoadingDialog call; after that it holds the most recently created
     * loading dialog.
     */
    public Dialog myDialog;

    /**
     * 设置状态消息栏的可视状态
     *
     * @param isNetworkAvailable
     */
    private void setNetStatusViewVisible(final boolean isNetworkAvailable) {

        // post queues the visibility change on the view's UI thread, after the work already
        // running there.
        netStatusView.post(new Runnable() {

            @Override
            public void run() {
                if (isNetworkAvailable) {
                    netStatusView.setVisibility(View.GONE);
                } else {
                    netStatusView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 监听网络状态的显示和隐藏
     */
    NetStatusFragment.NetStatusListener netStatusListener = new NetStatusFragment.NetStatusListener() {
        @Override
        public void onCreateView() {
            setNetStatusViewVisible(NetWorkUtils
                    .isNetworkAvailable(BaseCommonActivity.this));
        }

        @Override
        public void onPushToSetting() {
            // Opens the main system Settings screen so the user can turn networking on.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(getClass().getSimpleName() + "进入---->onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(getClass().getSimpleName() + "进入---->onPause");
        // MobclickAgent expects onPause and onResume in pairs for each activity to track session
        // time.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(getClass().getSimpleName() + "进入---->onResume");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(getClass().getSimpleName() + "进入---->onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i(getClass().getSimpleName() + "进入---->onRestart");
    }
}
