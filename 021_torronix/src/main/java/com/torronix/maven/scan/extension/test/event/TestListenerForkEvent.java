package com.torronix.maven.scan.extension.test.event;

import java.io.Serializable;

/**
 * An event sent by a listener in a test JVM (a Surefire fork) to the Maven JVM over the listener
 * socket, stamped with the fork's wall-clock time in milliseconds.
 */
public abstract class TestListenerForkEvent implements Serializable {

    public final long eventTime;

    protected TestListenerForkEvent(long eventTime) {
        this.eventTime = eventTime;
    }

}
