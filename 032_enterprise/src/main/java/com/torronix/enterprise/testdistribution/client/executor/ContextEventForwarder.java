/*
 * Binds one fixed ExecutionContext to a SessionEventListener so that events arriving without
 * context reach the listener tagged with it. Each of the five event methods hands its event to
 * listener.onSessionEvent together with the stored context. Java picks the onSessionEvent overload
 * from the parameter's declared type, so each event type keeps its own listener method.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestEventListener;

public class ContextEventForwarder implements TestEventListener {

    private final ExecutionContext executionContext;

    private final SessionEventListener listener;

    /**
     * Package-private; PartitionExecution.start creates one forwarder per partition execution, so
     * a forwarder's context never changes after construction.
     */
    ContextEventForwarder(ExecutionContext executionContext, SessionEventListener listener) {
        this.executionContext = executionContext;
        this.listener = listener;
    }

    /**
     * Used for events that come from the client side rather than through the TestEventListener
     * callbacks.
     */
    public void forwardEvent(ExecutionSessionEvent testSessionEvent) {
        listener.onSessionEvent(executionContext, testSessionEvent);
    }

    @Override
    public void onMessage(SessionStartedEvent message) {
        listener.onSessionEvent(executionContext, message);
    }

    @Override
    public void onMessage(SessionFinishedEvent message) {
        listener.onSessionEvent(executionContext, message);
    }

    @Override
    public void onMessage(PartitionEvent partitionEvent) {
        listener.onSessionEvent(executionContext, partitionEvent);
    }

    /**
     * Declared as a separate overload so that the PartitionCompletedEvent overload of the listener
     * is chosen and not the ExecutionSessionEvent one.
     */
    public void forwardEvent(PartitionCompletedEvent partitionCompletedEvent) {
        listener.onSessionEvent(executionContext, partitionCompletedEvent);
    }

}
