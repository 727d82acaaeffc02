/*
 * Marks UI access as disabled. The subtype has no properties, so its JSON form is only
 * {"type":"disabled"}. Its builder interface binds it to ImmutableUiAccessDisabled.Builder, which
 * UiAccessBuilder.disabled returns.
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
@Description("Access to the build cache node UI is disabled")
@JsonTypeName("disabled")
@JsonPropertyOrder("type")
public interface UiAccessDisabled extends UiAccess, Buildable<UiAccessDisabled, ImmutableUiAccessDisabled, ImmutableUiAccessDisabled.Builder> {

    interface UiAccessDisabledBuilder extends ConfigBuilder<UiAccessDisabled, ImmutableUiAccessDisabled.Builder> {}
}
