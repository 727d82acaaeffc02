/*
 * Drives one broker session through a three-state lifecycle, sending session messages over a
 * channel that it fetches fresh from the supplier on every send. acquire opens the session only
 * from INITIAL and moves it to ACQUIRED. assignAgent and reportRunning send only while ACQUIRED.
 * release sends a release message only if the session was acquired, then moves to RELEASED, and
 * nothing moves it out again. reset returns an acquired session to INITIAL so that a later acquire
 * reopens it. Every method synchronizes on the instance, so a state check and its send never
 * interleave with another call.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.session.AssignAgentRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.session.Message;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.session.OpenSessionRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.session.ReleaseAgentRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.session.ReportRunningRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.session.SessionInfo;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.hash.ContentHash;
import com.torronix.enterprise.testdistribution.common.util.channel.Channel;

import java.util.UUID;
import java.util.function.Supplier;

class AgentSession {

    /**
     * INITIAL is the only state that lets acquire send, and ACQUIRED is the only state in which
     * the other messages go out. RELEASED is terminal, because no method assigns a different state
     * from it.
     */
    private enum State {
        INITIAL, ACQUIRED, RELEASED
    }

    private final ExecutorsRequest executorsRequest;
    private final int maxExecutors;
    private final ContentHash workerJarHash;
    /**
     * Queried on each send rather than once, so each message goes out on whatever channel the
     * supplier returns at that moment.
     */
    private final Supplier<Channel<Message>> channelSupplier;

    private State state = State.INITIAL;

    AgentSession(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        ContentHash workerJarHash,
        Supplier<Channel<Message>> channelSupplier
    ) {
        this.executorsRequest = executorsRequest;
        this.maxExecutors = maxExecutors;
        this.workerJarHash = workerJarHash;
        this.channelSupplier = channelSupplier;
    }

    /**
     * Opens the session with the request's root project name, subscription id and requirements,
     * plus the executor cap and the worker jar hash. Calls in ACQUIRED or RELEASED return without
     * sending, so only one open is sent per INITIAL period.
     */
    synchronized void acquire() {
        if (state != State.INITIAL) {
            return;
        }

        channelSupplier.get()
            .send(
                OpenSessionRequest.create(
                    SessionInfo.create(executorsRequest.getRootProjectName(), executorsRequest.getSubscriptionId()),
                    maxExecutors,
                    executorsRequest.getRequirements(),
                    workerJarHash
                )
            );
        // The state changes only after send returns, so if send throws the session stays INITIAL
        // and a later acquire tries again.
        this.state = State.ACQUIRED;
    }

    synchronized void assignAgent(UUID agentId) {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(AssignAgentRequest.create(executorsRequest.getSubscriptionId(), agentId));
        }
    }

    synchronized void reportRunning() {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(ReportRunningRequest.create(executorsRequest.getSubscriptionId()));
        }
    }

    /**
     * Sets RELEASED even from INITIAL, so a session released before it was ever acquired can never
     * open, because acquire then returns early.
     */
    synchronized void release() {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(ReleaseAgentRequest.create(executorsRequest.getSubscriptionId()));
        }
        state = State.RELEASED;
    }

    /**
     * Only ACQUIRED goes back to INITIAL, and a released session stays released. Nothing is sent
     * on reset.
     */
    synchronized void reset() {
        if (state == State.ACQUIRED) {
            state = State.INITIAL;
        }
    }

}
