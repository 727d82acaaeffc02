/*
 * Immutable event carrying a user-supplied label and URL, both checked at construction. It defines
 * no equals or hashCode, so two instances are equal only when they are the same object. toString
 * prints both fields in quotes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.1")
public class UserLink_1_0 implements EventData {

    public final String label;
    public final String url;

    @JsonCreator
    public UserLink_1_0(String label, String url) {
        this.label = ObjectSerializer.checkNotNull(label);
        this.url = ObjectSerializer.checkNotNull(url);
    }

    @Override
    public String toString() {
        return "UserLink_1_0{" +
            "label='" + label + '\'' +
            ", url='" + url + '\'' +
            '}';
    }
}
