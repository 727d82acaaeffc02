/*
 * Decides whether a dependency result counts as a constraint edge.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import org.gradle.api.artifacts.result.DependencyResult;

interface ConstraintDetector {
    boolean isConstraint(DependencyResult dependency);
}
