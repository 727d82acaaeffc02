/*
 * Describes the UI access variant that leaves the node UI open to anyone; with no properties its
 * JSON is {"type":"open"}.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.UiAccessOpenValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
@Description("Access to the build cache node UI is open for anyone")
@JsonTypeName("open")
@JsonPropertyOrder("type")
public interface UiAccessOpen extends UiAccess, BuildableValue<UiAccessOpen, UiAccessOpenValue, UiAccessOpenValue.UiAccessOpenBuilder> {

    /**
     * Builder link to UiAccessOpenValue, the builder UiAccessEditor.toOpen hands back.
     */
    interface UiAccessOpenBuilder extends ValueBuilder<UiAccessOpen, UiAccessOpenValue.UiAccessOpenBuilder> {

    }
}
