/*
 * A JSON-styled value for the cache node UI credentials whose password getter returns a
 * CryptographicHashedValue rather than a String. The getters are its properties, and the nested
 * builder interface links it to the generated ImmutableUiSettings builder.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableUiSettings;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

/**
 * This type has the same username field as UiSettings_1, but its password is a hash. It
 * builds into ImmutableUiSettings.
 */
@Keep
@JsonValueStyle
@Description("These credentials are used to restrict access to the build cache node UI")
public interface UiSettings_2 extends BuildableValue<UiSettings_2, ImmutableUiSettings, ImmutableUiSettings.UiSettingsBuilder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The hashed password for securing the cache node UI")
    CryptographicHashedValue getPassword();

    /**
     * Declares no members. It only names the ValueBuilder pairing with
     * ImmutableUiSettings.UiSettingsBuilder, the same builder given as BuildableValue's third type
     * argument.
     */
    interface HashedUiCredentialsBuilder extends ValueBuilder<UiSettings_2, ImmutableUiSettings.UiSettingsBuilder> {

    }
}
