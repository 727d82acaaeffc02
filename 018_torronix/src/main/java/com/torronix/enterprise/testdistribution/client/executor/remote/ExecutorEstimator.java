/*
 * Asks the broker, over a websocket channel, how many agents could serve a request and reduces the
 * answer to a yes/no flag. One static correlator is shared by every instance. It pairs each reply
 * with its pending command by subscription ID. If no reply arrives in time, it throws a
 * TimeoutExceededException that carries the formatted timeout.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.util.time.DurationFormatter;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.api.messages.EstimateAgentsResponse;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketCorrelator;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Asks the server whether agents are available for an executors request.
 */
class ExecutorEstimator {

    /**
     * Replies count as answering a command only when both carry equal subscription IDs; the third
     * lambda always throws, so a timed-out estimate surfaces as TimeoutExceededException to the
     * caller of estimate.
     */
    private static final WebSocketCorrelator<BrokerMessage, EstimateAgentsCommand, EstimateAgentsResponse> estimationClient =
        new WebSocketCorrelator<>(EstimateAgentsResponse.class, (command, response) -> command.getSubscriptionId().equals(response.getSubscriptionId()), (message, timeout, e) -> {
            throw new TimeoutExceededException("Gradle Enterprise server failed to respond to executor estimation request within timeout of " + DurationFormatter.format(timeout), e);
        });
    private final Duration timeout;

    ExecutorEstimator(Duration timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns whether the server reports at least one available agent for the request.
     */
    Optional<Boolean> estimate(ExecutorsRequest request, int numberOfExecutors, WebSocketChannel<BrokerMessage> webSocketSession) {
        // Each requirement is turned into its string form and collected into a LinkedHashSet,
        // which drops duplicate strings but keeps the order the request listed them in.
        EstimateAgentsCommand command = EstimateAgentsCommand.create(
            request.subscriptionId(),
            numberOfExecutors,
            request.requirements().stream()
                .map(BuildRequirement::toString)
                .collect(Collectors.toCollection(LinkedHashSet::new))
        );
        // An empty Optional from the correlator stays empty; otherwise a reply with numAgents 0
        // maps to false and, for example, 3 maps to true.
        return estimationClient.request(webSocketSession, command, timeout)
            .map(response -> response.getNumAgents() > 0);
    }
}
