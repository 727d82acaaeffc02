/*
 * Builds an estimation command from the request's build id, its labels and an agent cap, and sends
 * it through a shared request/response client. A reply counts as matching when it carries the
 * command's request id. A missing reply within the configured timeout raises
 * EstimationTimeoutException with the timeout formatted into its message.
 */
package com.torronix.enterprise.executor.support;

import com.torronix.enterprise.testdistribution.execution.executor.DurationFormatter;
import com.torronix.enterprise.testdistribution.execution.executor.EstimationTimeoutException;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.protocol.shared.messages.estimation.EstimateExecutorsCommand;
import com.torronix.enterprise.testdistribution.protocol.shared.messages.estimation.EstimationMessage;
import com.torronix.enterprise.testdistribution.protocol.shared.messages.estimation.ExecutorEstimateResponse;
import com.torronix.enterprise.testdistribution.transport.client.channel.Channel;
import com.torronix.enterprise.testdistribution.transport.client.channel.RequestResponseClient;

import java.time.Duration;
import java.util.Optional;

/**
 * Asks the server over a channel how many executors it can provide for a request.
 */
class ExecutorEstimator {

    /**
     * The client is static and shared by all instances, while the timeout is supplied on each
     * call.
     */
    private static final RequestResponseClient<EstimationMessage, EstimateExecutorsCommand, ExecutorEstimateResponse> ESTIMATION_CLIENT = new RequestResponseClient<>(
            ExecutorEstimateResponse.class,
            // a response answers the command carrying the same request id
            (command, response) -> command.getRequestId().equals(response.getRequestId()),
            (command, timeout, exception) -> {
                throw new EstimationTimeoutException("Gradle Enterprise server failed to respond to executor estimation request within timeout of " + DurationFormatter.format(timeout), exception);
            }
    );

    private final Duration timeout;

    ExecutorEstimator(Duration timeout) {
        this.timeout = timeout;
    }

    /**
     * maxAgents is sent unchanged. A reply with executor count 5 becomes ExecutorEstimate.of(5),
     * and an empty result from the client stays empty.
     */
    Optional<ExecutorEstimate> estimate(ExecutorsRequest executorsRequest, int maxAgents, Channel<EstimationMessage> channel) {
        EstimateExecutorsCommand command = EstimateExecutorsCommand.of(executorsRequest.getBuildId(), maxAgents, executorsRequest.getLabels());
        return ESTIMATION_CLIENT.request(channel, command, timeout).map(message -> ExecutorEstimate.of(message.getExecutorCount()));
    }

}
