/*
 * Stand-in for RongCloud IM's RichContentMessage: a text with pictures, encoded as {"content": text}.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

	private final String content;

	public RichContentMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		return JsonContent.encode("content", content);
	}
}
