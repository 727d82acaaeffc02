/*
 * Pairs a label with a URL as one event value, built by Jackson through the annotated constructor.
 * Each string passes through Preconditions.checkNotNull before it is stored. The class declares no
 * equals or hashCode and extends Object directly, so two instances compare by identity.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnUserLink_1_0 implements EventData {

    public final String label;
    public final String url;

    @JsonCreator
    public MvnUserLink_1_0(String label, String url) {
        this.label = Preconditions.checkNotNull(label);
        this.url = Preconditions.checkNotNull(url);
    }

    @Override
    public String toString() {
        return "MvnUserLink_1_0{" +
                "label='" + label + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
