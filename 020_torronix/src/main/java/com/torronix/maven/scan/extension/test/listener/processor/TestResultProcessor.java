package com.torronix.maven.scan.extension.test.listener.processor;

import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;

public interface TestResultProcessor {

    void onEvent(TestListenerForkEvent event);

    /**
     * Records a failure of a started test, reported with its finish.
     */
    void onFailure(Long testId, Throwable failure, boolean assumptionFailure);

    void onFinished(Long testId, TestFinishedEvent event);

}
