package com.torronix.develocity.agent.maven.api.scan;

import java.util.List;

/**
 * The outcome of the build, as far as build scan callbacks see it.
 */
public interface BuildResult {

    /**
     * The failures of the build; empty when it succeeded.
     */
    List<Throwable> getFailures();
}
