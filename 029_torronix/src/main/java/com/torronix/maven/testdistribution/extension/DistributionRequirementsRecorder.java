/*
 * Records the requirement strings configured for a test distribution goal as a goal input named
 * distribution.requirements. Executions that fail the combined goal and version check add nothing.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.goal.inputs.GoalInputsCollector;
import com.torronix.maven.extension.internal.goal.inputs.GoalInputsContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.Mojo;

public class DistributionRequirementsRecorder implements GoalInputsCollector {

    @Override
    public void collect(GoalInputsContext<Mojo> context) {
        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(context.getMojoExecution())) {
            GoalExecution goalExecution = GoalExecution.of(context.getProject(), context.getMojoExecution(), context.getSession());
            TestDistributionGoalConfiguration goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            // The list is copied and sorted, so configuring the same requirements in a different
            // order records the same input value.
            List<String> requirements = new ArrayList<>(goalConfiguration.getRequirements());
            requirements.sort(null);
            context.getInputs().put("distribution.requirements", requirements);
        }
    }
}
