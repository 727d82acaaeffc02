/*
 * Contract the event spy forwards to: init, onEvent and close mirror the spy, stop mirrors
 * container shutdown.
 */
package com.torronix.maven.scan.extension.internal;

import org.apache.maven.eventspy.EventSpy;

public interface BuildScanDelegate {

    void stop();

    void init(EventSpy.Context context) throws Exception;

    void onEvent(Object event);

    void close() throws InterruptedException;

}
