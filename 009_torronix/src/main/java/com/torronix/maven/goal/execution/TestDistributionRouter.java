package com.torronix.maven.goal.execution;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.distributed.DistributedTestExecutor;
import com.torronix.maven.testdistribution.extension.PredictiveTestSelectionKeys;
import com.torronix.enterprise.version.VersionNumber;

import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * Sends compatible surefire executions to the distributed executor when test distribution is
 * enabled. Everything else runs the mojo locally.
 */
public class TestDistributionRouter implements GoalExecutor {

    public static final VersionNumber minSurefireVersion = VersionNumber.parse("2.22");

    private final DistributedTestExecutor testDistributionExecutor;
    private final GoalExecutor delegate;

    TestDistributionRouter(DistributedTestExecutor testDistributionExecutor, GoalExecutor delegate) {
        this.testDistributionExecutor = testDistributionExecutor;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        // Requires maven-surefire-plugin at version 2.22 or later and the
        // "com.torronix.testdistribution" system property set to true, or predictive test selection
        // on (its stage is in the same chain). Routed executions never call the mojo directly.
        if (!isDistributed(context.getExecution())) {
            delegate.execute(context);
            return;
        }

        testDistributionExecutor.execute(context.getMojo(), context.getExecution());
    }

    /**
     * Whether the goal's tests run through the distributed executor; the scan's test capture asks
     * it too, as it takes their events from that executor instead of from Surefire's forks.
     */
    public static boolean isDistributed(GoalExecution execution) {
        return isCompatibleSurefire(execution) && isTestDistributionEnabled();
    }

    private static boolean isTestDistributionEnabled() {
        return Boolean.getBoolean("com.torronix.testdistribution")
            || Boolean.getBoolean(PredictiveTestSelectionKeys.TEST_SELECTION_ENABLED_PROPERTY.develocityName())
            || Boolean.getBoolean(PredictiveTestSelectionKeys.TEST_SELECTION_ENABLED_PROPERTY.gradleEnterpriseName());
    }

    private static boolean isCompatibleSurefire(GoalExecution goalExecution) {
        MojoExecution execution = goalExecution.getMojoExecution();
        String artifactId = execution.getArtifactId();
        // The version is parsed for every plugin, before the artifactId is compared.
        VersionNumber version = VersionNumber.parse(execution.getVersion());

        return artifactId.equals("maven-surefire-plugin") && version.isAtLeast(minSurefireVersion);
    }
}
