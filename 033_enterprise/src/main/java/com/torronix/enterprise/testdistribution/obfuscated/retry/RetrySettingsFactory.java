/*
 * Picks reflective retry settings when the test task has a "retry" extension, and otherwise
 * constant defaults built from its project.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry;

import org.gradle.api.tasks.testing.Test;

public final class RetrySettingsFactory {

    public static RetrySettings create(Test testTask) {
        Object testRetryExtension = testTask.getExtensions().findByName("retry");
        if (testRetryExtension != null) {
            return new ReflectiveRetrySettings(testRetryExtension);
        } else {
            return new DefaultRetrySettings(testTask.getProject());
        }
    }

}
