package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

/**
 * A labelled link event; both label and url go through the same check as other required fields.
 */
@MavenVersion
@MavenExtensionVersion
public class MvnUserLink_1_0 implements EventData {

    public final String label;
    public final String url;

    @JsonCreator
    public MvnUserLink_1_0(String label, String url) {
        this.label = a_2.a(label);
        this.url = a_2.a(url);
    }

    @Override
    public String toString() {
        return "MvnUserLink_1_0{" +
                "label='" + label + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
