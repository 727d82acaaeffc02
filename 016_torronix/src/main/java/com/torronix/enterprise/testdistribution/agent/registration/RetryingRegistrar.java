/*
 * Runs registration through a delegate Registrar and repeats the call with growing delays whenever
 * it fails with an RpcException or TimeoutException, with no limit on the number of retries. The
 * caller's BooleanSupplier stops the loop early: the retry policy consults it after attempts, and
 * once it returns true no further attempt is made. Each failed attempt is logged at warn level
 * with its attempt number and the target URI.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import com.torronix.enterprise.app.rpc.client.RpcException;
import com.torronix.enterprise.testdistribution.agent.obfuscated.http.RetryPolicies;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;

import dev.failsafe.Failsafe;
import dev.failsafe.RetryPolicy;
import dev.failsafe.event.ExecutionAttemptedEvent;

import java.net.URI;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registrar that keeps retrying indefinitely until it succeeds,
 * unless the abort condition is met.
 */
public class RetryingRegistrar implements Registrar {

    /**
     * Failsafe treats a max-retries value of -1 as an unlimited retry count.
     */
    private static final int NO_RETRIES = -1;
    private static final Logger LOG = LoggerFactory.getLogger(RetryingRegistrar.class);
    private final Registrar delegate;
    private final BooleanSupplier abortCondition;

    public RetryingRegistrar(Registrar delegate, BooleanSupplier abortCondition) {
        this.delegate = delegate;
        this.abortCondition = abortCondition;
    }

    @Override
    public Registration register(
        URI gradleEnterpriseUri,
        String apiKey,
        Set<AgentCapability> capabilities,
        @Nullable PoolId poolId
    ) {
        // A fresh policy is built for each call. Delays start at 10 ms and grow by a factor of 1.5
        // per retry (10, 15, 22.5 ms and so on) up to a 10 s cap, and each delay is varied by up
        // to 10% jitter.
        RetryPolicy<Object> retryPolicy = RetryPolicies.<Object>transientFailureBuilder()
            .handle(RpcException.class, TimeoutException.class)
            .abortIf((o, event) -> abortCondition.getAsBoolean())
            .withBackoff(10L, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
            .withJitter(0.1)
            .withMaxRetries(NO_RETRIES)
            .onFailedAttempt(event -> logFailedAttempt(gradleEnterpriseUri, event))
            .build();

        return Failsafe.with(retryPolicy)
            .get(() -> delegate.register(gradleEnterpriseUri, apiKey, capabilities, poolId));
    }

    private static void logFailedAttempt(URI gradleEnterpriseUri, ExecutionAttemptedEvent<?> event) {
        if (LOG.isDebugEnabled()) {
            // The exception has no matching placeholder here, so SLF4J logs it as a throwable with
            // its stack trace; the other branch only formats it into the message text.
            LOG.warn("Registration attempt #{} with {} failed", event.getAttemptCount(), gradleEnterpriseUri, event.getLastException());
        } else {
            LOG.warn("Registration attempt #{} with {} failed with {}", event.getAttemptCount(), gradleEnterpriseUri, event.getLastException());
        }
    }

}
