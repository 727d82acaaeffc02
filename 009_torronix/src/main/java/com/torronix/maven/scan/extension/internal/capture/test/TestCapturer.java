package com.torronix.maven.scan.extension.internal.capture.test;

import javax.inject.Singleton;

/**
 * The capture of the tests that Surefire forks report (TestListenerServer, TestEventCapturer);
 * those are not built yet, so nothing is captured through it.
 */
@Singleton
public final class TestCapturer implements com.torronix.maven.common.execution.ExecutionObserver {
}
