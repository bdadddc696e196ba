/*
 * Stand-in for the WeChat SDK's WXMediaMessage: what a share carries.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** The content of a shared message (text, picture, ...). */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
