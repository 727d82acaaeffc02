/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation passes itself to the
 * listener's visit overload and returns the listener's Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class PauseEvent extends ExecutionEvent<PauseEvent.Listener> {

	public static final PauseEvent INSTANCE = new PauseEvent();

	public interface Listener {
		Operation visit(PauseEvent event);
	}

	@Override
	public Operation toOperation(PauseEvent.Listener listener) {
		return listener.visit(this);
	}

}
