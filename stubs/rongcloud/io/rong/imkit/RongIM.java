/*
 * Stand-in for RongCloud IM's RongIM (io.rong.imkit). No IM cloud exists here: connect answers
 * at once (a non-empty token connects, an empty one is refused), no message ever arrives, and the
 * listeners and providers the app sets are kept and never called. startPrivateChat opens the
 * app's own chat screen through the rong://<package>/conversation/private route in its manifest.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface LocationProvider {
		interface LocationCallback {
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public enum SentMessageErrorCode {
		NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode code);
	}

	private static final RongIM INSTANCE = new RongIM();

	private static UserInfoProvider userInfoProvider;
	private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static LocationProvider locationProvider;
	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();

	private OnSendMessageListener sendMessageListener;

	private RongIM() {
	}

	public static void init(Context context) {
		RongContext.init(context);
	}

	public static RongIM getInstance() {
		return INSTANCE;
	}

	/** Answers at once: onSuccess for a non-empty token, onTokenIncorrect for an empty one. */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			callback.onTokenIncorrect();
		} else {
			// The stub passes an empty user id, whereas RongIM reports the id of the connected
			// user.
			callback.onSuccess("");
		}
	}

	/**
	 * This does nothing in the stub and ignores isReceivePush; RongIM's disconnect closes the
	 * connection to its IM server.
	 */
	public void disconnect(boolean isReceivePush) {
	}

	/**
	 * isCacheUserInfo is ignored here; RongIM uses it to decide whether the user info it gets from
	 * the provider is cached.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	public static void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	/** Opens ACTION_VIEW on rong://<package>/conversation/private?targetId=..&title=.. */
	public void startPrivateChat(Context context, String targetId, String title) {
		String pkg = context.getApplicationInfo().packageName;
		Uri uri = Uri.parse("rong://" + pkg).buildUpon()
				.appendPath("conversation")
				.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(pkg);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
