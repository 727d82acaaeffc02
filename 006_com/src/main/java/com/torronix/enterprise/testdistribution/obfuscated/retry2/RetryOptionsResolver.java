/*
 * Picks retry settings for a test task: its extension named retry, wrapped as a proxy, or else
 * fixed defaults of zero and false.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry2;

import org.gradle.api.Project;
import org.gradle.api.tasks.testing.Test;

public final class RetryOptionsResolver {

    public static RetryOptions resolve(Test test, Project project) {
        Object retry = test.getExtensions().findByName("retry");
        if (retry != null) {
            return RetryFacade.adapt(retry);
        }
        return new DefaultRetryOptions(project);
    }

}
