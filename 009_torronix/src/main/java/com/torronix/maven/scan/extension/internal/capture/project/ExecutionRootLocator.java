/*
 * Finds the root directory of a Maven session's build: callers wrap a session with of(session) and
 * call findRootDirectory, which prefers the request's multi-module project directory and otherwise
 * uses the session's execution root directory as a File.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;

public final class ExecutionRootLocator {

    /**
     * The only state; each findRootDirectory call reads the request from this session again.
     */
    private final MavenSession session;

    private ExecutionRootLocator(MavenSession session) {
        this.session = session;
    }

    public static ExecutionRootLocator of(MavenSession session) {
        return new ExecutionRootLocator(session);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading the execution root directory is intentional")
    public File findRootDirectory() {
        MavenExecutionRequest request = session.getRequest();

        File rootDir;
        try {
            rootDir = request.getMultiModuleProjectDirectory();
        } catch (NoSuchMethodError ignored) { // fall back when the running Maven lacks this method
            rootDir = new File(session.getExecutionRootDirectory());
        }

        return rootDir;
    }
}
