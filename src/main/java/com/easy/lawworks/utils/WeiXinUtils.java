/*
 * Builds a text message for the WeChat SDK and sends it through the app's shared API object, after
 * first marking the global share flag.
 */
package com.easy.lawworks.utils;

import android.content.Context;

import com.easy.lawworks.data.Constants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;

/**
 * 微信分享
 */
public class WeiXinUtils {

	/**
	 * 分享一段文字到微信
	 * @param flag 0：分享给好友，1：分享到朋友圈
	 */
	public static void shareText(int flag, Context context, String title, String text) {
		WXTextObject textObject = new WXTextObject(text);
		WXMediaMessage msg = new WXMediaMessage(textObject);
		msg.title = title;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Label built from the send time in milliseconds.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		// Any flag other than 0 goes to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

		// WXEntryActivity reads this flag to tell the share's answer from a login's
		Constants.IsWxShare = true;
		// Sends the request through the shared API object from ContractApplication.getApi().
		ContractApplication.getApi().sendReq(req);
	}
}
