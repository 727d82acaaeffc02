package com.torronix.develocity.agent.maven.lifecycle.hook;

import org.apache.maven.execution.MavenSession;

/**
 * A component the extension's event spy calls as the build goes on.
 */
public interface BuildEventSpyHook {

    /**
     * Called once the session of the build exists.
     */
    void configureSession(MavenSession session);
}
