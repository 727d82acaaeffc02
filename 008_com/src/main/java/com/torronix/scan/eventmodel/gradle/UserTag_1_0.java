/*
 * Immutable event wrapping a single required user tag string. It has no equals or hashCode
 * overrides, so instances compare by reference, and toString shows the tag in quotes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.1")
public class UserTag_1_0 implements EventData {

    public final String tag;

    @JsonCreator
    public UserTag_1_0(String tag) {
        this.tag = ObjectSerializer.checkNotNull(tag);
    }

    @Override
    public String toString() {
        return "UserTag_1_0{" +
            "tag='" + tag + '\'' +
            '}';
    }
}
