/*
 * Records the default charset name as one required string, checked at construction. equals is not
 * overridden, so instances compare by identity.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class Encoding_1_0 implements EventData {

    public final String defaultCharset;

    @JsonCreator
    public Encoding_1_0(String defaultCharset) {
        this.defaultCharset = Preconditions.requireNonNull(defaultCharset);
    }

    @Override
    public String toString() {
        return "Encoding_1_0{" +
            "defaultCharset='" + defaultCharset + '\'' +
            '}';
    }

}
