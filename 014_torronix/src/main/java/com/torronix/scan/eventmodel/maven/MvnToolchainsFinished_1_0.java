/*
 * A field-less event that only records that toolchains reading ended; toString therefore prints
 * empty braces.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;

/**
 * Maven finished reading the toolchains.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnToolchainsFinished_1_0 implements EventData {

    @Override
    public String toString() {
        return "MvnToolchainsFinished_1_0{}";
    }
}
