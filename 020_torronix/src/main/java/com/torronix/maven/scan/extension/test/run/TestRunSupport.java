package com.torronix.maven.scan.extension.test.run;

/**
 * Closes a run's connection when the fork exits, so the events queued so far are still sent when
 * the framework does not report the end of the run.
 */
public final class TestRunSupport {

    public static void register(TestRunContext context) {
        Runtime.getRuntime().addShutdownHook(new Thread(context::close, "develocity-test-run-close"));
    }

    private TestRunSupport() {
    }

}
