/*
 * Runs the nested TestNG class once through ExceptionWrappingTestNGListener and keeps every event
 * that ListenerEvents.capture records. The tests then check those events. They check that a test
 * method's parent is its class's descriptor, that the fork id is 0, and that the second event
 * starts an engine. They also check the failure and skip results and that the class finishes only
 * after its @AfterClass method.
 */
package com.torronix.maven.scan.extension.test.listener.testng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestType;
import com.torronix.maven.scan.extension.test.listener.ListenerEvents;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.testng.TestNG;
import org.testng.annotations.AfterClass;

class ExceptionWrappingTestNGListenerTest {

    /**
     * fails throws, so TestNG skips dependsOnFailed through its dependsOnMethods rule. slowCleanup
     * sleeps 100 ms after both have run, which makes the class's finish time measurably later than
     * the last test's.
     */
    public static class Sample {
        @org.testng.annotations.Test
        public void fails() {
            throw new IllegalStateException("boom");
        }

        @org.testng.annotations.Test(dependsOnMethods = "fails")
        public void dependsOnFailed() {
        }

        @AfterClass
        public void slowCleanup() throws InterruptedException {
            Thread.sleep(100);
        }
    }

    /**
     * Shared by both tests and filled once by runSample before either runs; the tests only read
     * it.
     */
    private static List<Object> events;

    @BeforeAll
    static void runSample() throws Exception {
        events = ListenerEvents.capture(() -> {
            TestNG testng = new TestNG();
            // Turns off TestNG's built-in reporters, so only the listener under test sees the run.
            testng.setUseDefaultListeners(false);
            testng.setTestClasses(new Class<?>[] {Sample.class});
            testng.addListener(new ExceptionWrappingTestNGListener());
            testng.run();
        });
    }

    @Test
    void reportsTestsUnderTheirClassContextSuiteAndEngine() {
        TestStartedEvent test = started("fails");
        TestStartedEvent testClass = started(Sample.class.getName());
        assertEquals(TestType.CLASS, testClass.testType);
        assertEquals(testClass.testDescriptor.getId(), test.testDescriptor.getParent());
        // no fork id passed (fork ids turned off): fork 0
        assertEquals(0L, test.testDescriptor.getSurefireForkId());
        assertEquals(TestType.ENGINE, ((TestStartedEvent) events.get(1)).testType);
        assertEquals(TestResult.ResultType.FAILURE, finished("fails").testResult.getResultType());
        assertEquals(TestResult.ResultType.SKIPPED, finished("dependsOnFailed").testResult.getResultType());
    }

    @Test
    void classFinishesAfterItsAfterClassMethods() {
        // The gap is at least 100 ms only if the class's finished event waits for slowCleanup's
        // sleep rather than following the last test method.
        assertTrue(finished(Sample.class.getName()).eventTime - finished("dependsOnFailed").eventTime >= 100);
    }

    /**
     * Returns the first matching event in capture order. orElseThrow fails the calling test with
     * NoSuchElementException when no event has that name; finished does the same for finished
     * events.
     */
    private static TestStartedEvent started(String name) {
        return events.stream().filter(TestStartedEvent.class::isInstance).map(TestStartedEvent.class::cast)
            .filter(event -> name.equals(event.testDescriptor.getName())).findFirst().orElseThrow();
    }

    private static TestFinishedEvent finished(String name) {
        return events.stream().filter(TestFinishedEvent.class::isInstance).map(TestFinishedEvent.class::cast)
            .filter(event -> name.equals(event.testDescriptor.getName())).findFirst().orElseThrow();
    }
}
