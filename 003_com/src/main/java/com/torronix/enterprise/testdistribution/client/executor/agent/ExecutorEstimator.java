package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorException;
import com.torronix.enterprise.testdistribution.client.execution.DurationFormatter;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.core.message.estimation.ExecutorEstimateCommand;
import com.torronix.enterprise.testdistribution.common.core.message.estimation.ExecutorEstimateResponse;
import com.torronix.enterprise.testdistribution.common.core.message.estimation.Message;
import com.torronix.enterprise.testdistribution.infra.net.channel.MessageChannel;
import com.torronix.enterprise.testdistribution.infra.net.channel.RequestCorrelator;

import java.time.Duration;
import java.util.Optional;

class ExecutorEstimator {

    /**
     * Shared by all instances. A response matches a command only by request id, and the timeout
     * handler throws instead of returning a value.
     */
    private static final RequestCorrelator<Message, ExecutorEstimateCommand, ExecutorEstimateResponse> estimationChannel = new RequestCorrelator<>(
            ExecutorEstimateResponse.class,
            (command, response) -> command.getRequestId().equals(response.getRequestId()),
            (command, timeout, exception) -> {
                // The timeout is formatted into the message so the failure shows which limit
                // applied.
                throw new ExecutorException(
                        "Gradle Enterprise server failed to respond to executor estimation request within timeout of " + DurationFormatter.format(
                                timeout), exception);
            }
    );

    private final Duration timeout;

    ExecutorEstimator(Duration timeout) {
        this.timeout = timeout;
    }

    /**
     * Communicates the given set of requirements to the GE server, and sends back the response.
     *
     * @param executorsRequest Set of requirements expressed by the client for this executor request.
     * @param estimate         Maximum number of agents that the server should estimate.
     * @param channel          Channel to communicate with GE.
     * @return An optional containing <code>true</code> when the server estimates greater than zero eligible agents,
     * otherwise <code>false</code>.
     */
    Optional<Boolean> estimate(ExecutorsRequest executorsRequest, int estimate, MessageChannel<Message> channel) {
        // The subscription id and requirements go with the cap so the server can estimate for this
        // request.
        ExecutorEstimateCommand command = ExecutorEstimateCommand.create(
                executorsRequest.getSubscriptionId(),
                estimate,
                executorsRequest.getRequirements()
        );

        // An empty result is passed through unchanged; otherwise any positive agent count means
        // true.
        return estimationChannel.request(channel, command, timeout)
                .map(message -> message.getEstimatedAgents() > 0);
    }
}
