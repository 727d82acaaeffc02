package com.torronix.maven.extension.api.scan;

import java.util.List;

/**
 * The outcome of the build, given to the build finished actions.
 */
public interface BuildResult {

    List<Throwable> getFailures();
}
