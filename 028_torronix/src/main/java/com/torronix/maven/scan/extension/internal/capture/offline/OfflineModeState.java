package com.torronix.maven.scan.extension.internal.capture.offline;

/**
 * Whether this build runs offline ({@code -o}).
 */
public final class OfflineModeState {

    public final boolean offline;

    public OfflineModeState(boolean offline) {
        this.offline = offline;
    }
}
