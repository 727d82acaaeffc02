/*
 * Immutable value record for one build cache connector, built by Jackson through its creator. It
 * holds a type and class name, a string config map, a nullable push flag and a primitive enabled
 * flag. Equality, hashing and the text form all cover the same five fields, so connectors with
 * equal values behave alike as map keys or set members.
 */
package com.torronix.scan.eventmodel.gradle.buildcache;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@PluginVersion(since = "1.8")
public class BuildCacheConnector_1_0 {
    
    public final String type;
    public final String className;
    public final Map<String, String> config;
    /**
     * Boxed, so null is a distinct third state; equals and hashCode treat two nulls as equal
     * through Objects.equals and Objects.hash.
     */
    public final Boolean push;

    public final boolean enabled;
    
    @JsonCreator
    public BuildCacheConnector_1_0(String type, String className, Map<String, String> config, Boolean push, boolean enabled) {
        this.type = type;
        this.className = className;
        // Only config goes through ObjectSerializer.immutableCopy; the other arguments are stored as
        // passed.
        this.config = ObjectSerializer.immutableCopy(config);
        this.push = push;
        this.enabled = enabled;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BuildCacheConnector_1_0 that = (BuildCacheConnector_1_0) o;
        return enabled == that.enabled &&
            Objects.equals(type, that.type) &&
            Objects.equals(className, that.className) &&
            Objects.equals(config, that.config) &&
            Objects.equals(push, that.push);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(type, className, config, push, enabled);
    }
    
    @Override
    public String toString() {
        // The config map is rendered through Utils.formatMap instead of its own toString, while
        // the other fields are concatenated directly.
        return "BuildCacheConnector_1_0{" +
            "type='" + type + '\'' +
            ", className='" + className + '\'' +
            ", config=" + Utils.formatMap(config) +
            ", push=" + push +
            ", enabled=" + enabled +
            '}';
    }
}
