/*
 * Passes only intents whose action equals the string checked in onReceive on to handleBroadcast;
 * every other action is dropped.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WechatCallbackReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.contract.action.wechat")) {
            handleBroadcast(intent);
        }

    }

    public void handleBroadcast(Intent intent) {



    }
}
