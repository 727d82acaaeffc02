/*
 * Tracks one broker lease through the states INITIAL, ACQUIRED and RELEASED, and sends the
 * acquire, attach and release messages only in the state that allows each. RELEASED is final,
 * because acquire needs INITIAL and reset only leaves ACQUIRED. Every method is synchronized, so
 * each state check and its send happen as one step.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.AcquireLeaseMessage;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.AttachAgentMessage;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.BrokerMessage;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.LeaseKey;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.ReleaseLeaseMessage;
import com.torronix.enterprise.testdistribution.transport.channel.api.MessageChannel;
import com.torronix.enterprise.testdistribution.transport.data.Hash;

import java.util.UUID;
import java.util.function.Supplier;

class AgentLease {
    private final ExecutorsRequest executorsRequest;
    private final int maxExecutors;
    private final Hash workerJarHash;
    /**
     * The supplier is called on every send rather than once, so each message goes over whatever
     * broker channel it returns at that moment.
     */
    private final Supplier<MessageChannel<BrokerMessage>> channelSupplier;
    private LeaseState state = LeaseState.INITIAL;

    AgentLease(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        Hash workerJarHash,
        Supplier<MessageChannel<BrokerMessage>> channelSupplier
    ) {
        this.executorsRequest = executorsRequest;
        this.maxExecutors = maxExecutors;
        this.workerJarHash = workerJarHash;
        this.channelSupplier = channelSupplier;
    }

    synchronized void acquire() {
        if (state == LeaseState.INITIAL) {
            // The lease key pairs the request's session id with its lease id, and the message
            // carries the executor cap, the requirements and the worker jar hash.
            channelSupplier.get().send(AcquireLeaseMessage.create(
                LeaseKey.of(executorsRequest.sessionId(), executorsRequest.leaseId()),
                maxExecutors,
                executorsRequest.requirements(),
                workerJarHash
            ));
            // The state changes only after send returns, so if sending throws the lease stays
            // INITIAL and a later acquire can try again.
            this.state = LeaseState.ACQUIRED;
        }
    }

    synchronized void attach(UUID agentId) {
        if (state == LeaseState.ACQUIRED) {
            channelSupplier.get().send(AttachAgentMessage.create(executorsRequest.leaseId(), agentId));
        }
    }

    synchronized void release() {
        if (state == LeaseState.ACQUIRED) {
            channelSupplier.get().send(ReleaseLeaseMessage.create(executorsRequest.leaseId()));
        }
        // RELEASED is set even when nothing was acquired, so a lease released while INITIAL can
        // never be acquired afterwards.
        state = LeaseState.RELEASED;
    }

    /**
     * Moves an acquired lease back to INITIAL without sending a release message, so the next
     * acquire sends a new acquire message.
     */
    synchronized void reset() {
        if (state == LeaseState.ACQUIRED) {
            // allows the lease to be acquired again
            state = LeaseState.INITIAL;
        }
    }

    private enum LeaseState {INITIAL, ACQUIRED, RELEASED}
}
