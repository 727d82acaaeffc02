/*
 * Selects UI credentials that are generated at startup rather than configured. It has no
 * properties, so its JSON form is {"type":"generated"}. UiAccessBuilder.generated returns the
 * ImmutableUiAccessGenerated.Builder bound here.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
@Description("Generated as startup credentials used for secure access to cache node UI")
@JsonTypeName("generated")
@JsonPropertyOrder("type")
public interface UiAccessGenerated extends UiAccess, Buildable<UiAccessGenerated, ImmutableUiAccessGenerated, ImmutableUiAccessGenerated.Builder> {

    interface UiAccessGeneratedBuilder extends ConfigBuilder<UiAccessGenerated, ImmutableUiAccessGenerated.Builder> {}
}
