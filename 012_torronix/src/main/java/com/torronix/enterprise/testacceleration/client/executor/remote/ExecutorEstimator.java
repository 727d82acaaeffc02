/*
 * Asks the broker over a websocket message channel whether any agents could serve a build's
 * requirements, and turns the answer into yes or no. One static request-response client is shared
 * by every instance. It pairs each estimation response with its request by comparing the
 * response's request id to the request id, and a timeout handler deals with unanswered requests.
 * Each instance holds only the timeout that estimate passes to that client.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;

import java.io.Serializable;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

class ExecutorEstimator {
    /**
     * The correlation predicate and the timeout handler are cast to intersection types with
     * Serializable, so both lambdas are serializable. A response is accepted for a request only
     * when its requestId equals the id of that request.
     */
    private static final com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponseClient<com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ClientMessage, com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationRequest, com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationResponse>
        estimationClient
        = new com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponseClient<>(
            com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationResponse.class,
            (BiPredicate<com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationRequest, com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationResponse> & Serializable) (request, response) ->
                request.id().equals(response.requestId()),
            (com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponseClient.TimeoutHandler<com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationRequest> & Serializable) (request, timeoutMs, cause) -> {
                // This handler never returns normally. It always throws TimeoutExceededException,
                // carrying the formatted timeout and the original cause.
                throw new TimeoutExceededException("Gradle Enterprise server failed to respond to executor estimation request within timeout of " + com.torronix.enterprise.util.time.Durations.format(timeoutMs), cause);
            });

    private final Duration timeout;

    ExecutorEstimator(Duration timeout) {
        this.timeout = timeout;
    }

    Optional<Boolean> estimate(com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest executorsRequest, int maxAgents, com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel<com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ClientMessage> channel) {
        // Requirements become strings through toString and are collected into a LinkedHashSet.
        // This drops duplicate strings and keeps the first-seen order. The build id and maxAgents
        // are passed on unchanged.
        final com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationRequest request = com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationRequest.create(
            executorsRequest.build().id(),
            maxAgents,
            executorsRequest.requirements().stream().map((Function<BuildRequirement, String> & Serializable) BuildRequirement::toString).collect(Collectors.toCollection((Supplier<LinkedHashSet<String>> & Serializable) LinkedHashSet::new)));
        // The result is empty when the client yields no response. Otherwise it is true only for a
        // positive agent count: 0 agents gives Optional.of(false), and 3 agents gives
        // Optional.of(true).
        return estimationClient.request(channel, request, timeout).map((Function<com.torronix.enterprise.testdistribution.broker.protocol.message.executor.ExecutorEstimationResponse, Boolean> & Serializable) response -> response.agentCount() > 0);
    }
}
