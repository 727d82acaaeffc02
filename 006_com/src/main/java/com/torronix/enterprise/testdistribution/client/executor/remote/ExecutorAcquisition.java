/*
 * Tracks one request for remote agents through the states INITIAL, ACQUIRED and RELEASED, and
 * sends the matching commands over the channel that channelSupplier returns. acquire sends its
 * command only from INITIAL. terminateAgent, cancelRequest and release send only while ACQUIRED,
 * and reset returns ACQUIRED to INITIAL so that the next acquire sends again. Once RELEASED, no
 * method changes the state or sends anything. Every method synchronizes on this, so a state check
 * and its send never interleave with another call.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReacquireAgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReleaseAgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReleaseAllAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.job.JobDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class ExecutorAcquisition {

    private final ExecutorsRequest executorsRequest;
    private final int maxExecutors;
    private final FileHash workerJarHash;
    /**
     * The supplier is called at each send rather than once, so every command goes out on whatever
     * channel it returns at that moment.
     */
    private final Supplier<WebSocketChannel<Payload>> channelSupplier;

    @GuardedBy("this")
    private State state = State.INITIAL;

    ExecutorAcquisition(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        FileHash workerJarHash,
        Supplier<WebSocketChannel<Payload>> channelSupplier
    ) {
        this.executorsRequest = executorsRequest;
        this.maxExecutors = maxExecutors;
        this.workerJarHash = workerJarHash;
        this.channelSupplier = channelSupplier;
    }

    synchronized void acquire() {
        if (state == State.INITIAL) {
            TestDistributionRequestIdentifier requestIdentifier = executorsRequest.getRequestIdentifier();

            // Requirements are converted with toString and collected into a LinkedHashSet, which
            // drops duplicates and keeps their first-seen order.
            channelSupplier.get().send(AcquireAgentsCommand.of(
                JobDescriptor.of(requestIdentifier.getRootProjectName(), requestIdentifier.getSubscriptionId()),
                maxExecutors,
                executorsRequest.getRequirements().stream()
                    .map(BuildRequirement::toString)
                    .collect(Collectors.toCollection(LinkedHashSet::new)),
                workerJarHash
            ));

            state = State.ACQUIRED;
        }
    }

    synchronized void terminateAgent(UUID agentId, boolean forced) {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(ReleaseAgentCommand.of(
                executorsRequest.getRequestIdentifier().getSubscriptionId(),
                agentId,
                forced
            ));
        }
    }

    synchronized void cancelRequest() {
        if (state == State.ACQUIRED) {
            // A ReacquireAgentCommand is sent for the subscription id, and the state stays
            // ACQUIRED, so later terminate or release calls still send.
            channelSupplier.get().send(ReacquireAgentCommand.of(
                executorsRequest.getRequestIdentifier().getSubscriptionId()
            ));
        }
    }

    synchronized void release() {
        if (state == State.ACQUIRED) {
            channelSupplier.get().send(ReleaseAllAgentsCommand.of(
                executorsRequest.getRequestIdentifier().getSubscriptionId()
            ));
        }
        // The state is set even from INITIAL, so a release before acquire also prevents any later
        // acquisition, because acquire acts only in INITIAL.
        state = State.RELEASED;
    }

    synchronized void reset() {
        // Only an acquired request is reset; a released one stays released.
        if (state == State.ACQUIRED) {
            state = State.INITIAL;
        }
    }

    private enum State {
        INITIAL,
        ACQUIRED,
        RELEASED
    }
}
