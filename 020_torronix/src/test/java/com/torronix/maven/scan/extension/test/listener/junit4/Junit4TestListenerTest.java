/*
 * Runs a three-test JUnit 4 class through JUnitCore with the exception-wrapping listener attached
 * and captures the events it sends over a loopback socket. The capture happens once, and every
 * test inspects that one list. The tests check that the fork event comes first, that a passing
 * test is reported with its output, that a failure carries its cause and suppressed exceptions,
 * and that an assumption failure is reported as skipped.
 */
package com.torronix.maven.scan.extension.test.listener.junit4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.maven.scan.extension.test.event.ForkDetectedEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.listener.ListenerEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.runner.JUnitCore;

class Junit4TestListenerTest {

    /**
     * A public static nested class, so JUnit 4 can instantiate it; it has one test per result
     * type.
     */
    public static class Sample {
        @org.junit.Test
        public void passes() {
            System.out.println("out of passes");
        }

        @org.junit.Test
        public void fails() {
            IllegalStateException failure = new IllegalStateException("outer", new IOException("inner"));
            // The suppressed exception sits alongside the cause, so both nested parts of the
            // converted exception are checked.
            failure.addSuppressed(new IOException("suppressed"));
            throw failure;
        }

        @org.junit.Test
        public void assumes() {
            // Throws an AssumptionViolatedException, which the listener receives as an assumption
            // failure.
            Assume.assumeTrue(false);
        }
    }

    /**
     * Static because the BeforeAll method fills it once for the whole class.
     */
    private static List<Object> events;

    @BeforeAll
    static void runSample() throws Exception {
        events = ListenerEvents.capture(() -> {
            JUnitCore junit = new JUnitCore();
            junit.addListener(new ExceptionWrappingJunit4TestListener());
            junit.run(Sample.class);
        });
    }

    @Test
    void sendsTheForkThenEachTestWithItsOutput() {
        assertInstanceOf(ForkDetectedEvent.class, events.get(0));
        // The finish event for passes must be a success.
        assertEquals(TestResult.ResultType.SUCCESS, finished("passes").testResult.getResultType());
        TestOutputEvent output = events.stream().filter(TestOutputEvent.class::isInstance).map(TestOutputEvent.class::cast)
            .findFirst().orElseThrow();
        assertEquals("passes", output.testDescriptor.getName());
        // The message is trimmed because println adds a line separator.
        assertEquals("out of passes", output.message.trim());
    }

    @Test
    void failureIsSentWithItsCauseAndSuppressedExceptions() {
        TestResult result = finished("fails").testResult;
        assertEquals(TestResult.ResultType.FAILURE, result.getResultType());
        TestExceptionData exception = result.getException();
        assertEquals("java.lang.IllegalStateException", exception.className);
        assertEquals("inner", exception.cause.message);
        // the Maven side accepts only ArrayList for the lists
        assertInstanceOf(ArrayList.class, exception.suppressedExceptions);
        assertEquals("suppressed", exception.suppressedExceptions.get(0).message);
    }

    @Test
    void assumptionFailureIsSkippedNotFailed() {
        TestResult result = finished("assumes").testResult;
        assertEquals(TestResult.ResultType.SKIPPED, result.getResultType());
        // Matches the class name by suffix, so either of JUnit 4's AssumptionViolatedException
        // classes passes.
        assertTrue(result.getException().className.endsWith("AssumptionViolatedException"));
    }

    /**
     * Returns the first finish event with the given test name, and throws NoSuchElementException
     * if none was sent.
     */
    private static TestFinishedEvent finished(String name) {
        return events.stream().filter(TestFinishedEvent.class::isInstance).map(TestFinishedEvent.class::cast)
            .filter(event -> name.equals(event.testDescriptor.getName())).findFirst().orElseThrow();
    }
}
