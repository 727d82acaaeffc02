/*
 * Thrown when the running Gradle is older than the version Test Distribution and Predictive Test
 * Selection need.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures;

import org.gradle.api.GradleException;

public class UnsupportedGradleVersionException extends GradleException {

    /**
     * Built once when the class loads, from BuildFeatures.minimumGradleVersion.
     */
    private static final String MESSAGE = "Test Distribution and Predictive Test Selection require at least Gradle " + BuildFeatures.minimumGradleVersion;

    public UnsupportedGradleVersionException() {
        super(MESSAGE);
    }
}
