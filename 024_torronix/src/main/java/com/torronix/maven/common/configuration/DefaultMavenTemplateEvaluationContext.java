/*
 * Builds the property set and base directory that template expressions are evaluated against, from
 * a Maven session and an optional project. Both are computed once at construction and the getters
 * return those fixed values.
 */
package com.torronix.maven.common.configuration;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Properties;
import java.util.Set;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Profile;
import org.apache.maven.project.MavenProject;

public class DefaultMavenTemplateEvaluationContext implements MavenTemplateEvaluationContext {

    public static DefaultMavenTemplateEvaluationContext of(MavenSession session, MavenProject project) {
        return new DefaultMavenTemplateEvaluationContext(session, project);
    }

    private final MavenSession session;
    private final @Nullable MavenProject project;
    private final Properties properties;
    private final String baseDir;

    DefaultMavenTemplateEvaluationContext(MavenSession session, @Nullable MavenProject project) {
        this.session = session;
        this.project = project;
        // Both derived values are computed eagerly here, so later changes to the session or
        // project are not seen.
        this.properties = collectProperties(session, project);
        this.baseDir = resolveBaseDir(session.getRequest(), project);
    }

    private static Properties collectProperties(MavenSession session, @Nullable MavenProject project) {
        MavenExecutionRequest request = session.getRequest();

        Properties properties = new Properties();

        // Sources are merged by successive putAll calls, so later ones win: active profile
        // properties, then project properties, then user properties, then system properties. For
        // example, a key set to a in an active profile and to b in user properties ends up as b.
        Set<String> activeProfilesIds = ImmutableSet.copyOf(request.getActiveProfiles());
        // Only profiles whose id appears among the request's active profile ids contribute.
        for(Profile profile : request.getProfiles()) {
            if(activeProfilesIds.contains(profile.getId())) {
                properties.putAll(profile.getProperties());
            }
        }

        // pom.xml from the current project that is being built
        if(project != null) {
            properties.putAll(project.getProperties());
        }

        properties.putAll(request.getUserProperties());
        properties.putAll(request.getSystemProperties());

        return properties;
    }

    @Override
    public MavenSession getSession() {
        return session;
    }

    @Override
    @Nullable
    public MavenProject getProject() {
        return project;
    }

    @Override
    public Properties getProperties() {
        return properties;
    }

    @Override
    public String getBasedir() {
        return baseDir;
    }

    /**
     * Picks the first non-null of three values: the project's base directory as an absolute path,
     * the request's base directory, or the user.dir system property. With no project, only the
     * second or third can apply.
     */
    private static String resolveBaseDir(MavenExecutionRequest request, @Nullable MavenProject project) {
        String result = null;
        if(project != null) {
            File basedir = project.getBasedir();
            if(basedir != null) {
                result = basedir.getAbsolutePath();
            }
        }
        if(result == null) {
            result = request.getBaseDirectory();
        }
        if(result == null) {
            // fallback
            result = System.getProperty("user.dir");
        }
        return result;
    }

}
