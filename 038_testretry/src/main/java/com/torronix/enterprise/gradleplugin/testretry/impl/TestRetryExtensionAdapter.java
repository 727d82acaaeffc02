/*
 * Serves the retry settings from the task's retry extension to the retry internals through their
 * accessor interface. Each property is read when its getter is called, so values set on the
 * extension after construction are still seen.
 */
package com.torronix.enterprise.gradleplugin.testretry.impl;

import com.torronix.enterprise.gradleplugin.testretry.TestRetryExtension;
import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config.TestRetryTaskExtensionAccessor;

import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.util.GradleVersion;

/**
 * Reads the task's retry extension, with unset values as no retry, no failure limit and
 * failOnPassedAfterRetry false.
 */
public final class TestRetryExtensionAdapter implements TestRetryTaskExtensionAccessor {

    private final TestRetryExtension extension;

    public TestRetryExtensionAdapter(ProviderFactory providerFactory, TestRetryExtension extension, GradleVersion gradleVersion) {
        this.extension = extension;
    }

    @Override
    public int getMaxRetries() {
        return extension.getMaxRetries().getOrElse(0);
    }

    @Override
    public int getMaxFailures() {
        return extension.getMaxFailures().getOrElse(0);
    }

    @Override
    public boolean getFailOnPassedAfterRetry() {
        // Reads through the provider below so the false default is defined in one place.
        return failOnPassedAfterRetryProvider().get();
    }

    public Provider<Boolean> failOnPassedAfterRetryProvider() {
        // orElse gives a provider that yields false while the property has no value.
        return extension.getFailOnPassedAfterRetry().orElse(false);
    }
}
