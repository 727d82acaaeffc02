/*
 * Tests that RetryingTestSelectionService retries a selection after a refused connection but
 * passes an unexpected server answer straight through. Each test wraps a lambda TestSelector that
 * counts its calls in an AtomicInteger, runs selectTests once through the select helper, and
 * checks both the outcome and the number of calls.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testacceleration.client.api.TestSelectionException;
import com.torronix.enterprise.util.result.Preconditions;

import java.net.ConnectException;
import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RetryingTestSelectionServiceTest {

    private static final RetryConfig RETRY = RetryConfig.of(Duration.ofSeconds(5), Duration.ofMillis(10));

    @Test
    void retriesARefusedConnectionAndReturnsTheNextAnswer() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        TestSelector flaky = (tool, root, unit, plans, inputs, timeout, all, mustRun, flakyTests, debug, warnings) -> {
            // Only the first call fails, with a refused connection wrapped in an
            // ExecutionException; the second returns a failure result, which the retrying service
            // must hand back as it is.
            if (calls.incrementAndGet() == 1) {
                throw new ExecutionException(new ConnectException("Connection refused"));
            }
            return Preconditions.failure(ConfigurationFailure.SERVICE_INSUFFICIENT_CHANGE_HISTORY);
        };
        assertEquals(ConfigurationFailure.SERVICE_INSUFFICIENT_CHANGE_HISTORY, select(flaky).getFailure());
        // Two calls: the refused attempt plus exactly one retry.
        assertEquals(2, calls.get());
    }

    @Test
    void doesNotRetryAnUnexpectedAnswer() {
        AtomicInteger calls = new AtomicInteger();
        TestSelector failing = (tool, root, unit, plans, inputs, timeout, all, mustRun, flakyTests, debug, warnings) -> {
            calls.incrementAndGet();
            throw new TestSelectionException("Unexpected response from server: 404");
        };
        assertThrows(TestSelectionException.class, () -> select(failing));
        // A TestSelectionException is not a connection problem, so it reaches the caller after a
        // single call.
        assertEquals(1, calls.get());
    }

    /**
     * The lambdas ignore every argument, so nulls and empty values are enough; only the delegate's
     * behaviour decides the result.
     */
    private static Preconditions<TestOutcome, ConfigurationFailure> select(TestSelector delegate) throws Exception {
        return new RetryingTestSelectionService(delegate, RETRY)
            .selectTests(null, "root", "default-test", null, null, Optional.empty(), false, Set.of(), true, false, warning -> { });
    }
}
