/*
 * Tracks a single agent-acquisition request to the broker as a three-state machine and sends the
 * matching broker command for each transition. acquire sends the acquire command only from
 * INITIAL. releaseAgent, cancel and release send only while ACQUIRED. release then moves to
 * RELEASED, which no method leaves, and reset returns ACQUIRED to INITIAL without sending anything
 * so that acquire can send again. Every method is synchronized on the instance, so a state check
 * and its send cannot interleave with another call.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.broker.protocol.client.job.JobDescriptor;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.client.messages.CancelAcquisitionCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.client.messages.ReleaseAcquisitionCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.client.messages.ReleaseAgentCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;

import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

class AgentAcquisition {

    private final ExecutorsRequest executorsRequest;
    private final int maxExecutors;
    private final ContentHash workerJarHash;
    /**
     * The channel is fetched from the supplier on every send instead of being stored once.
     */
    private final Supplier<WebSocketChannel<BrokerMessage>> channelSupplier;
    private State state = State.INITIAL;

    AgentAcquisition(ExecutorsRequest executorsRequest, int maxExecutors, ContentHash workerJarHash, Supplier<WebSocketChannel<BrokerMessage>> channelSupplier) {
        this.executorsRequest = executorsRequest;
        this.maxExecutors = maxExecutors;
        this.workerJarHash = workerJarHash;
        this.channelSupplier = channelSupplier;
    }

    synchronized void acquire() {
        if (state == State.INITIAL) {
            // Repeated calls are no-ops while ACQUIRED or RELEASED, so at most one acquire command
            // is outstanding per cycle.
            channelSupplier.get().send(AcquireAgentsCommand.create(
                JobDescriptor.of(
                    executorsRequest.rootProjectName(),
                    executorsRequest.subscriptionId()
                ),
                maxExecutors,
                executorsRequest.requirements().stream()
                    .map(BuildRequirement::toString)
                    .collect(Collectors.toCollection(LinkedHashSet::new)),
                workerJarHash
            ));
            // The state changes only after send returns, so if the send throws, the state stays
            // INITIAL and a later acquire retries.
            state = State.ACQUIRED;
        }
    }

    synchronized void releaseAgent(UUID agentId, boolean forced) {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(ReleaseAgentCommand.create(executorsRequest.subscriptionId(), agentId, forced));
        }
    }

    synchronized void cancel() {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(CancelAcquisitionCommand.create(executorsRequest.subscriptionId()));
        }
    }

    synchronized void release() {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(ReleaseAcquisitionCommand.create(executorsRequest.subscriptionId()));
        }
        // This is set even when nothing was acquired, so a release before acquire still stops any
        // later acquire from sending.
        state = State.RELEASED;
    }

    synchronized void reset() {
        // Only ACQUIRED is reset, so a RELEASED acquisition stays final.
        if (state == State.ACQUIRED) {
            state = State.INITIAL;
        }
    }

    private enum State {
        INITIAL, ACQUIRED, RELEASED
    }
}
