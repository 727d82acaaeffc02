/*
 * Maven project-execution listener that, before each project's lifecycle runs, passes that project
 * and the session to the object from the injected provider, but only when buildScope.b() returns
 * true. The other three callbacks do nothing. Any exception from that call goes to
 * DevelocityException.rethrowInternalError, along with a label naming this method.
 */
package com.torronix.maven.cache.extension.config;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.maven.common.configuration.p;
import com.torronix.maven.common.logging.DevelocityException;
import com.torronix.obfuscation.KeepName;

import org.apache.maven.execution.ProjectExecutionEvent;
import org.apache.maven.execution.ProjectExecutionListener;

/**
 * One shared instance per injector; the provider is asked for its object on every callback, not at
 * construction.
 */
@Singleton
@KeepName
public class ConfigurationValidatingProjectListener implements ProjectExecutionListener {

    private final Provider<p> projectXmlConfigurationReader;
    private final com.torronix.maven.common.d.b buildScope;

    @Inject
    public ConfigurationValidatingProjectListener(Provider<p> projectXmlConfigurationReader,
                                                  com.torronix.maven.common.d.b buildScope) {
        this.projectXmlConfigurationReader = projectXmlConfigurationReader;
        this.buildScope = buildScope;
    }

    @Override
    public void beforeProjectExecution(ProjectExecutionEvent projectExecutionEvent) {
        // NOOP
    }

    @Override
    public void beforeProjectLifecycleExecution(ProjectExecutionEvent projectExecutionEvent) {
        // When this check fails, the provider is never asked for an object, so nothing is created
        // for the project.
        if (!buildScope.b()) {
            return;
        }
        try {
            projectXmlConfigurationReader.get().a(projectExecutionEvent.getProject(), projectExecutionEvent.getSession());
        } catch (Exception e) {
            // Catching Exception also covers unchecked failures from the provider or from a(...),
            // so all of them go through the same handler.
            DevelocityException.rethrowInternalError("ConfigurationValidatingProjectListener#beforeProjectLifecycleExecution", e);
        }
    }

    @Override
    public void afterProjectExecutionSuccess(ProjectExecutionEvent projectExecutionEvent) {
        // NOOP
    }

    @Override
    public void afterProjectExecutionFailure(ProjectExecutionEvent projectExecutionEvent) {
        // NOOP
    }

}
