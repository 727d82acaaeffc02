/*
 * Answers the constraint question by asking the dependency result itself, with no further logic.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import org.gradle.api.artifacts.result.DependencyResult;

final class DefaultConstraintDetector implements ConstraintDetector {

    @Override
    public boolean isConstraint(DependencyResult dependency) {
        return dependency.isConstraint();
    }

}
