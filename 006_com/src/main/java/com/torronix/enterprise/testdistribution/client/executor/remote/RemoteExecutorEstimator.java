/*
 * Asks the broker whether any agents could run an executors request. estimate builds an
 * EstimateAgentsCommand from the request identifier, the agent limit and the requirements. It then
 * waits on the channel for the AgentsEstimatedMessage with the same subscription id and maps the
 * agent count to a yes or no answer.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponse;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.time.DurationFormat;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.stream.Collectors;

class RemoteExecutorEstimator {
    /**
     * This request/response pairing is shared by all calls. A response answers a command only when
     * their subscription ids match. When no answer arrives within the timeout, the handler throws
     * TimeoutExceededException with the formatted timeout.
     */
    private static final RequestResponse<Payload, EstimateAgentsCommand, AgentsEstimatedMessage> requestChannel = new RequestResponse<>(
        AgentsEstimatedMessage.class,
        (command, response) -> command.getSubscriptionId().equals(response.getSubscriptionId()),
        (command, timeout, cause) -> {
            throw new TimeoutExceededException("Gradle Enterprise server failed to respond to executor estimation request within timeout of " + DurationFormat.format(timeout), cause);
        }
    );

    private final Duration timeout;

    RemoteExecutorEstimator(Duration timeout) {
        this.timeout = timeout;
    }

    Optional<Boolean> estimate(ExecutorsRequest executorsRequest, int maxAgents, MessageChannel<Payload> channel) {
        // Requirements become their string forms in a LinkedHashSet, which keeps first-seen order
        // and drops duplicates.
        EstimateAgentsCommand command = EstimateAgentsCommand.estimateAgents(
            executorsRequest.getRequestIdentifier().getValue(),
            maxAgents,
            executorsRequest.getRequirements().stream()
                .map(BuildRequirement::toString)
                .collect(Collectors.toCollection(LinkedHashSet::new))
        );

        // The answer is true when at least one agent is estimated; for example, 0 gives false and
        // 3 gives true.
        return requestChannel.request(channel, command, timeout)
            .map(response -> response.getNumAgents() > 0);
    }
}
