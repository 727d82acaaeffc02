/*
 * A shared, stateless event, exposed as INSTANCE, whose toOperation passes itself to the
 * listener's visit overload and returns the listener's Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class ResumeEvent extends ExecutionEvent<ResumeEvent.Listener> {

	public static final ResumeEvent INSTANCE = new ResumeEvent();

	public interface Listener {
		Operation visit(ResumeEvent event);
	}

	@Override
	public Operation toOperation(ResumeEvent.Listener listener) {
		return listener.visit(this);
	}

}
