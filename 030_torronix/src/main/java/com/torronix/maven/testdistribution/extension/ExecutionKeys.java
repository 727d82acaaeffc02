/*
 * Builds the key that identifies one goal execution to the test acceleration client, from its
 * project coordinates and its mojo execution.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.key.ExecutionKey;
import com.torronix.maven.common.lifecycle.GoalExecution;

import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;

public class ExecutionKeys {

    private ExecutionKeys() {
    }

    /**
     * The first part is "groupId:artifactId" and the second is "goalPrefix:goal@executionId". For
     * example, project com.example:app running the surefire goal test in execution default-test
     * gives "com.example:app" and "surefire:test@default-test".
     */
    public static ExecutionKey createExecutionKey(GoalExecution execution) {
        MavenProject project = execution.getProject();
        MojoExecution mojoExecution = execution.getMojoExecution();
        return ExecutionKey.of(
            project.getGroupId() + ':' + project.getArtifactId(),
            mojoExecution.getMojoDescriptor().getPluginDescriptor().getGoalPrefix() + ':' + mojoExecution.getGoal() + '@' + mojoExecution.getExecutionId()
        );
    }
}
