/*
 * Event payload holding only the default charset name, read by Jackson through the one-line
 * @JsonCreator constructor, which passes the value through ObjectSerializer.nonNull before storing
 * it.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.10")
public class Encoding_1_0 implements EventData {

    public final String defaultCharset;

    @JsonCreator
    public Encoding_1_0(String defaultCharset) { this.defaultCharset = ObjectSerializer.nonNull(defaultCharset); }

    @Override
    public String toString() {
        return "Encoding_1_0{" +
            "defaultCharset='" + defaultCharset + '\'' +
            '}';
    }

}
