/*
 * Marks the end of one plugin application by its long id alone, with a toString that prints that
 * id.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9")
public class PluginApplicationFinished_1_0 implements EventData {

    /**
     * Primitive long, stored without a check, so zero or a negative id is kept as given.
     */
    public final long id;

    @JsonCreator
    public PluginApplicationFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PluginApplicationFinished_1_0{" +
            "id=" + id +
            '}';
    }

}
