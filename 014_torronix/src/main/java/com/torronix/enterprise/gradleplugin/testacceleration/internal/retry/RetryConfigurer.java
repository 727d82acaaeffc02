/*
 * Declares the retry configuration entry point, hands out the default implementation, and answers
 * from a system property whether retries are turned off; isRetryRequired combines that check with
 * whether the retry settings are active.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.develocity.agent.gradle.internal.test.TestRetrySettings;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.internal.util.SystemPropertyKey;

import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

public interface RetryConfigurer {

    /**
     * The key carries two property names; isRetryDisabled reads the one returned by name().
     */
    SystemPropertyKey TEST_RETRY_ENABLED_PROPERTY = SystemPropertyKey.of(
        "gradle.enterprise.testretry.enabled",
        "develocity.testretry.enabled"
    );

    void configure(Test testTask, Provider<Boolean> isTestAccelerationEnabled, ProviderApi providerApi, TestRetrySettings retryConfiguration);

    static RetryConfigurer create() {
        return new DefaultRetryConfigurer();
    }

    static boolean isRetryRequired(TestRetrySettings retryConfiguration) {
        return retryConfiguration.isActive() && !isRetryDisabled();
    }

    // Retries are disabled only when the property is set to a value other than true.
    static boolean isRetryDisabled() {
        String systemProperty = System.getProperty(TEST_RETRY_ENABLED_PROPERTY.name());
        // parseBoolean ignores case, so TRUE keeps retries on while false or yes turn them off; an
        // unset or empty property leaves them on.
        return systemProperty != null && !systemProperty.isEmpty() && !Boolean.parseBoolean(systemProperty);
    }

}
