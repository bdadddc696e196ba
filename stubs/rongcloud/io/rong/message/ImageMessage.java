/*
 * Stand-in for RongCloud IM's ImageMessage: a picture at a remote URI, encoded as {"imageUri": uri}.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

	private final Uri remoteUri;

	public ImageMessage(Uri remoteUri) {
		this.remoteUri = remoteUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	@Override
	public byte[] encode() {
		return JsonContent.encode("imageUri", remoteUri);
	}
}
