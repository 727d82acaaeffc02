/*
 * Decorates another configurer so that each configured Test task records itself with the server
 * configuration before it runs. configure adds a doFirst StateReporter, then delegates. Because
 * Gradle prepends doFirst actions, any doFirst the delegate adds, such as an executer installer,
 * runs before this reporter. The reporter records the build path, project path, task id, max
 * parallel forks and forkEvery.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.scan.plugin.internal.InternalExtension;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.Task;
import org.gradle.api.internal.project.taskfactory.TaskIdentity;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

final class StateReportingConfigurer implements TestAccelerationConfigurer {

    private final Provider<InternalExtension> stateAccess;

    private final TestAccelerationConfigurer delegate;

    StateReportingConfigurer(Provider<InternalExtension> stateAccess, TestAccelerationConfigurer delegate) {
        this.stateAccess = stateAccess;
        this.delegate = delegate;
    }

    @Override
    public void configure(Test task) {
        addStateReporter(task);
        delegate.configure(task);
    }

    private void addStateReporter(Test task) {
        // Only the provider is captured, so state access is resolved at execution time, not while
        // configuring.
        task.doFirst(new StateReporter(stateAccess));
    }

    private static class StateReporter implements Action<Task> {

        private final Provider<InternalExtension> stateAccess;

        @Inject
        StateReporter(Provider<InternalExtension> stateAccess) {
            this.stateAccess = stateAccess;
        }

        @Override
        public void execute(Task task) {
            Test testTask = (Test) task;
            // State access may have no value when it is optional for the project. Recording is
            // then skipped silently, without failing the task.
            if (stateAccess.isPresent()) {
                InternalExtension access = stateAccess.get();
                TaskIdentity taskId = testTask.getTaskIdentity();
                // Identifies the task by build path, project path and task id, so same-named tasks
                // in different projects or included builds are distinguished.
                access.getServerConfig()
                    .recordTestTask(
                        taskId.buildPath.getPath(),
                        taskId.projectPath.getPath(),
                        taskId.getId(),
                        testTask.getMaxParallelForks(),
                        (int) testTask.getForkEvery()
                    );
            }
        }
    }

}
