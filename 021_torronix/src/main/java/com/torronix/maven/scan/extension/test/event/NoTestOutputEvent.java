package com.torronix.maven.scan.extension.test.event;

/**
 * Sent once when the fork does not capture test output; its time is not used.
 */
public final class NoTestOutputEvent extends BaseTestOutputEvent {

    public static final NoTestOutputEvent INSTANCE = new NoTestOutputEvent();

    private NoTestOutputEvent() {
        super(0);
    }

}
