/*
 * Stand-in for RongCloud IM's VoiceMessage: a recording at a URI, encoded as {"content": uri}.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {

	private final Uri uri;

	public VoiceMessage(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public byte[] encode() {
		return JsonContent.encode("content", uri);
	}
}
