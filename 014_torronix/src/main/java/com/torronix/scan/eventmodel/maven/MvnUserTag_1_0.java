/*
 * An event carrying one user tag for a Maven build scan, which Jackson builds through the
 * single-argument creator; toString wraps the tag in quotes.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

/**
 * A tag the user added to the build scan.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnUserTag_1_0 implements EventData {

    /**
     * Not checked for null; toString would then print null inside the quotes.
     */
    public final String tag;

    @JsonCreator
    public MvnUserTag_1_0(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "MvnUserTag_1_0{" +
            "tag='" + tag + '\'' +
            '}';
    }
}
