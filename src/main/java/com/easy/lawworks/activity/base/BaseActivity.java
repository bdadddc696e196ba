/*
 * Abstract activity base that fixes the setup order in onCreate. It stores the application
 * context, loads the shared "config" preferences, and then calls the subclass hooks initLayout,
 * initData and initViewController in that order. It also offers an xUtils HTTP helper, two
 * transition-animation helpers and debug logging of each lifecycle step.
 */
package com.easy.lawworks.activity.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends Activity {
    /**
     * Static, so a single list is shared by every subclass instance in the process.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    /**
     * Static and reassigned on each onCreate, but always to the same "config" file, so every
     * activity reads and writes the same preferences.
     */
    protected static SharedPreferences sp;// 项目中常用的sp存储
    private Context context;// 上下文
    protected NotificationManager notificationManager;
    protected long exitTime;

    protected boolean isLogin;// 是否登录

    private static final int notifiId = 11;

    /**
     * 初始化布局
     */
    public abstract void initLayout();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件和数据处理
     */
    public abstract void initViewController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // sp is set before the hooks run, so subclasses may use it in initLayout; initLayout comes
        // first so views exist for initData and initViewController.
        sp = getSPInstance(context);
        this.initLayout();
        this.initData();
        this.initViewController();
    }

    /**
     * xutils框架网络请求
     *
     * @param httpMethod
     * @param url
     * @param params
     * @param callBack
     */
    public void requestData(HttpRequest.HttpMethod httpMethod, String url, RequestParams params,
                            RequestCallBack<String> callBack) {
        // A new HttpUtils is built per request; the callback receives the response as a String.
        new HttpUtils().send(httpMethod, url, params, callBack);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(getClass().getSimpleName() + "进入---->onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(getClass().getSimpleName() + "进入---->onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(getClass().getSimpleName() + "进入---->onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(getClass().getSimpleName() + "进入---->onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(getClass().getSimpleName() + "进入---->onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getSimpleName() + "进入---->onDestroy");
    }

    /**
     * 左侧按钮监听 返回
     *
     * @param view
     */
    public void onLeftClickListener(View view) {
        // Takes a View so it can serve as a click handler; it just closes this activity.
        finish();
    }

    /**
     * activity切换动画 右进左出 用于startActivity执行后
     */
    public void rightToLeft() {
        // overridePendingTransition only affects the transition already pending, so call this
        // right after startActivity.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * activity切换动画左进右出 用于finish执行后
     */
    public void leftToRight() {
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    /**
     * 初始化shared_prefs管理器
     */
    public static SharedPreferences getSPInstance(Context ctx) {
        // MODE_PRIVATE keeps the file to this app; it is static so it can be used without an
        // activity instance.
        return ctx.getSharedPreferences("config",
                Context.MODE_PRIVATE);
    }
}
