/*
 * Opens the UI to anyone. With no properties, its JSON form is {"type":"open"}.
 * ImmutableUiAccessOpen treats every instance as equal and gives them a constant hash code, and
 * its builder's build always returns one shared instance.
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
@Description("Access to the build cache node UI is open for anyone")
@JsonTypeName("open")
@JsonPropertyOrder("type")
public interface UiAccessOpen extends UiAccess, Buildable<UiAccessOpen, ImmutableUiAccessOpen, ImmutableUiAccessOpen.ImmutableUiAccessOpenBuilder> {

    interface UiAccessOpenBuilderType extends ConfigBuilder<UiAccessOpen, ImmutableUiAccessOpen.ImmutableUiAccessOpenBuilder> {}
}
