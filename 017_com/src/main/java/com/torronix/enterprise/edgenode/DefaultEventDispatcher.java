/*
 * Dispatcher that ignores every event: dispatch returns a no-op operation, and the shared INSTANCE
 * is the only way to obtain one.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

import ratpack.exec.Operation;

final class DefaultEventDispatcher implements EventDispatcher {

    static final EventDispatcher INSTANCE = new DefaultEventDispatcher();

    private DefaultEventDispatcher() {
    }

    @Override
    public <E extends ExecutionEvent<L>, L> Operation dispatch(CancellationToken2 cancellationToken, E event) {
        return Operation.noop();
    }

}
