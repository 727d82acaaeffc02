/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation passes itself to the
 * listener's visit overload and returns the listener's Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class CancelEvent extends ExecutionEvent<CancelEvent.Listener> {

	public static final CancelEvent INSTANCE = new CancelEvent();

	public interface Listener {
		Operation visit(CancelEvent event);
	}

	@Override
	public Operation toOperation(CancelEvent.Listener listener) {
		return listener.visit(this);
	}
}
