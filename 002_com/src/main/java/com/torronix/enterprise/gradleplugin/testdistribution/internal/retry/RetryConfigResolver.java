/*
 * Chooses retry settings for a Test task: a RetryConfig view over the task's extension named
 * "retry" when one is registered, otherwise the fixed no-retry values.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal.retry;

import org.gradle.api.Project;
import org.gradle.api.tasks.testing.Test;

public final class RetryConfigResolver {

    public static RetryConfig resolve(Test test, Project project) {
        Object extension = test.getExtensions().findByName("retry");
        if (extension != null) {
            return RetryExtensionView.wrap(extension);
        } else {
            return new NoRetryConfig(project);
        }
    }

}
