/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation passes itself to the
 * listener's visit overload and returns the listener's Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class TimeoutEvent extends ExecutionEvent<TimeoutEvent.Listener> {

	public static final TimeoutEvent INSTANCE = new TimeoutEvent();

	public interface Listener {
		Operation visit(TimeoutEvent event);
	}

	@Override
	public Operation toOperation(TimeoutEvent.Listener listener) {
		return listener.visit(this);
	}

}
