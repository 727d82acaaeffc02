/*
 * Tracks one broker lease for remote agents as a three-state machine (INITIAL, ACQUIRED, RELEASED)
 * and turns each allowed transition into a protocol command sent over the channel returned by the
 * supplier. acquire sends the acquisition request once, while heartbeats and single-agent releases
 * go out only while the lease is held, and release ends the lease for good. Each method that sends
 * or changes state is synchronized on the instance, so a command and its matching state change are
 * never interleaved with another call. reset moves a held lease back to INITIAL, so a later
 * acquire sends a fresh request.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ProtocolMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ReacquireAgentCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ReleaseAgentCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ReleaseAllAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.client.request.RequestIdentifiers;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Manages test distribution mode's agent lease.
 * Acquires the lease from a broker, sends heartbeats for it and releases it.
 * <p>
 * Is thread-safe by synchronizing the state transitions
 */
@ThreadSafe
class AgentLease {
    private final ExecutorsRequest executorsRequest;
    private final int maxExecutors;

    /**
     * Worker jar hash, sent as part of the acquisition request.
     */
    private final FileHash workerJarHash;

    /**
     * get() is called again for every command, so each send uses whatever channel the supplier
     * returns at that moment.
     */
    private final Supplier<WebSocketChannel<ProtocolMessage>> channelSupplier;

    /**
     * Read and written only under the instance lock; moves INITIAL to ACQUIRED via acquire, back
     * to INITIAL via reset, and to RELEASED from any state via release.
     */
    @GuardedBy("this")
    private LeaseState state = LeaseState.INITIAL;

    AgentLease(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        FileHash workerJarHash,
        Supplier<WebSocketChannel<ProtocolMessage>> channelSupplier
    ) {
        this.executorsRequest = executorsRequest;
        this.maxExecutors = maxExecutors;
        this.workerJarHash = workerJarHash;
        this.channelSupplier = channelSupplier;
    }

    /**
     * Sends only from INITIAL; calls in ACQUIRED or RELEASED do nothing, so repeated calls never
     * request agents twice and a released lease is never acquired again.
     */
    synchronized void acquire() {
        if (state == LeaseState.INITIAL) {
            TestDistributionRequestIdentifier requestIdentifier = executorsRequest.getRequestIdentifier();
            // Build requirements are turned into strings and collected into a LinkedHashSet, which
            // drops duplicates but keeps the request's order, e.g. [a, b, a] becomes {a, b}.
            AcquireAgentsCommand acquireAgentsCommand = AcquireAgentsCommand.create(
                RequestIdentifiers.create(requestIdentifier.getRootProjectName(), requestIdentifier.getSubscriptionId()),
                maxExecutors,
                executorsRequest.getBuildRequirements().stream().map(BuildRequirement::toString).collect(Collectors.toCollection(LinkedHashSet::new)),
                workerJarHash
            );
            channelSupplier.get().send(acquireAgentsCommand);

            // The state changes only after send returns, so if send throws, the state stays
            // INITIAL and a later acquire tries again.
            state = LeaseState.ACQUIRED;
        }
    }

    /**
     * Asks the broker to give back the single agent with this id, passing forced through
     * unchanged; ignored unless the lease is held.
     */
    synchronized void forceRelease(UUID agentId, boolean forced) {
        if (state == LeaseState.ACQUIRED) {
            ReleaseAgentCommand releaseAgentCommand = ReleaseAgentCommand.create(executorsRequest.getRequestIdentifier().getSubscriptionId(), agentId, forced);
            channelSupplier.get().send(releaseAgentCommand);
        }
    }

    /**
     * Keeps the held lease alive; before acquire, after reset or after release, nothing is sent.
     */
    synchronized void sendHeartbeat() {
        if (state == LeaseState.ACQUIRED) {
            channelSupplier.get().send(ReacquireAgentCommand.create(executorsRequest.getRequestIdentifier().getSubscriptionId()));
        }
    }

    synchronized void release() {
        // Allow sending the release agents request only if the agents were acquired previously.
        if (state == LeaseState.ACQUIRED) {
            channelSupplier.get().send(ReleaseAllAgentsCommand.create(executorsRequest.getRequestIdentifier().getSubscriptionId()));
        }
        // Change state to RELEASED despite if the agents were acquired previously,
        // so the lease is not acquired again afterwards.
        state = LeaseState.RELEASED;
    }

    /**
     * Returns a held lease to INITIAL without sending anything, so the next acquire sends a new
     * request; INITIAL and RELEASED are left as they are, so a released lease stays released.
     */
    synchronized void reset() {
        if (state == LeaseState.ACQUIRED) {
            state = LeaseState.INITIAL;
        }
    }

    private enum LeaseState {
        INITIAL,
        ACQUIRED,
        RELEASED
    }
}
