/*
 * Stand-in for RongCloud IM's Message: one chat message. No cloud delivers any here; code that
 * needs one (tests) builds it with the constructor, stamped with the current time.
 */
package io.rong.imlib.model;

public class Message {

	public enum SentStatus {
		SENT, FAILED
	}

	private final Conversation.ConversationType conversationType;
	private final String senderUserId;
	private final MessageContent content;
	private final long sentTime;
	private final long receivedTime;
	private final SentStatus sentStatus;

	public Message(Conversation.ConversationType conversationType, String senderUserId, MessageContent content) {
		this.conversationType = conversationType;
		this.senderUserId = senderUserId;
		this.content = content;
		this.sentTime = System.currentTimeMillis();
		this.receivedTime = sentTime;
		this.sentStatus = SentStatus.SENT;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	public long getSentTime() {
		return sentTime;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}
}
