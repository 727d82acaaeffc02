/*
 * Gradle build failure for a Gradle version below what test distribution and predictive test
 * selection need; the message is built once from GradleVersions.gradle54Public.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.GradleVersions;

import org.gradle.api.GradleException;

public class UnsupportedGradleVersionException extends GradleException {
    private static final String MESSAGE =
        "Test Distribution and Predictive Test Selection require at least " + GradleVersions.gradle54Public;

    public UnsupportedGradleVersionException() {
        super(MESSAGE);
    }
}
