/*
 * Marker interface for the polymorphic component identity types, with no methods of its own. The
 * Jackson annotations make each serialized form carry a "type" property whose value is the simple
 * class name, and deserialization picks the concrete class by that name from the listed subtypes.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonSubTypes;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type")
@JsonSubTypes({
    // Each name must match the JSON type value exactly; a new identity version needs an entry
    // here, or Jackson cannot map JSON naming it to a class.
    @JsonSubTypes.Type(name = "ModuleComponentIdentity_1_0", value = ModuleComponentIdentity_1_0.class),
    @JsonSubTypes.Type(name = "ModuleComponentIdentity_1_1", value = ModuleComponentIdentity_1_1.class),
    @JsonSubTypes.Type(name = "ModuleComponentIdentity_1_2", value = ModuleComponentIdentity_1_2.class),
    @JsonSubTypes.Type(name = "ProjectComponentIdentity_1_0", value = ProjectComponentIdentity_1_0.class),
    @JsonSubTypes.Type(name = "ProjectComponentIdentity_1_1", value = ProjectComponentIdentity_1_1.class),
    @JsonSubTypes.Type(name = "ProjectComponentIdentity_1_2", value = ProjectComponentIdentity_1_2.class),
    @JsonSubTypes.Type(name = "ProjectComponentIdentity_1_3", value = ProjectComponentIdentity_1_3.class),
    @JsonSubTypes.Type(name = "UnknownTypeComponentIdentity_1_0", value = UnknownTypeComponentIdentity_1_0.class),
    @JsonSubTypes.Type(name = "UnknownTypeComponentIdentity_1_1", value = UnknownTypeComponentIdentity_1_1.class),
    @JsonSubTypes.Type(name = "UnknownTypeComponentIdentity_1_2", value = UnknownTypeComponentIdentity_1_2.class)
})
@PluginVersion("1.0")
public interface ComponentIdentity {
}
