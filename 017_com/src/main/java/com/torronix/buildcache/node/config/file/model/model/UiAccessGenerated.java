/*
 * Describes the UI access variant whose credentials, per its description, are generated at startup
 * rather than written into configuration; it declares no properties, so its JSON is
 * {"type":"generated"}.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.UiAccessGeneratedValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
@Description("Generated as startup credentials used for secure access to cache node UI")
@JsonTypeName("generated")
@JsonPropertyOrder("type")
public interface UiAccessGenerated extends UiAccess, BuildableValue<UiAccessGenerated, UiAccessGeneratedValue, UiAccessGeneratedValue.UiAccessGeneratedBuilder> {

    /**
     * Builder link to UiAccessGeneratedValue, the builder UiAccessEditor.toGenerated hands back.
     */
    interface UiAccessGeneratedBuilder extends ValueBuilder<UiAccessGenerated, UiAccessGeneratedValue.UiAccessGeneratedBuilder> {

    }
}
