/*
 * Ignores every call; used for duplicate or disabled instances, so the spy runs without capturing
 * anything.
 */
package com.torronix.maven.scan.extension.internal;

import org.apache.maven.eventspy.EventSpy;

public final class NoOpBuildScanDelegate implements BuildScanDelegate {

    @Override
    public void stop() {
    }

    @Override
    public void init(EventSpy.Context context) {
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void close() {
    }

}
