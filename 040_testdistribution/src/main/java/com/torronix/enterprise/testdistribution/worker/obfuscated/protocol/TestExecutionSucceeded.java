package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * Ends a partition whose tests all ran; passed is false when some of them failed.
 */
public final class TestExecutionSucceeded implements WorkerMessage {
    private final boolean passed;
    private final int retries;

    private TestExecutionSucceeded() {
        this(false, 0);
    }

    private TestExecutionSucceeded(boolean passed, int retries) {
        this.passed = passed;
        this.retries = retries;
    }

    public static TestExecutionSucceeded create(boolean passed, int retries) {
        return new TestExecutionSucceeded(passed, retries);
    }

    public boolean isPassed() {
        return passed;
    }

    public int getRetries() {
        return retries;
    }

    @Override
    public String toString() {
        return "TestExecutionSucceeded{passed=" + passed + ", retries=" + retries + "}";
    }
}
