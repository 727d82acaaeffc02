package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

public final class TestStartedEvent implements WorkerMessage {
    private final TestId testId;
    private final TestInfo testInfo;

    private TestStartedEvent() {
        this(null, null);
    }

    private TestStartedEvent(TestId testId, TestInfo testInfo) {
        this.testId = testId;
        this.testInfo = testInfo;
    }

    public static TestStartedEvent create(TestId testId, TestInfo testInfo) {
        return new TestStartedEvent(testId, testInfo);
    }

    public TestId getTestId() {
        return testId;
    }

    public TestInfo getTestInfo() {
        return testInfo;
    }

    @Override
    public String toString() {
        return "TestStartedEvent{" + testId + ", " + testInfo.getTechnicalName() + "}";
    }
}
