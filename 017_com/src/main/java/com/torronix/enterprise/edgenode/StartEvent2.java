/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation hands itself to the listener's
 * visit overload and returns its Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class StartEvent2 extends ExecutionEvent<StartEvent2.Listener> {
	public static final StartEvent2 INSTANCE = new StartEvent2();
	public interface Listener {
		Operation visit(StartEvent2 event);
	}

	@Override
	public Operation toOperation(Listener listener) {
		return listener.visit(this);
	}

}
