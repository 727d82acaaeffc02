/*
 * Holds a string key and an optional string value as one event, built by Jackson through the
 * annotated constructor. The key passes through Preconditions.checkNotNull, while the value is
 * stored as given and may be null. Like other classes with no equals or hashCode, instances
 * compare by identity.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnUserNamedValue_1_0 implements EventData {

    public final String key;
    @Nullable
    public final String value;

    @JsonCreator
    public MvnUserNamedValue_1_0(String key, @Nullable String value) {
        this.key = Preconditions.checkNotNull(key);
        this.value = value;
    }

    @Override
    public String toString() {
        // A null value prints as value='null', which looks the same as a value holding the literal
        // text "null".
        return "MvnUserNamedValue_1_0{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
