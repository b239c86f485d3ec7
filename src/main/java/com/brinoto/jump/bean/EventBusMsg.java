/*
 * Immutable message carrying a single int code, set once in the constructor.
 */
package com.brinoto.jump.bean;

public class EventBusMsg {
	private int msg;

	public EventBusMsg(int m) {
		msg = m;
	}

	public int getMsg() {
		return msg;
	}
}
