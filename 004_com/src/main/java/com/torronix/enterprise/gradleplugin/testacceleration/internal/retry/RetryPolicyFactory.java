/*
 * Selects the retry policy for a test task: a task that already has an extension named "retry"
 * gets an ExtensionBackedRetryPolicy wrapping it through ExternalRetryExtension, and any other
 * task gets a DefaultRetryPolicy, both built with the given ProviderFactory.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.tasks.testing.Test;

public final class RetryPolicyFactory {

    public static RetryPolicy create(Test test, ProviderFactory providerFactory) {
        Object extension = test.getExtensions().findByName("retry");
        if (extension != null) {
            // Adapts the retry extension that is already registered on the task
            return new ExtensionBackedRetryPolicy(providerFactory, ExternalRetryExtension.of(extension));
        }

        return new DefaultRetryPolicy(providerFactory);
    }

}
