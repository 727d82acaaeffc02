/*
 * Runs a distributed run's test chain through a forwarder into the capturer of one Surefire goal,
 * built by TestListenerServerTest.SurefireGoal, and checks the scan events that come out. The
 * forwarder gets an empty build event listener and the goal's capturer. Start events are keyed by
 * their id so that each finish event can be named after its test.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.maven.distributed.DistributedTestLifecycleParticipantTest;
import com.torronix.maven.distributed.TestCaptureForwarder;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The tests of a distributed run (the participant's stage chain on its local executor) reach the
 * goal's scan test capture as the fork listeners' tests do.
 */
class DistributedTestCaptureTest {

    @Test
    void distributedTestsBecomeTestEventsOfTheirGoal() throws Exception {
        TestListenerServerTest.SurefireGoal goal = new TestListenerServerTest.SurefireGoal();

        // the participant's stage chain on its local executor, as its own test runs it
        DistributedTestLifecycleParticipantTest.run(new TestCaptureForwarder(new BuildEventListenerAdapter() { }, goal.capturer));
        // The worker is closed once the run has returned and no more events can be handed to it,
        // and before the scan list is read.
        goal.worker.close();

        Map<Long, MvnTestStarted_1_0> started = new HashMap<>();
        Map<String, MvnTestFinished_1_0> finished = new HashMap<>();
        for (EventData event : goal.scan) {
            if (event instanceof MvnTestStarted_1_0) {
                MvnTestStarted_1_0 test = (MvnTestStarted_1_0) event;
                assertEquals(goal.goalId, test.goalId);
                assertEquals(DistributedTestLifecycleParticipantTest.Sample.class.getName(), test.className);
                started.put(test.id, test);
            } else if (event instanceof MvnTestFinished_1_0) {
                MvnTestFinished_1_0 test = (MvnTestFinished_1_0) event;
                // started.get returns null, and .name then throws, if a finish event has no
                // earlier start with the same id in the list, so this loop also checks that each
                // start comes before its finish.
                finished.put(started.get(test.id).name, test);
            }
        }
        assertEquals(2, started.size());
        assertEquals(MvnTestExecutionOutcome_1.SUCCESS, finished.get("passes").outcome);
        assertEquals(MvnTestExecutionOutcome_1.FAILED, finished.get("fails").outcome);
        assertNotNull(finished.get("fails").failureId);
    }
}
