/*
 * Describes a repository as an event with a numeric id, a type, a name and a map of properties
 * whose values can be of any type. The constructor keeps the id as given and routes type and name
 * through a_2.b. The properties map goes through a_2.b and then a_2.a. equals and hashCode cover
 * all four fields, while toString renders the map through Utils.a instead of printing it directly.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class Repository_1_0 implements EventData {

    public final long id;
    public final String type;
    public final String name;
    public final Map<String, ?> properties;

    @JsonCreator
    public Repository_1_0(@HashId long id, String type, String name, Map<String, ?> properties) {
        this.id = id;
        this.type = a_2.b(type);
        this.name = a_2.b(name);
        this.properties = a_2.a(a_2.b(properties));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Repository_1_0 that = (Repository_1_0) o;
        // Map equality ignores entry order, so two repositories whose maps hold the same key-value
        // pairs in a different iteration order are still equal.
        return id == that.id &&
                Objects.equals(type, that.type) &&
                Objects.equals(name, that.name) &&
                Objects.equals(properties, that.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, name, properties);
    }

    @Override
    public String toString() {
        return "Repository_1_0{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", properties=" + Utils.a(properties) +
                '}';
    }
}
