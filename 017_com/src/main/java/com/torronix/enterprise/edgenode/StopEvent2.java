/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation hands itself to the listener's
 * visit overload and returns its Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class StopEvent2 extends ExecutionEvent<StopEvent2.Listener> {
	public static final StopEvent2 INSTANCE = new StopEvent2();

	public interface Listener {
		Operation visit(StopEvent2 event);
	}

	@Override
	public Operation toOperation(Listener listener) {
		return listener.visit(this);
	}

}
