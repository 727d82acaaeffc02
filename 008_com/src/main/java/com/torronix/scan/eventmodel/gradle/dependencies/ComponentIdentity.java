/*
 * Marker interface that lets Jackson write and read component identities polymorphically. On
 * write, each instance gets a "type" property holding the name registered for its class below. On
 * read, that property selects which of the listed classes to build.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonSubTypes;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type")
@JsonSubTypes({
    // Each registered name equals its class's simple name. A new identity version needs its own
    // entry here, because a class without one has no registered type name.
    @JsonSubTypes.Type(value = ModuleComponentIdentity_1_0.class, name = "ModuleComponentIdentity_1_0"),
    @JsonSubTypes.Type(value = ModuleComponentIdentity_1_1.class, name = "ModuleComponentIdentity_1_1"),
    @JsonSubTypes.Type(value = ModuleComponentIdentity_1_2.class, name = "ModuleComponentIdentity_1_2"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_0.class, name = "ProjectComponentIdentity_1_0"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_1.class, name = "ProjectComponentIdentity_1_1"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_2.class, name = "ProjectComponentIdentity_1_2"),
    @JsonSubTypes.Type(value = ProjectComponentIdentity_1_3.class, name = "ProjectComponentIdentity_1_3"),
    @JsonSubTypes.Type(value = UnknownTypeComponentIdentity_1_0.class, name = "UnknownTypeComponentIdentity_1_0"),
    @JsonSubTypes.Type(value = UnknownTypeComponentIdentity_1_1.class, name = "UnknownTypeComponentIdentity_1_1"),
    @JsonSubTypes.Type(value = UnknownTypeComponentIdentity_1_2.class, name = "UnknownTypeComponentIdentity_1_2")
})
@PluginVersion(since = "1.0")
public interface ComponentIdentity {
}
