/*
 * Base for the build scan extension objects: it keeps the injected StateAccess and gives
 * subclasses the current PluginBuild, the lazy configuration and a lifecycle check that rejects
 * calls made too late.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.LazyConfigurations;
import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.scan.plugin.internal.service.BuildLifecycle;
import com.torronix.scan.plugin.internal.service.PluginBuild;

import java.util.Objects;

abstract class BuildScanConfigurationSupport {
    private final StateAccess stateAccess;

    BuildScanConfigurationSupport(final StateAccess stateAccess) {
        this.stateAccess = stateAccess;
    }

    /**
     * Phases are compared by enum ordinal, so any phase declared at or after AFTER_BUILD_FINISHED
     * counts as too late; for example, a tag() call in that phase prints the warning naming
     * buildScan.tag() and returns false.
     */
    boolean isAvailable(String methodDescription) {
        if (getBuildState().ordinal() >= BuildLifecycle.Phase.AFTER_BUILD_FINISHED.ordinal()) {
            getBuild3().console.warn("\n" + methodDescription + " called after the build has finished.\nThe buildScan extension cannot be used after the build has finished.\nThis method call will be ignored.");
            return false;
        }
        return true;
    }

    private BuildLifecycle.Phase getBuildState() {
        return getBuild3().services.buildLifecycle.currentPhase();
    }

    LazyConfigurations getLazyConfiguration() {
        return this.stateAccess.getLazyConfiguration();
    }

    protected PluginBuild getBuild3() {
        // Throws NullPointerException at once if no StateAccess was injected;
        // getLazyConfiguration() has no such check.
        return Objects.requireNonNull(this.stateAccess).getBuild();
    }
}
