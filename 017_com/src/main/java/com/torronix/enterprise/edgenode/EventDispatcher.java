/*
 * Dispatches an execution event to listeners as a single Ratpack Operation, with or without a
 * cancellation token.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.OperationLoop;

import java.util.Set;

import ratpack.exec.Operation;

public interface EventDispatcher {
    EventDispatcher DEFAULT = DefaultEventDispatcher.INSTANCE;

    /**
     * Convenience form that dispatches with CancellationToken.none().
     */
    default <E extends ExecutionEvent<L>, L> Operation dispatch(E event) {
        return dispatch(CancellationToken.none(), event);
    }

    <E extends ExecutionEvent<L>, L> Operation dispatch(CancellationToken2 cancellationToken, E event);

    /**
     * Turns the event into one operation per listener through event::toOperation and hands them
     * all to OperationLoop.runAll under the given token.
     */
    static <E extends ExecutionEvent<L>, L>
    Operation dispatch(CancellationToken2 cancellationToken, E event, Set<L> listeners) {
        return OperationLoop.runAll(cancellationToken, listeners, event::toOperation);
    }
}
