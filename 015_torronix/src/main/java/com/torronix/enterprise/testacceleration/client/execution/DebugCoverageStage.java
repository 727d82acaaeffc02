/*
 * Rewrites the test execution context before handing it to the next step, when the fork options
 * ask for debugging or the JVM arguments carry an IntelliJ coverage agent. Debugging is checked
 * first. It merges all test plans into one plan, limits the run to a single executor (local or
 * remote), clears forkEvery and stops saving the historical record. Coverage turns remote
 * execution off and also stops saving the historical record. In both cases a ConfigChangedEvent
 * with the new config goes to the listener before the next step runs; otherwise the context passes
 * through unchanged.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.mutable.MutableInt;

import java.time.Clock;
import java.util.Optional;
import java.util.stream.Collectors;

public class DebugCoverageStage implements ExecutionStep {

    private final ExecutionEventHandler listener;
    private final Clock clock;
    private final ExecutionStep next;

    public DebugCoverageStage(ExecutionEventHandler listener, Clock clock, ExecutionStep next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext context) throws InterruptedException {
        // The next step always runs, with the rewritten context or the original one.
        next.run(applyDebugOrCoverage(context));
    }

    private TestExecutionContext applyDebugOrCoverage(TestExecutionContext context) {
        // Debugging wins when both apply, so a debug run with a coverage agent gets the debug
        // settings.
        if (context.request().forkOptions().isDebugEnabled()) {
            ExecutionConfig2 config = debugOptions(context);
            listener.handle(ConfigChangedEvent.of(clock.instant(), "debugging", config));
            // All test IDs are merged into one valid plan so that a single executor runs
            // everything.
            return context
                .withTestPlans(TestPlans.create(TestPlan.valid(context.requireTestPlans().getMergedTestIds())))
                .withRequest(context.request().withTestDistributionConfig(config).withForkEvery(null));
        } else if (hasIntellijCoverageAgent(context)) {
            ExecutionConfig2 config = coverageOptions(context);
            listener.handle(ConfigChangedEvent.of(clock.instant(), "collecting coverage results using 'intellij-coverage' agent", config));
            return context.withRequest(context.request().withTestDistributionConfig(config));
        } else {
            return context;
        }
    }

    private static boolean hasIntellijCoverageAgent(TestExecutionContext context) {
        // Both conditions must hold, e.g. "-javaagent:/tools/intellij-coverage-agent.jar" matches,
        // but a plain classpath entry naming the agent does not.
        return context.request().forkOptions().getJvmArgs().stream()
            .anyMatch(option -> option.startsWith("-javaagent") && option.contains("intellij-coverage-agent"));
    }

    private static ExecutionConfig2 debugOptions(TestExecutionContext context) {
        TestPlans testPlans = context.requireTestPlans();

        Optional<TestPlan> localPlan = findTestPlan(testPlans, TestRequirement.LOCAL_EXECUTION);
        Optional<TestPlan> remotePlan = findTestPlan(testPlans, TestRequirement.REMOTE_EXECUTION);

        // A single executor cannot satisfy a local-only and a remote-only requirement at once, so
        // the run is rejected and both sets of test IDs are listed.
        if (localPlan.isPresent() && remotePlan.isPresent()) {
            throw new TestAccelerationException(String.format(
                "Debugging tests is not supported when both local-only and remote-only restrictions are present. Please debug such test classes separately instead.\n" +
                    "- Local-only: %s\n" +
                    "- Remote-only: %s",
                describeTestIds(localPlan.get()), describeTestIds(remotePlan.get())));
        }

        ExecutionConfig2 config = context.request().testDistributionConfig();

        // Math.min caps each count at 1 but keeps 0, e.g. max local 4 gives 1 and max local 0
        // gives 0; a null max remote is treated as 1.
        MutableInt localExecutors = new MutableInt(Math.min(1, config.getMaxLocalExecutors()));
        MutableInt remoteExecutors = new MutableInt(config.getMaxRemoteExecutors() == null ? 1 : Math.min(1, config.getMaxRemoteExecutors()));

        // Exactly one side is zeroed, so at most one executor remains: a local-only plan keeps
        // local, while a remote-only plan, zero local executors or preferred remote keeps remote;
        // otherwise local is kept.
        if (localPlan.isPresent()) {
            remoteExecutors.setValue(0);
        } else if (remotePlan.isPresent() || config.getMaxLocalExecutors() == 0 || config.isRemoteExecutionPreferred()) {
            localExecutors.setValue(0);
        } else {
            remoteExecutors.setValue(0);
        }

        // The historical record is not saved for debug runs.
        return config.modify(it -> it
            .maxLocalExecutors(localExecutors.getValue())
            .maxRemoteExecutors(remoteExecutors.getValue())
            .saveHistoricalRecord(false));
    }

    private static ExecutionConfig2 coverageOptions(TestExecutionContext context) {
        // Local executor limits stay as configured, and only remote execution is turned off.
        return context.request().testDistributionConfig()
            // run the tests locally only
            .modify(it -> it
                .maxRemoteExecutors(0)
                .saveHistoricalRecord(false));
    }

    private static String describeTestIds(TestPlan testPlan) {
        return testPlan.getTestIds().stream().map(TestId::getValue).collect(Collectors.joining(", "));
    }

    private static Optional<TestPlan> findTestPlan(TestPlans testPlans, TestRequirement requirement) {
        // findAny returns any one matching plan; callers use it only to test presence and to list
        // its IDs in the error.
        return testPlans.getTestPlans().stream()
            .filter(testPlan -> testPlan.getTestRequirements().contains(requirement))
            .findAny();
    }
}
