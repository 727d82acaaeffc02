/*
 * Checks that the Java version stage rejects a fork JVM older than Java 8 and passes the context
 * on to the next stage only for version 8 or higher. The next stage is a lambda that records the
 * major version it receives, so the recorded list shows which calls got through. contextFor builds
 * requests that differ only in that version.
 */
package com.torronix.enterprise.testdistribution;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JavaVersionCheckStageTest {

    @Test
    void forkJvmBelowJava8StopsTheChainBeforeTheNextStage() throws InterruptedException {
        // After both calls this list must hold only 8; a 7 here would mean the rejected context
        // still reached the next stage.
        List<Integer> reached = new ArrayList<>();
        ExecutionStage stage = new JavaVersionCheckStage(context -> reached.add(
            context.getRequest().getForkOptions().getExecutable().getMajorVersion()));

        // The exception message is compared exactly, so rewording it breaks this test.
        SchedulingException e = assertThrows(SchedulingException.class, () -> stage.execute(contextFor(7)));
        assertEquals("Running JUnit Platform requires Java 8 or higher", e.getMessage());
        // Version 8 is the lowest accepted value, so this call must not throw and must reach the
        // next stage.
        stage.execute(contextFor(8));
        assertEquals(List.of(8), reached);
    }

    /**
     * Only the executable's major version varies; the other arguments are fixed empty collections
     * and small constants, so any difference in outcome comes from the version.
     */
    private static ExecutionContext contextFor(int javaMajorVersion) {
        TestFilters filters = TestFilters.create(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptySet());
        ForkOptions forkOptions = new ForkOptions(new JavaExecutable(Paths.get("java"), javaMajorVersion), Paths.get("."), Classpath.of(emptyList()), emptyList());
        return ExecutionContext.of(ExecutionRequest.create("root", SubscriptionId.of("s"), TestSelection.create(emptySet(), filters, emptyMap()),
            forkOptions, WorkspaceOptions.create(emptyList(), emptyList(), emptyList(), emptyList()), 1, 1, null, Duration.ofSeconds(1), emptySet(), RetryConfig.normalized(0, 0)));
    }
}
