package com.torronix.enterprise.testdistribution.obfuscated.process;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

/**
 * Environment settings that may be applied to the process while it's start.
 */
public interface ProcessEnvironment {
    Path getWorkingDirectory();

    Map<String, String> getEnvironmentVariables();

    /**
     * Keys removed from the inherited environment before the explicit variables are applied.
     */
    Set<String> getExcludedKeys();
}
