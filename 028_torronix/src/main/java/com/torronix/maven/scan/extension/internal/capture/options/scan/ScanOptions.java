package com.torronix.maven.scan.extension.internal.capture.options.scan;

/**
 * The scan options of this build: {@code dump} is set by the presence of the {@code scan.dump}
 * property.
 */
public final class ScanOptions {

    public final boolean dump;

    public ScanOptions(boolean dump) {
        this.dump = dump;
    }
}
