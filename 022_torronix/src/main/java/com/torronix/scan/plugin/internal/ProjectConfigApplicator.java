/*
 * Abstracts how a single configuration action is applied to the build's projects.
 */
package com.torronix.scan.plugin.internal;

import org.gradle.api.Action;
import org.gradle.api.Project;

public interface ProjectConfigApplicator {

    void apply(Action<? super Project> projectConfigurator);

}
