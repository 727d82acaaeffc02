/*
 * Tells another node of this Edge, through the Edge-to-Edge files gRPC service, that an input file
 * of a build running on that node is now stored here. `notifyNode` returns a no-op when the build
 * belongs to this node. Otherwise it runs `sendInputFileStored` under the shared retry support,
 * logging each attempt. Once the retries are used up, it logs the failure as a warning.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.InputFileStoredRequest;
import com.torronix.edge.edge2edge.v1.InputFileStoredResponse;
import com.torronix.edge.edge2edge.v1.TestDistributionFilesServiceGrpc;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;
import com.torronix.ratpack.retry.ImmutableRetryConfig;
import com.torronix.ratpack.retry.RetryConfig;

import java.net.URI;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Tells the Edge node of a build that one of the build's input files is stored on this node, retrying on failure.
 */
@Singleton
public class InputFileStoredNotifier {

    /**
     * The delays start at 2 s and grow by a factor of 2 up to a cap of one minute, for example 2,
     * 4, 8, 16, 32, 60 and 60 s over the seven retries, so one notice can take eight attempts in
     * all.
     */
    private static final RetryConfig RETRY_CONFIG = ImmutableRetryConfig.builder()
        .setInitialDelay2(Duration.ofSeconds(2))
        .setDelayFactor(2.0)
        .setMaxDelay2(Duration.ofMinutes(1))
        .setMaxRetries2(7)
        .build();

    /**
     * Each attempt's deadline, so with eight attempts the gRPC calls themselves can add up to 80 s
     * on top of the retry delays.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private static final Logger LOG = LoggerFactory.getLogger(InputFileStoredNotifier.class);

    private final Provider<NodeId> self;
    private final SameEdgePeers peers;
    private final PeerChannelFactory channels;
    private final RetrySupport retryService;

    @Inject
    public InputFileStoredNotifier(
        Provider<NodeId> self,
        SameEdgePeers peers,
        PeerChannelFactory channels,
        RetrySupport retryService
    ) {
        this.self = self;
        this.peers = peers;
        this.channels = channels;
        this.retryService = retryService;
    }

    /**
     * Compares with `equals`, so `buildNode` must not be null; `self` is read on every call rather
     * than at construction.
     */
    public Operation notifyNode(FileHash hash, NodeId buildNode) {
        // Nothing to tell when the build's node is this node
        if (buildNode.equals(self.get())) {
            return Operation.noop();
        }
        // `flatten` defers `sendInputFileStored`, so each retry runs it again, looking up the
        // address and building a new stub instead of reusing a failed promise.
        return Promise
            .flatten(() -> sendInputFileStored(hash, buildNode))
            .apply(retryService.retryOperator(RETRY_CONFIG, retry -> retry.logAttempts(
                LOG,
                Level.INFO,
                "Notifying node " + buildNode.value() + " of stored input file " + hash,
                false
            )))
            .operation()
            .onError(e -> LOG.warn(
                "Could not tell node {} that its build's input file {} is stored on this node",
                buildNode.value(),
                hash,
                e
            ));
    }

    private Promise<InputFileStoredResponse> sendInputFileStored(FileHash hash, NodeId buildNode) {
        // The address is resolved on each attempt, so a node that becomes known while retries are
        // pending can still be reached.
        Optional<URI> address = peers.addressOf(buildNode.value());
        if (address.isEmpty()) {
            // An unknown node produces a failed promise, which the retry operator treats like any
            // other failed attempt.
            return Promise.error(new IllegalStateException(
                "Node " + buildNode.value() + " is not a known node of this Edge"));
        }
        // `withDeadlineAfter` fixes its deadline relative to the moment the stub is built, which
        // is why a new stub is built per attempt here rather than once.
        TestDistributionFilesServiceGrpc.TestDistributionFilesServiceFutureStub stub =
            TestDistributionFilesServiceGrpc
                .newFutureStub(channels.interceptedChannel(address.get()))
                .withDeadlineAfter(TIMEOUT.toMillis(), TimeUnit.MILLISECONDS);
        // The peer identifies the file only by the namespace and value of the `FileHash`.
        InputFileStoredRequest request = InputFileStoredRequest.newBuilder()
            .setNamespace(hash.getNamespace())
            .setHash(hash.getValue())
            .build();
        return GrpcCalls.call(stub,
            TestDistributionFilesServiceGrpc.TestDistributionFilesServiceFutureStub::inputFileStored, request);
    }

}
