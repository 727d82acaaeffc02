/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation passes itself to the
 * listener's visit overload and returns the listener's Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class RetryEvent extends ExecutionEvent<RetryEvent.Listener> {

	public static final RetryEvent INSTANCE = new RetryEvent();

	public interface Listener {
		Operation visit(RetryEvent event);
	}

	@Override
	public Operation toOperation(RetryEvent.Listener listener) {
		return listener.visit(this);
	}

}
