/*
 * Gradle task that publishes by delegating to the previous-build handler held by the StateAccess
 * service.
 */
package com.torronix.develocity.agent.gradle.internal.publish;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.ServiceLocator;
import com.torronix.obfuscation.Keep;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.TaskAction;

public class BuildScanPublishPreviousTask extends DefaultTask {

    private final StateAccess stateAccess;

    public BuildScanPublishPreviousTask() {
        // Looked up once at task creation from the services registered for this build's Gradle
        // instance.
        this.stateAccess = ServiceLocator.forGradle(getProject().getGradle()).getByType(StateAccess.class);
    }

    @TaskAction
    @Keep
    void publish() {
        stateAccess.getPreviousBuildHandler().publish();
    }

}
