/*
 * Runs at the start of each app process, stores itself in static fields, then sets up SDKs
 * depending on which process it is in. RongIM is initialized in the main process and in
 * "io.rong.push"; the WeChat API and ImageLoader are set up only in the main process. Other code
 * reaches these through static getters, which return null until onCreate has run in that process.
 */
package com.easy.lawworks.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

public class ContractApplication extends Application {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String tempDataPath = null;
    private static IWXAPI api;
    private static ContractApplication instance;
    public static Context context;
    public static String currentUserNick = "";
    public final String PREF_USERNAME = "username";

    public static IWXAPI getApi() {
        return api;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;

        // Android calls onCreate once per process, so this name check keeps SDK setup out of every
        // other process; each call to getCurProcessName rescans the running-process list.
        if ("com.easy.lawworks".equals(getCurProcessName(getApplicationContext()))||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {

                RongIM.init(this);

                if("com.easy.lawworks".equals(getCurProcessName(getApplicationContext()))) {
                    api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                    api.registerApp(APP_ID);
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
                }



        }
    }



    /**
     * Finds the calling process's name by matching its pid against ActivityManager's
     * running-process list; if no entry matches it returns null, and both name checks in onCreate
     * then fail.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Falls back to the external storage root whenever tempDataPath has not been assigned.
     */
    public static String getTempDataPath() {
        return (tempDataPath == null) ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : tempDataPath;
    }

    public static ContractApplication getInstance() {
        return instance;
    }

}
