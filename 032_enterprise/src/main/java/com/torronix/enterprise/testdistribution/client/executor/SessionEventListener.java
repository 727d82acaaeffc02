/*
 * Receives session events with the ExecutionContext they belong to. Each event type has its own
 * onSessionEvent overload, and the context always comes first. ContextEventForwarder calls these
 * overloads with its stored context.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;

public interface SessionEventListener {

    /**
     * Called for client-side session events that the forwarder receives through forwardEvent.
     */
    void onSessionEvent(ExecutionContext executionContext, ExecutionSessionEvent testSessionEvent);

    void onSessionEvent(ExecutionContext executionContext, SessionStartedEvent sessionStartedEvent);

    void onSessionEvent(ExecutionContext executionContext, SessionFinishedEvent sessionFinishedEvent);

    void onSessionEvent(ExecutionContext executionContext, PartitionEvent partitionEvent);

    void onSessionEvent(ExecutionContext executionContext, PartitionCompletedEvent partitionCompletedEvent);

}
