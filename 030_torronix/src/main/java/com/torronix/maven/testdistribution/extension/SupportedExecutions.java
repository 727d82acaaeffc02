/*
 * Decides which mojo executions can be distributed. An execution qualifies when it is a surefire
 * test goal or a failsafe integration-test goal, and its plugin version is at least 2.22.2.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.version.VersionNumber;

import org.apache.maven.plugin.MojoExecution;

public class SupportedExecutions {
    /**
     * The same minimum applies to both surefire and failsafe, because hasMinimumVersion never
     * looks at the artifact id.
     */
    public static final VersionNumber minimumSurefireVersion = VersionNumber.parse("2.22.2");

    /**
     * Both conditions must hold. Callers that need to tell an unsupported goal apart from an old
     * version call the two checks separately.
     */
    static boolean isDistributable(MojoExecution execution) {
        return isSupportedGoal(execution) && hasMinimumVersion(execution);
    }

    static boolean isSupportedGoal(MojoExecution execution) {
        String artifactId = execution.getArtifactId();
        return isSurefireTest(execution, artifactId) || isFailsafeTest(execution, artifactId);
    }

    static boolean hasMinimumVersion(MojoExecution execution) {
        // For example, version 3.0.0 passes and 2.22.1 fails.
        return VersionNumber.parse(execution.getVersion()).isAtLeast(minimumSurefireVersion);
    }

    private static boolean isSurefireTest(MojoExecution execution, String artifactId) {
        // Artifact id and goal are compared exactly and are case-sensitive, so a goal named
        // differently under the same plugin does not match.
        return artifactId.equals("maven-surefire-plugin") && execution.getGoal().equals("test");
    }

    private static boolean isFailsafeTest(MojoExecution execution, String artifactId) {
        return artifactId.equals("maven-failsafe-plugin") && execution.getGoal().equals("integration-test");
    }

}
