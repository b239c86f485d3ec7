/*
 * Declares one callback, event, that takes no arguments and returns a boolean.
 */
package com.brinoto.jump.web;

public interface EventInterceptor {
    boolean event();
}
