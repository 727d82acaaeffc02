package com.torronix.enterprise.testdistribution.worker.obfuscated.process;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

/**
 * Where a process runs and which environment variables it gets on top of, or removed from, the
 * forking process's environment.
 */
public interface ForkOptionsBase {
    Path getWorkingDirectory();

    Map<String, String> getEnvironmentVariables();

    Set<String> getExcludedEnvironmentVariableKeys();
}
