/*
 * Configures a Gradle Test task for retries only, with no test acceleration service involved. It
 * builds a retry configuration through a provider API wrapper and registers it on the task as the
 * "develocity" extension. It ties that configuration's deactivate-retry-plugin flag to a lazy
 * provider, then hands the task to the shared RetryConfigurer.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.develocity.agent.gradle.internal.test.DefaultDevelocityTestConfiguration;
import com.torronix.develocity.agent.gradle.internal.test.DefaultTestRetryConfiguration_5_0;
import com.torronix.develocity.agent.gradle.internal.test.TestRetryConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApiSupport;
import com.torronix.develocity.agent.gradle.test.DevelocityTestConfiguration;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.RetryConfigurer;

import org.gradle.api.Project;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

class RetryTestConfigurer implements TestConfigurer {
    private final RetryConfigurer retryConfigurer;

    RetryTestConfigurer(RetryConfigurer retryConfigurer) {
        this.retryConfigurer = retryConfigurer;
    }

    @Override
    public void configure(Test test) {
        Project project = test.getProject();
        // The wrapper is built from the task's own project, so each task's providers and objects
        // belong to the project that owns it.
        ProviderApi providers = ProviderApiSupport.get()
            .safeProviderApi(project.getObjects(), project.getProviders());

        TestRetryConfigurationInternal retryConfig = createRetryConfiguration(providers);

        applyRetryExtension(test, retryConfig);
        // The lambda runs only when the provider is queried, so it reads the retry settings as
        // they stand then, after build scripts have had a chance to change the registered
        // extension.
        Provider<Boolean> deactivatePlugin = providers.provider(() -> RetryConfigurer.isRetryRequired(retryConfig));
        retryConfig.getDeactivateRetryPlugin().set(deactivatePlugin);

        // A constant false provider: nothing in this configurer ever reports the maximum number of
        // retries as reached.
        Provider<Boolean> maxRetriesReached = providers.provider(() -> false);
        retryConfigurer.configure(test, maxRetriesReached, providers, retryConfig);
    }

    private static TestRetryConfigurationInternal createRetryConfiguration(ProviderApi providerApi) {
        return providerApi.create(DefaultTestRetryConfiguration_5_0.class, providerApi);
    }

    private static void applyRetryExtension(Test test, TestRetryConfigurationInternal testRetryConfiguration) {
        TestConfigurer.registerExtension(test, DevelocityTestConfiguration.class, "develocity", DefaultDevelocityTestConfiguration.class, testRetryConfiguration);
    }
}
