/*
 * Describes the UI access variant that turns the node UI off; it declares no properties, so its
 * JSON is just {"type":"disabled"}.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.UiAccessDisabledValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
@Description("Access to the build cache node UI is disabled")
@JsonTypeName("disabled")
@JsonPropertyOrder("type")
public interface UiAccessDisabled extends UiAccess, BuildableValue<UiAccessDisabled, UiAccessDisabledValue, UiAccessDisabledValue.UiAccessDisabledBuilder> {

    /**
     * Builder link to UiAccessDisabledValue, the builder UiAccessEditor.toDisabled hands back,
     * with nothing to set beyond the type.
     */
    interface UiAccessDisabledBuilder extends ValueBuilder<UiAccessDisabled, UiAccessDisabledValue.UiAccessDisabledBuilder> {

    }
}
