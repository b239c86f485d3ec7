/*
 * Immutable one-string payload: the final field fixes the message at construction, so receivers
 * cannot alter a posted event.
 */
package com.brinoto.jump.bean;

/**
 * EventBus event carrying one string; the value is set only in the constructor. After a login
 * started from a job detail, it carries the login token.
 */
public class MessageEvent {
	private final String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
