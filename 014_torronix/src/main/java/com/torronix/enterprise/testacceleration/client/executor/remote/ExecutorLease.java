/*
 * Holds one executors request's lease with the broker, turning calls into client messages and
 * guarding a single state with the instance lock so calls from several threads happen one at a
 * time. Acquire sends the request from INITIAL and moves to ACQUIRED; release, cancel and close
 * send only while ACQUIRED; close then ends in RELEASED, and reset returns ACQUIRED to INITIAL.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.model.RequestReference;
import com.torronix.enterprise.testacceleration.client.model.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.broker.protocol.message.client.AcquireExecutorsMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.client.CancelRequestMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.client.ClientMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.client.CloseRequestMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.client.ReleaseExecutorMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.common.RequestKey;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.common.hash.FileHash;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;

import java.util.LinkedHashSet;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public class ExecutorLease {

    private static final Logger log = LoggerFactory.getLogger(ExecutorLease.class);

    private final ExecutorsRequest request;
    private final int maxExecutors;
    private final FileHash workerJarHash;
    /**
     * Called anew for each message, so every send goes over whichever channel the supplier returns
     * at that moment.
     */
    private final Supplier<WebSocketChannel<ClientMessage>> channelSupplier;

    @GuardedBy("this")
    private LeaseState state = LeaseState.INITIAL;

    ExecutorLease(ExecutorsRequest executorsRequest, int maxExecutors, FileHash workerJarHash,
                  Supplier<WebSocketChannel<ClientMessage>> channelSupplier) {
        this.request = executorsRequest;
        this.maxExecutors = maxExecutors;
        this.workerJarHash = workerJarHash;
        this.channelSupplier = channelSupplier;
    }

    synchronized void acquire() {
        if (state == LeaseState.INITIAL) {
            RequestReference reference = request.getReference();
            // The acquire key carries both build id and request id, while later messages name only
            // the request id. Requirements are sent as their toString forms in a LinkedHashSet,
            // which keeps their order and drops any whose strings repeat.
            channelSupplier.get().send(AcquireExecutorsMessage.create(RequestKey.of(reference.getBuildId(), reference.getRequestId()),
                                        maxExecutors,
                                        request.getRequirements()
                                               .stream()
                                               .map(BuildRequirement::toString)
                                               .collect(Collectors.toCollection(LinkedHashSet::new)),
                                        workerJarHash));
            // Set only after the send returns, so if send throws the state stays INITIAL and a
            // later acquire sends again; a second acquire while ACQUIRED sends nothing.
            state = LeaseState.ACQUIRED;
        }
    }

    /**
     * Sends nothing before acquire or after close; forcefully only sets the flag in the message
     * and adds the log suffix.
     */
    synchronized void release(TestExecutorDescriptor descriptor, boolean forcefully) {
        if (state == LeaseState.ACQUIRED) {
            log.info("Releasing test executor with name {}{}", descriptor.getName(), forcefully ? " (forced)" : "");
            channelSupplier.get().send(ReleaseExecutorMessage.create(
                    request.getReference().getRequestId(),
                    descriptor.getId(),
                    forcefully
            ));
        }
    }

    synchronized void cancel() {
        if (state == LeaseState.ACQUIRED) {
            channelSupplier.get().send(CancelRequestMessage.create(request.getReference().getRequestId()));
        }
    }

    synchronized void close() {
        if (state == LeaseState.ACQUIRED) {
            channelSupplier.get().send(CloseRequestMessage.create(request.getReference().getRequestId()));
        }
        // Reached even when nothing was acquired, so closing an unused lease still stops any later
        // acquire from sending.
        state = LeaseState.RELEASED;
    }

    synchronized void reset() {
        // Only an ACQUIRED lease goes back to INITIAL, letting the next acquire send a fresh
        // request; a RELEASED lease stays closed.
        if (state == LeaseState.ACQUIRED) {
            state = LeaseState.INITIAL;
        }
    }

    private enum LeaseState {
        INITIAL, ACQUIRED, RELEASED
    }

}
