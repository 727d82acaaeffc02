/*
 * Read-only view of a Maven session, the current project (which may be null), a Properties set and
 * a base directory string.
 */
package com.torronix.maven.common.configuration;

import com.torronix.nullability.Nullable;

import java.util.Properties;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public interface MavenTemplateEvaluationContext {
    MavenSession getSession();
    @Nullable
    MavenProject getProject();
    Properties getProperties();
    String getBasedir();
}
