/*
 * Stand-in for RongCloud IM's RongIMClient (io.rong.imlib): only its callback types are used.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

	/** Error codes of a failed connect; the stand-in never fails that way, so it has none. */
	public enum ErrorCode {
	}

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	public interface OnReceiveMessageListener {
		/** left: how many more messages are still to come in this batch. */
		boolean onReceived(Message message, int left);
	}
}
