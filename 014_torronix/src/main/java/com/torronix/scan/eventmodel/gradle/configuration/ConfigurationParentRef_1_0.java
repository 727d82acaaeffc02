package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Written from its callers (no part held it): the operation that configures something, by its
 * kind and the id of its started event.
 */
@PluginVersion(since = "3.19")
public class ConfigurationParentRef_1_0 {
    public final ConfigurationRefType_1 type;
    public final long id;

    @JsonCreator
    public ConfigurationParentRef_1_0(ConfigurationRefType_1 type, long id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationParentRef_1_0 that = (ConfigurationParentRef_1_0) o;
        return id == that.id && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return "ConfigurationParentRef_1_0{type=" + type + ", id=" + id + '}';
    }
}
