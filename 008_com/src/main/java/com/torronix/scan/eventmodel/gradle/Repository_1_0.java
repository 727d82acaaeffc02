/*
 * Event describing one repository by id, type, name and a map of properties of any value type.
 * type and name are null-checked; the map is null-checked and then stored through
 * ObjectSerializer.immutableMap.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class Repository_1_0 implements EventData {
    public final long id;

    public final String type;

    public final String name;

    /**
     * Values are untyped, so toString formats this map with Utils.formatMap rather than the map's
     * own toString.
     */
    public final Map<String, ?> properties;


    @JsonCreator
    public Repository_1_0(@HashId long id, String type, String name, Map<String, ?> properties) {
        this.id = id;
        this.type = ObjectSerializer.checkNotNull(type);
        this.name = ObjectSerializer.checkNotNull(name);
        // The null check runs before wrapping, so immutableMap only receives a value that has
        // passed it.
        this.properties = ObjectSerializer.immutableMap(ObjectSerializer.checkNotNull(properties));
    }


    @Override
    public String toString() {
        return "Repository_1_0{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", properties=" + Utils.formatMap(properties) +
                '}';
    }
}
