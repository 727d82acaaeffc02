/*
 * Immutable event payload that pairs a required key with an optional value. Jackson builds it
 * through the annotated constructor, and toString prints it for debugging.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnUserNamedValue_1_0 implements EventData {
    public final String key;
    @Nullable
    public final String value;

    @JsonCreator
    public MvnUserNamedValue_1_0(String key, @Nullable String value) {
        this.key = Defensive.notNull(key);
        // The value is stored as given, so null stays null, and toString then prints it as
        // value='null'.
        this.value = value;
    }

    @Override
    public String toString() {
        return "MvnUserNamedValue_1_0{key='" + key + '\'' +
            ", value='" + value + '\'' +
        '}';
    }
}
