package com.torronix.maven.scan.extension.test.event;

/**
 * An event sent by a listener in a test JVM (a Surefire fork) to the Maven JVM over the listener
 * socket, stamped with the fork's wall-clock time in milliseconds.
 */
public abstract class TestListenerForkEvent implements TestForkEvent {

    public final long eventTime;

    protected TestListenerForkEvent(long eventTime) {
        this.eventTime = eventTime;
    }

}
