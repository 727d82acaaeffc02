/*
 * Decides whether a resolved or unresolved dependency edge is a constraint rather than a plain
 * dependency.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import org.gradle.api.artifacts.result.DependencyResult;

interface ConstraintDetector {

    boolean isConstraint(DependencyResult dependency);

}
