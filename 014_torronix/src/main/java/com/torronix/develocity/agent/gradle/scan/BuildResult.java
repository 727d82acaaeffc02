package com.torronix.develocity.agent.gradle.scan;

import java.util.List;

/**
 * The outcome of the build, as the publishing conditions see it.
 */
public interface BuildResult {

    /**
     * The failures of the build; empty when it succeeded.
     */
    List<Throwable> getFailures();
}
