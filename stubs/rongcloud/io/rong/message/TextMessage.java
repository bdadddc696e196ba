/*
 * Stand-in for RongCloud IM's TextMessage: a text, encoded as {"content": text}.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

	private final String content;

	public TextMessage(String content) {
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
