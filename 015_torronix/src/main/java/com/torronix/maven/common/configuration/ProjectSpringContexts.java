package com.torronix.maven.common.configuration;

import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

/**
 * Template contexts for values given in a project's pom, where the project is available as "pom".
 */
final class ProjectSpringContexts {

    private ProjectSpringContexts() {
    }

    static SpringTemplateEvaluationContext forProject(MavenSession session, MavenProject project) {
        return new SystemInfoTemplateEvaluationContext(session, project, Suppliers.memoize(HostEnvironment::forCurrentSystem));
    }
}
