/*
 * Registers placeholder "distribution" and "predictiveSelection" extensions on a Test task, using
 * the Unsupported* implementation types. This lets build scripts that configure those blocks still
 * resolve. TestAccelerationTaskHook.create picks this hook when test acceleration is not
 * supported.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.UnsupportedTestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.UnsupportedPredictiveTestSelectionExtension;

import org.gradle.api.tasks.testing.Test;

class NoOpTestAccelerationTaskHook implements TestAccelerationTaskHook {

    @Override
    public void configure(Test test) {
        // Both extensions are always registered, so a script may reference either name whichever
        // feature it uses.
        registerTestDistribution(test);
        registerPredictiveTestSelection(test);
    }

    private static void registerTestDistribution(Test test) {
        // Unlike the real configurer, no extra constructor arguments are passed, so the
        // Unsupported types are built from injected services alone.
        TestAccelerationTaskHook.createExtension(
            test,
            TestDistributionExtension.class,
            "distribution",
            UnsupportedTestDistributionExtension.class
        );
    }

    private static void registerPredictiveTestSelection(Test task) {
        TestAccelerationTaskHook.createExtension(
            task,
            PredictiveTestSelectionExtension.class,
            "predictiveSelection",
            UnsupportedPredictiveTestSelectionExtension.class
        );
    }
}
