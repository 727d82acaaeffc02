/*
 * Answers the constraint question by delegating to the dependency result's own isConstraint flag.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import org.gradle.api.artifacts.result.DependencyResult;

final class DefaultConstraintDetector implements ConstraintDetector {
    @Override
    public boolean isConstraint(DependencyResult dependency) {
        return dependency.isConstraint();
    }
}
