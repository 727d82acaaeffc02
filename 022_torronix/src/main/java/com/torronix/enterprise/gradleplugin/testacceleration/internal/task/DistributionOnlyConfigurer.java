/*
 * Installs the fallback setup for a Test task when full test acceleration is not supported. It
 * registers the "distribution" and "predictiveSelection" extensions, backed by the Unsupported
 * implementations, so that scripts configuring those names still resolve. It then hands the task
 * to the retry configurer with a flag that is always false, so nothing replaces the task's test
 * executer.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.TestRetryConfigurer;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.UnsupportedTestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.UnsupportedPredictiveTestSelectionExtension;

import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

class DistributionOnlyConfigurer implements TestAccelerationConfigurer {

    private final TestRetryConfigurer retryConfigurer;

    DistributionOnlyConfigurer(TestRetryConfigurer retryConfigurer) {
        this.retryConfigurer = retryConfigurer;
    }

    @Override
    public void configure(Test task) {

        // Both extensions are added under the same public types and names as in the full setup, so
        // build scripts can refer to them whichever configurer the factory chose.
        addUnsupportedDistribution(task);
        addUnsupportedSelection(task);

        // The constant-false provider tells the retry configurer that no custom execution
        // infrastructure is in use for this task.
        Provider<Boolean> useCustomExecutionInfrastructure = task.getProject().provider(() -> false);
        retryConfigurer.configure(task, useCustomExecutionInfrastructure);

    }

    private static void addUnsupportedDistribution(Test task) {
        TestAccelerationConfigurer.newExtension(
            task,
            TestDistributionExtension.class,
            "distribution",
            UnsupportedTestDistributionExtension.class
        );
    }

    private static void addUnsupportedSelection(Test task) {
        TestAccelerationConfigurer.newExtension(
            task,
            PredictiveTestSelectionExtension.class,
            "predictiveSelection",
            UnsupportedPredictiveTestSelectionExtension.class
        );
    }

}
