package com.torronix.maven.common.execution;

/**
 * The role of the components that observe goal executions (TestCapturer).
 */
public interface ExecutionObserver {
}
