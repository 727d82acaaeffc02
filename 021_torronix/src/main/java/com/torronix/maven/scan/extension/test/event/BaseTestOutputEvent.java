package com.torronix.maven.scan.extension.test.event;

/**
 * Output events: captured output of a test, or the notice that output is not captured.
 */
public abstract class BaseTestOutputEvent extends TestListenerForkEvent {

    protected BaseTestOutputEvent(long eventTime) {
        super(eventTime);
    }

}
