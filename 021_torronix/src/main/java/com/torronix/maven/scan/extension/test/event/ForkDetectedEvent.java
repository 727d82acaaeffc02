package com.torronix.maven.scan.extension.test.event;

/**
 * The first event on every listener connection: names the fork by its process group id (0 when
 * not known).
 */
public final class ForkDetectedEvent extends TestListenerForkEvent {

    public final long processGroupId;

    public ForkDetectedEvent(long eventTime, long processGroupId) {
        super(eventTime);
        this.processGroupId = processGroupId;
    }

}
