/*
 * Marker interface for polymorphic component identities: Jackson writes each implementation with a
 * 'type' property holding its registered name, and reads that name back to choose the concrete
 * class.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonSubTypes;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Identifies a Gradle component in the component tree (e.g. dependency graph)
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
    // Ten implementations are registered, each under its own simple class name, so a
    // ProjectComponentIdentity_1_3 is written with type set to "ProjectComponentIdentity_1_3". A
    // new implementation needs an entry here before Jackson can map its name back to a class when
    // reading.
    @JsonSubTypes.Type(value = ModuleComponentIdentity_1_0.class, name = "ModuleComponentIdentity_1_0"),
    @JsonSubTypes.Type(value = ModuleComponentIdentity_1_1.class, name = "ModuleComponentIdentity_1_1"),
    @JsonSubTypes.Type(value = ModuleComponentIdentity_1_2.class, name = "ModuleComponentIdentity_1_2"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_0.class, name = "ProjectComponentIdentity_1_0"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_1.class, name = "ProjectComponentIdentity_1_1"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_2.class, name = "ProjectComponentIdentity_1_2"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_3.class, name = "ProjectComponentIdentity_1_3"),
    @JsonSubTypes.Type(value = UnknownTypeComponentIdentity_1_0.class, name = "UnknownTypeComponentIdentity_1_0"),
    @JsonSubTypes.Type(value = UnknownTypeComponentIdentity_1_1.class, name = "UnknownTypeComponentIdentity_1_1"),
    @JsonSubTypes.Type(value = UnknownTypeComponentIdentity_1_2.class, name = "UnknownTypeComponentIdentity_1_2"),
})
@PluginVersion(since = "1.0")
public interface ComponentIdentity {
}
