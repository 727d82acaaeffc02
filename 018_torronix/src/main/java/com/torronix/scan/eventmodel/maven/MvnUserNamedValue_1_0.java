package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

/**
 * A key and value pair event; only the key is checked, and the value may be null.
 */
@MavenVersion
@MavenExtensionVersion
public class MvnUserNamedValue_1_0 implements EventData {

    public final String key;
    @Nullable
    public final String value;

    @JsonCreator
    public MvnUserNamedValue_1_0(String key, @Nullable String value) {
        this.key = a_2.a(key);
        this.value = value;
    }

    @Override
    public String toString() {
        return "MvnUserNamedValue_1_0{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
