/*
 * A field-less event that only records that toolchains reading began; toString therefore prints
 * empty braces.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;

/**
 * Maven started reading the toolchains.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnToolchainsStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "MvnToolchainsStarted_1_0{}";
    }
}
